/*
 * Checks the device list screen against the Stub data: groups, device names and status GIFs,
 * tapping a device, a malformed device line and a refused session. Each test opens the screen
 * inside HorizontalMenuActivity with remark "DeviceStatus", as Back from the detail screen does.
 * It then waits for the network thread to deliver the adapter. Several tests depend on static
 * state shared with the app: HttpConfig.SN, HttpConfig.code and DeviceUtil's arrays.
 */
package com.tortelix.dataeye.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.tortelix.dataeye.R;
import com.tortelix.dataeye.config.HttpConfig;
import com.tortelix.dataeye.testing.ActivityGroupSupport;
import com.tortelix.dataeye.testing.Stub;
import com.tortelix.dataeye.util.DeviceUtil;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusActivityTest {
    @Rule public ActivityGroupSupport activityGroupSupport = new ActivityGroupSupport();
    private HorizontalMenuActivity menu;
    private DeviceStatusActivity activity;
    private ExpandableListView list;

    @Before
    public void openFromMenu() throws Exception {
        Stub.login();
        // The "remark" extra makes the menu open the device status screen as its current content
        // instead of the default first entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorizontalMenuActivity.class)
                .putExtra("remark", "DeviceStatus");
        menu = Robolectric.buildActivity(HorizontalMenuActivity.class, intent).setup().get();
        activity = (DeviceStatusActivity) menu.getCurrentActivity();
        list = (ExpandableListView) activity.findViewById(R.id.expandableListView1);
        // The adapter is set only by the handler after a successful load, so its presence means
        // the background fetch has finished.
        Stub.await(() -> list.getExpandableListAdapter() != null);
    }

    @Test
    public void listsEveryDeviceUnderItsGroupWithItsStatusGif() {
        // Each row lists the group title first, then that group's devices in display order.
        String[][] expected = {
            {"一号阵列", "INV1001", "INV1002", "INV1003"}, {"二号阵列", "INV2001", "INV2002"}, {"未分组", "INV3001"}};
        int normal = R.drawable.normal, error = R.drawable.error, timeout = R.drawable.timeout;
        // There is one GIF per device: INV1003 is in fault, INV2002 timed out and the others are
        // normal.
        int[][] gifs = {{normal, normal, error}, {normal, timeout}, {normal}};
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(expected.length, adapter.getGroupCount());
        for (int g = 0; g < expected.length; g++) {
            View group = adapter.getGroupView(g, true, null, list);
            String[] shown = new String[adapter.getChildrenCount(g) + 1];
            int[] shownGifs = new int[adapter.getChildrenCount(g)];
            shown[0] = ((TextView) group.findViewById(R.id.textview1_group)).getText().toString();
            for (int c = 0; c < shownGifs.length; c++) {
                View child = adapter.getChildView(g, c, false, null, list);
                shown[c + 1] = ((TextView) child.findViewById(R.id.textView1_child)).getText().toString();
                // GifView keeps the shown resource in movieResourceId, so reading that field tells
                // which GIF was chosen without inspecting pixels.
                shownGifs[c] = ReflectionHelpers.getField(child.findViewById(R.id.gifView_child), "movieResourceId");
            }
            assertArrayEquals(expected[g], shown);
            assertArrayEquals(gifs[g], shownGifs);
            assertTrue(list.isGroupExpanded(g));
        }
    }

    @Test
    public void tappingDeviceOpensItsDetailAndClosesMenu() {
        // With every group expanded, child 2 of group 0 sits at flat position 3, after the group
        // header at 0.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2));
        list.performItemClick(list.getChildAt(flat), flat, 0);
        // The click handler stores the child's name in HttpConfig.SN before it starts the detail
        // screen.
        assertEquals("INV1003", HttpConfig.SN);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceStatusDetailActivity.class.getName(), next.getComponent().getClassName());
        // The hosting menu is finished, not the list screen itself.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void lineWithExtraFieldIsMarkedAndTheRestStillGrouped() {
        // The first line has three tab-separated fields and the second has none. The test expects
        // only the ungrouped group to remain, holding the "解析错误" entry ahead of INV3001.
        DeviceUtil.parseAllDevicesData("INV1001\t一号阵列\tspare\nINV3001");
        assertArrayEquals(new String[] {"未分组"}, DeviceUtil.groups);
        assertArrayEquals(new String[][] {{"解析错误", "INV3001"}}, DeviceUtil.childs);
    }

    @Test
    public void refusedSessionShowsDialog() throws Exception {
        // This is a session code the Stub never issued, so the server refuses the next request.
        HttpConfig.code = "not-handed-out";
        activity.onRefresh();
        Stub.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server's result_info already ends in one newline, and showDialog adds the second.
        assertEquals("网络连接错误，请检查后重新登录！\n\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
