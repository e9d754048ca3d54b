/*
 * Drives the real start-up chain through the intents each activity fires. The signed-out
 * launcher's next started intent builds LoginActivity, and the sign_in click gives the intent that
 * builds the signed-in MainActivity. The loop then runs the main looper until both arc values have
 * stayed the same for 1.5 s, because replies and arc changes arrive over time. NATIVE graphics
 * mode lets draw put real pixels into the bitmap.
 */
package com.alrelia.root.a5aab;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start (README): mvn test -Dtest=AppStart -Ddriver=ID [-Drides=FILE]. Serves the rides file
 * through the fleet-service stand-in, starts the launcher activity, signs in on the login screen, prints
 * what the dashboard shows and saves target/dashboard.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends FleetTestBase {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.driver_id)).setText(System.getProperty("driver", "7"));
        ((Button) login.findViewById(R.id.sign_in)).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ArcProgress upcoming = main.findViewById(R.id.arc_progress_upcomming);
        ArcProgress completed = main.findViewById(R.id.arc_progress_completed);
        // This waits until the latest dialog is closed, so it needs the dashboard to have shown
        // one by now.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Each change in the summed progress moves the deadline 1.5 s later. For example, values
        // still changing at 2.0 s mean the loop ends no earlier than 3.5 s.
        long settled = System.currentTimeMillis() + 1500;
        int last = -1;
        while (System.currentTimeMillis() < settled) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (upcoming.getProgress() + completed.getProgress() != last) {
                last = upcoming.getProgress() + completed.getProgress();
                settled = System.currentTimeMillis() + 1500;
            }
        }
        System.out.println("upcoming arc: " + upcoming.getProgress() + ", completed arc: " + completed.getProgress());
        print(main.findViewById(R.id.framewo_btmn));
        View screen = main.getWindow().getDecorView();
        // The decor view's size after setup sets the bitmap size; PNG is lossless whatever the
        // quality value.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, as it does in a Maven build; otherwise
        // FileOutputStream throws.
        try (FileOutputStream png = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen saved to target/dashboard.png");
    }

    /**
     * Walks the view tree depth first and prints TextView text in layout order. A view that is not
     * visible skips its whole subtree, and buttons print too because they are TextViews.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
