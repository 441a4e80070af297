/*
 * Starts the program the way the launcher would. It resolves the MAIN/LAUNCHER intent to an
 * activity through the manifest, builds that activity, waits for Splash's loading thread, and then
 * builds whatever activity was started next. It prints that screen's view tree with each view's
 * id, class, visibility, position and size. It also draws the decor view into a bitmap and saves
 * it as target/screen.png; NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.teldatec.kurvesfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program in its host: the manifest's launcher activity, then the screen it opens.
 * Prints that screen's views and saves a screenshot. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Host.tellTrackLengths();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.teldatec.kurvesfree");
        // If the launch intent resolves to nothing, resolve returns null and the test fails here.
        Activity splash = Robolectric.buildActivity(Host.resolve(launch).asSubclass(Activity.class), launch).setup().get();
        Host.awaitSplashThread();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Host.resolve(next).asSubclass(Activity.class), next).setup().get();
        // Runs what the new screen posted to the main looper before its tree is printed.
        ShadowLooper.idleMainLooper();

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName() + " (" + next.getAction() + "), " + root.getWidth() + "x" + root.getHeight());
        print(screen, screen.findViewById(android.R.id.content), "  ");
        // The bitmap takes the decor view's size; a zero width or height would make createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Prints depth-first, adding two spaces of indent for each level of nesting.
     */
    private static void print(Activity a, View v, String indent) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // A view without an id prints as -; any other view prints its resource entry name, such as
        // rlPlayGames.
        String id = v.getId() == View.NO_ID ? "-" : a.getResources().getResourceEntryName(v.getId());
        String shown = v.getVisibility() == View.VISIBLE ? "visible" : v.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
        System.out.println(indent + id + " " + v.getClass().getSimpleName() + " " + shown
                + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(a, ((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
