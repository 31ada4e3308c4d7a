// Stand-in for the support library's FragmentTransaction, over android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
        // The support library runs a replace in order: the old fragment's view is gone before the new
        // one is set up (the framework reorders by default, and the new one would find the old views).
        transaction.setReorderingAllowed(false);
    }

    /** replace. */
    public FragmentTransaction a(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** replace with a tag. */
    public FragmentTransaction a(int containerId, Fragment fragment, String tag) {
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
