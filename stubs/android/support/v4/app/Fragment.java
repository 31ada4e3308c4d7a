// Stand-in for the support library's Fragment, on android.app.Fragment.
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated: the view is attached to the activity by then. */
    public void a(Bundle savedInstanceState) {
    }

    /** onResume. */
    public void c_() {
    }

    /** onPause. */
    public void b() {
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** A hook the app calls after a(Bundle); it does nothing. */
    public void g(Bundle savedInstanceState) {
    }

    /** getActivity. */
    public FragmentActivity k() {
        return (FragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        c_();
    }

    @Override
    public void onPause() {
        super.onPause();
        b();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }
}
