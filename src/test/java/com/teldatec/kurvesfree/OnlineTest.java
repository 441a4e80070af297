/*
 * Runs online play through the app's Play Games client, with the test acting as the other devices.
 * receive feeds messages in, and sent reads what this device has sent. The GPlusManager and Game
 * singletons are cleared by reflection before and after each test. endGame quits the round,
 * destroys every surface it created and joins the calculating threads. Rounds open from
 * SelectOnline once the waiting room answers. startRound waits until this device sends "ready"
 * with its spot and the round is PLAYING. Messages are comma-separated: a tag, a slot number
 * counted from 1, then values.
 */
package com.teldatec.kurvesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.teldatec.kurvesfree.gameplay.CalculatingThread;
import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.Player;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Online play through the Play Games stand-in; the test plays the other devices' part. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /**
     * The last round opened; endGame quits it.
     */
    private Play play;
    /**
     * One destroy action for each surface startRound created, run by endGame.
     */
    private final List<Runnable> surfaces = new ArrayList<Runnable>();

    @Before
    public void reset() throws Exception {
        Host.startOnce();
        Host.tellTrackLengths();
        // Clearing the singletons after Host setup makes each test start with its own manager and
        // game.
        resetSingletons();
    }

    private static void resetSingletons() throws Exception {
        // Sets the static field named instance to null in both classes, so no test sees a manager
        // or game left by the one before.
        for (Class<?> singleton : new Class<?>[] {GPlusManager.class, Game.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void end() throws Exception {
        // The round is ended before the singletons are cleared, while its threads still reach the
        // same manager and game.
        endGame();
        resetSingletons();
        Robolectric.buildActivity(Menu.class); // the program's menu sets the manager up for the screens after it
    }

    /** Quits the round and takes the host's surface away, which ends the game and drawing threads. */
    private void endGame() throws Exception {
        if (play != null) {
            play.stopPlayingAndGoBackToMenu();
        }
        // Destroying each surface comes after quitting the round.
        for (Runnable destroy : surfaces) destroy.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Every live CalculatingThread is joined for at most 5 s; one still running after that
            // is left and the teardown goes on.
            if (t instanceof CalculatingThread) t.join(5000);
        }
    }

    private static GPlusManager manager() {
        return GPlusManager.getGPlusManager();
    }

    private static void receive(String message) {
        // Each message comes from the participant id "peer", as the string's bytes in the default
        // charset.
        manager().onRealTimeMessageReceived(new RealTimeMessage("peer", message.getBytes()));
    }

    private static List<String> sent() {
        List<String> data = new ArrayList<String>();
        // Reads a snapshot array of the client's sent messages and skips null entries.
        for (Object m : manager().getGamesClient().getSentMessages().toArray()) {
            if (m != null) data.add(((GamesClient.SentMessage) m).data);
        }
        return data;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 2000 times at 5 ms, about 10 s, then asserts once more so a timeout fails
        // the test.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) Thread.sleep(5);
        assertTrue(condition.getAsBoolean());
    }

    /** Signed in, PickGame's online button opens SELECTONLINE. */
    private static ActivityController<SelectOnline> signedInSelectOnline() {
        PickGame pick = Robolectric.buildActivity(PickGame.class).setup().get();
        manager().beginUserInitiatedSignIn();
        // Idling the main looper lets the sign-in finish before the online button is clicked.
        ShadowLooper.idleMainLooper();
        pick.findViewById(R.id.ivOnline).performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals("com.teldatec.kurvesfree.SELECTONLINE", next.getAction());
        return Robolectric.buildActivity(SelectOnline.class, next).setup();
    }

    /** The waiting room (the Play Games app) answers RESULT_OK; the screen opens the round. */
    private static Intent roundFromWaitingRoom(SelectOnline screen) {
        Intent waitingRoom = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GamesClient.ACTION_WAITING_ROOM, waitingRoom.getAction());
        // A RESULT_OK from the waiting room makes the screen start the round, which is the next
        // started intent.
        shadowOf(screen).receiveResult(waitingRoom, Activity.RESULT_OK, null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Starts the round with the host's surface and waits for the intro to end ("ready" sent, the round playing). */
    private Play startRound(Intent intent) throws InterruptedException {
        play = Robolectric.buildActivity(Play.class, intent).setup().get();
        PlayView view = (PlayView) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
        view.surfaceCreated(view.getHolder());
        surfaces.add(() -> view.surfaceDestroyed(view.getHolder()));
        // The ready count is taken before the round starts, so a "ready" sent by an earlier round
        // with the same spot does not satisfy the wait.
        String ready = "ready," + intent.getIntExtra("spotToFill", 0);
        int readyBefore = Collections.frequency(sent(), ready);
        // An intro length of 1 keeps the wait short.
        play.setHowLongIntro(1);
        await(() -> Collections.frequency(sent(), ready) > readyBefore);
        await(() -> play.getStatus() == Play.Status.PLAYING);
        return play;
    }

    @Test
    public void quickGameStartsAnOnlineRoundAtThisDevicesSpot() throws Exception {
        SelectOnline screen = signedInSelectOnline().get();
        screen.findViewById(R.id.ivQuickGame).performClick();
        Intent round = roundFromWaitingRoom(screen);

        assertEquals("com.teldatec.kurvesfree.PLAYSCREEN", round.getAction());
        assertTrue(round.getBooleanExtra("isOnline", false));
        assertEquals(2, round.getIntExtra("playerCount", 0));
        // the slots are the sorted participant ids: p_automatch1, then this device's p_localplayer
        assertEquals(2, round.getIntExtra("spotToFill", 0));
        startRound(round);
        // Slot 2 is player index 1: slot numbers are indices plus one, and only this device's
        // player is controlled here.
        assertTrue(Game.getGame().getPlayer(1).isControlled());
        assertFalse(Game.getGame().getPlayer(0).isControlled());
        // This device announced its spawn with an "s" message for slot 2.
        assertTrue(sent().stream().anyMatch(m -> m.startsWith("s,2,")));
    }

    private Play quickGameRound() throws InterruptedException {
        SelectOnline screen = signedInSelectOnline().get();
        screen.findViewById(R.id.ivQuickGame).performClick();
        return startRound(roundFromWaitingRoom(screen));
    }

    @Test
    public void aPeersSpawnAndMovesPlaceAndMoveItsSnake() throws Exception {
        quickGameRound();
        Player peer = Game.getGame().getPlayer(0);

        // Spawn of slot 1: head at (300, 200) with direction 1.5.
        receive("s,1,300.0,200.0,1.5");
        assertEquals(new Coordinates(300f, 200f), peer.getHeadCoordinates());
        assertEquals(1.5, peer.getDirection(), 0);
        // A "d" point is stored as an element, while a "p" point moves the head.
        receive("d,1,305.0,202.0");
        receive("p,1,310.0,204.0");
        // A value that is not a number and an unknown slot 7 are both ignored: the head stays at
        // (310, 204) and the last element at (305, 202).
        receive("p,1,x,1.0");
        receive("p,7,1.0,1.0");
        assertEquals(new Coordinates(310f, 204f), peer.getHeadCoordinates());
        assertEquals(new Coordinates(305f, 202f), peer.getElements().get(peer.getElements().size() - 1));
    }

    @Test
    public void thisDevicesMoveIsSentAsTheSamePointItStores() throws Exception {
        quickGameRound();
        // The peer's ready lets the round go on, so this device starts sending moves.
        receive("ready,1");
        await(() -> sent().stream().anyMatch(m -> m.startsWith("d,2,")));
        // The game is ended before reading, so the list of sent messages stops growing.
        endGame();

        List<String> moves = sent();
        int d = 0;
        while (!moves.get(d).startsWith("d,2,")) d++;
        String[] stored = moves.get(d).split(",");
        Coordinates point = new Coordinates(Float.parseFloat(stored[2]), Float.parseFloat(stored[3]));
        assertEquals(Game.getGame().getPlayer(1).getElements().get(0), point);
        // The message right after it is the same text with "p" in place of "d".
        assertEquals("p" + moves.get(d).substring(1), moves.get(d + 1));
    }

    private Intent awaitNextScreen() throws InterruptedException {
        await(() -> play.isFinishing());
        return shadowOf(play).getNextStartedActivity();
    }

    @Test
    public void aPeerLeavingEndsTheRound() throws Exception {
        quickGameRound();
        receive("ready,1");
        // Slot 1's participant leaving marks player 0 dead and ends the round, so round 2 opens
        // next.
        manager().onPeerLeft(null, Arrays.asList("p_automatch1"));

        Intent next = awaitNextScreen();
        assertTrue(Game.getGame().getPlayer(0).getIsDead());
        assertEquals("com.teldatec.kurvesfree.PLAYSCREEN", next.getAction());
        assertEquals(2, next.getIntExtra("roundNumber", 0));
    }

    @Test
    public void losingTheRoomStopsTheRoundAsDisconnected() throws Exception {
        quickGameRound();
        receive("ready,1");
        // Losing the room pauses the round, and fadeOut then reports false.
        manager().onDisconnectedFromRoom(null);
        await(() -> play.getStatus() == Play.Status.PAUSED);
        assertFalse(play.fadeOut());
    }

    @Test
    public void aTiedFifthRoundStartsADeathmatchOfTheTiedTwoOfThree() throws Exception {
        SelectOnline screen = signedInSelectOnline().get();
        screen.findViewById(R.id.ivCreateGame).performClick();
        Intent selectPlayers = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GamesClient.ACTION_SELECT_PLAYERS, selectPlayers.getAction());
        // Two chosen players give three slots, so this device, sorted last among the participant
        // ids, takes spot 3.
        shadowOf(screen).receiveResult(selectPlayers, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("players", new ArrayList<String>(Arrays.asList("ann", "bob"))));
        Intent round = roundFromWaitingRoom(screen);
        assertEquals(3, round.getIntExtra("spotToFill", 0)); // p_ann, p_bob, p_localplayer

        // the fifth round (as round 4 starts it), with slots 1 and 3 tied so far; all three die at once
        startRound(round.putExtra("roundNumber", 5));
        // Slots 1 and 3 each hold one point. Slot 3's head is put past the wall, and slots 1 and 2
        // report deaths, so all three die together and nobody scores. The tie of slots 1 and 3 at
        // the top then brings the deathmatch with red and green, and blue sits out.
        Game.getGame().getPlayer(0).setScore(1);
        Game.getGame().getPlayer(2).setScore(1);
        Game.getGame().getPlayer(2).setHeadCoordinates(new Coordinates(-100f, 300f));
        for (String m : new String[] {"death,1", "death,2", "ready,1", "ready,2"}) receive(m);
        Intent deathmatch = awaitNextScreen();
        assertTrue(deathmatch.getBooleanExtra("isDeathMatch", false));
        assertTrue(deathmatch.getBooleanExtra("redActive", false) && deathmatch.getBooleanExtra("greenActive", false));
        assertFalse(deathmatch.getBooleanExtra("blueActive", true));

        // slot 2 sits the deathmatch out but its device still says it is ready
        int deaths = Collections.frequency(sent(), "death,3");
        startRound(deathmatch);
        // This device crashes again. The winner assert below shows that slot 1 gets the deathmatch
        // point, and this device sends a fresh "death,3".
        Game.getGame().getPlayer(2).setHeadCoordinates(new Coordinates(-100f, 300f));
        receive("ready,1");
        receive("ready,2");
        Intent results = awaitNextScreen();
        assertTrue(Collections.frequency(sent(), "death,3") > deaths);
        assertEquals("com.teldatec.kurvesfree.RESULTS", results.getAction());
        assertTrue(results.getBooleanExtra("isOnline", false));
        assertEquals(1, results.getIntExtra("winner", 0));
    }

    @Test
    public void anInvitationArrivingWhileTheScreenIsOpenBlinksAndJoiningItStartsTheRound() throws Exception {
        ActivityController<SelectOnline> opened = signedInSelectOnline();
        SelectOnline screen = opened.get();
        // Getting an invitation while the screen is open sets the unseen flag, and pause then
        // resume swaps the join button's image for an animation.
        Invitation invitation = new Invitation("inv1", "p_ann");
        manager().getGamesClient().receiveInvitation(invitation);
        assertTrue(manager().getUnseenInvitations());
        opened.pause().resume();
        assertTrue(((ImageView) screen.findViewById(R.id.ivJoinGame)).getDrawable() instanceof AnimationDrawable);

        screen.findViewById(R.id.ivJoinGame).performClick();
        Intent inbox = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GamesClient.ACTION_INVITATION_INBOX, inbox.getAction());
        // Joining through the inbox gives two slots, with this device's spot at 2.
        shadowOf(screen).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra("invitation", invitation));
        Intent round = roundFromWaitingRoom(screen);
        assertEquals(2, round.getIntExtra("spotToFill", 0)); // p_ann, p_localplayer
    }

    @Test
    public void aJoinOrAConnectionTheServiceRefusesOpensNoWaitingRoom() throws Exception {
        SelectOnline screen = signedInSelectOnline().get();
        screen.findViewById(R.id.ivJoinGame).performClick();
        Intent inbox = shadowOf(screen).getNextStartedActivityForResult().intent;
        // an invitation withdrawn since the inbox showed it: the join fails with no room
        shadowOf(screen).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra("invitation", new Invitation("gone", "p_ann")));
        // The room is reported connected with status 6000 and no room; the loop drains every
        // started intent and none may be the waiting room.
        manager().onRoomConnected(6000, null);
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(GamesClient.ACTION_WAITING_ROOM, started.getAction());
        }
    }

    @Test
    public void onlineLoginsButtonSignsInThenOpensSelectOnline() {
        PickGame pick = Robolectric.buildActivity(PickGame.class).setup().get();
        // Signed out, the online button opens ONLINELOGIN; the login button signs in, and after
        // the looper idles it opens SELECTONLINE.
        pick.findViewById(R.id.ivOnline).performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals("com.teldatec.kurvesfree.ONLINELOGIN", next.getAction());
        OnlineLogin login = Robolectric.buildActivity(OnlineLogin.class, next).setup().get();
        login.findViewById(R.id.ivMustLogin).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.teldatec.kurvesfree.SELECTONLINE", shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void theNextStartSignsInByItselfOnceThePlayerHasSignedIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("gplusloggedin", true).commit();
        // A stored gplusloggedin flag makes the menu and PickGame sign in without a click once the
        // looper runs.
        Robolectric.buildActivity(Menu.class).setup();
        Robolectric.buildActivity(PickGame.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(manager().isSignedIn());
    }

    @Test
    public void signedOutOrOfflineEachOnlineButtonOpensTheScreenThatSaysSo() {
        PickGame pick = Robolectric.buildActivity(PickGame.class).setup().get();
        SelectOnline select = Robolectric.buildActivity(SelectOnline.class).setup().get();
        // The first pass runs signed out and gets ONLINELOGIN from every button. The network is
        // then set disconnected, and the second pass, still signed out, gets ONLINECONNECTION, so
        // being offline takes precedence.
        for (String screen : new String[] {"ONLINELOGIN", "ONLINECONNECTION"}) {
            pick.findViewById(R.id.ivOnline).performClick();
            assertEquals("com.teldatec.kurvesfree." + screen, shadowOf(pick).getNextStartedActivity().getAction());
            for (int button : new int[] {R.id.ivQuickGame, R.id.ivCreateGame, R.id.ivJoinGame}) {
                select.findViewById(button).performClick();
                assertEquals("com.teldatec.kurvesfree." + screen, shadowOf(select).getNextStartedActivity().getAction());
            }
            ConnectivityManager cm = (ConnectivityManager) pick.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }
}
