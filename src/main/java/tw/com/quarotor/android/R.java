package tw.com.quarotor.android;

public final class R {
  private R() {}

  public static final class id {

    public static final int view_tree_lifecycle_owner = 2131297182;

    private id() {}
  }
}
