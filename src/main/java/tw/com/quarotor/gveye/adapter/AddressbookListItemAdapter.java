/*
 * Fills a flat list from AddressBookListItem objects. Each row shows an icon, a status icon, the
 * name, the comment and the grid position, and the comment is hidden for demo-site hosts. The
 * views are cached in a ViewHolder stored in the row's tag. A row marked with selectionItemIndex
 * flashes a blue border the next time it is bound.
 */
package tw.com.quarotor.gveye.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.quarotor.gveye.R;

public class AddressbookListItemAdapter extends ArrayAdapter<AddressBookListItem> {
    private LayoutInflater mInflater;
    private int selectionItemIndex = -1;
    private Context context;

    public AddressbookListItemAdapter(Context context,
                                      int textViewResourceId, List<AddressBookListItem> objects) {
        super(context, textViewResourceId, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        AddressBookListItem item = this.getItem(position);

        // The inflate branch and the reuse branch set the same fields, so a recycled row always
        // shows the current item's data.
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated with a null parent, so the layout params from its root
            // element are not applied.
            convertView = mInflater.inflate(R.layout.addressbook_list_item_adapter, null);

            holder.image = (ImageView) convertView.findViewById(R.id.iv_edge_icon);
            holder.image.setImageBitmap(item.image);

            holder.iv_purchaseStatus = (ImageView) convertView.findViewById(R.id.iv_purchase_status);
            holder.iv_purchaseStatus.setImageBitmap(item.imagestatus);

            holder.name = (TextView) convertView.findViewById(R.id.tv_description_info);
            holder.name.setText(item.name);

            holder.comment = (TextView) convertView.findViewById(R.id.tv_description_content);
            holder.comment.setText(item.comment);

            holder.positionInGrid = (TextView) convertView.findViewById(R.id.tv_positionInGrid);
            holder.positionInGrid.setText(item.positionInGrid);

            holder.iv_purchaseStatus.setVisibility(item.imagestatus_Visibility);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.image.setImageBitmap(item.image);
            holder.iv_purchaseStatus.setImageBitmap(item.imagestatus);
            holder.name.setText(item.name);
            holder.comment.setText(item.comment);
            holder.positionInGrid.setText(item.positionInGrid);
            holder.iv_purchaseStatus.setVisibility(item.imagestatus_Visibility);
        }

        // Demo status is read from item.hostBean, so every item given to this adapter needs a
        // non-null hostBean.
        if (item.hostBean.getDemoSite()) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setVisibility(View.VISIBLE);
        }
        // The flash is the same as in the expandable adapter: two 3000 ms one-shot frames that
        // stop on the plain border. Other rows are reset to the plain border.
        if (selectionItemIndex == position) {

            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.border_blue), 3000);
            animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.border_transition), 3000);
            animationDrawable.setOneShot(true);
            convertView.setBackgroundDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            convertView.setBackgroundResource(R.drawable.border_transition);
        }

        return convertView;
    }

    /**
     * Takes effect only when rows are bound again, and -1 marks nothing.
     */
    public void selectionItemIndex(int position) {
        this.selectionItemIndex = position;
    }

    private class ViewHolder {
        ImageView image;
        ImageView iv_purchaseStatus;
        TextView name;
        TextView comment;
        TextView positionInGrid;
    }
}
