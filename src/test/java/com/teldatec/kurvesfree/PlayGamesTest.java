/*
 * Drives the Play Games flow under Robolectric. Host starts the program to the menu, and a click
 * on the Play Games button signs in through the GPlusManager singleton. The intent the menu then
 * starts is resolved through the manifest and built into a PlayGames activity. Sign-out there is
 * then checked three ways: the singleton state, the stored gplusloggedin flag and the return to
 * Menu.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Play Games screen as the menu's Play Games button opens it. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Test
    public void signOutSignsOut() throws Exception {
        Menu menu = Host.startToMenu();
        // The tap signs in; once signed in, the menu opens the Play Games screen.
        menu.findViewById(R.id.ivGPlay).performClick();
        // Sign-in completes through work posted to the main looper, so the looper is drained
        // before the singleton is asserted signed in.
        ShadowLooper.idleMainLooper();
        assertTrue(GPlusManager.getGPlusManager().isSignedIn());

        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(PlayGames.class, Host.resolve(open));
        PlayGames games = Robolectric.buildActivity(PlayGames.class, open).setup().get();
        games.findViewById(R.id.ivSignOut).performClick();

        assertFalse(GPlusManager.getGPlusManager().isSignedIn());
        // With a default of true, a key that was never written fails the check, so this proves
        // sign-out stored false rather than leaving the key unset.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(games).getBoolean("gplusloggedin", true));
        assertEquals(Menu.class, Host.resolve(shadowOf(games).getNextStartedActivity()));
    }
}
