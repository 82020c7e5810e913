/*
 * Binds a list of UPnP search result beans to list rows, one row per bean, showing the hostname,
 * an "ip:commandPort" line, a server or camera icon picked from the model number, a checkbox and a
 * "selected/total" camera button. getView parses the bean's model ID, decodes the icon and
 * switches the bean's count button to visible when it reports more than one camera. It then either
 * inflates a new row and caches its child views in a ViewHolder, or reuses the holder stored in a
 * recycled row's tag. The list is held by reference, so edits made to the beans elsewhere show on
 * the next redraw.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.bean.MyUpnpSearchResultBean;

public class UpnpSearchResultListViewBaseAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<MyUpnpSearchResultBean> mList;
    private Context context;
    private String[] mIndex;
    private UpnpSearchResultListViewBaseAdapter upnpSearchResultListViewAdapter;

    public UpnpSearchResultListViewBaseAdapter(Context context, String[] mIndex, ArrayList<MyUpnpSearchResultBean> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.mList = list;
        this.mIndex = mIndex;
        this.upnpSearchResultListViewAdapter = this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so an id follows the slot, not the bean, when
        // the list is reordered or shrunk.
        return position;
    }


    /**
     * Caches the row's five child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView ip;
        TextView port;
        ImageView icon;
        CheckBox checkBox;
        Button btn_selectCamera;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int iconID = R.drawable.ic_camera_72x72;
        // The model ID is a string on the bean; a value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException and the row fails to bind.
        int modelID = Integer.valueOf(mList.get(position).getModelID());

        // Only these six model numbers get the server icon; every other number keeps the camera
        // icon, e.g. 1607 gives the server icon and 1606 the camera icon.
        if (modelID == 600 ||
                modelID == 601 ||
                modelID == 605 ||
                modelID == 610 ||
                modelID == 1607 ||
                modelID == 1608) {
            iconID = R.drawable.ic_server_72x72;
        }

        // A new bitmap is decoded on each call, for new and recycled rows alike.
        Bitmap mIcon = BitmapFactory.decodeResource(context.getResources(), iconID);

        // Here the count visibility is only ever raised to VISIBLE, never reset, and this write
        // happens before binding so the button below reads the updated value.
        if(mList.get(position).getCameraCount() > 1) {
            mList.get(position).setCountVisibility(View.VISIBLE);
        }


            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.addcamera_upnpsearch_result_list_item_fragment, null);
                holder = new ViewHolder();
                holder.ip = (TextView) convertView.findViewById(R.id.tv_simple_list_item_icon);
                holder.port = (TextView) convertView.findViewById(R.id.tv_simple_list_item_icon_info);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_simple_list_item_icon);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_select_camera);
                holder.btn_selectCamera = (Button) convertView.findViewById(R.id.btn_select_camera);
                holder.ip.setText(mList.get(position).getHostname());
                holder.port.setText(mList.get(position).getIp() + ":" + mList.get(position).getCommandPort());
                holder.icon.setImageBitmap(mIcon);
                holder.checkBox.setChecked(mList.get(position).isCheck());
                holder.btn_selectCamera.setVisibility(mList.get(position).getCountVisibility());
                // Shows selected over total, e.g. 2 selected of 4 cameras gives "2/4".
                holder.btn_selectCamera.setText(String.valueOf(mList.get(position).getSelectCameraCount()) + "/" + String.valueOf(mList.get(position).getCameraCount()));
                holder.btn_selectCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // The checkbox tag carries the bean and the button tag the row position; both are
                // rewritten on reuse so they follow whichever bean the row now shows.
                holder.checkBox.setTag(mList.get(position));
                holder.btn_selectCamera.setTag(position);
                convertView.setTag(holder);

            } else {

                // A recycled row may have shown another bean, so every view is rebound, not just
                // the ones that changed.
                holder = (ViewHolder) convertView.getTag();

                holder.ip.setText(mList.get(position).getHostname());
                holder.port.setText(mList.get(position).getIp() + ":" + mList.get(position).getCommandPort());
                holder.icon.setImageBitmap(mIcon);
                holder.checkBox.setTag(mList.get(position));
                holder.btn_selectCamera.setVisibility(mList.get(position).getCountVisibility());
                holder.checkBox.setChecked(mList.get(position).isCheck());
                holder.btn_selectCamera.setTag(position);
                holder.btn_selectCamera.setText(String.valueOf(mList.get(position).getSelectCameraCount()) + "/" + String.valueOf(mList.get(position).getCameraCount()));
            }

        return convertView;
    }
}
