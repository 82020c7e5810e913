/*
 * Drives a joystick view laid out as a 200 by 200 square, with movement held to a circle, through
 * a press, two moves and a release. It records each listener callback as a string so the whole
 * sequence can be compared at once.
 */
package tw.com.quarotor.gveye.legacymode.myview.joystick

import android.app.Activity
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JoystickViewTest {
    @Test
    fun dragsReportPanAndTiltWithinTheCircleAndLettingGoReturnsToCentre() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val joystick = JoystickView(activity, null)
        joystick.layout(0, 0, 200, 200)
        joystick.setMovementConstraint(JoystickView.CONSTRAIN_CIRCLE)
        val events = mutableListOf<String>()
        joystick.setOnJostickMovedListener(object : JoystickMovedListener {
            override fun OnMoved(pan: Int, tilt: Int) { events.add("$pan,$tilt") }
            override fun OnReleased() { events.add("released") }
            override fun OnReturnedToCenter() { events.add("centre") }
        })
        // Every event has down time and event time 0 and meta state 0, so only the action and the
        // position vary.
        fun touch(action: Int, x: Float, y: Float) = joystick.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

        touch(MotionEvent.ACTION_DOWN, 200f, 100f)
        touch(MotionEvent.ACTION_MOVE, 200f, 100f)
        touch(MotionEvent.ACTION_MOVE, 200f, 0f)
        touch(MotionEvent.ACTION_UP, 200f, 0f)
        // The centre is (100, 100). The right edge gives pan 10 and tilt 0, and the press and
        // first move there yield a single report. The corner (200, 0) is expected as 7,-7, which
        // is about 10 × 0.707, the diagonal point on a circle of radius 10.
        assertEquals(listOf("10,0", "7,-7", "released", "centre"), events)
    }
}
