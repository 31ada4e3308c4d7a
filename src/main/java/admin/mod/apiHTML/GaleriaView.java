/*
 * Renders a galerias element by reading its first image, its button text and its del text, and
 * appending one BackgroundViewHolder row to PortadaFragment.items. It adds no child views, and an
 * element with no children adds nothing.
 */
package admin.mod.apiHTML;

import android.content.Context;
import android.util.Log;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import admin.mod.panelapi.BackgroundViewHolder;
import admin.mod.panelapi.ItemData;

import portada.PortadaFragment;

public class GaleriaView extends ElementView {

    public GaleriaView(Context context, Element e) {

        super(context, e);
    }

    @Override
    public void render() {
        if(getElement() != null && getElement().children().size() > 0) {

            Log.e("EEEEEEEEEEE jjjj", String.valueOf(getElement().children()));


            // select searches the children and everything inside them. attr on the result reads
            // from the first img that has the attribute.
            Elements img = getElement().children().select("img");
            String img_data = "null";
            String img_src = "null";


            Elements data = getElement().children().select("button");
            String estado = "null";

            Elements titulo = getElement().children().select("del");
            String tit = "null";
            if(img.size()> 0) {

                // abs:src resolves src against the document's base URI; an already absolute src
                // comes back as it is.
                img_src = img.attr("abs:src");
                img_data = img.attr("data");
            }
            if(data.size() > 0) {

                // text joins the text of every matched button.
                estado  = data.text();
            }
            if(titulo.size() > 0) {

                tit  = titulo.text();
            }
            // In the eleven-string ItemData, estado, img_src, img_data and tit take the second,
            // third, fourth and eighth places.
            ItemData item = new ItemData("null", estado,img_src, img_data,"null","null","null",tit,"null","null","null");
            PortadaFragment.items.add(new BackgroundViewHolder(item));
        }
    }

    /**
     * Reads abs:src from the galerias element itself, not from its img, and returns null only when
     * no element is set.
     */
    public String getLink() {
        if(getElement() == null) {
            return null;
        }
        return getElement().attr("abs:src");
    }


    private static final String TAG = "d";
}
