/*
 * Helpers shared by the screen tests. open runs the program's start once, then builds the activity
 * that the manifest routes an intent's action to. click and clickFor press a view that must be
 * visible on screen and report the intent it started. shown and assertShown compare an ImageView's
 * bitmap with the one ImageCollection holds under a given name.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens a screen as the program does: its start once (Splash scales the images, opens the menu), then the intent's screen. */
final class Screens {

    /**
     * Prefix of the program's own intent actions; the manifest's actions are this prefix plus a
     * screen name such as MENU.
     */
    static final String K = "com.teldatec.kurvesfree.";

    private Screens() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        Host.tellTrackLengths();
        Host.startOnce();
        // Music left by an earlier screen is stopped and released before the new screen sets up,
        // so getCurrentMusic checks see only what this screen started.
        MusicManager.setKeepPlaying(false);
        MusicManager.release();
        // The manifest decides the class; the cast is unchecked because the caller chooses T.
        return (ActivityController<T>) Robolectric.buildActivity(Host.resolve(intent).asSubclass(Activity.class), intent).setup();
    }

    static <T extends Activity> T start(String action) throws Exception {
        return Screens.<T>open(new Intent(K + action)).get();
    }

    /** Clicks the view, which must be shown on the screen, and returns the intent it started (or null); the manifest must route the program's own. */
    static Intent clickFor(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        Rect onScreen = new Rect();
        // The view must be shown and have a visible rectangle more than 10 pixels wide, so a
        // hidden, clipped or unscaled button fails with its resource name.
        assertTrue(a.getResources().getResourceEntryName(id), v.isShown() && v.getGlobalVisibleRect(onScreen) && onScreen.width() > 10);
        v.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Any intent with the program's own prefix must resolve in the manifest; intents for
        // outside apps, such as store links, are not checked.
        assertTrue(next == null || !next.getAction().startsWith(K) || Host.resolve(next) != null);
        return next;
    }

    static String click(Activity a, int id) throws Exception {
        Intent next = clickFor(a, id);
        return next == null ? null : next.getAction();
    }

    static Bitmap shown(Activity a, int id) {
        // Expects the ImageView to hold the program's own BitmapDrawable type; any other drawable
        // throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    static void assertShown(Activity a, int id, String image) {
        assertNotNull(image, ImageCollection.getImageCollection().getImage(image));
        // assertSame compares identity: the screen must show the very bitmap instance held in the
        // collection, not an equal copy.
        assertSame(a.getResources().getResourceEntryName(id), ImageCollection.getImageCollection().getImage(image), shown(a, id));
    }
}
