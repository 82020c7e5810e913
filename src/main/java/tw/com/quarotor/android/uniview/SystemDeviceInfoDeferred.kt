/*
 * Wraps a client so invoking the object suspends and returns the device's system info.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.SystemDeviceInfo

internal class SystemDeviceInfoDeferred(private val httpClient: UniviewApiClient) {
    suspend operator fun invoke(): SystemDeviceInfo = httpClient.getSystemDeviceInfo()
}
