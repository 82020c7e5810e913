/*
 * Provides small array, string-format and JSON helpers, and detects which protocol a camera speaks
 * over HTTP. detectConnectTypeFromHtml runs its work on the common ForkJoinPool. It first fetches
 * DeviceInfo.htm and maps its Company value to a protocol type. Only if that leaves UNKNOWN does
 * it probe key.cgi, treating any successful reply as Uniview LAPI. The fetch helpers print and
 * rethrow failures, and the caller's catch blocks leave the result unchanged.
 */
package tw.com.quarotor.gveye.legacymode.utils

import android.util.Log
import java.io.IOException
import java.util.concurrent.CompletableFuture
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tw.com.quarotor.android.GeolibObjectKey.ConnectionProtocolType

/**
 * Keeps the first maxSize elements, or copies the whole array when it is shorter; for example,
 * size 5 with maxSize 3 keeps indices 0..2.
 */
internal fun subArray(array:Array<String>, maxSize:Int) = array.sliceArray(0 until array.size.coerceAtMost(maxSize))

/**
 * Sliding windows with step 1, so [a,b,c] with chunkSize 2 gives [a,b] and [b,c]; a list shorter
 * than chunkSize gives no windows.
 */
internal fun <T> windowedArray(array:List<T>, chunkSize: Int) = array.windowed(chunkSize)

/**
 * Pairs elements by index, and the result is as long as the shorter list.
 */
internal fun <R, V> zipArray(arrayKey: List<R>, arrayValue: List<V>) = arrayKey.zip(arrayValue)

internal fun isHexFormat(inputStr: String): Boolean {
    val pattern = Regex("-?[0-9a-fA-F]+") // This pattern matches a group of hexadecimal characters (0-9, A-F, or a-f), which may or may not be preceded by a minus sign
    // matches needs the whole string to fit, so an empty string or "0x1F" returns false.
    return pattern.matches(inputStr)
}

internal fun isLetterAndNumberFormat(inputStr: String): Boolean {
    var filteredStr = ""
    inputStr.chars().forEach { s ->
        val char = s.toChar()
        // Drops everything but ASCII letters and digits, so any dropped character makes the
        // lengths differ: "ab1" passes, while "ab-1" and "é" fail, and an empty string passes.
        filteredStr += if (char in 'A'..'Z' || char in 'a'..'z' || char in '0'..'9') char else ""
    }
    return filteredStr.length == inputStr.length
}

/**
 * Tries an object first, then an array; anything else, such as a bare number, returns false.
 */
internal fun isJSONValid(inputStr: String): Boolean {
    return try {
        JSONObject(inputStr)
        true
    } catch (e: JSONException) {
        try {
            JSONArray(inputStr)
            true
        } catch (e: JSONException) {
            false
        }
    }
}

private fun parsingDeviceInfoHtml(htmlString: String): ConnectionProtocolType {
    // The check here and the indexOf below both ignore case.
    val isCompanyKeyExist = htmlString.contains("Company=#", true)
    // Pages without the Company key default to the QuaroTor IP camera protocol.
    if (!isCompanyKeyExist) {
        return ConnectionProtocolType.GV_IPCAM_PROTOCOL
    } else {
        // For "Company=#QuaroTor#" this gives "QuaroTor"; without a closing '#', it gives the
        // rest of the page.
        val companyKey = htmlString.substring(htmlString.indexOf("Company=#", 0, true) + "Company=#".length).substringBefore("#")
        // "Company=#USAVision_1#" gives GV_RAYSHARP, an unlisted name gives GV_ONVIF, and
        // "Company=##" gives an empty key.
        when (companyKey) {
            "QuaroTor", "QuaroTor_" -> {
                return ConnectionProtocolType.GV_IPCAM_PROTOCOL
            }

            "USAVision_1", "USAVision_", "USAVision" -> {
                return ConnectionProtocolType.GV_RAYSHARP
            }
            "" -> {
                // UNKNOWN makes the caller go on to probe key.cgi.
                return ConnectionProtocolType.UNKNOWN
            }
            else -> {
                return ConnectionProtocolType.GV_ONVIF
            }
        }
    }
}

/**
 * A non-2xx status closes the response and throws, and every exception is printed and then
 * rethrown to the caller.
 */
private fun doGetDeviceInfoHtml(ip: String, webPort:Int): String {
    val client = OkHttpClient()

    val request = Request.Builder()
        .url("http://$ip:$webPort/DeviceInfo.htm")
        .build()

    try {
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) { response.close(); throw IOException("Unexpected code $response") }
        return response.body!!.string()
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }
}

/**
 * Works like doGetDeviceInfoHtml, but the caller ignores the body, so only success or failure
 * matters.
 */
private fun doGetKeyCgi(ip: String, webPort:Int): String {
    val client = OkHttpClient()

    val request = Request.Builder()
        .url("http://$ip:$webPort/camera-cgi/key.cgi?key=1234567890123456789012345678901234567890")
        .build()

    try {
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) { response.close(); throw IOException("Unexpected code $response") }
        return response.body!!.string()
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    }
}

/**
 * Because get() waits, the calling thread stays blocked through both HTTP requests when the first
 * one yields UNKNOWN.
 */
fun detectConnectTypeFromHtml(ip: String, webPort:Int): ConnectionProtocolType {
    val future = CompletableFuture.supplyAsync({
        var result: ConnectionProtocolType = ConnectionProtocolType.UNKNOWN
        // First attempt to connect to DeviceInfo.htm
        try {
            val htmlString = doGetDeviceInfoHtml(ip, webPort)
            result = parsingDeviceInfoHtml(htmlString)
            Log.d("TAG", "result:$result, doGetDeviceInfoHtml: $htmlString, ThreadId: ${Thread.currentThread().id}")
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If the result is still UNKNOWN, attempt to connect to key.cgi
        if (result == ConnectionProtocolType.UNKNOWN) {
            try {
                doGetKeyCgi(ip, webPort)
                // Any successful key.cgi reply counts as Uniview LAPI, while a failure keeps
                // UNKNOWN.
                result = ConnectionProtocolType.GV_UNIVIEW_LAPI
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        Log.d("TAG", "final_result:$result, ThreadId: ${Thread.currentThread().id}")

        result
    }) // Detect the protocol type off the calling thread
    return future.get() // Block until the detected type is available
}
