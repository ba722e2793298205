/*
 * Runs the app's launch path under Robolectric against the backend replacement and records what a
 * user would first see. The splash activity is built and set up, time is passed, and the activity
 * it started is read from its shadow and built with that same intent. After more time, a recursive
 * walk prints the decor view's visible texts, and the view is drawn into a bitmap saved as a PNG.
 */
package com.zenroza.centurion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroza.centurion.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the launcher with the backend replacement on a loopback port,
 * follows it to the screen it opens, prints that screen's texts and saves it as screen.png.
 * Not part of the test run: {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend replacement at " + server.baseUrl());
        // setup() takes the splash through create, start and resume, so it can queue the start of
        // its next screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(1000);
        // Robolectric records a started activity without running it, so the test reads the intent
        // and builds that screen itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the splash's own intent lets the next screen see any extras the splash put
        // in it.
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        pass(500);
        System.out.println("Screen shown: " + type.getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode lets draw()
        // render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG is written relative to the process's working directory.
        try (FileOutputStream out = new FileOutputStream("screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint is printed when a text field is empty, so empty inputs still show their
            // prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
