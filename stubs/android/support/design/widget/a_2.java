// Stand-in for a design-library layout (obfuscated name a_2, probably TextInputLayout), on LinearLayout.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class a_2 extends LinearLayout {

    public a_2(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
