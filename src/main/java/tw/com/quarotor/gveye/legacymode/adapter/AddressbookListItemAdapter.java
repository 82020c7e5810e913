/*
 * Shows AddressBookListItem objects as a flat list, one row each with icon, status icon, name,
 * comment and grid position. Rows are inflated once, their views kept in a ViewHolder in the tag,
 * and both the new-row and reused-row branches fill the same fields from the item.
 * selectionItemIndex marks one position whose row plays the one-shot blue border animation; the
 * rest get the plain border.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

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
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private int selectionItemIndex = -1;

    public AddressbookListItemAdapter(Context context, int textViewResourceId,
	    List<AddressBookListItem> items){
	super(context, textViewResourceId, items);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	AddressBookListItem item = getItem(position);
	
	if( convertView == null ){
	    holder = new ViewHolder();
	    
	    // With a null parent the layout root's own layout params are not applied to the row.
	    convertView = mInflater.inflate(R.layout.addressbook_list_item_adapter, null);
	    holder.image = (ImageView)convertView.findViewById(R.id.iv_edge_icon);
	    holder.image.setImageBitmap(item.image);
            
                holder.iv_purchaseStatus = (ImageView)convertView.findViewById(R.id.iv_purchase_status);
                holder.iv_purchaseStatus.setImageBitmap(item.imagestatus);
            
            holder.name = (TextView)convertView.findViewById(R.id.tv_description_info);
            holder.name.setText(item.name);
            
            holder.comment = (TextView)convertView.findViewById(R.id.tv_description_content);
            holder.comment.setText(item.comment);

            holder.positionInGrid = (TextView)convertView.findViewById(R.id.tv_positionInGrid);
            holder.positionInGrid.setText(item.positionInGrid);
            holder.iv_purchaseStatus.setVisibility(item.imagestatus_Visibility);
            convertView.setTag(holder);
	}else{
	    holder = (ViewHolder)convertView.getTag();
	    holder.image.setImageBitmap(item.image);
	    
        	    // Same fields as the creation branch, so a recycled row shows only the current
        	    // item; a new field must be set in both branches.
        	    holder.iv_purchaseStatus.setImageBitmap(item.imagestatus);
	    
	    holder.name.setText(item.name);
	    holder.comment.setText(item.comment);
	    holder.positionInGrid.setText(item.positionInGrid);
	    holder.iv_purchaseStatus.setVisibility(item.imagestatus_Visibility);
	}
        // hostBean must be set on every item; rows whose host reports a demo site hide the comment
        // line.
        if(item.hostBean.getDemoSite()){
        	holder.comment.setVisibility(View.GONE);
        }else{
        	holder.comment.setVisibility(View.VISIBLE);
        }
	
	// Blue border for 3000 ms, then the plain border for 3000 ms, stopping on the plain frame.
	if( selectionItemIndex == position ){
		AnimationDrawable animationDrawable = new AnimationDrawable();
        	animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.border_blue), 3000);
        	animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.border_transition), 3000);
		animationDrawable.setOneShot(true); // 是否一次性顯示
		convertView.setBackgroundDrawable(animationDrawable);
		animationDrawable.start();
        }else{
            // Resets any animation a recycled row kept from having been the selected position.
            convertView.setBackgroundResource(R.drawable.border_transition);
        }
    
        return convertView;
    }
    
    private class ViewHolder{
        ImageView image;
        ImageView iv_purchaseStatus;
        TextView name;
        TextView comment;
        TextView positionInGrid;
    }
    
    /**
     * Takes effect only when rows are rebound; passing -1 clears the highlight.
     */
    public void selectionItemIndex( int postiionIndex ){
    	selectionItemIndex = postiionIndex;
    }
}
