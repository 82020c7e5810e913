/*
 * Shows device search results as a list of cards with hostname, IP and an icon chosen by camera
 * count, and narrows that list by a keyword. reFreshDataList sets both the full list and the shown
 * list. The Filter builds a subset from the full list, and publishResults makes that subset the
 * shown list. Binding, item count and clicks all read the shown list, so a tapped card reports the
 * bean shown at that position.
 */
package tw.com.quarotor.gveye.ezmode.devicemgmt.add.lansearch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean

class EzModeAutoWifiSearchRecycleViewAdapter(
    val listener: OnItemClickListener
) : RecyclerView.Adapter<EzModeAutoWifiSearchRecycleViewAdapter.MyHolder>(), Filterable {

    /**
     * Binding, item count and clicks read this list, and filtering replaces it.
     */
    private var displayDataList: List<MyUpnpSearchResultBean> = emptyList()
    /**
     * Filtering always starts from this unfiltered list, so an empty keyword brings back every
     * result.
     */
    private var originalDataList: List<MyUpnpSearchResultBean> = emptyList()

    /**
     * Set in onCreateViewHolder, so it is decoded before any holder is bound. Each new holder
     * decodes both icons again and overwrites these fields.
     */
    private lateinit var serverIcon: Bitmap
    private lateinit var cameraIcon: Bitmap

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.ezmode_auto_wifi_search_result_item, parent, false
        )
        serverIcon = BitmapFactory.decodeResource(parent.context.resources, R.drawable.ic_server_72x72)
        cameraIcon = BitmapFactory.decodeResource(parent.context.resources, R.drawable.ic_camera_72x72)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val myUpnpSearchResultBean = displayDataList[position]
        holder.deviceName.text = myUpnpSearchResultBean.hostname
        holder.deviceIp.text = myUpnpSearchResultBean.ip
        // A count of 2 or more gets the server icon, and 1 or 0 gets the camera icon.
        val icon = if (myUpnpSearchResultBean.cameraCount > 1)
            serverIcon
        else
            cameraIcon
        holder.deviceIcon.setImageBitmap(icon)
    }

    override fun getItemCount(): Int = displayDataList.size

    fun reFreshDataList(list: List<MyUpnpSearchResultBean>) {
        displayDataList = list
        originalDataList = list
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(charSequence: CharSequence): FilterResults {

                val filterResults = FilterResults()

                // An empty keyword returns a copy of the whole original list.
                if (charSequence.isEmpty()) {
                    val filterList = ArrayList(originalDataList)
                    filterResults.values = filterList
                    filterResults.count = filterList.size
                } else {

                    // The keyword and both fields are lowercased with the same locale, so "CAM"
                    // matches the hostname "Cam-01".
                    val keyWord: String = charSequence.toString().lowercase(Locale.getDefault())



                    // A bean is kept if either its hostname or its IP contains the keyword. For
                    // example, "192.168" matches through the IP alone.
                    val filterList = originalDataList
                        .filter { upnpSearchResultBean ->
                            upnpSearchResultBean.hostname
                            .lowercase(Locale.getDefault()).contains(keyWord)
                                    || upnpSearchResultBean.ip
                                .lowercase(Locale.getDefault()).contains(keyWord)
                        }

                    filterResults.values = filterList
                    filterResults.count = filterList.size
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Only the shown list is replaced; the original list stays intact for the next
                // filter.
                displayDataList = filterResults.values as ArrayList<MyUpnpSearchResultBean>
                notifyDataSetChanged() // force redraw the UI
            }
        }
    }

    interface OnItemClickListener {
        fun onClick(upnpSearchResultBean: MyUpnpSearchResultBean)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rootView = itemView.findViewById<CardView>(R.id.cv_auto_search_card_view)

        val deviceName = itemView.findViewById<TextView>(R.id.tv_auto_search_device_name)
        val deviceIp = itemView.findViewById<TextView>(R.id.tv_auto_search_device_ip)
        val deviceIcon = itemView.findViewById<ImageView>(R.id.imageView)

        init {
            rootView.setOnClickListener {
                // Clicks are ignored while the holder has no position, such as during a pending
                // layout change.
                val adapterPosition = adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val upnpSearchResultBean = displayDataList[adapterPosition]
                    listener.onClick(upnpSearchResultBean)
                }
            }
        }

    }
}
