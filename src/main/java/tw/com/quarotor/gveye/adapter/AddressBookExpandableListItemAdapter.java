/*
 * Backs an ExpandableListView in which each group row is a host item and its children are the
 * camera items from getCameraList. Both levels inflate a layout once and keep the found views in a
 * holder stored in the view's tag for reuse. selectionItemIndex marks one row, and the next bind
 * gives that row a one-shot blue border flash while every other row gets the plain border. Every
 * group is expanded as it is bound.
 */
package tw.com.quarotor.gveye.adapter;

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

public class AddressBookExpandableListItemAdapter extends BaseExpandableListAdapter {
    private final String TAG = this.getClass().getSimpleName();

    private List<AddressBookListItem> addressBookListItemList;
    private Context context;
    /**
     * -1 means nothing is marked. A group row flashes when its index matches and the child index
     * is negative, and a child row flashes when both indexes match.
     */
    private int selectionGroupIndex = -1;
    private int selectionChildIndex = -1;

    public AddressBookExpandableListItemAdapter(Context context, List<AddressBookListItem> addressBookListItemList) {
        this.context = context;
        this.addressBookListItemList = addressBookListItemList;
    }

    /**
     * The new selection appears only when rows are bound again, because this method does not
     * refresh the list itself.
     */
    public void selectionItemIndex(int selectionGroupIndex, int selectionChildrenIndex) {
        this.selectionGroupIndex = selectionGroupIndex;
        this.selectionChildIndex = selectionChildrenIndex;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AddressBookListItem hostListItem = addressBookListItemList.get(groupPosition);
        // The holder is built only when a row is inflated. A recycled row gets its holder back
        // from the tag.
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.addressbook_host_list, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.iv_hostIcon = (ImageView) convertView.findViewById(R.id.iv_host);
            groupHolder.tv_hostDescriptionInfo = (TextView) convertView.findViewById(R.id.tv_host_description_info);
            groupHolder.tv_hostDescriptionContent = (TextView) convertView.findViewById(R.id.tv_host_description_content);
            groupHolder.tv_hostPositionInGrid = (TextView) convertView.findViewById(R.id.tv_host_positionInGrid);
            groupHolder.iv_hostBlueEye = (ImageView) convertView.findViewById(R.id.iv_host_purchase_status);
            groupHolder.iv_hostBlueEye.setImageBitmap(hostListItem.imagestatus);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The cast assumes the parent is an ExpandableListView. Calling expandGroup on each bind
        // keeps every group open.
        ExpandableListView eLV = (ExpandableListView) parent;
        eLV.expandGroup(groupPosition);
        groupHolder.iv_hostIcon.setImageBitmap(hostListItem.image);
        groupHolder.tv_hostDescriptionInfo.setText(hostListItem.name);
        groupHolder.tv_hostDescriptionContent.setText(hostListItem.comment);
        groupHolder.tv_hostPositionInGrid.setText(hostListItem.positionInGrid);
        // A host with more than one camera hides its status icon. Otherwise the item's own
        // visibility value is used.
        if (hostListItem.getCameraList().size() > 1) {
            groupHolder.iv_hostBlueEye.setVisibility(View.GONE);
        } else {
            groupHolder.iv_hostBlueEye.setVisibility(hostListItem.imagestatus_Visibility);
        }

        // Demo站台時，不顯示描述內容
        if (hostListItem.isDemoSite) {
            groupHolder.tv_hostDescriptionContent.setVisibility(View.GONE);
        } else {
            groupHolder.tv_hostDescriptionContent.setVisibility(View.VISIBLE);
        }

        // The flash has two 3000 ms frames and is one-shot, so it shows the blue border and then
        // stops on border_transition after about 6 s. The else branch resets reused rows to the
        // plain border.
        if (selectionGroupIndex == groupPosition && selectionChildIndex < 0) {
            Log.d(TAG, "gotoListViewPostitionByDeviceId(getGroupView): " + selectionGroupIndex + " groupPosition" + groupPosition);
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
     * Builds the same two-frame one-shot flash as the group rows and is used for the marked child
     * row.
     */
    private void AnimationDrawable(View convertView){
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.border_blue), 3000);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.border_transition), 3000);
        animationDrawable.setOneShot(true);
        convertView.setBackgroundDrawable(animationDrawable);
        animationDrawable.start();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child is found through its host's camera list, so childPosition indexes only within
        // that group.
        AddressBookListItem cameraListItem = addressBookListItemList.get(groupPosition).getCameraList().get(childPosition);
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.addressbook_camera_list, parent, false);
            childHolder = new ChildHolder();
            childHolder.iv_cameraIcon = (ImageView) convertView.findViewById(R.id.iv_camera);
            childHolder.tv_cameraDescriptionInfo = (TextView) convertView.findViewById(R.id.tv_camera_description_info);
            childHolder.tv_cameraDescriptionContent = (TextView) convertView.findViewById(R.id.tv_camera_description_content);
            childHolder.tv_cameraPositionInGrid = (TextView) convertView.findViewById(R.id.tv_camera_positionInGrid);
            childHolder.iv_cameraBlueEye = (ImageView) convertView.findViewById(R.id.iv_camera_purchase_status);
            childHolder.iv_cameraBlueEye.setImageBitmap(cameraListItem.imagestatus);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.iv_cameraIcon.setImageBitmap(cameraListItem.image);
        // An empty name shows "N/A". A null name would throw a NullPointerException from equals.
        if (cameraListItem.name.equals("")) {
            childHolder.tv_cameraDescriptionInfo.setText("N/A");
        } else {
            childHolder.tv_cameraDescriptionInfo.setText(cameraListItem.name);
        }
        // The camera index string is parsed and shifted to start at 1, so "0" is shown as ":1". A
        // non-numeric value throws NumberFormatException.
        int cIndex = Integer.valueOf(cameraListItem.deviceInfoBean.getCameraIndex()) + 1;
        childHolder.tv_cameraDescriptionContent.setText(context.getString(R.string.addressbook_camera_item_index) + ":" + cIndex);
        childHolder.tv_cameraPositionInGrid.setText(cameraListItem.positionInGrid);
        childHolder.iv_cameraBlueEye.setVisibility(cameraListItem.imagestatus_Visibility);
        if (groupPosition == selectionGroupIndex && selectionChildIndex == childPosition) {
            Log.d(TAG, "gotoListViewPostitionByDeviceId(getChildView): " + selectionChildIndex + " childPosition" + childPosition);
            AnimationDrawable(convertView);
        } else {
            convertView.setBackgroundResource(R.drawable.border_transition);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The child count comes from the host's camera list, so a host with no cameras has no child
     * rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return addressBookListItemList.get(groupPosition).getCameraList().size();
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
        // The group id is simply the group's position.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return addressBookListItemList.get(groupPosition).getCameraList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position inside the group, so ids repeat across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Caches the host row's views so a recycled row skips findViewById.
     */
    class GroupHolder {
        ImageView iv_hostIcon;
        TextView tv_hostDescriptionInfo;
        TextView tv_hostDescriptionContent;
        TextView tv_hostPositionInGrid;
        ImageView iv_hostBlueEye;
    }

    /**
     * Caches the camera row's views for the same reuse.
     */
    class ChildHolder {
        ImageView iv_cameraIcon;
        TextView tv_cameraDescriptionInfo;
        TextView tv_cameraDescriptionContent;
        TextView tv_cameraPositionInGrid;
        ImageView iv_cameraBlueEye;
    }
}
