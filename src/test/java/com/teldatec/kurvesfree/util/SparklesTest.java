/*
 * Checks, under Robolectric, that the gfxMode preference decides the sparkle chance
 * SideInformation reports, and that a player who dies again in a new round gets a fresh death
 * countdown. The first death's countdown is run down to zero before the second death.
 */
package com.teldatec.kurvesfree.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sparkles PlayView draws: the graphics setting's chance and each death's burst. */
@RunWith(RobolectricTestRunner.class)
public class SparklesTest {

    @Test
    public void gfxModeSetsTheSparkleChanceAndEveryDeathRestartsItsBurst() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SideInformation side = SideInformation.getSideInformation();
        side.setPreferences(preferences);
        side.setCalcScreenSize(new Coordinates(1280f, 752f));
        // commit stores the mode before getChanceOnSparkles reads the preferences on the next
        // line.
        preferences.edit().putInt("gfxMode", 3).commit();
        assertEquals(5, side.getChanceOnSparkles());
        preferences.edit().putInt("gfxMode", 2).commit();
        assertEquals(12, side.getChanceOnSparkles());

        Game.getGame().startNewGame(new boolean[]{true, true, false, false});
        Player player = Game.getGame().getPlayer(0);
        player.setIsDead(true);
        DeathTimerTask burst = new DeathTimerTask(player);
        // Runs the burst task by hand until the first death's countdown reaches zero, so the check
        // below passes only if the second death starts a new countdown.
        while (player.getOnDeathCountdown() > 0) {
            burst.run();
        }
        Game.getGame().startNewRound(new boolean[]{true, true, false, false});
        Thread.sleep(100); // the first death's timer sees the new round and stops
        player.setIsDead(true);
        assertTrue(player.getOnDeathCountdown() > 50);
    }
}
