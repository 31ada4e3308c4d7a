// Stand-in for the support library's LocalBroadcastManager (real name), over the shared registry f_2.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.a.f_2;

public final class LocalBroadcastManager {

    private static LocalBroadcastManager instance;

    private final f_2 registry;

    private LocalBroadcastManager(f_2 registry) {
        this.registry = registry;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(f_2.a(context));
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registry.a(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        registry.a(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return registry.a(intent);
    }
}
