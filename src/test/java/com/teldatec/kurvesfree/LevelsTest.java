/*
 * Drives single player through the real screens and threads. One test parses every level resource
 * from level1 up to Level.LEVELAMOUNT. Two tests play level 1 by walking PickGame,
 * LevelpackSelect, LevelSelect and Play, building each screen from the intent the previous one
 * started and checking that intent against the manifest with Host.resolve. Another taps pack 2
 * without a purchase. playLevelOneSteeringTowards acts as the player, sending touches to PlayView
 * until Play finishes, and returns the Results intent so the tests can check its success and
 * elapsedTime extras.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.Level;
import com.teldatec.kurvesfree.gameplay.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Single player: the level files, a level played to RESULTS through Play's own threads, pack 2's purchase. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void everyLevelParsesWithStartStopAndSlot() {
        Play play = Robolectric.buildActivity(Play.class).get();
        for (int n = 1; n <= Level.LEVELAMOUNT; n++) {
            // Each level is looked up by raw resource name (level1, level2 and so on) and
            // installed in the Game singleton before its parts are checked.
            Game.getGame().setLevel(play.readLevelFromFile(play.getResources().getIdentifier("level" + n, "raw", play.getPackageName())));
            Level level = Game.getGame().getLevel();
            assertNotNull("level" + n, level);
            assertNotNull("level" + n, level.getStartingCoordinates());
            assertNotNull("level" + n, level.getEndingCoordinates());
            // playerId selects one of the four players, so it must be 0 to 3.
            assertTrue("level" + n, level.getPlayerId() >= 0 && level.getPlayerId() <= 3);
        }
    }

    @Test
    public void headSteeredOntoTheEndPointClearsTheLevel() throws Exception {
        // The test treats (1040, 460) as level 1's end point.
        Intent results = playLevelOneSteeringTowards(1040, 460);
        assertTrue(results.getBooleanExtra("success", false));
        assertTrue(results.getLongExtra("elapsedTime", 0) > 0);
    }

    @Test
    public void headSteeredIntoAnObstacleFailsTheLevel() throws Exception {
        assertFalse(playLevelOneSteeringTowards(650, 150).getBooleanExtra("success", true));
        float x = Game.getGame().getPlayers()[0].getHeadCoordinates().getX();
        assertTrue("stopped at the wall at x 640", x > 630 && x < 660);
    }

    @Test
    public void packTwoUnpaidEndsInTheErrorScreen() throws Exception {
        LevelpackSelect packs = levelpackSelect();
        // No levelpack2 purchase exists in this test's fresh preferences, so pack 2 leads to the
        // error screen.
        packs.findViewById(R.id.ivLevelpack2).performClick();
        Intent next = shadowOf(packs).getNextStartedActivity();
        assertEquals("com.teldatec.kurvesfree.REMOVEADSERROR", next.getAction());
        assertEquals(RemoveAdsError.class, Host.resolve(next));
    }

    /** The menu's Play opens PickGame; its single player button opens the pack screen. */
    private static LevelpackSelect levelpackSelect() throws Exception {
        // Track lengths are registered first so the music players can be created when the screens
        // start.
        Host.tellTrackLengths();
        PickGame pick = Robolectric.buildActivity(PickGame.class).setup().get();
        pick.findViewById(R.id.ivSingleplayer).performClick();
        Intent toPacks = shadowOf(pick).getNextStartedActivity();
        assertEquals(LevelpackSelect.class, Host.resolve(toPacks));
        return Robolectric.buildActivity(LevelpackSelect.class, toPacks).setup().get();
    }

    /**
     * Pack 1, level 1, then steers as a player does: a finger on the right or left half while the
     * head points right or left of the target. Returns the RESULTS intent Play starts once the level ends.
     */
    private Intent playLevelOneSteeringTowards(float x, float y) throws Exception {
        LevelpackSelect packs = levelpackSelect();
        packs.findViewById(R.id.ivLevelpack1).performClick();
        Intent toLevels = shadowOf(packs).getNextStartedActivity();
        assertEquals(LevelSelect.class, Host.resolve(toLevels));
        LevelSelect levels = Robolectric.buildActivity(LevelSelect.class, toLevels).setup().get();
        levels.findViewById(R.id.ivLevel1).performClick();
        Intent toPlay = shadowOf(levels).getNextStartedActivity();
        assertEquals(Play.class, Host.resolve(toPlay));
        Play play = Robolectric.buildActivity(Play.class, toPlay).setup().get();
        // PlayView is the first child of the content view, and touches are sent to it.
        PlayView view = (PlayView) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
        view.surfaceCreated(view.getHolder()); // the host's part: the surface exists
        // The level decides which of the four players is steered.
        Player player = Game.getGame().getPlayers()[Game.getGame().getLevel().getPlayerId()];
        int pressed = 0;
        // Polls every 2 ms for up to 30 seconds of wall time, until Play finishes on its own when
        // the level ends.
        for (long end = System.currentTimeMillis() + 30000; !play.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(2)) {
            Coordinates head = player.getHeadCoordinates();
            // IEEEremainder wraps the angle between the heading and the target into −π to π. For
            // example, a target at 3.0 rad with a heading of −3.0 gives 6.0, which wraps to about
            // −0.283, so the left side is pressed.
            double off = Math.IEEEremainder(Math.atan2(y - head.getY(), x - head.getX()) - player.getDirection(), 2 * Math.PI);
            // A 0.02 rad dead band holds the finger still when the head is nearly on course,
            // instead of switching sides at every step.
            int want = off > 0.02 ? 1 : off < -0.02 ? -1 : 0;
            if (want != pressed) {
                // The old finger lifts before the new one lands, so at most one side is held at a
                // time.
                touch(view, MotionEvent.ACTION_UP, pressed);
                if (want != 0) touch(view, MotionEvent.ACTION_DOWN, want);
                pressed = want;
            }
            // Posted main-looper tasks do not run on their own in the test, so they are run here
            // on each pass.
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the level never ended", play.isFinishing());
        Intent results = shadowOf(play).getNextStartedActivity();
        assertEquals(Results.class, Host.resolve(results));
        assertEquals(1, results.getIntExtra("levelnumber", 0));
        return results;
    }

    private static void touch(PlayView view, int action, int side) {
        long now = SystemClock.uptimeMillis();
        // x 1180 touches the right half and x 100 the left, both at y 376.
        MotionEvent event = MotionEvent.obtain(now, now, action, side > 0 ? 1180 : 100, 376, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
