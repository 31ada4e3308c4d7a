package elnevo.radioinfoapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/***
 * Base class that provides a ViewGroup with access
 * to the HTML element that generated it
 */
public abstract class BaseElementView extends LinearLayout {
    private org.a.c.i element;

    /**
     * build runs from the constructor, before subclass field initializers and subclass constructor
     * bodies run, so overrides may read only the element.
     */
    protected BaseElementView(Context context, org.a.c.i element) {
        super(context);
        this.element = element;
        build();
    }

    /**
     * This form also passes XML attributes on to LinearLayout.
     */
    protected BaseElementView(Context context, AttributeSet attrs, org.a.c.i element) {
        super(context, attrs);
        this.element = element;
        build();
    }

    public abstract void build();

    /**
     * Get the element
     * @return The element object associated with this view
     */
    public org.a.c.i getElement() {
        return element;
    }

    public void setElement(org.a.c.i element) {
        this.element = element;
    }
}
