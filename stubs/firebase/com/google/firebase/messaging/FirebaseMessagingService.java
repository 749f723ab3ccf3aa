// Stand-in for Firebase Cloud Messaging's service, compiled with the app: the real client needs
// Google Play services and Google's servers, which are not here. The host (a test, in place of
// Play services) creates the service and calls onNewToken and onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
