package tw.com.quarotor.module.liveview.common;

public class ImageOrientationEnum {
    /**
     * Rotation of a decoded image, in steps of 90 degrees clockwise.
     */
    public enum IMAGE_ORIENTATION {
        IMAGE_ORIENTATION_ROTATION_UNKNOW,
        IMAGE_ORIENTATION_ROTATION_0,
        IMAGE_ORIENTATION_ROTATION_90,
        IMAGE_ORIENTATION_ROTATION_180,
        IMAGE_ORIENTATION_ROTATION_270
    }
}
