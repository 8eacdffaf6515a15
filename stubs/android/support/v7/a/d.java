// Stand-in for the support library's compat activity (android.support.v7.a.d), on the framework's
// Activity: only the members the app calls.
package android.support.v7.a;

import android.app.Activity;
import android.app.Fragment;
import android.widget.Toolbar;

public class d extends Activity {

    /** Makes the toolbar the activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The fragment manager. */
    public Fragments e() {
        return new Fragments();
    }

    /** Looks up the activity's fragments. */
    public class Fragments {
        /** The fragment with the given view id, or null. */
        public Fragment a(int id) {
            return getFragmentManager().findFragmentById(id);
        }
    }
}
