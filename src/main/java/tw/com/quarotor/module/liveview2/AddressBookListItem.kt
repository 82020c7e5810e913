/*
 * Holds the display data for one address book entry as a mutable value object.
 */
package tw.com.quarotor.module.liveview2

import android.graphics.Bitmap

/**
 * Callers may omit positionInGrid, isShowConnectionStatus and isConnected, which default to an
 * empty string, false and null.
 */
data class AddressBookListItem(
        var qrcode: String,
        var image: Bitmap,
        var name: String,
        var comment: String,
        var positionInGrid: String = "",
        var unreadCount: String,
        var image_status_visibility: Int,
        var unread_visibility: Int,
        var isShowConnectionStatus : Boolean = false,
        var isConnected : Boolean? = null
)
