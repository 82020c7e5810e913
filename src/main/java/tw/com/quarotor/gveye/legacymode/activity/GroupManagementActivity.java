package tw.com.quarotor.gveye.legacymode.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.terlici.dragndroplist.DragNDropAdapter;
import com.terlici.dragndroplist.DragNDropListView;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.R;
import tw.com.quarotor.gveye.legacymode.dao.GroupTable;
import tw.com.quarotor.gveye.legacymode.utils.DbUtil;
import tw.com.quarotor.gveye.legacymode.utils.GeoHostManagement;

/**
 * Lists the groups (demo groups left out) in their position order. Dragging a row by its handle
 * reorders the groups, a tap opens the group's pages, a long press offers rename, copy with the
 * group's devices, and delete; the add button makes a new group (DbUtil gives it six pages).
 */
public class GroupManagementActivity extends AppCompatActivity {

    /** The groups on screen; ConfigFragment reads its size against the import limit. */
    public static List<GroupTable> lv_dragNDropList = new ArrayList<GroupTable>();

    private GroupListAdapter lv_groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_management_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.pref_groups_pages);

        DragNDropListView lv_group = findViewById(R.id.listview_group);
        lv_groupAdapter = new GroupListAdapter(this, lv_dragNDropList);
        lv_group.setDragNDropAdapter(lv_groupAdapter);
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = PageManagementActivity.newIntent(GroupManagementActivity.this, lv_dragNDropList.get(position));
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        lv_group.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showGroupActionDialog(lv_dragNDropList.get(position));
                return true;
            }
        });
        findViewById(R.id.btn_add_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupTitleDialog(null);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        reloadGroupList();
    }

    private void reloadGroupList() {
        lv_dragNDropList.clear();
        List<GroupTable> groupTableList = DbUtil.getGroupTableList(false, true);
        if (groupTableList != null) {
            lv_dragNDropList.addAll(groupTableList);
        }
        lv_groupAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for a group title: renames the given group, or adds a new group after the last one
     * when it is null.
     */
    private void showGroupTitleDialog(final GroupTable groupTable) {
        final EditText et_groupTitle = new EditText(this);
        if (groupTable != null) {
            et_groupTitle.setText(groupTable.getTitle());
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.group_name)
                .setView(et_groupTitle)
                .setPositiveButton(R.string.g_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = et_groupTitle.getText().toString().trim();
                        if (TextUtils.isEmpty(title)) {
                            Toast.makeText(GroupManagementActivity.this, R.string.dialog_error_input, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GroupTable saveGroup = groupTable;
                        if (saveGroup == null) {
                            saveGroup = new GroupTable(null, title, false, DbUtil.getMaxPositionInGroupTable() + 1);
                        } else {
                            saveGroup.setTitle(title);
                        }
                        List<GroupTable> saveList = new ArrayList<GroupTable>();
                        saveList.add(saveGroup);
                        DbUtil.saveGroupTable(saveList);
                        reloadGroupList();
                    }
                })
                .setNegativeButton(R.string.g_cancel, null)
                .show();
    }

    private void showGroupActionDialog(final GroupTable groupTable) {
        String[] actions = {getString(R.string.group_rename), getString(R.string.group_copy_with_devices), getString(R.string.layout_delete)};
        new AlertDialog.Builder(this)
                .setTitle(groupTable.getTitle())
                .setItems(actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showGroupTitleDialog(groupTable);
                        } else if (which == 1) {
                            copyGroupWithDevices(groupTable);
                        } else {
                            confirmDeleteGroup(groupTable);
                        }
                    }
                })
                .show();
    }

    /**
     * A new group after the last one, with the same title and a copy of every host and camera of
     * the given group.
     */
    private void copyGroupWithDevices(GroupTable groupTable) {
        GroupTable newGroup = new GroupTable(null, groupTable.getTitle(), false, DbUtil.getMaxPositionInGroupTable() + 1);
        List<GroupTable> saveList = new ArrayList<GroupTable>();
        saveList.add(newGroup);
        DbUtil.saveGroupTable(saveList);
        if (DbUtil.duplicateIpcamByGroupId(groupTable.getId(), newGroup.getId())) {
            GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));
        }
        reloadGroupList();
    }

    /**
     * Deleting a group deletes its devices and pages too, so a group with devices says so. The
     * last group is kept: the live view always shows one.
     */
    private void confirmDeleteGroup(final GroupTable groupTable) {
        if (lv_dragNDropList.size() <= 1) {
            Toast.makeText(this, R.string.group_keep_one, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_confirm_title)
                .setMessage(DbUtil.hasDeviceByGroupId(groupTable.getId()) ? R.string.group_delete_with_devices : R.string.dialog_confirm_are_you_sure_delete)
                .setPositiveButton(R.string.g_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DbUtil.deleteGroupTable(groupTable)) {
                            GeoHostManagement.setHostBeanList(DbUtil.getHostListData(false));
                            Toast.makeText(GroupManagementActivity.this, R.string.dialog_delete_success, Toast.LENGTH_SHORT).show();
                        }
                        reloadGroupList();
                    }
                })
                .setNegativeButton(R.string.g_no, null)
                .show();
    }

    // ----------------------------------------------------------------------------for list view adapter
    private class GroupListAdapter extends ArrayAdapter<GroupTable> implements DragNDropAdapter {
        private final List<GroupTable> mGroupTableList;

        GroupListAdapter(Context context, List<GroupTable> groupTableList) {
            super(context, R.layout.group_management_list_item, groupTableList);
            mGroupTableList = groupTableList;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.group_management_list_item, viewGroup, false);
            }
            ((TextView) view.findViewById(R.id.tv_group_title)).setText(mGroupTableList.get(position).getTitle());
            return view;
        }

        @Override
        public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
        }

        /**
         * Moves the group to where it was dropped and saves the new order: positions 1..n in list
         * order (position 0 and the demo groups stay out of this list).
         */
        @Override
        public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {
            mGroupTableList.add(endPosition, mGroupTableList.remove(startPosition));
            for (int i = 0; i < mGroupTableList.size(); i++) {
                mGroupTableList.get(i).setPosition(i + 1);
            }
            DbUtil.saveGroupTable(mGroupTableList);
            notifyDataSetChanged();
        }

        @Override
        public int getDragHandler() {
            return R.id.iv_group_handler;
        }
    }
}
