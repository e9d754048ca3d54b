/*
 * Stand-in for the support library's FragmentActivity (no registry serves it): an activity that owns a
 * FragmentManager and hands its own start and resume on to the fragments it shows.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Unlike the real class, fragments are never paused or stopped here.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.moveTo(FragmentManager.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.moveTo(FragmentManager.RESUMED);
    }
}
