// Stand-in for ButterKnife's Unbinder: clears the views a binding set.
package butterknife;

public interface Unbinder {
    void unbind();

    /** For classes without a *_ViewBinding: nothing to clear. */
    Unbinder EMPTY = () -> { };
}
