/*
 * Checks what Splash does at launch: it registers once and keeps the issued key on later launches,
 * registers nothing offline, and still opens Main when the server refuses the stored key.
 */
package com.altaro.commission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.altaro.commission.tools.MySharedPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class StartTest extends AppHost {

    @Test
    public void firstLaunchRegistersAndALaterOneLogsInWithTheStoredKey() {
        start();
        String key = new MySharedPref(RuntimeEnvironment.getApplication()).getAPIKey();
        Map<String, String> device = server.device(key);
        // The server keeps register's query values, so these are what the app sent.
        assertEquals("4", device.get("version"));
        assertEquals(Build.MANUFACTURER, device.get("manufacturer"));
        assertEquals(Build.MODEL, device.get("model"));
        assertEquals(Build.VERSION.RELEASE, device.get("android"));

        start();
        assertEquals(key, new MySharedPref(RuntimeEnvironment.getApplication()).getAPIKey());
    }

    @Test
    public void withoutANetworkMainStillOpensAndNothingIsRegistered() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkCheck.isConnect is false, and the stored key keeps its
        // value from before any registration.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals("1", new MySharedPref(RuntimeEnvironment.getApplication()).getAPIKey());
    }

    @Test
    public void aKeyTheServerRefusesStillOpensMain() {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveAPIKey("unknown");
        // start itself asserts that Main opens and Splash finishes, which is all this test needs.
        start();
    }
}
