package com.tortelix.dataeye.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import com.tortelix.dataeye.config.HttpConfig;
import com.tortelix.dataeye.testing.Stub;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @Before
    public void setUp() throws Exception {
        // Login refreshes login_id and code in HttpConfig. These statics outlive each test, so a
        // test that changes code (as the refused-session one does) cannot affect the next.
        Stub.login();
        HttpConfig.CHANNEL = 1;
        HttpConfig.STTIME = "2026-12-14 13:00";
        HttpConfig.EDTIME = "2026-12-15 09:00";
        HttpConfig.DEV1 = "INV1001,INV3001";
    }

    private static JSONObject curves() throws Exception {
        return new JSONObject(new HttpUtil().deviceCurves(HttpConfig.STTIME, HttpConfig.EDTIME, HttpConfig.CHANNEL,
                HttpConfig.DEV1, HttpConfig.login_id, HttpConfig.code));
    }

    @Test
    public void curvesGiveEachDevicesReadingsInRangeOnTheChannel() throws Exception {
        JSONObject result = curves();
        assertTrue(result.getBoolean("result_bool"));
        // Rows come device by device in DEV1 order, then in data-file order. The 13:00 and 09:00
        // rows are the range ends themselves, so both bounds are inclusive. Channel 1 selects the
        // second value column of each reading.
        assertEquals("INV1001\t2026-12-14 13:00\t615.4\n"
                + "INV1001\t2026-12-15 09:00\t590.1\n"
                + "INV3001\t2026-12-14 13:00\t458.0\n"
                + "INV3001\t2026-12-15 09:00\t437.2\n", result.getString("result_info"));
    }

    @Test
    public void userNameWithSpaceIsSentEncodedInEveryRequest() throws Exception {
        HttpUtil http = new HttpUtil();
        // The server keys each quick code by the decoded user name, so later requests pass only if
        // the space survives encoding and decoding.
        assertTrue(new JSONObject(http.login("shift lead", "sun2026")).getBoolean("result_bool"));
        HttpConfig.SN = "INV1001";
        String id = HttpConfig.login_id, code = HttpConfig.code;
        for (String answer : new String[] {http.systemStatusDetail(id, code), http.deviceStatusDetailNormal(id, code),
                http.deviceStatusDetailSingle(HttpConfig.SN, id, code), curves().toString()}) {
            assertTrue(answer, new JSONObject(answer).getBoolean("result_bool"));
        }
        // These two take a Bundle and return a JSONObject directly, unlike the string-returning
        // calls above.
        assertTrue(http.deviceStatusDetailAll(id, code, new Bundle()).getBoolean("result_bool"));
        assertTrue(http.deviceStatusNormal(id, code, new Bundle()).getBoolean("result_bool"));
    }

    @Test
    public void curvesForRefusedSessionFail() throws Exception {
        HttpConfig.code = "not-handed-out";
        JSONObject result = curves();
        assertFalse(result.getBoolean("result_bool"));
        // This is HttpUtil's connection-error message, not the server's 403 body, so a refused
        // session reads the same as a failed connection.
        assertEquals("网络连接错误，请检查后重新登录！\n", result.getString("result_info"));
    }
}
