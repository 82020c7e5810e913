/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package tw.com.quarotor.gveye.legacymode.utils

class Time {
    fun getSystemTime(): Long {
        return System.currentTimeMillis()
    }
}
