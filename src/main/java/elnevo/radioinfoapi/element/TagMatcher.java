package elnevo.radioinfoapi.element;

import org.a.c.i;

/**
 * Each check compares o() of the element with one fixed lowercase string by exact, case-sensitive
 * equals, so "UL" or " ul" matches nothing here. A null element, or a null result from o(), throws
 * NullPointerException instead of returning false.
 */
public class TagMatcher {

    /**
     * No two methods test the same string, so an element satisfies at most one of these checks.
     * That keeps the order of checks in the caller from changing the outcome.
     */
    public static boolean isUl(i element) {
        return element.o().equals("ul");
    }

    public static boolean isProgreso(i element) {
        return element.o().equals("progreso");
    }

    public static boolean isInput(i element) {
        return element.o().equals("input");
    }

    public static boolean isP(i element) {
        return element.o().equals("p");
    }

    public static boolean isButton(i element) {
        return element.o().equals("button");
    }

    public static boolean isContenedor(i element) {
        return element.o().equals("contenedor");
    }

    public static boolean isHorizontal(i element) {
        return element.o().equals("horizontal");
    }

    public static boolean isLogin(i element) {
        return element.o().equals("login");
    }

    public static boolean isContenedorBotonTxt(i element) {
        return element.o().equals("contenedorbotontxt");
    }

    public static boolean isLinea(i element) {
        return element.o().equals("linea");
    }

    public static boolean isSelect(i element) {
        return element.o().equals("select");
    }

    public static boolean isSelectDos(i element) {
        return element.o().equals("selectdos");
    }

    public static boolean isAudioPlay(i element) {
        return element.o().equals("audioplay");
    }

    public static boolean isInCompilar(i element) {
        return element.o().equals("incompilar");
    }

    public static boolean isImagenListado(i element) {
        return element.o().equals("imagen_listado");
    }

    public static boolean isLogoUpload(i element) {
        return element.o().equals("logoupload");
    }

    public static boolean isIconoUpload(i element) {
        return element.o().equals("iconoupload");
    }

    public static boolean isUploadBoton(i element) {
        return element.o().equals("upload_boton");
    }

    public static boolean isUploadAudio(i element) {
        return element.o().equals("upload_audio");
    }

    public static boolean isStreaming(i element) {
        return element.o().equals("streaming");
    }

    public static boolean isListado(i element) {
        return element.o().equals("listado");
    }

    public static boolean isEditor(i element) {
        return element.o().equals("editor");
    }

    public static boolean isSection(i element) {
        return element.o().equals("section");
    }

    public static boolean isHs(i element) {
        return element.o().equals("hs");
    }

    public static boolean isLi(i element) {
        return element.o().equals("li");
    }

    public static boolean isArticle(i element) {
        return element.o().equals("article");
    }

    public static boolean isIframe(i element) {
        return element.o().equals("iframe");
    }

    public static boolean isImg(i element) {
        return element.o().equals("img");
    }

    public static boolean isBlockquote(i element) {
        return element.o().equals("blockquote");
    }
}
