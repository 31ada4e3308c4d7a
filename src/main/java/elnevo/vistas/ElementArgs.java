package elnevo.vistas;

import org.a.c.i;

/**
 * The element a row was built from.
 */
public class ElementArgs {

    public i attributes;
}
