/*
 * Plays the part of Play services by creating MyFirebaseMessagingService and calling its callbacks
 * directly. One test feeds it a new token after the app has registered. The other turns message
 * data into notifications whose id, texts and tap target all come from that data.
 */
package com.altaro.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.altaro.commission.activity.Splash;
import com.altaro.commission.tools.MyFirebaseMessagingService;
import com.altaro.commission.tools.MySharedPref;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

public class PushTest extends AppHost {

    @Test
    public void aNewTokenIsKeptSubscribedToAllAndLeftWithTheServer() {
        // The launch registers the device first, so a stored key exists for the server to attach
        // the token to.
        start();
        Application app = RuntimeEnvironment.getApplication();
        String key = new MySharedPref(app).getAPIKey();
        String token = FirebaseMessaging.getInstance().getToken();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(token);
        assertEquals(token, app.getSharedPreferences("FIREBASE", 0).getString("TOKEN", null));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("all"));
        // The token reaches the server asynchronously, so this polls for up to five seconds.
        for (int i = 0; i < 100 && server.device(key).get("token") == null; i++) {
            pause(50);
        }
        assertEquals(token, server.device(key).get("token"));
    }

    @Test
    public void aMessageBecomesANotificationThatOpensItsLinkOrElseSplash() {
        Application app = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Every value goes in as a string; the sound and vibration entries are set but not checked
        // here.
        Map<String, String> data = new HashMap<>();
        data.put("id", "7");
        data.put("title", "قیمت های جدید");
        data.put("body", "جدول کمیسیون به روز شد");
        data.put("sound", "1");
        data.put("vibration", "1");
        data.put("link", "https://news.example/commission");
        service.onMessageReceived(new RemoteMessage(data));

        // The notification is posted under the number in the id entry, on a channel named after
        // the app.
        Notification withLink = notifications.getNotification(7);
        assertEquals(app.getString(R.string.app_name), withLink.getChannelId());
        assertEquals("قیمت های جدید", withLink.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("جدول کمیسیون به روز شد", withLink.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(withLink.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://news.example/commission", opens.getDataString());

        // The same map is reused: with a new id and no link, a tap opens Splash instead.
        data.put("id", "8");
        data.remove("link");
        service.onMessageReceived(new RemoteMessage(data));
        opens = shadowOf(notifications.getNotification(8).contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());

        // Without an id, the notification is posted under 0.
        data.remove("id");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals("قیمت های جدید", notifications.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
