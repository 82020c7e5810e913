package tw.com.quarotor.module.liveview.myview.openglview;

/**
 * Common parent of the live-view function interfaces.
 */
public interface IBaseLiveViewFunction {
}
