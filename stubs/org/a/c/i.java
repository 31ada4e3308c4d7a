// Stand-in for the obfuscated copy of jsoup's Element (org.a.c.i): a wrapper handing on to a real org.jsoup Element.
package org.a.c;

import org.a.e.c_2;
import org.jsoup.nodes.Element;

public class i {
    private final Element element;

    public i(Element element) {
        this.element = element;
    }

    /** The wrapped jsoup element (for the other org.a wrappers). */
    public Element jsoup() {
        return element;
    }

    /** tagName(). */
    public String o() {
        return element.tagName();
    }

    /** children(). */
    public c_2 u() {
        return new c_2(element.children());
    }

    /** select(cssQuery). */
    public c_2 e(String cssQuery) {
        return new c_2(element.select(cssQuery));
    }

    /** attr(key): "" when missing; "abs:" keys give absolute URLs. */
    public String c(String key) {
        return element.attr(key);
    }

    /** hasAttr(key). */
    public boolean b(String key) {
        return element.hasAttr(key);
    }

    /** text(). */
    public String B() {
        return element.text();
    }

    /** ownText(): the text of the element itself, without its children's. */
    public String ownText() {
        return element.ownText();
    }

    /** html(): the inner HTML. */
    public String E() {
        return element.html();
    }

    /** outerHtml(). */
    @Override
    public String toString() {
        return element.outerHtml();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof i && ((i) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }
}
