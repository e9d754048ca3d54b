/*
 * Launcher screen. It asks SessionManager to handle a signed-out user and finishes in that case;
 * otherwise it puts a DashBoard fragment into framewo_btmn.
 */
package com.alrelia.root.a5aab;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alrelia.root.a5aab.Fragment.DashBoard;
import com.alrelia.root.a5aab.Session.SessionManager;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SessionManager session = new SessionManager(this);
        session.checkLogin();
        if (!session.isLoggedIn()) {
            finish();
            // The early return means a finishing activity commits no fragment.
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.framewo_btmn, new DashBoard()).commit();
    }
}
