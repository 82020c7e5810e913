/*
 * Serializable record of one output's id, display name and indices.
 */
package tw.com.quarotor.gveye.ezmode.bean

import java.io.Serializable

class EzModeOutputBeen(
    var outputId: String,
    var displayname: String,
    var outputIndex: Int,
    var moduleIndex: Int,
) : Serializable
