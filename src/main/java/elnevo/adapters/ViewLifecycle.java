package elnevo.adapters;

import android.view.View;

/**
 * A row of the portada grid: its layout, and what it does when bound to and released from its view.
 * Rows name these steps differently; each default hands on to the next name, so a row overrides
 * whichever name it uses.
 */
public interface ViewLifecycle {

    default int getLayoutId() {
        return getLayoutResId();
    }

    default int getLayoutResId() {
        return getLayoutRes();
    }

    default int getLayoutRes() {
        throw new IllegalStateException(getClass().getName() + " has no layout");
    }

    default void bindView(View view) {
        onViewCreated(view);
    }

    default void onViewCreated(View view) {
    }

    default void unbindView() {
        unbind();
    }

    default void unbind() {
        onDestroyView();
    }

    default void onDestroyView() {
    }
}
