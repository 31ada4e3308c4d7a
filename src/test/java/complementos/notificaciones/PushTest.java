/*
 * Tests MessagingService, built with Robolectric, end to end. A new token must end up as
 * "DISPOSITIVO" in the "mypref" preferences. A message with a notification block posts one system
 * notification, and that notification's content intent opens PushNotificationActivity showing the
 * id. A later data-only message, sent while that screen is open, shows a toast and updates the
 * screen's message text.
 */
package complementos.notificaciones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import admin.PushNotificationActivity;
import admin.TuRadioInfo;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest {

    @Test
    public void aNewIdBecomesTheDeviceIdAndAMessageOpensTheNotificationsScreen() {
        TuRadioInfo main = Host.signIn();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();

        service.onNewToken("reg-123");
        // The token is awaited rather than read at once, since it is only expected after the
        // looper runs.
        Host.waitFor("the device id", () -> "reg-123".equals(main.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("DISPOSITIVO", null)));

        // The data map's "message" becomes the notification text and the notification block's
        // title its title.
        service.onMessageReceived(new RemoteMessage(Map.of("message", "Nuevo programa a las 18:00"), new RemoteMessage.Notification("Radio Demo", null)));
        List<Notification> shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Nuevo programa a las 18:00", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Radio Demo", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The intent saved in the content PendingIntent builds the activity just as tapping the
        // notification would.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        PushNotificationActivity push = Robolectric.buildActivity(PushNotificationActivity.class, open).setup().get();
        assertEquals("Firebase Reg Id: reg-123", ((TextView) push.findViewById(R.id.txt_reg_id)).getText().toString());

        // With no notification block, nothing new is asserted in the tray. After idling, a toast
        // and the open screen's text carry the message.
        service.onMessageReceived(new RemoteMessage(Map.of("message", "Segundo aviso"), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Push notification: Segundo aviso", ShadowToast.getTextOfLatestToast());
        assertEquals("Segundo aviso", ((TextView) push.findViewById(R.id.txt_push_message)).getText().toString());
    }
}
