/*
 * Follows start-up and sign-in. A launcher with no session must open login and finish, a blank id
 * is refused with no save and no navigation, and an id with spaces around it signs in and loads
 * that driver's dashboard from the served rides.
 */
package com.alrelia.root.a5aab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alrelia.root.a5aab.Session.SessionManager;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartAndSignInTest extends FleetTestBase {

    @Test
    public void signedOutStartOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nextStarted checks the class of the first started intent, so any other activity started
        // earlier fails the test here.
        nextStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyIdIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in).performClick();
        assertEquals("Enter Your Driver Id", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManager(login).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signingInShowsThatDriversDashboard() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.driver_id)).setText(" 7 ");
        ((EditText) login.findViewById(R.id.driver_name)).setText("Anna");
        login.findViewById(R.id.sign_in).performClick();
        // The id was typed with spaces around it and must be read back trimmed, as "7".
        assertEquals("7", new SessionManager(login).getUserDetails().get(SessionManager.KEY_USERID));
        assertEquals("Anna", new SessionManager(login).getUserDetails().get(SessionManager.KEY_USERNAME));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login, MainActivity.class))
                .setup().get();
        // A null next intent shows that the signed-in launcher did not send the user to login
        // again.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Searching inside framewo_btmn shows the arc belongs to the fragment placed there;
        // waitFor then runs the looper until the fetched count of 3 arrives.
        ArcProgress upcoming = main.findViewById(R.id.framewo_btmn).findViewById(R.id.arc_progress_upcomming);
        assertNotNull(upcoming);
        waitFor(() -> upcoming.getProgress() == 3);
    }
}
