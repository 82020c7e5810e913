package tw.com.quarotor.module.liveview.myview.openglview.hardwaredecode.render.player360;

/**
 * Status of the 360 player; its callers only hold a reference.
 */
public class StatusHelper {
}
