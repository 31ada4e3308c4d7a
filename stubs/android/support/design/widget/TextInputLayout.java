// Stand-in for the design library's TextInputLayout, on LinearLayout.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
