/*
 * Callbacks for joystick motion as integer pan and tilt, release and recentering.
 */
package tw.com.quarotor.gveye.legacymode.myview.joystick;

public interface JoystickMovedListener {
    public void OnMoved(int pan, int tilt);
    public void OnReleased();
    public void OnReturnedToCenter();
}
