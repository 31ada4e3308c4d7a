/*
 * Declares an empty public class with no fields or methods.
 */
package admin.imagenes;

public class Placeholder {
}
