package elnevo.view;

/**
 * The rows of this package name elnevo.views.ViewArgs so.
 */
public class ViewArgs extends elnevo.views.ViewArgs {
}
