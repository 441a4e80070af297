/*
 * Checks that soundOn false silences both the menu's click sound and the music, and that true
 * plays both. It then calls MusicManager directly to switch between the menu and game tracks.
 * Robolectric's media player shadows confirm that only the requested track is started.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.teldatec.kurvesfree.sound.FadeOutThread;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.sound.SoundPoolPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** soundOn silences clicks and music; MusicManager switches between the menu and game tracks. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void soundOffSilencesTheClicksAndTheMusic() throws Exception {
        prefs.edit().putBoolean("soundOn", false).commit();
        Menu menu = Screens.start("MENU");
        Screens.click(menu, R.id.ivPlay);
        // menu.sp is the menu's SoundPool; its shadow records every resource it played.
        assertFalse(shadowOf(menu.sp).wasResourcePlayed(R.raw.clicks));
        assertEquals(-1, MusicManager.getCurrentMusic());
        // The shared SoundPoolPlayer keeps its pool in a private field, which is read by
        // reflection so its shadow can be inspected.
        Field pool = SoundPoolPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundPool clicks = (SoundPool) pool.get(SoundPoolPlayer.getSoundPoolPlayer(menu));
        shadowOf(clicks).clearPlayed(); // the player is shared, and earlier screens' clicks played through it
        // Even a direct play on the shared player must stay silent while soundOn is false.
        SoundPoolPlayer.getSoundPoolPlayer(menu).play(SoundPoolPlayer.CLICKSOUND);
        assertFalse(shadowOf(clicks).wasResourcePlayed(R.raw.clicks));

        prefs.edit().putBoolean("soundOn", true).commit();
        Menu heard = Screens.start("MENU");
        Screens.click(heard, R.id.ivPlay);
        assertTrue(shadowOf(heard.sp).wasResourcePlayed(R.raw.clicks));
        assertEquals(MusicManager.MUSIC_MENU, MusicManager.getCurrentMusic());
    }

    @Test
    public void musicSwitchesBetweenMenuAndGameTracksAsTold() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is collected, so assertPlaying can inspect all of
        // them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Menu menu = Screens.start("MENU");
        assertPlaying(players, R.raw.music_menu);
        // as Selector tells it before a game and on the way back
        MusicManager.stop();
        MusicManager.start(menu, MusicManager.MUSIC_GAME, prefs);
        fadeOut();
        assertEquals(MusicManager.MUSIC_GAME, MusicManager.getCurrentMusic());
        assertPlaying(players, R.raw.music_game);
        MusicManager.stop();
        fadeOut();
        MusicManager.start(menu, MusicManager.MUSIC_MENU, prefs);
        assertEquals(MusicManager.MUSIC_MENU, MusicManager.getCurrentMusic());
        assertPlaying(players, R.raw.music_menu);
    }

    private static void assertPlaying(List<ShadowMediaPlayer> players, int track) {
        // Tracks are set as android.resource URIs with the raw id, so the expected DataSource is
        // built the same way to compare equal.
        DataSource source = DataSource.toDataSource("android.resource://com.teldatec.kurvesfree/" + track);
        boolean heard = false;
        for (ShadowMediaPlayer p : players) {
            boolean playing = p.getState() == ShadowMediaPlayer.State.STARTED;
            // No player of another track may be started, and at least one player of this track
            // must be.
            if (source.equals(p.getDataSource())) heard |= playing; else assertFalse(playing);
        }
        assertTrue(heard);
    }

    private static void fadeOut() throws InterruptedException {
        // Finds fade threads among all live threads and waits at most 5 s for each, so a fade that
        // never ends cannot hang the test.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof FadeOutThread) t.join(5000);
        }
    }
}
