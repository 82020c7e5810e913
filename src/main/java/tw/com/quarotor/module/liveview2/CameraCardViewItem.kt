/*
 * Holds the display state of one camera card: the device and address-book entry it shows, its view
 * type, selection and filler flags, and overlay and rendering options such as info visibility,
 * ratio keeping, picture-in-picture and OpenGL background.
 */
package tw.com.quarotor.module.liveview2

import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum

/**
 * Every field is mutable and has a default, so an instance can be built empty and filled in later;
 * data-class equality compares all fields, display flags included.
 */
data class CameraCardViewItem(
    var title: String? = null
    , var thumbnailUrl: String = ""
    , var addressBookListItem: AddressBookListItem? = null
    , var deviceInfoBean: MyDeviceInfoBean? = null
    , var viewType: VIEW_TYPE? = null

    , var isChecked: Boolean = false
    , var isFiller: Boolean = false

    , var isShowInfo: Boolean = false
    , var isShowConnectionStatusInfo: Boolean = false // 是否顯示連線資訊
    , var isShowDeviceName: Boolean = false // 是否顯示設備名稱
    , var isShowDeviceTime: Boolean = false // 是否顯示設備時間
    , var isShowDebugInfo: Boolean = false
    , var isKeepRatio: Boolean = false
    , var isShowPIP: Boolean = false

    , var openGlBackGroundEnum: MyOpenGlBackGroundEnum = MyOpenGlBackGroundEnum.BLACK
    , var isStreamOne: Boolean = false
) {
    enum class VIEW_TYPE {
        ONE_LIVE_VIEW
        ,MULTI_LIVE_VIEW;
    }
}
