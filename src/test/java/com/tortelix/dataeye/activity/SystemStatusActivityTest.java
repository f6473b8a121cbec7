/*
 * Checks the system status screen, which is the menu's default content. It covers the counts and
 * totals derived from the Stub data, the status GIFs, the two-second delay on pull to refresh, and
 * the dialog for a refused session. Setup logs in, clears the static
 * SystemStatusActivity.result_info and opens the menu. It then waits until the first field no
 * longer shows the searching text.
 */
package com.tortelix.dataeye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;
import com.tortelix.dataeye.R;
import com.tortelix.dataeye.config.HttpConfig;
import com.tortelix.dataeye.testing.ActivityGroupSupport;
import com.tortelix.dataeye.testing.Stub;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemStatusActivityTest {
    @Rule public ActivityGroupSupport activityGroupSupport = new ActivityGroupSupport();
    private SystemStatusActivity activity;
    private TextView first;

    @Before
    public void openFromMenu() throws Exception {
        Stub.login();
        // The field is static, so it is reset here before each test.
        SystemStatusActivity.result_info = null;
        activity = (SystemStatusActivity) Robolectric.setupActivity(HorizontalMenuActivity.class).getCurrentActivity();
        first = (TextView) activity.findViewById(R.id.ss_tv_1);
        // The first field shows the searching text until data arrives, so a change means the load
        // has finished.
        Stub.await(() -> !first.getText().toString().equals(activity.getString(R.string.searching)));
    }

    @Test
    public void showsStatusGifsAndFieldsComputedFromStubData() {
        int[] fields = {R.id.ss_tv_1, R.id.ss_tv_2, R.id.ss_tv_3, R.id.ss_tv_4, R.id.ss_tv_5, R.id.ss_tv_6, R.id.ss_tv_7};
        // The counts match the six devices in the list test: INV1003 is the fault, INV2002 the
        // timeout, and the other four are normal.
        String[] expected = {"4", "1", "1", "设备数：6 台", "总功率：16.5 kW", "今日发电：111.7 kWh", "累计发电：51926.5 kWh"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(expected[i], ((TextView) activity.findViewById(fields[i])).getText().toString());
        }
        int[] gifs = {R.id.normalGif, R.id.errorGif, R.id.timeOutGif};
        int[] drawables = {R.drawable.normal, R.drawable.error, R.drawable.timeout};
        for (int i = 0; i < gifs.length; i++) {
            // GifView's movieResourceId tells which GIF each slot holds.
            assertEquals(drawables[i], (int) ReflectionHelpers.getField(activity.findViewById(gifs[i]), "movieResourceId"));
        }
    }

    @Test
    public void pullReloadsAfterTwoSeconds() throws Exception {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout);
        // The field is blanked so the reload is visible when it writes "4" again.
        first.setText("");
        refreshLayout.setRefreshing(true);
        activity.onRefresh();
        // At 1999 ms of main looper time, the reload has not yet started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals("", first.getText().toString());
        // One more millisecond reaches the two-second mark and starts the reload. The network work
        // still runs off the main thread, so the test waits for the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Stub.await(() -> first.getText().length() > 0);
        assertEquals("4", first.getText().toString());
        // The spinner has stopped once the reloaded data is shown.
        assertFalse(refreshLayout.isRefreshing());
    }

    @Test
    public void refusedSessionShowsDialog() throws Exception {
        // This is a code the Stub never issued, so the next request is refused.
        HttpConfig.code = "not-handed-out";
        activity.onRefresh();
        // The refresh is delayed two seconds, so that much main looper time must pass before the
        // request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Stub.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("网络连接错误，请检查后重新登录！\n\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
