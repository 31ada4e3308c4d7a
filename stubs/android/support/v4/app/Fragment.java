// Stand-in for the support library's Fragment, on android.app.Fragment.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    /** A hook the app calls after onActivityCreated; it does nothing. */
    public void g(Bundle savedInstanceState) {
    }

    /** getActivity, as the support library types it (the framework's getActivity is final). */
    public FragmentActivity k() {
        return (FragmentActivity) getActivity();
    }
}
