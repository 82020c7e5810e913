package tw.com.quarotor.module.liveview.myview.openglview.utils;

/**
 * Background colour of the live-view drawing area.
 */
public enum MyOpenGlBackGroundEnum {
    BLACK,
    WHITE;

    /** The colour painted behind the image. */
    public int toColor() {
        return this == WHITE ? 0xFFFFFFFF : 0xFF000000;
    }
}
