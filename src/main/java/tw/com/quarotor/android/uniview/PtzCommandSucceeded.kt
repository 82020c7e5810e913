package tw.com.quarotor.android.uniview

import tw.com.quarotor.android.uniview.data.request.PTZCommandInfo

/**
 * Any nonzero code gives false; exceptions from the request are not caught.
 */
internal suspend fun ptzCommandSucceeded(
    client: UniviewApiClient,
    channelId: Int,
    univiewPtzCmdEnum: PTZCommandInfo.PTZCmdEnum
): Boolean {
    val response = client.sendPTZCtrlSuspend(channelId, univiewPtzCmdEnum)
    // A response code of 0 means the device accepted the command.
    return response.response.responseCode == 0
}
