package elnevo.radioinfoapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import org.jsoup.nodes.Element;

/***
 * Base class that provides a ViewGroup with access
 * to the HTML element that generated it
 */
public abstract class BaseElementView extends LinearLayout {
    private Element element;

    /**
     * build runs from the constructor, before subclass field initializers and subclass constructor
     * bodies run, so overrides may read only the element.
     */
    protected BaseElementView(Context context, Element element) {
        super(context);
        this.element = element;
        build();
    }

    /**
     * This form also passes XML attributes on to LinearLayout.
     */
    protected BaseElementView(Context context, AttributeSet attrs, Element element) {
        super(context, attrs);
        this.element = element;
        build();
    }

    public abstract void build();

    /**
     * Get the element
     * @return The element object associated with this view
     */
    public Element getElement() {
        return element;
    }

    public void setElement(Element element) {
        this.element = element;
    }
}
