/*
 * Feeds an ExpandableListView from a list of AddressBookListItem, where each top-level item is a
 * host group and the entries of its camera list are that group's children. Group and child rows
 * are inflated once and reused through holder objects kept in the view tag, and each bind refills
 * text, bitmaps and visibility from the item. selectionItemIndex records one target row, either a
 * group header or a single camera, and the matching row plays a one-shot blue border animation
 * while every other row gets the plain border drawable. Each group drawn by getGroupView is
 * expanded at that moment, so cameras show without the user tapping the header.
 */
package tw.com.quarotor.gveye.legacymode.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.quarotor.gveye.R;

public class AddressBookExpandableListItemAdapter extends
        BaseExpandableListAdapter {
    /**
     * Used both to inflate rows and to load the border drawables for the highlight animation.
     */
    private Context context;
    private List<AddressBookListItem> addressBookListItemList;
    private final String TAG = this.getClass().getSimpleName();;
    /**
     * -1 matches no group, because group positions start at 0.
     */
    private int selectionGroupIndex = -1;
    /**
     * A negative value means the group header itself is the target; a value of 0 or more targets
     * that child and leaves the header plain.
     */
    private int selectionChildIndex = -1;

    public AddressBookExpandableListItemAdapter(Context context,
            List<AddressBookListItem> addressBookListItemList) {
        this.context = context;
        this.addressBookListItemList = addressBookListItemList;
    }

    /**
     * Only stored here, so the highlight appears when rows are next bound. Example: (2, -1)
     * animates the header of group 2, while (2, 0) animates the first camera of group 2 and not
     * its header.
     */
    public void selectionItemIndex(int groupIndex, int childIndex) {
        selectionGroupIndex = groupIndex;
        selectionChildIndex = childIndex;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return addressBookListItemList.get(groupPosition).getCameraList()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the position inside the group, so children of different groups share
        // ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;

        AddressBookListItem cameraItem = addressBookListItemList
                .get(groupPosition).getCameraList().get(childPosition);
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params, while the list attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.addressbook_camera_list, parent, false);
            childHolder = new ChildHolder();
            childHolder.iv_cameraIcon = (ImageView) convertView
                    .findViewById(R.id.iv_camera);
            childHolder.tv_cameraDescriptionInfo = (TextView) convertView
                    .findViewById(R.id.tv_camera_description_info);
            childHolder.tv_cameraDescriptionContent = (TextView) convertView
                    .findViewById(R.id.tv_camera_description_content);
            childHolder.tv_cameraPositionInGrid = (TextView) convertView
                    .findViewById(R.id.tv_camera_positionInGrid);
            childHolder.iv_cameraBlueEye = (ImageView) convertView
                    .findViewById(R.id.iv_camera_purchase_status);
            childHolder.iv_cameraBlueEye.setImageBitmap(cameraItem.imagestatus);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        childHolder.iv_cameraIcon.setImageBitmap(cameraItem.image);

        // An empty name is shown as "N/A"; name must not be null, or equals throws.
        if (cameraItem.name.equals("")) {
            childHolder.tv_cameraDescriptionInfo.setText("N/A");
        } else {
            childHolder.tv_cameraDescriptionInfo.setText(cameraItem.name);
        }
        String cameraIndex = cameraItem.deviceInfoBean.getCameraIndex();
        // The stored camera index is a zero-based decimal string shown one-based, e.g. "0" is
        // displayed as 1; text that does not parse as an integer throws NumberFormatException.
        cameraIndex = String.valueOf((Integer.valueOf(cameraIndex).intValue() + 1));
        childHolder.tv_cameraDescriptionContent.setText(context.getString(R.string.addressbook_camera_item_index)
                + ":" + cameraIndex);
        childHolder.tv_cameraPositionInGrid
                .setText(cameraItem.positionInGrid);
        childHolder.iv_cameraBlueEye
                .setVisibility(cameraItem.imagestatus_Visibility);
        // Both indexes must match, so only one child across all groups can be highlighted at a
        // time.
        if( groupPosition == selectionGroupIndex && selectionChildIndex == childPosition ){
            Log.d(TAG, "gotoListViewPostitionByDeviceId(getChildView): " + ( selectionChildIndex ) + " childPosition" +  childPosition);
            AnimationDrawable(convertView);
            
        }else{
            // Resetting the background is needed because a recycled row may still carry the
            // animation it got as the selected row.
            convertView.setBackgroundResource(R.drawable.border_transition);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return addressBookListItemList.get(groupPosition).getCameraList()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return addressBookListItemList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return addressBookListItemList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        AddressBookListItem item = addressBookListItemList.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.addressbook_host_list, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.iv_hostIcon = (ImageView) convertView
                    .findViewById(R.id.iv_host);
            groupHolder.tv_hostDescriptionInfo = (TextView) convertView
                    .findViewById(R.id.tv_host_description_info);
            groupHolder.tv_hostDescriptionContent = (TextView) convertView
                    .findViewById(R.id.tv_host_description_content);
            groupHolder.tv_hostPositionInGrid = (TextView) convertView
                    .findViewById(R.id.tv_host_positionInGrid);
            groupHolder.iv_hostBlueEye = (ImageView) convertView
                    .findViewById(R.id.iv_host_purchase_status);
            groupHolder.iv_hostBlueEye.setImageBitmap(item.imagestatus);
            convertView.setTag(groupHolder);

        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The parent is cast to ExpandableListView, so this adapter only works inside one.
        ExpandableListView epL =  (ExpandableListView) parent;
        epL.expandGroup(groupPosition);
        groupHolder.iv_hostIcon.setImageBitmap(item.image);
        groupHolder.tv_hostDescriptionInfo.setText(item.name);
        groupHolder.tv_hostDescriptionContent.setText(item.comment);
        groupHolder.tv_hostPositionInGrid.setText(item.positionInGrid);
        // A host with more than one camera always hides its status icon; with zero or one camera
        // the icon follows the item's own visibility value.
        if(item.getCameraList().size() > 1){
        	groupHolder.iv_hostBlueEye.setVisibility(View.GONE);
        }else{
        	groupHolder.iv_hostBlueEye.setVisibility(item.imagestatus_Visibility);
        }
        if(item.isDemoSite){
        	groupHolder.tv_hostDescriptionContent.setVisibility(View.GONE);
        }else{
        	groupHolder.tv_hostDescriptionContent.setVisibility(View.VISIBLE);
        }
        // Matches only when no child is targeted, so selecting a camera never also animates its
        // host header.
        if( selectionGroupIndex == groupPosition && (selectionChildIndex < 0) ){
            Log.d(TAG, "gotoListViewPostitionByDeviceId(getGroupView): " + ( selectionGroupIndex ) + " groupPosition" +  groupPosition);
            AnimationDrawable(convertView);
            
        }else{
            convertView.setBackgroundResource(R.drawable.border_transition);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Blue border for 3000 ms, then the plain border for 3000 ms. Being one-shot, it stops on the
     * last frame, so after 6 seconds the row looks like any unselected row.
     */
    private void AnimationDrawable(View view)  {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.border_blue), 3000);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.border_transition), 3000);
        animationDrawable.setOneShot(true); // 是否一次性顯示
        view.setBackgroundDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * Caches the header views found on inflation so reused rows skip findViewById.
     */
    class GroupHolder {
        ImageView iv_hostIcon;
        TextView tv_hostDescriptionInfo;
        TextView tv_hostDescriptionContent;
        ImageView iv_hostBlueEye;
        TextView tv_hostPositionInGrid;
    };

    class ChildHolder {
        ImageView iv_cameraIcon;
        TextView tv_cameraDescriptionInfo;
        TextView tv_cameraDescriptionContent;
        ImageView iv_cameraBlueEye;
        TextView tv_cameraPositionInGrid;

    };

}
