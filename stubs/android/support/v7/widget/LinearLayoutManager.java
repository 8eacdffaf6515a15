// Stand-in for the support library's LinearLayoutManager: RecyclerView stacks its rows vertically
// itself; setting a layout manager lets it lay them out.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
