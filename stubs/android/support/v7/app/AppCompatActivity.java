// Stand-in for the support library's AppCompatActivity, on the framework's Activity: only the
// members the app calls.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** Makes the toolbar the activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Looks up the activity's fragments. */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
