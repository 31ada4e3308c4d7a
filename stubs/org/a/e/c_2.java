// Stand-in for the obfuscated copy of jsoup's Elements (org.a.e.c_2): a list of org.a.c.i handing on to org.jsoup Elements.
package org.a.e;

import org.a.c.i;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;

public class c_2 extends ArrayList<i> {

    public c_2(Elements elements) {
        for (Element element : elements) {
            add(new i(element));
        }
    }

    private Elements elements() {
        Elements elements = new Elements();
        for (i item : this) {
            elements.add(item.jsoup());
        }
        return elements;
    }

    /** attr(key) of the first element that has it, else "". */
    public String a(String key) {
        return elements().attr(key);
    }

    /** hasAttr(key) on any element. */
    public boolean b(String key) {
        return elements().hasAttr(key);
    }

    /** text() of all elements, space-separated. */
    public String b() {
        return elements().text();
    }

    /** select(cssQuery) within these elements. */
    public c_2 c(String cssQuery) {
        return new c_2(elements().select(cssQuery));
    }

    /** outerHtml() of all elements, one per line. */
    @Override
    public String toString() {
        return elements().outerHtml();
    }
}
