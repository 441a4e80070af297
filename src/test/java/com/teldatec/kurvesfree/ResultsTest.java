/*
 * Builds the Results activity from intents shaped like those a finished game sends, then checks
 * what it changes elsewhere. The checked effects are the stats counters, level unlocks in
 * LevelSelect, the next-level button, the ad loading timeout, the remove-ads flow and the rating
 * prompt count. Every test first starts the program to the menu. Preferences are read through the
 * application's default SharedPreferences, so values Results writes are visible to the screens
 * built after it.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.teldatec.kurvesfree.util.AdTimeOutTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Results screen as Play opens it after a multiplayer game or a single player level. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * The application's default preferences, which Results and the screens after it read and
     * write.
     */
    private SharedPreferences preferences;

    @Before
    public void startTheProgram() throws Exception {
        // Each test starts from the menu as the program would, before any Results screen is built.
        Host.startToMenu();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** What Play.startTheNextActivity sends after red beat blue 5 to 3. */
    private static Intent multiplayerGame() {
        // Red, player 1, wins 5 to blue's 3. Green and yellow are inactive and playerCount2 is 2,
        // which gives the one game counted in the stats test.
        return new Intent("com.teldatec.kurvesfree.RESULTS").putExtra("score1", 5).putExtra("score2", 3)
                .putExtra("score3", 0).putExtra("score4", 0).putExtra("redActive2", true).putExtra("blueActive2", true)
                .putExtra("greenActive2", false).putExtra("yellowActive2", false).putExtra("winner", 1).putExtra("playerCount2", 2);
    }

    /** What Play.startTheNextActivity sends after a level, here 12.5 seconds long. */
    private static Intent level(int levelnumber, boolean success) {
        // elapsedTime is in nanoseconds: 12500000000 ns is 12.5 s, which Results shows as "Time:
        // 12.5 s". Only red is active; success and levelnumber decide the unlocks and the
        // next-level button.
        return new Intent("com.teldatec.kurvesfree.RESULTS").putExtra("score1", 0).putExtra("score2", 0)
                .putExtra("score3", 0).putExtra("score4", 0).putExtra("redActive2", true).putExtra("blueActive2", false)
                .putExtra("greenActive2", false).putExtra("yellowActive2", false).putExtra("winner", 0).putExtra("playerCount2", 1)
                .putExtra("success", success).putExtra("levelnumber", levelnumber).putExtra("elapsedTime", 12500000000L);
    }

    private static Results results(Intent intent) throws Exception {
        // Checks that the manifest routes the RESULTS action to Results before building it, so a
        // broken intent filter fails here rather than later.
        assertEquals(Results.class, Host.resolve(intent));
        return Robolectric.buildActivity(Results.class, intent).setup().get();
    }

    @Test
    public void multiplayerResultsUpdateStats() throws Exception {
        Results results = results(multiplayerGame());
        assertEquals("Red: 5", ((TextView) results.findViewById(R.id.tvResult1)).getText().toString());

        // A fresh Stats activity reads the counters Results has just written: one game, red won 1
        // of 1 (100%) and blue 0 of 1 (0%).
        Stats stats = Robolectric.buildActivity(Stats.class).setup().get();
        assertEquals("Total games played: 1", ((TextView) stats.findViewById(R.id.tvTotalStats)).getText().toString());
        // startsWith limits the check to the two playing colours and green's game count; the rest
        // of the text is not compared.
        assertTrue(((TextView) stats.findViewById(R.id.tvWinsKleur)).getText().toString().startsWith(
                "Red: 1 games played, 1 games won (100%)\nBlue: 1 games played, 0 games won (0%)\nGreen: 0 games played"));
    }

    @Test
    public void aClearedLevelUnlocksTheNextInLevelSelect() throws Exception {
        Results results = results(level(3, true));
        assertEquals("Time: 12.5 s", ((TextView) results.findViewById(R.id.tvElapsedTime)).getText().toString());
        // After level 3 is cleared, the level-select button must start LevelSelect. That screen
        // shows level 4 with a click listener (unlocked) and level 5 without one (locked).
        results.findViewById(R.id.ivLevelSelect).performClick();

        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(LevelSelect.class, Host.resolve(next));
        LevelSelect levelSelect = Robolectric.buildActivity(LevelSelect.class, next).setup().get();
        assertTrue(levelSelect.findViewById(R.id.ivLevel4).hasOnClickListeners());
        assertFalse(levelSelect.findViewById(R.id.ivLevel5).hasOnClickListeners());
    }

    @Test
    public void theNextLevelPastLevel25NeedsLevelpack2() throws Exception {
        // The next-level button works only after a successful level below 25. Level 25 leads into
        // pack 2, which a fresh start does not own, and a failed level 24 gives no next level.
        assertFalse(results(level(25, true)).findViewById(R.id.ivNextLevel).hasOnClickListeners());
        assertFalse(results(level(24, false)).findViewById(R.id.ivNextLevel).hasOnClickListeners());
        assertTrue(results(level(24, true)).findViewById(R.id.ivNextLevel).hasOnClickListeners());
    }

    @Test
    public void theAdTimeOutReleasesTheScreen() throws Exception {
        Results results = results(multiplayerGame());
        // The timeout task is run by hand here instead of on a timer.
        AdTimeOutTask timeOut = new AdTimeOutTask(results);
        // Six runs leave the ad still loading and the seventh ends the loading, so the task counts
        // its calls.
        for (int run = 0; run < 6; run++) {
            timeOut.run();
        }
        assertTrue(results.getAdLoading());

        timeOut.run();
        // Ending the loading posts view changes to the main thread, so the looper is drained
        // before the visibility is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(results.getAdLoading());
        assertEquals(View.GONE, results.findViewById(R.id.ivAdLoading).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.tvAdLoading).getVisibility());
    }

    @Test
    public void removeAdsEndsInRemoveAdsError() throws Exception {
        Results results = results(multiplayerGame());
        // Work that Results posted while starting is drained before the click.
        ShadowLooper.idleMainLooper();
        results.findViewById(R.id.ivRemoveAds).performClick();
        ShadowLooper.idleMainLooper();

        // No purchase can complete, so the remove-ads click ends in RemoveAdsError and adsRemoved
        // stays false.
        assertEquals(RemoveAdsError.class, Host.resolve(shadowOf(results).getNextStartedActivity()));
        assertFalse(preferences.getBoolean("adsRemoved", false));
    }

    @Test
    public void theRatingPromptOpensAfterTheCount() throws Exception {
        // Starting from a count of 2, the first Results opens nothing and the second opens
        // RatingPopup, so each Results screen advances the stored count.
        preferences.edit().putInt("remindlater", 2).commit();
        assertNull(shadowOf(results(multiplayerGame())).getNextStartedActivity());

        assertEquals(RatingPopup.class, Host.resolve(shadowOf(results(multiplayerGame())).getNextStartedActivity()));
    }
}
