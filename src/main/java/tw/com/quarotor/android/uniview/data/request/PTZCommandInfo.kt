/*
 * Request body for a PTZ command; Gson writes each field under its SerializedName key, and PTZCmd
 * takes a PTZCmdEnum value's number, not the enum itself.
 */
package tw.com.quarotor.android.uniview.data.request

import com.google.gson.annotations.SerializedName

data class PTZCommandInfo(
    @SerializedName("PTZCmd")
    val pTZCmd: Int,
    @SerializedName("Para1")
    val para1: Int = 2,
    @SerializedName("Para2")
    val para2: Int = 2,
    @SerializedName("Para3")
    val para3: Int = 0
) {
    /**
     * For focus and zoom, each Stop code is its start code minus one, e.g. ZoomOut 772 and
     * ZoomOutStop 771.
     */
    enum class PTZCmdEnum(val value: Int) {
        Unknown(0),
        FocusIn(514),       //0x0202
        FocusInStop(513),   //0x0201

        FocusOut(516),      //0x0204,
        FocusOutStop(515),  //0x0203

        ZoomIn(770),        //0x302,
        ZoomInStop(769),    //0x0301

        ZoomOut(772),       //0x0304,
        ZoomOutStop(771),   //0x0303

        MoveUp(1026),        //=0x0402,
        MoveDown(1028),      //=0x0404,
        MoveRight(1282),     //=0x0502,
        MoveLeft(1284),      //=0x0504,

        MoveLeftUp(1794),    //=0x0702,
        MoveLeftDown(1796),  //=0x0704,
        MoveRightUp(2050),   //=0x0802,
        MoveRightDown(2052), //=0x0804,

        MoveStop(2305),      //=0x0901,
    }
}
