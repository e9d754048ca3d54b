package com.alrelia.root.a5aab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alrelia.root.a5aab.Session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import fleet.FleetService;

/** Runs each test against the fleet-service stand-in, serving the sample rides file unless said otherwise. */
@RunWith(RobolectricTestRunner.class)
public abstract class FleetTestBase {
    /**
     * Replaced on each serve call.
     */
    protected FleetService fleet;
    /**
     * Controller of the last startSignedIn, so tests can pause and resume it to make screens fetch
     * again.
     */
    protected ActivityController<MainActivity> launcher;

    @Before
    public void startFleet() throws Exception {
        // -Drides points every test at another rides file.
        serve(Path.of(System.getProperty("rides", "stubs/rides.txt")));
    }

    /** Lets this test's requests come back before the next test's main looper starts. */
    @After
    public void stopFleet() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        fleet.stop();
    }

    protected void serve(Path rides) throws Exception {
        // The old service is stopped first so that only one service answers as the proxy.
        if (fleet != null) {
            fleet.stop();
        }
        fleet = new FleetService(rides);
        // The app's URLs name a fixed host, so requests reach this service as an HTTP proxy rather
        // than by address.
        fleet.useAsProxy();
    }

    /** Signs the driver in as LoginActivity does, then starts the launcher activity. */
    protected MainActivity startSignedIn(String driverId) {
        // Writes what LoginActivity writes, so MainActivity's login check passes.
        new SessionManager(RuntimeEnvironment.getApplication()).usersession(driverId, "Driver " + driverId, null);
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        return launcher.get();
    }

    /** Lets the main looper run until the condition holds (Volley delivers there), failing after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The assert sits inside the loop, so a condition that never holds fails the test
            // instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The last shown view whose text holds the given text, or null. */
    protected static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The match is a case-insensitive substring, and children that are not VISIBLE are
        // skipped.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    protected static View shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    protected static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Throws if nothing was started, and fails if another activity was.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
