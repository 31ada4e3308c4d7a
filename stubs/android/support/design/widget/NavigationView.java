// Stand-in for the design library's NavigationView, on FrameLayout: inflates app:headerLayout into a header
// column at its top.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.turadioinfo.paneladmin.R;

public class NavigationView extends android.widget.FrameLayout {

    private final LinearLayout headers;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        addView(headers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setClickable(true);
        // Only app:headerLayout is read here; the design library's NavigationView also inflates
        // app:menu into items, which this stub never shows.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        int headerLayout = a.getResourceId(R.styleable.NavigationView_headerLayout, 0);
        a.recycle();
        if (headerLayout != 0) {
            LayoutInflater.from(context).inflate(headerLayout, headers, true);
        }
    }

    public View getHeaderView(int index) {
        return headers.getChildAt(index);
    }
}
