// Stand-in for the support library's AppCompatDelegate; static use only.
package android.support.v7.app;

public abstract class AppCompatDelegate {

    /** The framework inflates vector drawables itself. */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
