/*
 * Stand-in for the support library's FragmentTransaction (no registry serves it): collects one
 * replacement with its animations and has the FragmentManager stand-in carry it out on commit.
 */
package android.support.v4.app;

public class FragmentTransaction {
    private final FragmentManager manager;
    private int enter, exit, containerId;
    private Fragment fragment;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
        return this;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        return replace(containerId, fragment);
    }

    /**
     * Replaces at once; the real commit only schedules the change.
     */
    public int commit() {
        manager.replace(containerId, fragment, enter, exit);
        return 0;
    }
}
