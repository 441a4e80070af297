/*
 * Builds Splash as the launcher would and waits for its background thread. It checks that Splash
 * opens MENU through the manifest, finishes, scales the images to the screen width and leaves both
 * purchase flags false. The menu is then built from that intent, and its four main buttons must
 * lie fully on screen.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;

import com.teldatec.kurvesfree.util.ImageCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program starts as the host starts it: Splash scales the images, refreshes the purchase flags
 * (the billing stand-in owns nothing), then opens MENU.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheMenuThroughTheManifest() throws Exception {
        Host.tellTrackLengths();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash does its work off the main thread and starts the next screen only when that work
        // ends, so the test waits before reading the started intent.
        Host.awaitSplashThread();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.teldatec.kurvesfree.MENU", next.getAction());
        assertEquals(Menu.class, Host.resolve(next));
        assertTrue(splash.isFinishing());
        // play_a is scaled to 20.5% of the 1280-pixel width: 262.4, rounded to 262.
        assertEquals(Math.round(0.205f * 1280), ImageCollection.getImageCollection().getImage("play_a").getWidth());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splash);
        // With defaults of true, an unwritten key fails, so Splash must have stored false for both
        // flags.
        assertFalse(preferences.getBoolean("adsRemoved", true));
        assertFalse(preferences.getBoolean("levelpack2", true));

        Menu menu = Robolectric.buildActivity(Menu.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        View root = menu.getWindow().getDecorView();
        for (int id : new int[] {R.id.ivPlay, R.id.ivSettings, R.id.ivInstructions, R.id.ivExit}) {
            View button = menu.findViewById(id);
            Rect onScreen = new Rect();
            // A visible rectangle the size of the whole button means no part is clipped; a width
            // above 100 shows the images were scaled up.
            assertTrue(menu.getResources().getResourceEntryName(id), button.isShown() && button.getGlobalVisibleRect(onScreen)
                    && onScreen.width() == button.getWidth() && onScreen.height() == button.getHeight() && button.getWidth() > 100);
            // Each button must also end within the window's decor view.
            assertTrue(onScreen.right <= root.getWidth() && onScreen.bottom <= root.getHeight());
        }
    }
}
