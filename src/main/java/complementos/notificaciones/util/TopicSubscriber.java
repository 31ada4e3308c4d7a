package complementos.notificaciones.util;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Subscribes the app to the "global" push topic; asking again is harmless.
 */
public class TopicSubscriber {

    public static void subscribe(Context context) {
        FirebaseMessaging.getInstance().subscribeToTopic("global");
    }

    public static void refresh(Context context) {
        subscribe(context);
    }
}
