/*
 * Walks parsed HTML elements and, by tag name, either nests a view under the given parent or
 * appends a row to the static PortadaFragment.items list, and for article and acciones does both.
 * ArticuloView and AccionesView call back into parseElements from render, which runs inside their
 * constructors, so the walk is recursive and a child's rows are appended before its parent's own
 * row. The list must exist before the first call; HtmlView.setText replaces it with a new one.
 * Tags that match none of the checks are only logged.
 */
package admin.mod.apiHTML;

import admin.mod.panelapi.Horis;
import admin.mod.panelapi.ItemData;
import admin.mod.panelapi.ItemsAccionesB;
import admin.mod.panelapi.ItemsListaG;

import android.util.Log;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import portada.PortadaFragment;

public class ElementParser {



    // Adds views to the parent and items to the shared list by tag name
    public static void parseElements(ElementView parent, Elements elements) {
        for(Element element : elements) {
            // section is tested first and kept apart from the chain below. A section gets an
            // ArticuloView, so its children are parsed recursively and it adds no row of its own.
            if (!ElementTypes.isSection(element)) {
                if (ElementTypes.isHorizontal(element)) {
                    Log.e("UUUUUU", String.valueOf(element));


                    Log.e("HTGFFGML", String.valueOf(element));

                    // ItemData gets the element's whole outer HTML as one string, since a jsoup
                    // Element's toString is its outer HTML.
                    ItemData item = new ItemData(String.valueOf(element));
                     PortadaFragment.items.add(new Horis(item));

                } else if (ElementTypes.isGaleria(element)) {
                    // GaleriaView appends its row while it is being constructed, so the row is in
                    // the list before the view is attached to parent.
                    final ElementView gaView = new GaleriaView(parent.getContext(), element);

                    parent.addView(gaView);

                } else if (ElementTypes.isPlantillas(element)) {
                    final ElementView pView = new PlantillasView(parent.getContext(), element);

                    parent.addView(pView);

                } else if (ElementTypes.isListado(element)) {
                    // listado reuses ArticuloView, so only its children are parsed and the listado
                    // itself adds no row.
                    final ElementView lView = new ArticuloView(parent.getContext(), element);

                    parent.addView(lView);

                } else if (ElementTypes.isArticle(element)) {
                    // Creating the view first parses the article's children, so their rows land in
                    // the list ahead of this article's row.
                    final ElementView aView = new ArticuloView(parent.getContext(), element);

                    parent.addView(aView);
                    // Every button inside the article, at any depth. hasAttr is true if any of
                    // them has the attribute, and attr returns the value from the first one that
                    // does.
                    Elements botonesArticle = element.select("button");

                    // Each field defaults to the literal string "null", which is what ItemData
                    // receives when the markup lacks the value.
                    String estado = "null";
                    String audio = "null";
                    String array="null";
                    String modValor="null";
                    String procesara="null";
                    String fecha="null";
                    String titulo = "null";
                    String video = "null";
                    String audioM = "null";
                    String vistas = "null";


                    if (botonesArticle.size() > 0 ) {

                        if (botonesArticle.hasAttr("estado")) {
                            estado = botonesArticle.attr("estado");
                        }
                        if (botonesArticle.hasAttr("audio")) {
                            audio = botonesArticle.attr("audio");
                        }

                        if (botonesArticle.hasAttr("procesar")) {
                            procesara = botonesArticle.attr("procesar");
                        }
                        if (botonesArticle.hasAttr("datos")) {
                            modValor = botonesArticle.attr("datos");
                        }
                        if (botonesArticle.hasAttr("data")) {
                            fecha = botonesArticle.attr("data");
                        }
                        if (botonesArticle.hasAttr("array")) {
                            array = botonesArticle.attr("array");
                        }
                    }

                    // These find span elements by id at any depth. text joins the text of all
                    // matches with spaces, so repeated ids merge into one value.
                    if (element.select("span#titulo").size() > 0) {

                        titulo = element.select("span#titulo").text();
                    }
                    if (element.select("span#video").size() > 0) {

                        video = element.select("span#video").text();
                    }
                    if (element.select("span#audio").size() > 0) {

                        audioM = element.select("span#audio").text();
                    }
                    if (element.select("span#vistas").size() > 0) {

                        vistas = element.select("span#vistas").text();
                    }
                    // fecha may already hold the button's data attribute, and a span#fecha
                    // overrides it: button data "x" plus a span#fecha with text "y" gives fecha
                    // "y".
                    if (element.select("span#fecha").size() > 0) {

                        fecha = element.select("span#fecha").text();
                    }

                    // In the same way, the article's own modulo attribute overrides a button's
                    // datos value for modValor.
                    if(element.hasAttr("modulo")){
                        modValor = element.attr("modulo");

                    }
                    Log.e("ARTICULO", String.valueOf(element));
                    // attr returns an empty string, not null, when the article has no id.
                    String ident=element.attr("id");
                    Log.e("IDDDD", modValor);

                    // The argument order must match the eleven-string ItemData constructor, which
                    // GaleriaView and PlantillasView also call.
                    ItemData item = new ItemData(ident, titulo,estado, audio,array,modValor,procesara,fecha,video,audioM,vistas);

                    PortadaFragment.items.add(new ItemsListaG(item));

                } else if (ElementTypes.isAcciones(element)) {
                    final ElementView aView = new AccionesView(parent.getContext(), element);

                    parent.addView(aView);

                    Log.e("ACCIONES", String.valueOf(element));

                    // Only an acciones element that has an array attribute adds a row, built from
                    // that attribute's value alone. Without it, only the nested view is made.
                    if(element.hasAttr("array")) {
                        ItemData item = new ItemData(element.attr("array"));

                        PortadaFragment.items.add(new ItemsAccionesB(item));

                    }

                } else if (ElementTypes.isUploadBoton(element)) {

                    // upload_boton and textos are handled like horizontal: the outer HTML goes
                    // into a Horis row and no view is added.
                    ItemData item = new ItemData(String.valueOf(element));
                    PortadaFragment.items.add(new Horis(item));

                } else if (ElementTypes.isTextos(element)) {

                    ItemData item = new ItemData(String.valueOf(element));
                    PortadaFragment.items.add(new Horis(item));
                } else {

                // Unrecognised tags add neither a view nor a row, and their children are not
                // visited.
                Log.e("OTROSSSS", String.valueOf(element));

            }
            }
            else {
            final ElementView sView = new ArticuloView(parent.getContext(), element);
            parent.addView(sView);

            Log.e("seccion", String.valueOf(element));
        }
        }

    }


}
