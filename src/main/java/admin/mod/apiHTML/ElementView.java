/*
 * Base LinearLayout for views built from one jsoup element, which subclasses read back through
 * getElement in render.
 */
package admin.mod.apiHTML;

import android.content.Context;
import android.widget.LinearLayout;

import org.jsoup.nodes.Element;

public abstract class ElementView extends LinearLayout {

    protected ElementView(Context context, Element e) {
        super(context);
        this.element = e;
        // render runs here, before any subclass field initialisers, so it may rely only on the
        // stored element.
        render();
    }


    public abstract void render();

    public Element getElement() {
        return element;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    private Element element;
}
