/*
 * A view for an acciones element that builds nothing itself: rendering hands the element's
 * children back to ElementParser, so nested tags become views under this view and rows in the
 * shared list.
 */
package admin.mod.apiHTML;

import android.content.Context;
import android.util.Log;

import org.jsoup.nodes.Element;

public  class AccionesView extends ElementView {

    public AccionesView(Context context, Element e) {
        super(context, e);
    }

    @Override
    public void render() {
        if(getElement() != null && getElement().children().size() > 0) {

            ElementParser.parseElements(this, getElement().children());

            Log.d(TAG, "acciones///artiiiiii : " + getElement().children());
        }
    }
    private static final String TAG = "a";
}
