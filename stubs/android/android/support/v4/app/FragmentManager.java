/*
 * Stand-in for the support library's FragmentManager (no registry serves it): keeps the fragment shown
 * in each container of its activity, brings it to the activity's state in Android's order and detaches
 * the one it replaces.
 */
package android.support.v4.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

public class FragmentManager {
    static final int CREATED = 0, STARTED = 1, RESUMED = 2;

    private final FragmentActivity activity;
    private final SparseArray<Fragment> shown = new SparseArray<>();
    private int state = CREATED;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Runs at once from commit(), while the support library only schedules a commit; the replaced
     * fragment also gets only onDestroyView here, never onPause, onStop, onDestroy or onDetach.
     */
    void replace(int containerId, Fragment fragment, int enter, int exit) {
        ViewGroup container = activity.findViewById(containerId);
        Fragment old = shown.get(containerId);
        if (old != null) {
            old.onDestroyView();
            if (exit != 0) {
                old.view.startAnimation(AnimationUtils.loadAnimation(activity, exit));
            }
            container.removeView(old.view);
            old.activity = null;
        }
        shown.put(containerId, fragment);
        fragment.activity = activity;
        fragment.onCreate(null);
        fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        container.addView(fragment.view);
        if (enter != 0) {
            fragment.view.startAnimation(AnimationUtils.loadAnimation(activity, enter));
        }
        fragment.onViewCreated(fragment.view, null);
        if (state >= STARTED) {
            fragment.onStart();
        }
        if (state == RESUMED) {
            fragment.onResume();
        }
    }

    void moveTo(int newState) {
        for (int i = 0; i < shown.size(); i++) {
            if (newState == STARTED) {
                shown.valueAt(i).onStart();
            } else {
                shown.valueAt(i).onResume();
            }
        }
        state = newState;
    }
}
