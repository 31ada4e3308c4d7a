package elnevo.radioinfoapi;

import android.content.Context;
import org.jsoup.nodes.Element;

/***
 * View that builds no content
 */
public class EmptyElementView extends BaseElementView {
    /**
     * Keeps the element so it can still be read through getElement.
     */
    public EmptyElementView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        // no build action is required
    }
}
