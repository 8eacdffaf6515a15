// Stand-in for the support library's Fragment: the framework's Fragment, so that a <fragment> tag
// creates it.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
