// Stand-in for the support library's FragmentTransaction (real name); the obfuscated q carries the behaviour.
package android.support.v4.app;

public class FragmentTransaction extends q {

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
