package tw.com.quarotor.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "tw.com.quarotor.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "all_function";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIB_VERSION = "1.0.0.202212200809";
}
