/*
 * Presses every Settings option button in table order and checks both the preference written and
 * the selected image. Settings is then reopened to check that the stored choices are shown,
 * defaults are restored, and Stats and Back are followed. The Stats test seeds the counters,
 * checks the text with its percentages, resets them and goes back.
 */
package com.teldatec.kurvesfree;

import static com.teldatec.kurvesfree.Screens.K;
import static com.teldatec.kurvesfree.Screens.assertShown;
import static com.teldatec.kurvesfree.Screens.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.teldatec.kurvesfree.sound.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (every option, defaults, stats, back) and Stats (counters, reset, back). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Button, preference, stored value, image it shows; the last row of each option is not its default. */
    private static final Object[][] OPTIONS = {
        {R.id.ivRounds5, "roundsCount", 5, "settings_5_a"}, {R.id.ivRounds3, "roundsCount", 3, "settings_3_a"},
        {R.id.ivRounds10, "roundsCount", 10, "settings_10_a"},
        {R.id.ivTRlarge, "turningRadius", 3, "settings_large_a"}, {R.id.ivTRmid, "turningRadius", 2, "settings_mid2_a"},
        {R.id.ivTRsmall, "turningRadius", 1, "settings_small_a"},
        {R.id.ivCoinson, "coins", true, "settings_on_a"}, {R.id.ivCoinsoff, "coins", false, "settings_off_a"},
        {R.id.ivSpaceson, "spaces", true, "settings_on_a"}, {R.id.ivSpacesoff, "spaces", false, "settings_off_a"},
        {R.id.ivAAon, "antiAliasing", true, "settings_on_a"}, {R.id.ivAAoff, "antiAliasing", false, "settings_off_a"},
        {R.id.ivSoundon, "soundOn", true, "settings_on_a"}, {R.id.ivSoundoff, "soundOn", false, "settings_off_a"},
        {R.id.ivGFXlow, "gfxMode", 1, "settings_low_a"}, {R.id.ivGFXmid, "gfxMode", 2, "settings_mid_a"},
        {R.id.ivGFXoff, "gfxMode", 0, "settings_off_a"}, {R.id.ivGFXhigh, "gfxMode", 3, "settings_high_a"},
    };
    /**
     * The button of each option that a fresh start shows selected. Each id must also be in
     * OPTIONS, because row looks up its values there.
     */
    private static final int[] DEFAULTS = {R.id.ivRounds3, R.id.ivTRlarge, R.id.ivCoinson, R.id.ivSpaceson, R.id.ivAAon, R.id.ivSoundon, R.id.ivGFXlow};

    @Test
    public void everyOptionIsStoredAtOnceAndShownSelected() throws Exception {
        Settings settings = Screens.start("SETTINGS");
        // A fresh start must show every default selected and have the menu music playing.
        for (int id : DEFAULTS) assertShown(settings, id, (String) row(id)[3]);
        assertEquals(MusicManager.MUSIC_MENU, MusicManager.getCurrentMusic());
        for (Object[] option : OPTIONS) {
            // Option buttons start no screen, and each value must be stored at once, before the
            // screen is left.
            assertEquals(null, click(settings, (Integer) option[0]));
            // getAll returns the stored boxed values, so the type must match as well as the value;
            // for example, roundsCount 5 is an Integer.
            assertEquals(option[2], prefs.getAll().get(option[1]));
            assertShown(settings, (Integer) option[0], (String) option[3]);
        }
        // The loop ends with soundOn false, the last sound row, so the music has stopped and -1 is
        // reported.
        assertEquals(-1, MusicManager.getCurrentMusic());

        // The last row of every option is not its default. The reopened screen must therefore show
        // non-default choices, which proves it reads the stored preferences.
        Settings again = Screens.start("SETTINGS");
        for (Object[] option : OPTIONS) {
            // Only rows whose value is the one now stored are checked, one row per option.
            if (option[2].equals(prefs.getAll().get(option[1]))) assertShown(again, (Integer) option[0], (String) option[3]);
        }
        // Defaults writes every default back; soundOn returns to true, so the menu music starts
        // again.
        assertEquals(null, click(again, R.id.ivDefaults));
        assertEquals(MusicManager.MUSIC_MENU, MusicManager.getCurrentMusic());
        for (int id : DEFAULTS) {
            assertEquals(row(id)[2], prefs.getAll().get(row(id)[1]));
            assertShown(again, id, (String) row(id)[3]);
        }
        assertEquals(K + "STATS", click(again, R.id.ivStats));
        assertEquals(K + "MENU", click(again, R.id.ivBack));
    }

    private static Object[] row(int id) {
        // Linear search comparing unboxed ids; an id missing from the table throws AssertionError
        // with that id.
        for (Object[] option : OPTIONS) if ((Integer) option[0] == id) return option;
        throw new AssertionError(id);
    }

    @Test
    public void statsShowTheCountersWithPercentagesAndResetZeroesThem() throws Exception {
        // Red's 3 of 8 is 37.5% and is shown as 38%; blue's 5 of 8 is 62.5% and is shown as 63%,
        // so halves round up.
        prefs.edit().putInt("totalGames", 8).putInt("redPlays", 8).putInt("redWins", 3).putInt("bluePlays", 8).putInt("blueWins", 5).commit();
        Activity stats = Screens.start("STATS");
        TextView total = stats.findViewById(R.id.tvTotalStats);
        TextView wins = stats.findViewById(R.id.tvWinsKleur);
        assertEquals("Total games played: 8", total.getText().toString());
        assertEquals("Red: 8 games played, 3 games won (38%)\nBlue: 8 games played, 5 games won (63%)\n"
                + "Green: 0 games played, 0 games won (0%)\nYellow: 0 games played, 0 games won (0%)", wins.getText().toString());

        assertEquals(null, click(stats, R.id.ivStatsReset));
        assertEquals("Total games played: 0", total.getText().toString());
        // With -1 defaults, a missing key makes the sum negative, so 0 needs all three counters
        // stored as 0.
        assertEquals(0, prefs.getInt("redWins", -1) + prefs.getInt("bluePlays", -1) + prefs.getInt("totalGames", -1));
        assertEquals(K + "SETTINGS", click(stats, R.id.ivBack));
    }
}
