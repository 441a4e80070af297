/*
 * Sets up a four-player local game through the Game and SideInformation singletons and places the
 * heads apart. Each test then calls a power-up's doAction directly on a player. Status durations
 * are read by reflection from PowerUpStatus's private ExtendedTimer fields and their TimerTask.
 * The scheduled time is compared with the time of the catch, and the task is then run by hand
 * instead of waited for. The turbo test runs a real CalculatingThread briefly and compares the
 * distances two players travel.
 */
package com.teldatec.kurvesfree.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.teldatec.kurvesfree.sound.SoundPoolPlayer;
import com.teldatec.kurvesfree.util.BlinkTask;
import com.teldatec.kurvesfree.util.ExtendedTimer;
import com.teldatec.kurvesfree.util.SideInformation;

import java.lang.reflect.Field;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each power-up does what its class says, and each status lasts as long as its timer says. */
@RunWith(RobolectricTestRunner.class)
public class PowerUpsTest {
    private Player p1, p2, p3, p4;

    /** Four local players, each head placed apart, with empty trails. */
    private static Player[] startGame(boolean... active) {
        SideInformation side = SideInformation.getSideInformation();
        // Positions are calculated on a 1280 by 752 area.
        side.setCalcScreenSize(new Coordinates(1280f, 752f));
        side.setPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        // The mode flags are set before startNewGame so a mode left in the singleton by another
        // test does not carry over.
        Game.getGame().setOnline(false);
        Game.getGame().setSinglePlayer(false);
        Game.getGame().setDeathMatch(false);
        Game.getGame().startNewGame(active);
        Player[] players = Game.getGame().getPlayers();
        for (int i = 0; i < 4; i++) {
            // Heads sit 300 apart on y 100, at x 100, 400, 700 and 1000, so no two start close.
            players[i].setHeadCoordinates(new Coordinates(100f + 300f * i, 100f));
        }
        return players;
    }

    @Before
    public void setUp() {
        Player[] players = startGame(true, true, true, true);
        p1 = players[0]; p2 = players[1]; p3 = players[2]; p4 = players[3];
    }

    @Test
    public void bombKillsTheLivingNearItAndScoresTheCatcherAndInvincibleSurvivesCrashAndBlast() {
        // From the blast at (600, 400), p2 is about 53.9 away (50 and 20 apart) and p4 about 44.7
        // away (40 and 20); p3 is dead at the centre.
        p2.setHeadCoordinates(new Coordinates(650f, 420f));
        p3.setHeadCoordinates(new Coordinates(600f, 400f));
        p3.setIsDead(true);
        p4.setHeadCoordinates(new Coordinates(560f, 380f));
        new Invincible().doAction(p4);

        // p1 catches the bomb. p2 dies, p4 survives but loses its invincibility, and dead p3 is
        // not counted, so p1 scores 1.
        new Bomb(600f, 400f).doAction(p1);

        assertTrue(p2.getIsDead());
        assertFalse(p4.getIsDead());
        assertFalse(p4.getPowerUpStatus().getIsInvincible());
        assertFalse(p1.getIsDead());
        assertEquals(1, p1.getScore());

        // head on p1's trail: invincible survives, then dies without it
        p1.getElements().add(new Coordinates(560f, 380f));
        new Invincible().doAction(p4);
        assertFalse(p4.checkIfDead()[0]);
        p4.getPowerUpStatus().setIsInvincible(false);
        assertTrue(p4.checkIfDead()[0]);
    }

    @Test
    public void cutOffCutsTheTrailItCrossesAndFreezeStopsTheOthersAndCoinScores() {
        for (int i = 0; i < 10; i++) {
            p2.getElements().add(new Coordinates(100f + 10f * i, 200f));
        }
        p1.setHeadCoordinates(new Coordinates(150f, 200f));
        // p1's head at x 150 lies on p2's ten trail points from 100 to 190. CutOff removes the
        // points up to and including the crossing, leaving 160 to 190, and p1 does not die.
        new CutOff().doAction(p1);

        assertFalse(p1.checkIfDead()[0]);
        assertFalse(p1.getPowerUpStatus().getIsCutOff());
        assertEquals(4, p2.getElements().size());
        assertEquals(new Coordinates(160f, 200f), p2.getElements().get(0));

        p4.setIsDead(true);
        // Freeze stops the other living players, p2 and p3, but neither the catcher nor dead p4.
        new Freeze().doAction(p1);
        assertFalse(p1.getPowerUpStatus().isFrozen());
        assertTrue(p2.getPowerUpStatus().isFrozen() && p3.getPowerUpStatus().isFrozen());
        assertFalse(p4.getPowerUpStatus().isFrozen());

        new Coin(0f, 0f).doAction(p1);
        assertEquals(3, p1.getScore());
    }

    @Test
    public void turboIsSpawnedAndSpeedsUp() throws Exception {
        PowerUp.PowerUpType type = null;
        // Spawns until a turbo appears, giving up after 400 spawns. Attempts where generatePowerUp
        // returns false are not counted, and each spawn is removed so the next one can appear.
        for (int spawned = 0; spawned < 400 && type != PowerUp.PowerUpType.TURBO; ) {
            if (Game.getGame().generatePowerUp()) {
                type = Game.getGame().getPowerUp().getType();
                Game.getGame().removePowerUp(false);
                spawned++;
            }
        }
        assertEquals(PowerUp.PowerUpType.TURBO, type);

        startGame(true, true, false, false);
        SideInformation.getSideInformation().getPreferences().edit().putBoolean("coins", false).commit();
        p1.setHeadCoordinates(new Coordinates(300f, 300f));
        p2.setHeadCoordinates(new Coordinates(300f, 500f));
        // Both head along direction 0 from x 300, 200 apart in y, so they run in parallel.
        p1.setDirection(0);
        p2.setDirection(0);
        new Turbo().doAction(p1);
        SoundPoolPlayer.getSoundPoolPlayer(RuntimeEnvironment.getApplication());
        CalculatingThread thread = new CalculatingThread(null);
        thread.setShouldBeRunning(true);
        thread.start();
        // Runs until p2 has moved 20 pixels or about 200 short sleeps have passed.
        for (int i = 0; i < 200 && p2.getHeadCoordinates().getX() < 320f; i++) {
            Thread.sleep(5);
        }
        thread.setQuitGame(true);
        thread.join();

        // Both started at x 300 and were moved by the same thread over the same ticks, so the
        // ratio of their distances is turbo's speed factor, 1.3.
        assertEquals(1.3f, (p1.getHeadCoordinates().getX() - 300f) / (p2.getHeadCoordinates().getX() - 300f), 0.001f);
    }

    @Test
    public void eachStatusLastsItsTimeAndAReplacedOnesTimerNeverFires() throws Exception {
        PowerUpStatus status = p1.getPowerUpStatus();
        // Invincible, cloak, cut-off and turbo each last 4000 ms. Freeze is caught by p2, which
        // freezes p1, so its 4500 ms timer is read from p1.
        lastsAndEnds(new Invincible(), p1, "invincibleTimer", 4000);
        assertFalse(status.getIsInvincible());
        lastsAndEnds(new Cloak(), p1, "cloakTimer", 4000);
        assertFalse(status.isCloaked());
        lastsAndEnds(new CutOff(), p1, "cutOffTimer", 4000);
        assertFalse(status.getIsCutOff());
        lastsAndEnds(new Turbo(), p1, "turboTimer", 4000);
        assertFalse(status.getIsTurbo());
        lastsAndEnds(new Freeze(), p2, "freezeTimer", 4500);
        assertFalse(status.isFrozen());

        // an old CloakTask, its timer cancelled as clearStatus does, must not end a later status
        ExtendedTimer cloakTimer = new ExtendedTimer(new CloakTask(p1, Cloak.getCloakPaint()), 100, 0, true);
        new Invincible().doAction(p1);
        cloakTimer.cancel();
        Thread.sleep(200);
        assertTrue(status.getIsInvincible());
        // a new round clears a freeze whose FreezeTask is cancelled
        new Freeze().doAction(p2);
        Game.getGame().startNewRound(new boolean[]{true, true, true, true});
        assertFalse(status.isFrozen());

        // a cloak caught during a turbo ends the turbo: its blink stops and its timer is cancelled
        new Turbo().doAction(p1);
        // The turbo's timer and blink task are kept before the cloak so their state can be checked
        // once the turbo has ended.
        ExtendedTimer turboTimer = (ExtendedTimer) field(p1, "turboTimer");
        BlinkTask turboBlink = (BlinkTask) field(p1, "turboBlinkTask");
        lastsAndEnds(new Cloak(), p1, "cloakTimer", 4000);
        assertFalse(status.getIsTurbo());
        // Running the old blink task after the turbo has ended must leave p1 in its original
        // colour.
        turboBlink.run();
        assertSame(p1.getOriginalSnakeColor(), p1.getSnakeColor());
        // A cancelled java.util.Timer throws IllegalStateException on schedule, which shows the
        // turbo's timer was cancelled.
        assertThrows(IllegalStateException.class, () -> turboTimer.schedule(new TurboTask(p1), 60000));
        // a new round starts without turbo
        new Turbo().doAction(p1);
        Game.getGame().startNewRound(new boolean[]{true, true, true, true});
        assertFalse(status.getIsTurbo());
    }

    /** Catches the power-up, asserts p1's status timer is due after millis, then runs its task as the timer would. */
    private void lastsAndEnds(PowerUp powerUp, Player catcher, String timer, long millis) throws Exception {
        // The time is taken before the catch, so the scheduled time minus it is the duration; 250
        // ms of tolerance covers the delay.
        long since = System.currentTimeMillis();
        powerUp.doAction(catcher);
        // The timer is always read from p1, whoever catches the power-up.
        TimerTask task = task(p1, timer);
        assertEquals(millis, task.scheduledExecutionTime() - since, 250);
        // Running the task ends the status without waiting the full time.
        task.run();
    }

    private static TimerTask task(Player p, String timer) throws Exception {
        // ExtendedTimer keeps its task in a private timerTask field.
        Field taskField = ExtendedTimer.class.getDeclaredField("timerTask");
        taskField.setAccessible(true);
        return (TimerTask) taskField.get(field(p, timer));
    }

    private static Object field(Player p, String name) throws Exception {
        // The status timers are private fields of PowerUpStatus, read by name.
        Field field = PowerUpStatus.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(p.getPowerUpStatus());
    }

    @Test
    public void randomActsAsWhatItWrapsAtItsOwnPosition() throws Exception {
        // Every random power-up must have a text. Each one's timeout timer is cancelled so the 100
        // instances leave no timers running.
        for (int i = 0; i < 100; i++) {
            RandomPowerUp random = new RandomPowerUp();
            random.cancelTimeOutTimer();
            assertNotNull(random.getText());
        }
        // The two-argument constructor places the power-up at the given position.
        RandomPowerUp forced = new RandomPowerUp(40f, 50f);
        assertEquals(new Coordinates(40f, 50f), forced.getCoordinates());

        RandomPowerUp bomb;
        // Draws until the wrapped power-up is a bomb, recognised by its text.
        do {
            bomb = new RandomPowerUp();
        } while (!bomb.getText().equals("KABOOM!"));
        startGame(true, true, false, false);
        p2.setHeadCoordinates(bomb.getCoordinates());
        // p2 sits on the random power-up's own position and p1 is 151 below it. p2 dying while p1
        // survives shows the blast is centred where the random power-up is.
        p1.setHeadCoordinates(new Coordinates(bomb.getCoordinates().getX(), bomb.getCoordinates().getY() + 151f));
        bomb.doAction(p1);
        assertTrue(p2.getIsDead());
        assertFalse(p1.getIsDead());
        assertEquals(1, p1.getScore());
    }
}
