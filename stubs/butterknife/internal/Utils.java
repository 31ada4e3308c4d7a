// Stand-in for ButterKnife's butterknife.internal.Utils: finds a required view by id and checks its type.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

public final class Utils {
    private Utils() {
    }

    /** who names the field, e.g. "field 'titulo'"; throws IllegalStateException when the view is missing or of another type. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + entryName(source, id) + "' with ID " + id + " for "
                    + who + " was not found.");
        }
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + entryName(source, id) + "' with ID " + id + " for " + who
                    + " was of the wrong type.", e);
        }
    }

    private static String entryName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
