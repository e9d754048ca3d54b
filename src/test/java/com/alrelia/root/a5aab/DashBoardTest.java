/*
 * Checks the dashboard fragment against the rides that the base class serves. It covers the arc
 * counts and the ongoing row per driver, the Volley dispatcher threads its fetches hold, late
 * failures, reloads, and where taps on arcs and rows lead. Each test signs in with startSignedIn
 * and uses waitFor to run the main looper, where Volley delivers replies.
 */
package com.alrelia.root.a5aab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrelia.root.a5aab.Fragment.DashBoard;
import com.android.volley.NetworkDispatcher;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

public class DashBoardTest extends FleetTestBase {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static ArcProgress arc(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void arcsCountUpAndOngoingRowShowsOnlyWithOngoingRide() throws Exception {
        MainActivity main = startSignedIn("7");
        // Driver 7 is expected to have three upcoming rides, two completed and one ongoing; with
        // these counts the upcoming label reads 100.
        waitFor(() -> arc(main, R.id.arc_progress_upcomming).getProgress() == 3
                && arc(main, R.id.arc_progress_completed).getProgress() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.Relative_ongoing).getVisibility());
        assertEquals("Market Square", text(main, R.id.from_dashboard));
        assertEquals("Riverside Clinic", text(main, R.id.to_dashboard));
        assertEquals("100", text(main, R.id.upcome_progress));

        // Driver 8 has no ongoing ride, so the ongoing row must end up hidden.
        MainActivity other = startSignedIn("8");
        waitFor(() -> other.findViewById(R.id.Relative_ongoing).getVisibility() == View.GONE);
    }

    private static long dispatchers() {
        // Counts live NetworkDispatcher threads in the whole JVM; a started Volley RequestQueue
        // runs four of them by default.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void fetchesShareOneRequestQueueThatStopsWhenLeft() throws Exception {
        long before = dispatchers();
        MainActivity main = startSignedIn("7");
        launcher.pause().resume();
        // A pause and resume fetches again; exactly four extra threads means the fetches shared
        // one queue.
        assertEquals(before + 4, dispatchers());
        main.findViewById(R.id.arc_progress_upcomming).performClick();
        // After the arc tap the count must settle at four extra again, so the dashboard's
        // dispatchers cannot remain alongside any started by the next screen.
        waitFor(() -> dispatchers() == before + 4);
    }

    @Test
    public void failureArrivingAfterTheDashboardIsLeftIsDropped() throws Exception {
        // Port 0 picks a free port, and as the proxy this socket leaves requests hanging until it
        // closes, which happens after the dashboard is left.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        MainActivity main = startSignedIn("7");
        main.findViewById(R.id.arc_progress_upcomming).performClick();
        silent.close();
        // Closing the socket fails the hanging requests; the test needs the upcoming screen's
        // message, with the dashboard's late failure causing no harm.
        waitFor(() -> shown(main, "Make Sure Internet Connection") != null);
    }

    @Test
    public void hundredOrMoreRidesRaiseTheMaxTo1000() throws Exception {
        StringBuilder rides = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            // 120 upcoming rides for driver 9, with i keeping each line's second field distinct.
            rides.append("9|").append(i).append("|Rider|A|B|2026-12-20|10:00|3|upcoming\n");
        }
        serve(Files.writeString(Files.createTempFile("rides", ".txt"), rides));
        MainActivity main = startSignedIn("9");
        // 120 upcoming rides must raise the upcoming label to 1000, while no completed rides keeps
        // that label at 100.
        waitFor(() -> text(main, R.id.upcome_progress).equals("1000"));
        assertEquals("100", text(main, R.id.complet_progress));
    }

    @Test
    public void withoutServerReloadAsksAgain() throws Exception {
        fleet.stop();
        MainActivity main = startSignedIn("7");
        waitFor(() -> shown(main, "Check Your Internet Connection") != null);
        // Serving again before the Reload tap shows that the tap sends a new request.
        serve(Path.of("stubs/rides.txt"));
        shown(main, "Reload").performClick();
        waitFor(() -> arc(main, R.id.arc_progress_upcomming).getProgress() == 3);
    }

    @Test
    public void upcomingArcAndEndFragmentOpenUpcomingWithTheStatus() throws Exception {
        MainActivity main = startSignedIn("7");
        waitFor(() -> arc(main, R.id.arc_progress_upcomming).getProgress() == 3);
        // Stopping the server keeps the upcoming screen's own fetch from adding views; the tap
        // must leave exactly one animated child in the frame.
        fleet.stop();
        main.findViewById(R.id.arc_progress_upcomming).performClick();
        ViewGroup frame = main.findViewById(R.id.framewo_btmn);
        assertEquals(1, frame.getChildCount());
        assertNotNull(frame.getChildAt(0).getAnimation());
        shown(main, "Process").performClick();
        assertEquals("3", nextStarted(main, ProcessActivity.class).getStringExtra("status"));

        DashBoard board = new DashBoard();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.framewo_btmn, board).commit();
        // After endFragment the frame must hold one child containing the bottom navigation.
        board.endFragment();
        assertEquals(1, frame.getChildCount());
        assertNotNull(frame.findViewById(R.id.btmnavvw));
    }

    @Test
    public void completedArcOpensHistoryOfCompletedRides() throws Exception {
        MainActivity main = startSignedIn("7");
        main.findViewById(R.id.arc_progress_completed).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                nextStarted(main, HistoryActivity.class)).setup().get();
        // The history must list a completed ride of driver 7 and none of its upcoming rides.
        waitFor(() -> shown(history, "Omar Haddad") != null);
        assertNotNull(shown(history, "From: Tech Park"));
        assertNull(shown(history, "Anita Rao"));
    }

    @Test
    public void ongoingRowOpensProcessWithTheStatus() throws Exception {
        MainActivity main = startSignedIn("7");
        waitFor(() -> text(main, R.id.from_dashboard).equals("Market Square"));
        main.findViewById(R.id.ongoing).performClick();
        Intent process = nextStarted(main, ProcessActivity.class);
        assertEquals("3", process.getStringExtra("status"));
        ProcessActivity shown = Robolectric.buildActivity(ProcessActivity.class, process).setup().get();
        assertNotNull(shown(shown, "Status: 3"));
    }
}
