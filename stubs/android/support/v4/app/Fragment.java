// Stand-in for the support library's Fragment (real name); the obfuscated g carries the behaviour.
package android.support.v4.app;

public class Fragment extends g {
}
