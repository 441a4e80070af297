/*
 * Opens each small screen through Screens.start and presses its buttons. Each test checks the
 * action a click starts, whether the screen finishes, and what the rating popup writes to
 * preferences. Store links are compared as URIs. The last case registers a browser for the web
 * link so that the rating link falls back to it.
 */
package com.teldatec.kurvesfree;

import static com.teldatec.kurvesfree.Screens.K;
import static com.teldatec.kurvesfree.Screens.assertShown;
import static com.teldatec.kurvesfree.Screens.click;
import static com.teldatec.kurvesfree.Screens.clickFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PickGame, HowTo, LevelpackSelect and the popups, each through its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The application's default preferences, the same ones the popups write.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void pickGameAndHowToButtons() throws Exception {
        PickGame pick = Screens.start("PICKGAME");
        // The buttons are checked from the signed-out state, where Online leads to ONLINELOGIN.
        GPlusManager.getGPlusManager().signOut();
        assertEquals(K + "LEVELPACKSELECT", click(pick, R.id.ivSingleplayer));
        assertEquals(K + "SELECTOR", click(pick, R.id.ivMultiplayer));
        assertEquals(K + "ONLINELOGIN", click(pick, R.id.ivOnline));
        assertEquals(K + "MENU", click(pick, R.id.ivBack));
        assertEquals(K + "MENU", click(Screens.start("HOWTO"), R.id.ivBack));
    }

    /** Pack 1 and unpaid pack 2 are played through in LevelsTest. */
    @Test
    public void levelpackSelectShowsPackTwoLockedAndGoesBack() throws Exception {
        LevelpackSelect packs = Screens.start("LEVELPACKSELECT");
        // A fresh start does not own pack 2, so its button shows the lock image.
        assertShown(packs, R.id.ivLevelpack2, "levelpack2_lock");
        assertEquals(K + "PICKGAME", click(packs, R.id.ivBack));
    }

    @Test
    public void removeAdsScreensContinueAndClose() throws Exception {
        // Each of the two remove-ads result screens has one button, which starts nothing and
        // closes the screen.
        for (String screen : new String[] {"REMOVEADSERROR", "REMOVEADSCONFIRMATION"}) {
            Activity a = Screens.start(screen);
            assertNull(click(a, R.id.ivGonext));
            assertTrue(screen, a.isFinishing());
        }
    }

    @Test
    public void fluxPopupOpensTheStoreOrSaysNoAndCloses() throws Exception {
        Activity flux = Screens.start("FLUXPOPUP");
        // The Flux button opens the other app's store listing and closes the popup; No only closes
        // it.
        assertEquals(Uri.parse("market://details?id=com.teldatec.flowpuzzle"), clickFor(flux, R.id.ivFlux).getData());
        assertTrue(flux.isFinishing());
        Activity no = Screens.start("FLUXPOPUP");
        assertNull(click(no, R.id.ivNo));
        assertTrue(no.isFinishing());
    }

    @Test
    public void ratingPopupNowLaterNever() throws Exception {
        Activity now = Screens.start("RATINGPOPUP");
        assertEquals(Uri.parse("market://details?id=com.teldatec.kurvesfree"), clickFor(now, R.id.ivNow).getData());
        // Now opens the listing and sets ratingcheck.
        assertTrue(now.isFinishing() && prefs.getBoolean("ratingcheck", false));
        // Preferences are cleared so Later is checked without the ratingcheck that Now stored.
        prefs.edit().clear().commit();
        Activity later = Screens.start("RATINGPOPUP");
        assertNull(click(later, R.id.ivRemindMe));
        assertTrue(later.isFinishing() && !prefs.getBoolean("ratingcheck", false));
        // Later stores 10 as the remindlater count, the count that ResultsTest shows Results
        // screens advancing until the popup opens again.
        assertEquals(10, prefs.getInt("remindlater", 0));
        Activity never = Screens.start("RATINGPOPUP");
        assertNull(click(never, R.id.ivNever));
        // Never sets ratingcheck, as Now does, but opens nothing.
        assertTrue(never.isFinishing() && prefs.getBoolean("ratingcheck", false));

        // a device with no store app: the listing opens as a web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.teldatec.kurvesfree"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        // A minimal ResolveInfo is enough for the package manager to report a handler for the web
        // intent.
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // The intent the click starts carries the http URI, which shows the popup chose the web
        // listing.
        assertEquals(web.getData(), clickFor(Screens.start("RATINGPOPUP"), R.id.ivNow).getData());
    }
}
