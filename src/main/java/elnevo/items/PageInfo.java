package elnevo.items;

import org.a.c.i;

/**
 * A row's element and its id.
 */
public class PageInfo {

    public i doc;
    public String id;
}
