/*
 * Renders a plantillas element the way GaleriaView does, but without a title. The first image's
 * src and data, plus the combined button text, go into one TemplateViewHolder row on
 * PortadaFragment.items, and no child views are added.
 */
package admin.mod.apiHTML;

import android.content.Context;
import android.util.Log;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import admin.mod.panelapi.ItemData;
import admin.mod.panelapi.TemplateViewHolder;

import portada.PortadaFragment;

public class PlantillasView extends ElementView {

    public PlantillasView(Context context, Element e) {

        super(context, e);
    }

    @Override
    public void render() {
        if(getElement() != null && getElement().children().size() > 0) {

            Log.e("EEEEEEEEEEE jjjj", String.valueOf(getElement().children()));


            Elements img = getElement().children().select("img");
            String img_data = "null";
            String img_src = "null";


            Elements data = getElement().children().select("button");
            String estado = "null";

            if(img.size()> 0) {

                img_src = img.attr("abs:src");
                img_data = img.attr("data");
            }
            if(data.size() > 0) {

                estado  = data.text();
            }

            // Same places as in GaleriaView; the eighth, which holds the title there, stays "null"
            // here.
            ItemData item = new ItemData("null", estado,img_src, img_data,"null","null","null","null","null","null","null");
            PortadaFragment.items.add(new TemplateViewHolder(item));

        }
    }

    /**
     * Like GaleriaView.getLink, this reads abs:src from the plantillas element itself, not from
     * its img.
     */
    public String getLink() {
        if(getElement() == null) {
            return null;
        }
        return getElement().attr("abs:src");
    }


    private static final String TAG = "g";

}
