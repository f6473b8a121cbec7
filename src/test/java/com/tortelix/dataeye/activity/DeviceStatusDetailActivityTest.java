/*
 * Checks the device detail screen: the values it shows for a device from the Stub data, the state
 * wording for each status, the dialog for an unknown device, and where Back leads. open() mimics a
 * tap in the device list by setting HttpConfig.SN before the activity starts. It then waits until
 * the serial number field shows that value or an error dialog appears.
 */
package com.tortelix.dataeye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import com.tortelix.dataeye.R;
import com.tortelix.dataeye.config.HttpConfig;
import com.tortelix.dataeye.testing.Stub;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        Stub.login();
    }

    /** Opens the detail as a tap in the device list does: HttpConfig.SN names the device. */
    private DeviceStatusDetailActivity open(String sn) throws Exception {
        HttpConfig.SN = sn;
        DeviceStatusDetailActivity activity = Robolectric.setupActivity(DeviceStatusDetailActivity.class);
        // Either outcome ends the wait, so tests expecting a dialog and tests expecting data can
        // share one helper.
        Stub.await(() -> text(activity, R.id.deviceSNData).equals(sn) || ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }

    private static String text(DeviceStatusDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDevicesValuesFromStubData() throws Exception {
        DeviceStatusDetailActivity activity = open("INV1001");
        int[] ids = {R.id.deviceSNData, R.id.currentStateData, R.id.inverterErrorCodeData, R.id.DCVData, R.id.DCAData,
            R.id.ACVData, R.id.ACAData, R.id.outputPowerData, R.id.dailyGenerationData, R.id.grossGenerationData};
        // Units are appended to the values; INV1001 is a device with normal status.
        String[] expected = {"INV1001", "正常", "0", "612.5 V", "8.2 A", "230.1 V", "21.4 A", "4.9 kW", "28.6 kWh", "10235.4 kWh"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(activity, ids[i]));
        }
    }

    @Test
    public void stateReadsErrorForStatusZeroAndTimeOutForOthers() throws Exception {
        assertEquals("故障", text(open("INV1003"), R.id.currentStateData));
        // INV1003 and INV2002 are the devices the list test shows with error and timeout GIFs, so
        // both screens read the same status.
        assertEquals("超时", text(open("INV2002"), R.id.currentStateData));
    }

    @Test
    public void unknownDeviceShowsDialog() throws Exception {
        open("NO-SUCH-SN");
        // The message ends in two newlines: the server's text ends with one, and the dialog code
        // appends another.
        assertEquals("网络连接错误，请检查后重新登录！\n\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void backOpensMenuOnDeviceEntry() throws Exception {
        DeviceStatusDetailActivity activity = open("INV1001");
        // Back does more than close the detail screen. It starts a new menu opened on the device
        // list and finishes itself, which is why the list screen finishes its own menu when it
        // opens the detail screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HorizontalMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DeviceStatus", next.getStringExtra("remark"));
        assertTrue(activity.isFinishing());
    }
}
