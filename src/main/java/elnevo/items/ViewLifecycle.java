package elnevo.items;

/**
 * The rows of this package name elnevo.adapters.ViewLifecycle so.
 */
public interface ViewLifecycle extends elnevo.adapters.ViewLifecycle {
}
