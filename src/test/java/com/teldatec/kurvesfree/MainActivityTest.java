package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.Surface;

import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.Player;
import com.teldatec.kurvesfree.util.SideInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

/** The classic round screen (action PLAY): a two-player match played by its own surface thread. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The host's side of the SurfaceView: the surface turns valid once the view is laid out. */
    static class HostSurface extends ShadowSurfaceView.FakeSurfaceHolder {
        volatile Surface surface = new Surface();
        HostSurface() { surface.release(); }
        @Override public Surface getSurface() { return surface; }
        @Override public Canvas lockCanvas() { return new Canvas(); }
    }

    private final Intent firstRound = new Intent("com.teldatec.kurvesfree.PLAY")
            .putExtra("redActive", true).putExtra("blueActive", true)
            .putExtra("redActive2", true).putExtra("blueActive2", true)
            .putExtra("playerCount", 2).putExtra("playerCount2", 2);
    private ActivityController<MainActivity> round;

    @Before
    public void leftByThePreviousScreen() {
        Host.tellTrackLengths();
        // Rounds come after the menu: its constructor initiates the sign-in manager that onStart
        // uses, and MyActivity.onResume sets the sizes and preferences that onCreate reads.
        Robolectric.buildActivity(Menu.class);
        SideInformation side = SideInformation.getSideInformation();
        side.setCalcScreenSize(new Coordinates(1280f, 752f));
        side.setPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        // Steering goes through the shared players, which a match played before may leave dead.
        Game.getGame().startNewRound(new boolean[] {true, true, false, false});
    }

    private MainActivity start(Intent intent) {
        round = Robolectric.buildActivity(MainActivity.class, intent).create().start();
        HostSurface host = new HostSurface();
        round.get().ourSurfaceView.ourHolder = host;
        round.resume().visible();
        host.surface = new Surface(new SurfaceTexture(0));
        return round.get();
    }

    /** Waits for the round's end, then leaves the screen as the system does; it must start one screen and close. */
    private Intent next(MainActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 3000 && next == null; i++) {
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }
        round.pause().stop();
        assertNotNull(next);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The ended round closes, and its steering thread with it.
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void matchStartedWithPlayRunsItsRoundsToOneResults() throws Exception {
        Intent intent = firstRound;
        for (int gameCount = 1; gameCount <= 2; gameCount++) {
            MainActivity activity = start(intent);
            if (gameCount == 2) {
                // the first round's screen told the size of the host's 9.3-inch display: full speed
                assertEquals(2.5f, activity.averageSpeed, 0f);
            }
            intent = next(activity);
            assertEquals(MainActivity.class, Host.resolve(intent));
            assertEquals(gameCount, intent.getIntExtra("gameCount", 0));
            assertEquals(gameCount, intent.getIntExtra("score1", 0) + intent.getIntExtra("score2", 0));
        }
        // Every round gives one point, so three rounds of two players end without a tie.
        intent = next(start(intent));
        assertEquals("com.teldatec.kurvesfree.RESULTS", intent.getAction());
        int score1 = intent.getIntExtra("score1", 0), score2 = intent.getIntExtra("score2", 0);
        assertEquals(3, score1 + score2);
        assertEquals(score1 > score2 ? 1 : 2, intent.getIntExtra("winner", 0));
    }

    @Test
    public void secondFingerSteersThePlayerOfItsQuadrant() {
        MainActivity activity = start(firstRound);
        Player red = Game.getGame().getPlayers()[0], blue = Game.getGame().getPlayers()[1];
        touch(activity, MotionEvent.ACTION_DOWN, 0, 100, 700);
        // The second finger has id 2 at index 1, bottom right.
        touch(activity, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 100, 700, 2, 1200, 700);
        assertTrue(blue.getGoLeft() || blue.getGoRight());
        touch(activity, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 100, 700, 2, 1200, 700);
        assertFalse(blue.getGoLeft() || blue.getGoRight());
        assertTrue(red.getGoLeft() || red.getGoRight());
        touch(activity, MotionEvent.ACTION_UP, 0, 100, 700);
        assertFalse(red.getGoLeft() || red.getGoRight());
        round.pause();
    }

    /** idXY: pointer id, x and y of each finger, in index order. */
    private static void touch(MainActivity activity, int action, float... idXY) {
        int count = idXY.length / 3;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = (int) idXY[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = idXY[3 * i + 1];
            coords[i].y = idXY[3 * i + 2];
        }
        activity.ourSurfaceView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
