/*
 * Lists UPnP search results by hostname and IP, and tapping a row opens a dialog asking for a
 * username and password. On OK, a background coroutine stores the credentials on that row's bean,
 * detects the web protocol with detectConnectTypeFromHtml, and calls lib.queryDeviceInfoV3. A
 * positive query id is passed to the registered callback on the main thread. Filtering replaces
 * upnpSearchResultList with case-insensitive substring matches from the list given to
 * setOriginalDataList, so that list and the callback must be set before filtering or confirming a
 * dialog.
 */
package tw.com.quarotor.gveye.legacymode.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale

import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.MyGeoUtilityLib
import tw.com.quarotor.gveye.MainApplication
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean
import tw.com.quarotor.gveye.legacymode.utils.detectConnectTypeFromHtml

class SimpleModeAutoWifiSearchRecycleViewAdapter(val _context: Context,
                                                 var index: Array<String>,
                                                 var upnpSearchResultList: ArrayList<MyUpnpSearchResultBean>,
                                                 val lib: MyGeoUtilityLib) : RecyclerView.Adapter<SimpleModeAutoWifiSearchRecycleViewAdapter.ViewHolder>(),
                                                                             Filterable {
    /**
     * Unfiltered source list for getFilter. It is lateinit, so running a filter before
     * setOriginalDataList throws.
     */
    private lateinit var originalDatatList: ArrayList<MyUpnpSearchResultBean>
    /**
     * Receives the progress start and the query id. It must be set before any dialog's OK is
     * pressed.
     */
    lateinit var simpleModeCallBackFunction: SimpleModeAutoWifiCallBackFunction

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val deviceName: TextView
        val deviceIp: TextView

        init {
            deviceName = v.findViewById(R.id.tv_auto_search_device_name) as TextView
            deviceIp = v.findViewById(R.id.tv_auto_search_device_ip) as TextView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleModeAutoWifiSearchRecycleViewAdapter.ViewHolder {
        val v = LayoutInflater.from(_context )
                .inflate(R.layout.ezmode_auto_wifi_search_result_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows read from upnpSearchResultList, which publishResults replaces, so positions index
        // the filtered list.
        holder.deviceName.text = upnpSearchResultList[position].hostname
        holder.deviceIp.text = upnpSearchResultList[position].ip
        // The listener captures this bean, so the dialog reads and writes the item the row showed
        // when it was bound.
        val d = upnpSearchResultList[position]
        holder.itemView.setOnClickListener {
            Log.d("ddd","ddd123")
            val builder = AlertDialog.Builder(_context )
            builder.setTitle( _context.getString(R.string.dialog_enter_account_info))
            val view = LayoutInflater.from(_context)
                    .inflate(R.layout.dialog_enter_username_and_password_layout, null)
            val etUsername = view.findViewById<EditText>(R.id.et_username)
            val etPassword = view.findViewById<EditText>(R.id.et_password)
            // Prefills the fields with credentials stored on the bean, which the OK handler writes
            // back.
            etUsername.setText(d.username)
            etPassword.setText(d.password)

            builder.setView(view)
            builder.setPositiveButton(MainApplication.context.getString(R.string.g_ok), DialogInterface.OnClickListener { dialog, which ->
                GlobalScope.launch(Dispatchers.IO) {
                    val enterUsername = etUsername.text.toString()
                    val enterPassword = etPassword.text.toString()
                    val ip = d.ip
                    // A missing or non-numeric port falls back to 0 for the command port and 80
                    // for the web port. For example, webPort "8080" gives 8080 and "abc" gives 80.
                    val port = d.commandPort?.toIntOrNull() ?: 0
                    val webPort = d.webPort?.toIntOrNull() ?: 80
                    val indexString = d.cameraIndex
                    // Stays 0 when cameraIndex cannot be parsed, because Integer.valueOf throws
                    // and the catch only prints the trace.
                    var index = 0
                    try {
                        index = Integer.valueOf(indexString)
                    }catch (e:Exception){
                        e.printStackTrace()

                    }
                    // Credentials are saved on the bean before the query, so they prefill the next
                    // dialog whatever the result.
                    d.username = enterUsername
                    d.password = enterPassword
                    //Check Http or Https
                    val type : GeolibObjectKey.ConnectionProtocolType = detectConnectTypeFromHtml(ip, webPort)
                    //驗證連接
                    val queryId = lib.queryDeviceInfoV3(ip, port, webPort, enterUsername, enterPassword,index,type)
                    // Only a positive id starts progress and is reported; zero or negative returns
                    // produce no callback. The switch to Main puts the callback calls on the UI
                    // thread.
                    if (queryId > 0) {
                        withContext(Dispatchers.Main){
                            simpleModeCallBackFunction.startProgress()
                            simpleModeCallBackFunction.setQueryId(queryId)
                        }

                    }
                }


            }).show()
        }
    }

    override fun getItemCount(): Int {
        return upnpSearchResultList.size
    }

    fun setOriginalDataList(list: ArrayList<MyUpnpSearchResultBean>) {
        this.originalDatatList = list
    }
    interface SimpleModeAutoWifiCallBackFunction{
        fun startProgress()
        fun setQueryId(queryId:Long)
    }

    fun setSimpleModeAutoWifiCallBackFunction(simpleModeCallBackFunction: SimpleModeAutoWifiCallBackFunction){
        this.simpleModeCallBackFunction = simpleModeCallBackFunction
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun publishResults(constraint: CharSequence, results: FilterResults) {

                // Swaps in the filtered copy and redraws every row, since the whole list may
                // change.
                upnpSearchResultList = results.values as ArrayList<MyUpnpSearchResultBean>
                notifyDataSetChanged()
            }

            override fun performFiltering(charSequenceSearchKey: CharSequence): FilterResults {
                val results = FilterResults()
                // An empty key restores a full copy of the original list, so later filters never
                // alter the original.
                if(charSequenceSearchKey.length == 0) {
                    results.values = ArrayList<MyUpnpSearchResultBean>(originalDatatList)
                    results.count = originalDatatList.size
                }else{
                    val searchKey: String = charSequenceSearchKey.toString().lowercase(Locale.getDefault())
                    // Capacity equals the original size, the most matches possible.
                    results.values = ArrayList<MyUpnpSearchResultBean>(originalDatatList.size)
                    val originalSize = originalDatatList.size
                    for(i in 0..originalSize - 1){
                        val originalItem = originalDatatList[i]
                        //篩選Name與IP
                        if(originalItem.hostname.lowercase(Locale.getDefault()).contains(searchKey) || originalItem.ip.lowercase(Locale.getDefault()).contains(searchKey)){
                            (results.values as ArrayList<MyUpnpSearchResultBean>).add(originalItem)
                        }
                    }
                    // The count is the number of items kept, which is 0 when nothing matches.
                    results.count = (results.values as ArrayList<MyUpnpSearchResultBean>).size
                }
                return results
            }

        }
    }
}
