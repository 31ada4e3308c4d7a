// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a Service whose subclass is handed a new
// registration token (onNewToken) or a received message (onMessageReceived) by the host.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
