/*
 * Callback pair signalling a joystick press and its release.
 */
package tw.com.quarotor.gveye.legacymode.myview.joystick;

public interface JoystickClickedListener {
    public void OnClicked();
    public void OnReleased();
}
