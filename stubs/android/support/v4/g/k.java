// Stand-in for the support library's Preconditions (obfuscated name k).
package android.support.v4.g;

public class k {

    /** checkNotNull. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
