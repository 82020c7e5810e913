/*
 * Robolectric tests of the group and page settings. Groups are added, renamed and deleted along
 * with their pages, and the last group is kept. Pages dragged into a new order keep it after the
 * page screen is reopened. openGroups walks from the settings to GroupManagementActivity.
 * longPress calls the group list's long-click listener and picks an entry of the dialog it opens,
 * and clickPositive answers the latest dialog. Group titles are read from the static
 * GroupManagementActivity.lv_dragNDropList, and page order from the DragNDropListView's adapter.
 */
package tw.com.quarotor.gveye.legacymode.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.preference.Preference
import androidx.security.crypto.AndroidKeyStoreStandIn
import com.terlici.dragndroplist.DragNDropListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import tw.com.quarotor.android.bean.PageLayoutBean
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.fragment.ConfigFragment
import tw.com.quarotor.gveye.legacymode.utils.DbUtil

@RunWith(RobolectricTestRunner::class)
class GroupManagementActivityTest {

    /**
     * Depth-first search that returns the first EditText in child order, or null when there is
     * none.
     */
    private fun View.findEditText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findEditText() } }

    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun clickPositive() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the dialog's handler finish its posted work before the next check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun typeTitleAndDone(title: String) {
        latestDialog().window!!.decorView.findEditText()!!.setText(title)
        clickPositive()
    }

    private fun GroupManagementActivity.longPress(position: Int, action: Int) {
        val list = findViewById<ListView>(R.id.listview_group)
        // Idled first so the list has its rows as children.
        shadowOf(Looper.getMainLooper()).idle()
        // Calls the listener directly, with the position as the id. action is the dialog entry
        // index: 0 renames and 2 deletes in these tests.
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(position), position, position.toLong())
        shadowOf(latestDialog()).clickOnItem(action)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun titles() = GroupManagementActivity.lv_dragNDropList.map { it.title }

    /** Settings → groups and pages, from the program's start. */
    private fun openGroups(): GroupManagementActivity {
        AndroidKeyStoreStandIn.install()
        startFromSplash()
        val settings = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        val config = settings.supportFragmentManager.fragments.single() as ConfigFragment
        config.findPreference<Preference>(settings.getString(R.string.config_layout_page_management_key))!!.performClick()
        return Robolectric.buildActivity(GroupManagementActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    }

    @Test
    fun groupsAreAddedRenamedAndDeletedWithTheirPagesButOneStays() {
        val groups = openGroups()
        assertEquals(listOf("Group_1"), titles())

        groups.findViewById<View>(R.id.btn_add_group).performClick()
        typeTitleAndDone("Garden")
        assertEquals(listOf("Group_1", "Garden"), titles())
        val garden = GroupManagementActivity.lv_dragNDropList[1]
        // A new group comes with 6 pages stored under its id.
        assertEquals(6, DbUtil.getLayoutDataByGroupId(garden.id).size)

        groups.longPress(0, 0)
        typeTitleAndDone("Lobby")
        // The rename is checked in the database, not only in the list.
        assertEquals(listOf("Lobby", "Garden"), DbUtil.getGroupTableList(false, true).map { it.title })

        // Deleting Garden asks for confirmation; afterwards its pages are gone too.
        groups.longPress(1, 2)
        clickPositive()
        assertEquals(listOf("Lobby"), titles())
        assertTrue(DbUtil.getLayoutDataByGroupId(garden.id).isEmpty())

        // Deleting the only group left shows the group_keep_one toast and leaves the database
        // unchanged.
        groups.longPress(0, 2)
        assertEquals(groups.getString(R.string.group_keep_one), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Lobby"), DbUtil.getGroupTableList(false, true).map { it.title })
    }

    @Test
    fun pagesDraggedInAGroupTheLiveViewDoesNotShowKeepTheirOrder() {
        val groups = openGroups()
        groups.findViewById<View>(R.id.btn_add_group).performClick()
        typeTitleAndDone("Garden")
        val list = groups.findViewById<ListView>(R.id.listview_group)
        // Clicking row 1, Garden, starts PageManagementActivity, which is built from that intent
        // and then idled.
        fun openPages(): ActivityController<PageManagementActivity> {
            list.performItemClick(list.getChildAt(1), 1, 1L)
            return Robolectric.buildActivity(PageManagementActivity::class.java, shadowOf(groups).nextStartedActivity).setup()
                .also { shadowOf(Looper.getMainLooper()).idle() }
        }
        fun DragNDropListView.ids() = (0 until adapter.count).map { (adapter.getItem(it) as PageLayoutBean).key_id }

        val pages = openPages()
        val pageList = pages.get().findViewById<DragNDropListView>(R.id.listview_page_info)
        val ids = pageList.ids()
        // page 4 dragged by its handle onto page 2: it moves there and pages 2 and 3 move down
        val handle = pageList.getChildAt(3).findViewById<View>(R.id.iv_page_handler)
        // The handle's drawing rect is moved into the list's coordinates, and the touch starts at
        // its centre.
        val at = Rect().also { handle.getDrawingRect(it); pageList.offsetDescendantRectToMyCoords(handle, it) }
        // One pixel below the top of the second row, so the drop lands on page 2.
        val to = pageList.getChildAt(1).let { it.top + 1f }
        // The touch goes down on the handle, then moves and lifts at the target height, all at the
        // same x.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to at.exactCenterY(), MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            pageList.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.exactCenterX(), y, 0))
        }
        // With ids p0, p1, p2, p3 and more, the expected order is p0, p3, p1, p2, with the rest
        // unchanged.
        val dragged = listOf(ids[0], ids[3], ids[1], ids[2]) + ids.drop(4)
        assertEquals(dragged, pageList.ids())
        // The first page screen is taken down fully before a new one reads the order back.
        pages.pause().stop().destroy()

        assertEquals(dragged, openPages().get().findViewById<DragNDropListView>(R.id.listview_page_info).ids())
    }
}
