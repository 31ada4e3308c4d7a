package elnevo.items;

import org.jsoup.nodes.Element;

/**
 * A row's element and its id.
 */
public class PageInfo {

    public Element doc;
    public String id;
}
