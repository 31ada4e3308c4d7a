/*
 * Tag-name predicates that ElementParser uses to choose how each element is handled. Each one
 * compares tagName exactly and case-sensitively, and jsoup's default HTML parser lower-cases tag
 * names, so markup written in capitals still matches.
 */
package admin.mod.apiHTML;

import org.jsoup.nodes.Element;

public class ElementTypes {

    public static boolean isArticle(Element element) {
        return element.tagName().equals("article");
    }

    public static boolean isGaleria(Element element) {
        return element.tagName().equals("galerias");
    }

    public static boolean isPlantillas(Element element) {
        return element.tagName().equals("plantillas");
    }

    public static boolean isHorizontal(Element element) {
        return element.tagName().equals("horizontal");
    }

    public static boolean isSection(Element element) {
        return element.tagName().equals("section");
    }

    public static boolean isAcciones(Element element) {
        return element.tagName().equals("acciones");
    }

    public static boolean isTextos(Element element) {
        return element.tagName().equals("textos");
    }

    public static boolean isListado(Element element) {
        return element.tagName().equals("listado");
    }

    /**
     * The underscore is part of the expected tag name; a hyphenated form is not accepted.
     */
    public static boolean isUploadBoton(Element element) {
        return element.tagName().equals("upload_boton");
    }
}
