/*
 * Checks the UpComming fragment, put straight into the launcher with a "params" status. The tests
 * cover its ride list or empty view, Reload, swipe-to-refresh, the bottom navigation's Process and
 * History items, and the no-work dialog. Each openUpcoming call starts a new signed-in launcher,
 * and the helpers read the activity it started most recently.
 */
package com.alrelia.root.a5aab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.alrelia.root.a5aab.Fragment.UpComming;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

public class UpCommingTest extends FleetTestBase {
    /**
     * Set again on each openUpcoming call; menu() and the shown lookups read the launcher it
     * started last.
     */
    private MainActivity main;

    /** Shows UpComming in the launcher activity as DashBoard's upcoming arc does. */
    private UpComming openUpcoming(String driverId, String status) {
        main = startSignedIn(driverId);
        Bundle bundle = new Bundle();
        // The tests expect this value back as the "status" extra when Process opens
        // ProcessActivity.
        bundle.putString("params", status);
        UpComming upcoming = new UpComming();
        upcoming.setArguments(bundle);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.framewo_btmn, upcoming).commit();
        return upcoming;
    }

    private Menu menu() {
        return ((BottomNavigationView) main.findViewById(R.id.btmnavvw)).getMenu();
    }

    @Test
    public void listsUpcomingRidesOrTheEmptyView() throws Exception {
        openUpcoming("7", "3");
        waitFor(() -> shown(main, "Anita Rao") != null);
        // The name view's parent is its row, so each field lookup checks that one ride only.
        View row = (View) shown(main, "Anita Rao").getParent();
        for (String field : new String[] {"From: Central Station", "To: City Airport", "2026-12-14", "09:30", "18 km"}) {
            assertNotNull(field, shown(row, field));
        }
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.clistss)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.empty).getVisibility());

        // An empty rides file plus a pause and resume must fetch again and replace the list with
        // the empty view.
        serve(Files.createTempFile("rides", ".txt"));
        launcher.pause().resume();
        waitFor(() -> main.findViewById(R.id.empty).getVisibility() == View.VISIBLE && shown(main, "Anita Rao") == null);
    }

    @Test
    public void reloadAfterFailedListAsksAgain() throws Exception {
        fleet.stop();
        openUpcoming("7", "3");
        waitFor(() -> shown(main, "Make Sure Internet Connection") != null);
        // Reload is looked up inside the message's parent, so a Reload elsewhere on screen is not
        // the one clicked.
        View bar = (View) shown(main, "Make Sure Internet Connection").getParent();
        serve(Path.of("stubs/rides.txt"));
        shown(bar, "Reload").performClick();
        waitFor(() -> shown(main, "Anita Rao") != null);
    }

    @Test
    public void swipeDownAsksAgainAfterThreeSeconds() throws Exception {
        UpComming upcoming = openUpcoming("7", "3");
        waitFor(() -> shown(main, "Anita Rao") != null);
        serve(Files.writeString(Files.createTempFile("rides", ".txt"), "7|201|Nina Holm|Airport|Port|2026-12-24|12:00|9|upcoming"));
        SwipeRefreshLayout refresh = main.findViewById(R.id.swiperefresh);
        long now = SystemClock.uptimeMillis();
        // A down at y 5, then a move and an up at y 300, is a 295 px pull, enough to start
        // refreshing.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, action == MotionEvent.ACTION_DOWN ? 5 : 300, 0));
        }
        assertTrue(refresh.isRefreshing());
        // 2.9 s of looper time must not fetch yet; the next 0.1 s reaches 3 s, stops the spinner
        // and lets the fetch go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shown(main, "Nina Holm"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(refresh.isRefreshing());
        waitFor(() -> shown(main, "Nina Holm") != null);

        // Called directly, these two methods also switch whether a new swipe may start; each idle
        // runs the pending looper work before the checks.
        upcoming.showRefreshProgressBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refresh.isRefreshing());
        assertFalse(refresh.isEnabled());
        upcoming.hideRefreshProgressBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void processWithoutWorkShowsSnackbarElseOpensProcess() throws Exception {
        // Driver 8 with status "0": Process checks item 1 and shows a no-work message, whose OK
        // moves the check back to item 0.
        openUpcoming("8", "0");
        waitFor(() -> shown(main, "Lea Novak") != null);
        shown(main, "Process").performClick();
        assertTrue(menu().getItem(1).isChecked());
        shown((View) shown(main, "You Don't Have Any Work").getParent(), "OK").performClick();
        assertTrue(menu().getItem(0).isChecked());

        openUpcoming("7", "3");
        waitFor(() -> shown(main, "Anita Rao") != null);
        shown(main, "Process").performClick();
        assertEquals("3", nextStarted(main, ProcessActivity.class).getStringExtra("status"));
    }

    @Test
    public void historyOpensHistoryAndItem0IsCheckedOnResume() throws Exception {
        openUpcoming("7", "3");
        shown(main, "History").performClick();
        nextStarted(main, HistoryActivity.class);
        assertTrue(menu().getItem(2).isChecked());
        // Resuming the launcher must move the check from History back to item 0.
        launcher.pause().resume();
        assertTrue(menu().getItem(0).isChecked());
    }

    @Test
    public void alertscheckShowsNoWorkDialogWhoseOkChecksItem0() {
        UpComming upcoming = openUpcoming("7", "3");
        // Item 2 is checked first, so the check on item 0 afterward shows the dialog's OK moved
        // it.
        menu().getItem(2).setChecked(true);
        upcoming.Alertscheck();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("No Ongoing Work!"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu().getItem(0).isChecked());
    }
}
