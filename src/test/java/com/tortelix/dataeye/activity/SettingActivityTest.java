/*
 * Checks the logout flow from the settings screen, reached through the menu. Yes clears the
 * session, opens the login screen and finishes the menu; No leaves the session, activities and
 * menu untouched. The @Before logs in, opens settings as menu entry 2, taps its only row, and
 * keeps the confirmation dialog after checking its title and message. Each test then starts by
 * pressing a button on that dialog.
 */
package com.tortelix.dataeye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import com.tortelix.dataeye.R;
import com.tortelix.dataeye.config.HttpConfig;
import com.tortelix.dataeye.testing.ActivityGroupSupport;
import com.tortelix.dataeye.testing.Stub;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule public ActivityGroupSupport activityGroupSupport = new ActivityGroupSupport();
    private HorizontalMenuActivity menu;
    private AlertDialog dialog;

    @Before
    public void tapLogout() throws Exception {
        Stub.login();
        menu = Robolectric.setupActivity(HorizontalMenuActivity.class);
        SettingActivity setting = (SettingActivity) HorizontalMenuActivityTest.open(menu, 2);
        ListView list = (ListView) setting.findViewById(R.id.listView);
        // The settings list has one row, which is the logout entry.
        assertEquals("注销登录", list.getAdapter().getItem(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("确定要注销登录吗？", shadowOf(dialog).getMessage().toString());
    }

    private void press(int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the button's click posted, before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesClearsSessionAndReturnsToLogin() {
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(HttpConfig.login_id);
        assertNull(HttpConfig.code);
        // The login screen is the next activity started after the tap.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void noLeavesAllAsItWas() {
        // The code is saved before pressing so the test can show that it stays unchanged.
        String code = HttpConfig.code;
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Stub.USER, HttpConfig.login_id);
        assertEquals(code, HttpConfig.code);
        // No activity is started, since the No button has no listener.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }
}
