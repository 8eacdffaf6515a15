// Stand-in for the support library's DefaultItemAnimator: rows fade in when added and fade out
// when removed.
package android.support.v7.widget;

import android.view.View;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {

    @Override
    void animateAdd(View row) {
        row.setAlpha(0f);
        row.animate().alpha(1f).setDuration(addDuration);
    }

    @Override
    void animateRemove(View row, Runnable end) {
        row.animate().alpha(0f).setDuration(removeDuration).withEndAction(end);
    }
}
