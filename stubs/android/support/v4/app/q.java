// Stand-in for the support library's FragmentTransaction (obfuscated name q), over android.app.FragmentTransaction.
// Replace takes the fragment in the container out before the new one is created, since the app's fragments look
// their views up through the whole window.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public abstract class q {

    private final android.app.FragmentManager manager;
    private final android.app.FragmentTransaction transaction;
    private final List<Integer> containers = new ArrayList<>();

    q(android.app.FragmentManager manager) {
        this.manager = manager;
        this.transaction = manager.beginTransaction();
    }

    /** replace. */
    public q a(int containerId, g fragment) {
        return a(containerId, fragment, null);
    }

    /** replace with a tag. */
    public q a(int containerId, g fragment, String tag) {
        containers.add(containerId);
        transaction.add(containerId, fragment, tag);
        return this;
    }

    /** commit. */
    public int b() {
        removeReplaced();
        return transaction.commit();
    }

    /** commitAllowingStateLoss. */
    public int c() {
        removeReplaced();
        return transaction.commitAllowingStateLoss();
    }

    private void removeReplaced() {
        manager.executePendingTransactions();
        android.app.FragmentTransaction removal = manager.beginTransaction();
        for (int id : containers) {
            android.app.Fragment old = manager.findFragmentById(id);
            if (old != null) {
                removal.remove(old);
            }
        }
        removal.commitNowAllowingStateLoss();
    }
}
