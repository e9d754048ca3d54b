/*
 * Checks SessionManager against the Robolectric application: what its three save methods leave for
 * a later reader, how logout empties the session and opens login, and one model getter.
 */
package com.alrelia.root.a5aab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alrelia.root.a5aab.ModelClass.RecyclerViewModel;
import com.alrelia.root.a5aab.Session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric resets the application and its stored data between tests, so every test starts
     * signed out.
     */
    private final SessionManager session = new SessionManager(app);

    @Test
    public void savesAndReadsBackUnderSharedKeys() {
        assertFalse(session.isLoggedIn());
        session.usersession("7", "anna", "first.png");
        assertTrue(session.isLoggedIn());
        session.userprofile("Anna", "Lind", "5551234", "anna@fleet.example", "second.png", "anna.l");
        session.createSettingSession("settings@fleet.example", "u7", "driver", "anna", "third.png", "Driver",
                "p7", "p8", "p9", "p10");

        // Reading through a second SessionManager shows the values are stored, not just kept in
        // the first object.
        HashMap<String, String> user = new SessionManager(app).getUserDetails();
        assertEquals("7", user.get(SessionManager.KEY_USERID));
        // Later saves overwrite shared keys. The name given to usersession is replaced by
        // userprofile's last argument, and the email and image come from createSettingSession.
        assertEquals("anna.l", user.get(SessionManager.KEY_USERNAME));
        assertEquals("Lind", user.get(SessionManager.KEY_USER_Last_NAME));
        assertEquals("5551234", user.get(SessionManager.KEY_User_number));
        assertEquals("settings@fleet.example", user.get(SessionManager.KEY_EMAIL));
        assertEquals("third.png", user.get(SessionManager.KEY_PROFILE_IMAGE));
        HashMap<String, String> settings = session.getSettingDetails();
        assertEquals("u7", settings.get(SessionManager.KEY_path1));
        assertEquals("Driver", settings.get(SessionManager.KEY_USERS_TYPE));
        assertEquals("p10", settings.get(SessionManager.KEY_path10));
    }

    @Test
    public void logoutClearsAllAndOpensLogin() {
        session.usersession("7", "anna", null);
        session.logoutUser();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserDetails().get(SessionManager.KEY_USERID));
        // Logout starts LoginActivity through the application, so the started intent is read from
        // the application's shadow.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void itemNameModelKeepsItsName() {
        assertEquals("Upcoming", new RecyclerViewModel("Upcoming").getmItemName());
    }
}
