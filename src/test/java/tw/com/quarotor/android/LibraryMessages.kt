package tw.com.quarotor.android

import android.os.Handler
import android.os.Looper
import android.os.Message
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** The device library's messages as a screen's main-looper handler gets them, for the library tests. */
class LibraryMessages(private val tries: Int) {
    val messages = CopyOnWriteArrayList<Message>()
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            messages.add(Message.obtain(msg))
        }
    }

    /** Runs the main looper every 50 ms, up to [tries] times, until [find] gives an answer. */
    fun <T> await(find: () -> T?): T {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no answer from the device library")
    }
}
