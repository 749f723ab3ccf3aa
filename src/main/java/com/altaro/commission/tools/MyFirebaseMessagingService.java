/*
 * Handles Firebase Cloud Messaging for the app. When a new device token arrives, it stores the
 * token locally, subscribes to the all topic and sends the token with the stored API key to the
 * notification endpoint. When a data message arrives, onMessageReceived passes its fields to
 * sendNotification. That method picks the tap target, sets up the channel and applies the optional
 * sound and vibration.
 */
package com.altaro.commission.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.altaro.commission.R;
import com.altaro.commission.activity.Splash;
import com.altaro.commission.model.Notification;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    // implementing the onNewToken method and passing the token to saveToken method
    @Override
    public void onNewToken(String token) {

        FirebaseMessaging.getInstance().getToken();
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        super.onNewToken(token);
        SharedPreferences pref = getSharedPreferences("FIREBASE", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The token is kept under TOKEN in the FIREBASE preferences, separate from the PUSH_DB
        // preferences that MySharedPref reads.
        editor.putString("TOKEN", token);
        editor.apply();
        // If no key has been saved yet, MySharedPref returns "1", and that value is sent with the
        // token.
        String APIKEY = new MySharedPref(this).getAPIKey();

        //saving the token to DB
        Call<Notification> call = Splash.apiInterface.saveToken(APIKEY, token);
        // Failures are dropped without a retry; the token still stays in the local preferences.
        call.enqueue(new Callback<Notification>() {
            @Override
            public void onResponse(@NonNull Call<Notification> call, Response<Notification> response) {
                int status = response.code();
                Notification model = response.body();
                if (status == 200 && model != null) {
                    model.getStatus();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Notification> call, Throwable t) {
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data map is read; each missing key arrives as null, and sendNotification copes
        // with that case for every field.
        if (remoteMessage.getData() != null) {
            this.sendNotification(
                    remoteMessage.getData().get("id"),
                    remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("body"),
                    remoteMessage.getData().get("sound"),
                    remoteMessage.getData().get("vibration"),
                    remoteMessage.getData().get("link")
            );
        }
    }

    private void sendNotification(String MSGID, String title, String body, String sound, String vibration, String link) {
        PendingIntent pendingIntent;
        Intent intent;
        // A non-empty link opens that address in a viewer app; otherwise a tap opens Splash as a
        // fresh task, clearing any existing one.
        if (link != null && !link.equals("")) {

            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        } else {
            intent = new Intent(this, Splash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(
                        this, getString(R.string.app_name));
        // Channels exist from Android O on. Creating one whose id already exists keeps its stored
        // settings, so repeating this for each message does not reset user changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), importance);
            notificationChannel.setDescription("this is message");
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(getString(R.string.app_name) + getString(R.string.app_name));
        }

        builder.setSmallIcon(R.drawable.ic_stat_name);
        Bitmap picture = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);

        builder.setLargeIcon(picture);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        // The pattern values alternate wait and vibrate times in ms: wait 100, buzz 500, pause
        // 500, buzz 500, pause 500, buzz 500.
        if (vibration != null && vibration.equals("1")) {

            long[] pattern = {100, 500, 500,
                    500, 500, 500};
            builder.setVibrate(pattern);
        }
        // From Android O on, sound and vibration follow the channel's settings, so these builder
        // calls act on older versions.
        if (sound != null && sound.equals("1")) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setSound(uri);
        }
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContentIntent(pendingIntent);
        // This later call replaces the id set inside the version check, so the notification is
        // posted to the channel whose id is the plain app name.
        builder.setChannelId(getString(R.string.app_name));
        // id is a decimal int string; a missing or other id shows the notification as id 0.
        // Reusing an id replaces the earlier notification.
        int myId = 0;
        try {
            myId = Integer.parseInt(MSGID);
        } catch (NumberFormatException e) {
        }
        notificationManager.notify(myId, builder.build());
    }
}
