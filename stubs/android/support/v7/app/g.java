// Stand-in for the support library's AppCompatDelegate (obfuscated name g); static use only.
package android.support.v7.app;

public abstract class g {

    /** setCompatVectorFromResourcesEnabled: the framework inflates vector drawables itself. */
    public static void a(boolean enabled) {
    }
}
