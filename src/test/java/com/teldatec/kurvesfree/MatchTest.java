/*
 * Drives a local multiplayer match end to end under Robolectric. The setup walks from the menu
 * through PickGame to Selector, and each test picks colours, starts Play, and forces outcomes by
 * moving heads past the left wall. startRound gives Play's PlayView a created surface and waits
 * for PLAYING. nextScreen waits through FADEOUT until Play is finishing, then reads the intent it
 * started. The players of the shared Game are the state the tests read and alter while Play's
 * threads run, so crash moves a head only under that player's elements lock. await pumps the main
 * looper and draws frames while it polls, for at most ten seconds.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.Player;
import com.teldatec.kurvesfree.util.ImageCollection;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A local match as a player runs it: Selector starts Play, whose threads (PlayView's DrawingThread,
 * CalculatingThread, the intro and fade-out timers) run for real; players crash into the wall.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * Controller of the round now open; nextScreen and the exit test pause and stop Play through
     * it.
     */
    private ActivityController<Play> round;
    /**
     * Play's content child, set by startRound; surface and await work on it.
     */
    private PlayView view;
    /**
     * Bitmap canvas of the calculated 1280x752 size that await draws PlayView into on each pass.
     */
    private final Canvas frame = new Canvas(Bitmap.createBitmap(1280, 752, Bitmap.Config.ARGB_8888));
    private Selector selector;
    /**
     * Indices 0, 1 and 2 of the shared Game, read once in setup; the tests keep reading scores
     * from these same objects across rounds.
     */
    private Player red, blue, green;

    /** The program from its start: Splash, then the menu's Play and PickGame's multiplayer. */
    @Before
    public void openTheSelector() throws Exception {
        Activity screen = Host.startToMenu();
        screen.findViewById(R.id.ivPlay).performClick();
        // PickGame is built from the intent the menu's Play click started, so the flow follows the
        // program's own navigation.
        screen = Robolectric.buildActivity(PickGame.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.ivMultiplayer).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The multiplayer button's intent must resolve to Selector before Selector is built from
        // that same intent.
        assertEquals(Selector.class, Host.resolve(next));
        selector = Robolectric.buildActivity(Selector.class, next).setup().get();
        red = Game.getGame().getPlayers()[0];
        blue = Game.getGame().getPlayers()[1];
        green = Game.getGame().getPlayers()[2];
    }

    @Test
    public void roundsThenATieAtTheTopStartsADeathmatchOfTheTiedThenResults() throws Exception {
        // Two rounds per match. commit writes synchronously, so the value is stored before the
        // start button is clicked.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("roundsCount", 2).commit();
        selector.findViewById(R.id.ivRed).performClick();
        selector.findViewById(R.id.ivBlue).performClick();
        selector.findViewById(R.id.ivGreen).performClick();
        selector.findViewById(R.id.ivStart).performClick();

        Play play = startRound(shadowOf(selector).getNextStartedActivity());
        // Green dies first and alone: the wait makes blue's crash land in a later tick, so red and
        // blue each gain a point for outliving green.
        crash(green);
        await(() -> green.getIsDead());
        // Blue dies next, giving red one more point: red 2, blue 1, green 0, as the asserts below
        // check.
        crash(blue);
        Intent next = nextScreen(play);
        assertEquals(2, red.getScore());
        assertEquals(1, blue.getScore());
        // With roundsCount 2 and one round played, Play opens round 2 rather than results.
        assertEquals(2, next.getIntExtra("roundNumber", 0));

        play = startRound(next);
        // Back pauses the round; red's head x, sampled 50 ms apart, must not change while paused.
        play.onBackPressed();
        assertEquals(Play.Status.PAUSED, play.getStatus());
        Thread.sleep(50);
        float x = red.getHeadCoordinates().getX();
        Thread.sleep(50);
        assertEquals(x, red.getHeadCoordinates().getX(), 0f);
        // scores as after many rounds; all three crash in the same tick, so no one scores
        red.setScore(200);
        // Red and blue tie at the top score; because all three crash in one tick, nobody gains a
        // point and the tie is still there after the last round.
        blue.setScore(200);
        crash(red, blue, green);
        // The continue button sits above the middle line (side -1); the crashes only take effect
        // once play resumes.
        touchPauseScreen(play, ImageCollection.getImageCollection().getImage("pause_continue"), -1);
        assertEquals(Play.Status.PLAYING, play.getStatus());
        next = nextScreen(play);
        assertEquals("com.teldatec.kurvesfree.PLAYSCREEN", next.getAction());
        assertTrue(next.getBooleanExtra("isDeathMatch", false));
        assertTrue(next.getBooleanExtra("redActive", false) && next.getBooleanExtra("blueActive", false));
        // The deathmatch takes only the tied players, so green's extra is false.
        assertFalse(next.getBooleanExtra("greenActive", true));

        play = startRound(next);
        assertFalse(green.isActive());
        crash(blue);
        next = nextScreen(play);
        assertEquals("com.teldatec.kurvesfree.RESULTS", next.getAction());
        // Blue crashing leaves red alive for one point: 201 against 200, so red (slot 1) wins.
        assertEquals(201, next.getIntExtra("score1", 0));
        assertEquals(200, next.getIntExtra("score2", 0));
        assertEquals(1, next.getIntExtra("winner", 0));
        // The results still count the three players of the whole match, not only the two of the
        // deathmatch.
        assertEquals(3, next.getIntExtra("playerCount2", 0));
    }

    @Test
    public void backPausesAndThePauseScreensExitGoesToTheMenu() throws Exception {
        selector.findViewById(R.id.ivRed).performClick();
        selector.findViewById(R.id.ivYellow).performClick();
        selector.findViewById(R.id.ivStart).performClick();
        Play play = startRound(shadowOf(selector).getNextStartedActivity());
        play.onBackPressed();
        assertEquals(Play.Status.PAUSED, play.getStatus());
        // Exit sits below the middle line (side 1); tapping it starts the menu.
        touchPauseScreen(play, ImageCollection.getImageCollection().getImage("pause_exit"), 1);
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(Menu.class, Host.resolve(next));
        round.pause().stop();
        // The surface callbacks are told the surface is gone, as the host does when the screen
        // leaves.
        surface(false);
    }

    @Test
    public void playOpenedWithoutAGameGoesHomeAndCloses() {
        // Play opened directly, with no game set up by Selector, finishes and starts the home
        // screen.
        Play play = Robolectric.buildActivity(Play.class, new Intent("com.teldatec.kurvesfree.PLAYSCREEN")).setup().get();
        assertTrue(play.isFinishing());
        assertTrue(shadowOf(play).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** Opens Play for the intent, creates its surface as the host does, and waits out the intro. */
    private Play startRound(Intent intent) throws Exception {
        assertEquals(Play.class, Host.resolve(intent));
        round = Robolectric.buildActivity(Play.class, intent).setup();
        // PlayView is the first child of the content frame.
        view = (PlayView) ((ViewGroup) round.get().findViewById(android.R.id.content)).getChildAt(0);
        surface(true);
        // PLAYING comes only after the intro; await idles the main looper while waiting, so work
        // Play posts there can run.
        await(() -> round.get().getStatus() == Play.Status.PLAYING);
        return round.get();
    }

    /** The host's surface: created, or destroyed as when the screen goes to the background. */
    private void surface(boolean created) {
        ShadowSurfaceView surface = Shadow.extract(view);
        // Every callback registered on the shadow's holder is called, each with the view's own
        // holder.
        for (SurfaceHolder.Callback callback : surface.getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(view.getHolder());
            } else {
                callback.surfaceDestroyed(view.getHolder());
            }
        }
    }

    /** Puts each head past the left wall, where the next tick finds it dead. */
    private static void crash(Player... players) {
        for (Player p : players) {
            // The head is moved under the player's elements lock, so the change is not made
            // halfway through a game tick's read of the player.
            synchronized (p.getElementsSyncObject()) {
                // x of -10 lies past the left wall; y is kept.
                p.setHeadCoordinates(new Coordinates(-10f, p.getHeadCoordinates().getY()));
            }
        }
    }

    /** Taps the middle of a pause-screen button: above (-1) or below (1) the screen's middle line. */
    private static void touchPauseScreen(Play play, Bitmap button, int side) {
        // The button's middle lies half its height from the screen's middle line: for a height of
        // 100, side -1 gives x 640 and y 376 - 50 = 326.
        float x = 1280 / 2f, y = 752 / 2f + side * button.getHeight() / 2f;
        ViewGroup content = play.findViewById(android.R.id.content);
        // A single ACTION_DOWN at that point is the tap.
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Waits for the round to end and fade out, then returns the screen Play starts next. */
    private Intent nextScreen(Play play) throws Exception {
        await(() -> play.getStatus() == Play.Status.FADEOUT);
        await(() -> play.isFinishing());
        // The round is paused, stopped and destroyed before its started intent is read, so each
        // round's screen ends before the next one opens.
        round.pause().stop().destroy();
        return shadowOf(play).getNextStartedActivity();
    }

    /** Waits (bounded) while the host runs the main looper and draws PlayView's frames. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds from the first pass; each pass checks, idles, draws, checks
        // the deadline, then sleeps 10 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            // Frames are drawn on the test thread into the bitmap canvas, so drawing keeps pace
            // while the test waits.
            view.draw(frame);
            assertTrue("waited 10 s", System.currentTimeMillis() < end);
        }
    }
}
