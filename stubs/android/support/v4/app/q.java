// Stand-in for the support library's FragmentTransaction (obfuscated name q), over android.app.FragmentTransaction.
package android.support.v4.app;

public abstract class q {

    private final android.app.FragmentTransaction transaction;

    q(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
        // The support library runs a replace in order: the old fragment's view is gone before the new
        // one is set up (the framework reorders by default, and the new one would find the old views).
        transaction.setReorderingAllowed(false);
    }

    /** replace. */
    public q a(int containerId, g fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** replace with a tag. */
    public q a(int containerId, g fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** commit. */
    public int b() {
        return transaction.commit();
    }

    /** commitAllowingStateLoss. */
    public int c() {
        return transaction.commitAllowingStateLoss();
    }
}
