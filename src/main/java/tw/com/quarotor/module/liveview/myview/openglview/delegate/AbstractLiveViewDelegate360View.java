package tw.com.quarotor.module.liveview.myview.openglview.delegate;

/**
 * Base of the 360-degree player delegates. The panorama projection is not available here: the
 * source image is shown as it arrives, and the display and interaction modes are only kept.
 */
public abstract class AbstractLiveViewDelegate360View extends AbstractLiveViewDelegateBase {
    protected boolean isUseSingleScreen = true;
    protected boolean isUseTouch = true;

    public void setPanoDisPlayMode(boolean isUseSingleScreen) {
        this.isUseSingleScreen = isUseSingleScreen;
    }

    public void setPanoInteractiveMode(boolean isUseTouch) {
        this.isUseTouch = isUseTouch;
    }
}
