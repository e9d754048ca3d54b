/*
 * Stand-in for the support library's LinearLayoutManager (no registry serves it): the RecyclerView
 * stand-in already lays its rows out in one vertical list.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * This does nothing here; the real one lays out the rows.
     */
    public LinearLayoutManager(Context context) {
    }
}
