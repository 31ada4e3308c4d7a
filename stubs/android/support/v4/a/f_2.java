// Stand-in for the support library's LocalBroadcastManager (obfuscated name f_2): one in-process registry,
// delivering on the main thread. The real-name LocalBroadcastManager uses the same instance.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {

    private static f_2 instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Pair<BroadcastReceiver, IntentFilter>> entries = new ArrayList<>();

    private f_2(Context context) {
        this.context = context;
    }

    /** getInstance. */
    public static synchronized f_2 a(Context context) {
        if (instance == null) {
            instance = new f_2(context.getApplicationContext());
        }
        return instance;
    }

    /** registerReceiver. */
    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        entries.add(Pair.create(receiver, filter));
    }

    /** unregisterReceiver: removes the receiver under every filter. */
    public synchronized void a(BroadcastReceiver receiver) {
        entries.removeIf(e -> e.first == receiver);
    }

    /** sendBroadcast: true when some receiver matched; delivery happens on the main thread. */
    public synchronized boolean a(Intent intent) {
        List<BroadcastReceiver> targets = new ArrayList<>();
        for (Pair<BroadcastReceiver, IntentFilter> e : entries) {
            if (e.second.match(context.getContentResolver(), intent, false, "f_2") >= 0) {
                targets.add(e.first);
            }
        }
        for (BroadcastReceiver receiver : targets) {
            main.post(() -> receiver.onReceive(context, intent));
        }
        return !targets.isEmpty();
    }
}
