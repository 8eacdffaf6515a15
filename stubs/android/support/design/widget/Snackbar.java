// Stand-in for the design library's Snackbar: the text is shown briefly in a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    /** Makes a message for the view's window. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(Toast.makeText(view.getContext(), text, duration));
    }

    /** Shows the message. */
    public void show() {
        toast.show();
    }
}
