/*
 * Handles Firebase push events for the app. A new token is saved and sent out as a local
 * broadcast. For a message, the title and text are chosen from the data and notification parts.
 * The message is broadcast to in-process receivers and then posted as a system notification with
 * its own id.
 */
package complementos.notificaciones;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.turadioinfo.paneladmin.R;

import admin.PushNotificationActivity;

/**
 * Receives the push registration id and messages: the id is kept in "ah_firebase"/"regId" and
 * announced as "registrationComplete"; a message is announced as "pushNotification" (extra
 * "message") and shown as a notification that opens PushNotificationActivity.
 */
public class MessagingService extends FirebaseMessagingService {

    private static final String CHANNEL = "NOTIFICACIONES";

    @Override
    public void onNewToken(String token) {
        // commit writes synchronously, so a receiver of registrationComplete that reads regId
        // finds the new token.
        getSharedPreferences("ah_firebase", 0).edit().putString("regId", token).commit();
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The title starts as the app name, is replaced by the notification's title, and is
        // replaced again by a data "title", which wins over both. The text prefers data "message"
        // over the notification body and stays null when neither is given.
        String title = getString(R.string.app_name);
        String message = remoteMessage.getData().get("message");
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getTitle() != null) title = remoteMessage.getNotification().getTitle();
            if (message == null) message = remoteMessage.getNotification().getBody();
        }
        if (remoteMessage.getData().containsKey("title")) title = remoteMessage.getData().get("title");

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        showNotification(title, message);
    }

    private void showNotification(String title, String message) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent open = new Intent(this, PushNotificationActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists only from API 23. With request code 0 and FLAG_UPDATE_CURRENT,
        // every notification shares one PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pending = PendingIntent.getActivity(this, 0, open, flags);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // This runs on every message; creating a channel whose id already exists does not add
            // a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notificaciones", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.ok)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pending);
        // A time-based id keeps each notification from replacing the last one, and the modulo
        // keeps the value in int range before the cast.
        manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
    }
}
