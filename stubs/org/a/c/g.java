// Stand-in for the obfuscated copy of jsoup's Document (org.a.c.g), handing on to a real org.jsoup Document.
package org.a.c;

import org.jsoup.nodes.Document;

public class g extends i {
    private final Document document;

    public g(Document document) {
        super(document);
        this.document = document;
    }

    /** body(). */
    public i b() {
        return new i(document.body());
    }
}
