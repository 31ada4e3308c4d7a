/*
 * Static predicates that classify a jsoup Element by comparing its tag name with one fixed
 * lowercase string each; ViewBuilder imports them statically to choose which view to build for a
 * parsed element. Every check is an exact, case-sensitive String.equals on tagName(), and all the
 * strings are distinct, so at most one predicate is true for any element, and passing null throws
 * NullPointerException.
 */
package elnevo.radioinfoapi.element;

import org.jsoup.nodes.Element;

/**
 * Holds no state and needs no instance, since every member is a static method that reads only its
 * argument.
 */
public class TagMatcher {

    /**
     * The literal is lowercase, so a tag name kept in another case, such as "UL", does not match
     * here.
     */
    public static boolean isUl(Element element) {
        return element.tagName().equals("ul");
    }

    public static boolean isProgreso(Element element) {
        return element.tagName().equals("progreso");
    }

    public static boolean isInput(Element element) {
        return element.tagName().equals("input");
    }

    public static boolean isP(Element element) {
        return element.tagName().equals("p");
    }

    public static boolean isButton(Element element) {
        return element.tagName().equals("button");
    }

    /**
     * Equality is exact, not a prefix test, so an element tagged "contenedorbotontxt" returns
     * false here and is matched only by isContenedorBotonTxt.
     */
    public static boolean isContenedor(Element element) {
        return element.tagName().equals("contenedor");
    }

    public static boolean isHorizontal(Element element) {
        return element.tagName().equals("horizontal");
    }

    public static boolean isLogin(Element element) {
        return element.tagName().equals("login");
    }

    public static boolean isContenedorBotonTxt(Element element) {
        return element.tagName().equals("contenedorbotontxt");
    }

    public static boolean isLinea(Element element) {
        return element.tagName().equals("linea");
    }

    public static boolean isSelect(Element element) {
        return element.tagName().equals("select");
    }

    /**
     * "selectdos" and "select" share a prefix, but each predicate accepts only its own full name,
     * so neither one matches the other's tag.
     */
    public static boolean isSelectDos(Element element) {
        return element.tagName().equals("selectdos");
    }

    public static boolean isAudioPlay(Element element) {
        return element.tagName().equals("audioplay");
    }

    public static boolean isInCompilar(Element element) {
        return element.tagName().equals("incompilar");
    }

    /**
     * The underscore is part of the tag name, so a tag written "imagenlistado" or "imagen-listado"
     * does not match.
     */
    public static boolean isImagenListado(Element element) {
        return element.tagName().equals("imagen_listado");
    }

    public static boolean isLogoUpload(Element element) {
        return element.tagName().equals("logoupload");
    }

    public static boolean isIconoUpload(Element element) {
        return element.tagName().equals("iconoupload");
    }

    public static boolean isUploadBoton(Element element) {
        return element.tagName().equals("upload_boton");
    }

    public static boolean isUploadAudio(Element element) {
        return element.tagName().equals("upload_audio");
    }

    public static boolean isStreaming(Element element) {
        return element.tagName().equals("streaming");
    }

    public static boolean isListado(Element element) {
        return element.tagName().equals("listado");
    }

    public static boolean isEditor(Element element) {
        return element.tagName().equals("editor");
    }

    public static boolean isSection(Element element) {
        return element.tagName().equals("section");
    }

    public static boolean isHs(Element element) {
        return element.tagName().equals("hs");
    }

    public static boolean isLi(Element element) {
        return element.tagName().equals("li");
    }

    public static boolean isArticle(Element element) {
        return element.tagName().equals("article");
    }

    public static boolean isIframe(Element element) {
        return element.tagName().equals("iframe");
    }

    public static boolean isImg(Element element) {
        return element.tagName().equals("img");
    }

    /**
     * ViewBuilder tests this predicate first, but because the names are distinct, that position
     * affects only how many comparisons run before a match.
     */
    public static boolean isBlockquote(Element element) {
        return element.tagName().equals("blockquote");
    }
}
