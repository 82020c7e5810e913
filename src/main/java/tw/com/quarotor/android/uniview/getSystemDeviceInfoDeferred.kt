/*
 * Suspends on the client's system device info request and returns that response directly.
 */
package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.response.SystemDeviceInfo

suspend fun getSystemDeviceInfoDeferred(httpClient: UniviewApiClient): SystemDeviceInfo {
    return httpClient.getSystemDeviceInfo()
}
