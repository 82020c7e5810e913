package tw.com.quarotor.module.liveview.common.converter;

import tw.com.quarotor.module.liveview.common.ImageOrientationEnum.IMAGE_ORIENTATION;

public class EnumConverter {
    private static final IMAGE_ORIENTATION[] ROTATIONS = {
            IMAGE_ORIENTATION.IMAGE_ORIENTATION_ROTATION_0,
            IMAGE_ORIENTATION.IMAGE_ORIENTATION_ROTATION_90,
            IMAGE_ORIENTATION.IMAGE_ORIENTATION_ROTATION_180,
            IMAGE_ORIENTATION.IMAGE_ORIENTATION_ROTATION_270};

    /**
     * Adds a rotation in degrees (a multiple of 90) to an orientation: 270 plus 180 gives 90. An
     * unknown orientation counts as 0.
     */
    public static IMAGE_ORIENTATION addOrientation(IMAGE_ORIENTATION orientation, int degrees) {
        int start = orientation == null || orientation == IMAGE_ORIENTATION.IMAGE_ORIENTATION_ROTATION_UNKNOW
                ? 0 : orientation.ordinal() - 1;
        int steps = Math.floorMod(start + degrees / 90, 4);
        return ROTATIONS[steps];
    }
}
