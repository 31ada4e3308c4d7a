package elnevo.vistas;

import org.jsoup.nodes.Element;

/**
 * The element a row was built from.
 */
public class ElementArgs {

    public Element attributes;
}
