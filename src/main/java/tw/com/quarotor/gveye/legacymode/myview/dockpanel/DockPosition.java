/*
 * Names the four edges, top, bottom, left and right, for placing a dock panel.
 */
package tw.com.quarotor.gveye.legacymode.myview.dockpanel;

public enum DockPosition {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
