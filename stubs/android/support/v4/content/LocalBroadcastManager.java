// Stand-in for the support library's LocalBroadcastManager: one in-process registry, delivering on the main thread.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {

    private static LocalBroadcastManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Pair<BroadcastReceiver, IntentFilter>> entries = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        entries.add(Pair.create(receiver, filter));
    }

    /** Removes the receiver under every filter. */
    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        entries.removeIf(e -> e.first == receiver);
    }

    /** True when some receiver matched; delivery happens on the main thread. */
    public synchronized boolean sendBroadcast(Intent intent) {
        List<BroadcastReceiver> targets = new ArrayList<>();
        for (Pair<BroadcastReceiver, IntentFilter> e : entries) {
            if (e.second.match(context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                targets.add(e.first);
            }
        }
        for (BroadcastReceiver receiver : targets) {
            main.post(() -> receiver.onReceive(context, intent));
        }
        return !targets.isEmpty();
    }
}
