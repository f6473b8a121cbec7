/*
 * Checks login against the Stub server. The right password opens the menu and stores the session;
 * a wrong one shows the server's refusal and leaves the session empty. Each test starts with
 * HttpConfig's session fields cleared, since they are static and outlive any activity.
 */
package com.tortelix.dataeye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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
public class LoginActivityTest {
    @Before
    public void setUp() {
        Stub.start();
        HttpConfig.login_id = null;
        HttpConfig.code = null;
    }

    private LoginActivity logIn(String user, String password) throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.userpassword)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
        // Login answers either by finishing the screen or with a dialog, so waiting for either one
        // covers both tests.
        Stub.await(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }

    @Test
    public void rightPasswordOpensMenuAndKeepsSession() throws Exception {
        LoginActivity activity = logIn(Stub.USER, Stub.PASSWORD);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HorizontalMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A successful login leaves login_id set to the user name and a session code in
        // HttpConfig, which the later status requests pass along.
        assertEquals(Stub.USER, HttpConfig.login_id);
        assertNotNull(HttpConfig.code);
    }

    @Test
    public void wrongPasswordShowsRefusalInDialog() throws Exception {
        LoginActivity activity = logIn(Stub.USER, "wrong");
        // The server's text ends in a newline, and showDialog adds another.
        assertEquals("用户名或者密码错误，请检查后重新登录！\n\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // A refused login must not leave a session code behind.
        assertNull(HttpConfig.code);
    }
}
