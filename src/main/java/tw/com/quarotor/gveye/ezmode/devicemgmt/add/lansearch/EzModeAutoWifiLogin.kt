/*
 * Shows the connecting dialog and asks the view model to register a login query for a searched
 * device with the entered credentials.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch

import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean
import tw.com.quarotor.gveye.legacymode.utils.detectConnectTypeFromHtml

    internal suspend fun ezModeAutoWifiLogin(activity:EzModeAutoWifiSearchActivity,ip:String,webPort:String,port:String,newUsername:String,newPassword:String,upnpSearchResultBean: MyUpnpSearchResultBean){
        activity.showProgressBar()
        activity.sw_swiperefresh!!.isRefreshing=false
        // Both port strings go through toInt(), which throws NumberFormatException on non-numeric
        // text.
        val type = detectConnectTypeFromHtml(ip,webPort.toInt())
        val queryId = activity.viewModel.querySimpleModeAutoWifiDeviceId(ip,port.toInt(),webPort.toInt(),newUsername,newPassword,0,type);
        // A zero or negative id means no query was registered, so the dialog closes at once;
        // otherwise it stays open for the view model's result.
        if (queryId > 0) {
            // The item registered for the query is what a successful login saves.
            upnpSearchResultBean.username = newUsername
            upnpSearchResultBean.password = newPassword
            activity.viewModel.setQueryIdForListItem(queryId,upnpSearchResultBean)
        } else {
            activity.closeProgressBar()
        }
    }
