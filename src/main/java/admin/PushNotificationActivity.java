/*
 * Shows the stored Firebase registration id and the latest push message, and updates both from
 * local broadcasts. onCreate builds one receiver and fills the id text from the "ah_firebase"
 * preferences. onResume registers that receiver for the "registrationComplete" and
 * "pushNotification" actions and calls TopicSubscriber, and onPause unregisters it, so broadcasts
 * sent while the activity is paused are not shown here. A "registrationComplete" broadcast
 * re-reads the id from preferences rather than from the intent, so the sender must have saved it
 * under "regId" first.
 */
package admin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.turadioinfo.paneladmin.R;

import complementos.notificaciones.util.TopicSubscriber;

public class PushNotificationActivity extends AppCompatActivity {

    private static final String TAG = "a";
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private TextView regIdText;
    private TextView pushMessageText;

    /**
     * Reads the preferences again on every call. A missing key gives null, and TextUtils.isEmpty
     * treats null like an empty string, so both cases show the not-received text.
     */
    private void showRegistrationId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        Log.e(TAG, "wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww: " + regId);

        if (!TextUtils.isEmpty(regId))
            regIdText.setText("Firebase Reg Id: " + regId);
        else
            regIdText.setText("Firebase Reg Id is not received yet!");
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificaciones);

        regIdText = (TextView) findViewById(R.id.txt_reg_id);
        pushMessageText = (TextView) findViewById(R.id.txt_push_message);

        // One receiver serves both actions by branching on the action string, so any other action
        // reaching it is ignored.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    showRegistrationId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    // A missing "message" extra makes message null, and the concatenation then
                    // shows the word null in the toast.
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                    pushMessageText.setText(message);
                }
            }
        };

        // Fills the id text at once instead of waiting for a broadcast; until onResume registers
        // the receiver, only the stored value can appear.
        showRegistrationId();
    }

    @Override
    protected void onPause() {
        // The same receiver object is registered under two filters in onResume, and this single
        // unregister call removes it from both.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // Runs on every resume, so the subscription is requested again each time the activity
        // comes back to the foreground.
        TopicSubscriber.subscribe(getApplicationContext());
    }

}
