/*
 * Connects an Android game to Google Play Games and runs its online multiplayer through one shared
 * instance. getGPlusManager returns the lazily created instance, initiateGPlusManager creates the
 * GameHelper and binds the current activity, setupGPlusManager registers the listener and client
 * flags, and onStart then begins sign-in, so these calls must come in that order. Most account
 * methods pass straight through to the helper. For real-time play, room callbacks fill the
 * participant tables, sendGameData sends comma-separated text to every other peer, and
 * onRealTimeMessageReceived parses that text and applies it to the shared Game.
 */
package com.teldatec.kurvesfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.plus.PlusClient;
import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.sound.SoundPoolPlayer;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A single object serves as the listener for room updates, room status, incoming messages and
 * invitations, so all of that state is kept in its fields.
 */
public class GPlusManager implements RoomUpdateListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener,
		OnInvitationReceivedListener, OnInvitationsLoadedListener {

	/**
	 * Bit flags that can be ORed to choose which clients GameHelper connects; CLIENT_ALL is 1 | 2
	 * | 4 = 7.
	 */
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_ALL = 7;
	
	/**
	 * The first two, KRATED and SUPPORTER are one-time unlocks; the other eight are incremented by
	 * one on each call to processAchievement.
	 */
	public static enum Achievement {
		SOCIALIZED, FIRSTBLOOD, PLAY, PLAYPLAY, PLAYPLAYPLAY, KRATED, SUPPORTER, GOLDDIGGER, GHOST, SCISSORS, DETONATOR, ICEICEBABY
	};
	
	
	//VARIABLES
	protected GameHelper mGameHelper;
	/**
	 * Read only once, by setupGPlusManager, so a later setRequestedClients call has no effect once
	 * setup has run.
	 */
	protected int mRequestedClients = CLIENT_GAMES;
	/**
	 * Created on first access and then reused, so every caller sees the same room, participant and
	 * sign-in state.
	 */
	private static GPlusManager instance = null;
	Activity gActivity;
	boolean started = false;
	boolean setUp = false;
	boolean initiated = false;
	/**
	 * Starts as true, so the first onStart call only clears it and skips sign-in; helper start
	 * happens on the next call.
	 */
	boolean blockAutoLogin = true;
	/**
	 * Number of participants connected to the room, counted in onRoomConnected.
	 */
	int amountOfPlayers;
	/**
	 * 1-based position of the local player among the sorted participant ids, set in
	 * onRoomConnected.
	 */
	int spotToFill;
	
	
	private SoundPoolPlayer soundPoolPlayer;
	/**
	 * Stays null until onRoomConnected runs, and sendGameData iterates it, so sending needs a
	 * connected room first.
	 */
	private ArrayList<Participant> participants;
	/**
	 * Used to skip the local player when sending and to find its spot.
	 */
	String myParticipantId;
	/**
	 * An empty string means no room, which leaveGamingRoom checks before leaving.
	 */
	String mRoomId = "";
	/**
	 * Set when an invitation arrives or the loaded inbox is non-empty, and cleared when the loaded
	 * inbox is empty.
	 */
	private boolean unseenInvitations = false;
	
	// Request codes for the UIs that we show with startActivityForResult
	final static int RC_SELECT_PLAYERS = 10000;
	/**
	 * These codes are passed with startActivityForResult so the activity can tell apart the
	 * results of the player picker, the inbox and the waiting room.
	 */
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;
	
	
	// arrays for names and google playids
	
	private String[] names = new String[4];
	/**
	 * Slot i holds the participant id of the player in slot i, sorted by id, which matches Game's
	 * 0-based player index; names uses the same slots for display names.
	 */
	private String[] pIdToPlayerId = new String[4];

	private GPlusManager() {
	}

	/**
	 * Lazily creates the single instance without synchronization, so it is expected to be called
	 * from one thread.
	 */
	public static GPlusManager getGPlusManager() {
		if (instance == null) {
			instance = new GPlusManager();
		}
		return instance;
	}

	/**
	 * The helper is built only on the first call, while every call rebinds both this manager and
	 * the helper to the given activity, so the current activity is used for dialogs and started
	 * activities.
	 */
	public void initiateGPlusManager(Activity act) {
		gActivity = act;
		if (!initiated) {
			mGameHelper = new GameHelper(act);
			initiated = true;
		}
		mGameHelper.setActivity(act);
	}

	public void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	/**
	 * Runs the helper setup once; later calls are ignored, even with a different listener.
	 */
	public void setupGPlusManager(GameHelper.GameHelperListener listener) {
		if (!setUp) {
			mGameHelper.setup(listener, mRequestedClients);
			setUp = true;
		}
	}

	/**
	 * Starting is guarded by started, so repeated calls after the first successful start do
	 * nothing.
	 */
	public void onStart() {
		if (blockAutoLogin) {
			blockAutoLogin = false;
		} else {
			if(!started){
				mGameHelper.onStart(gActivity);
				started = true;
			}
		}
	}

	/**
	 * Same gating as onStart(), but sets the helper's auto sign-in flag to the given value just
	 * before starting it.
	 */
	public void onStart(boolean auto) {
		if (blockAutoLogin) {
			blockAutoLogin = false;
		} else {
			if(!started){
				mGameHelper.setmAutoSignIn(auto);
				mGameHelper.onStart(gActivity);
				started = true;
			}
		}
	}

	/**
	 * Only the helper sees the result here, so codes such as RC_WAITING_ROOM must be handled by
	 * the activity itself.
	 */
	public void onActivityResult(int request, int response, Intent data) {
		mGameHelper.onActivityResult(request, response, data);
	}
	
	public GamesClient getGamesClient(){
		return mGameHelper.getGamesClient();
	}
	
	public AppStateClient getAppStateClient(){
		return mGameHelper.getAppStateClient();
	}
	
	public PlusClient getPlusClient(){
		return mGameHelper.getPlusClient();
	}
	
	public boolean isSignedIn(){
		return mGameHelper.isSignedIn();
	}
	
	public void beginUserInitiatedSignIn(){
		mGameHelper.beginUserInitiatedSignIn();
	}
	
	public void signOut(){
		mGameHelper.signOut();
	}
	
	public void showAlert(String title, String message){
		mGameHelper.showAlert(title, message);
	}
	
	public void showAlert(String message){
		mGameHelper.showAlert(message);
	}
	
	public void enableDebugLog(boolean enabled, String tag){
		mGameHelper.enableDebugLog(enabled, tag);
	}
	
	public String getInvitationId(){
		return mGameHelper.getInvitationId();
	}
	
	public void reconnectClients(int whichClients){
		mGameHelper.reconnectClients(whichClients);
	}
	
	public String getScopes(){
		return mGameHelper.getScopes();
	}
	
	public boolean hasSignInError(){
		return mGameHelper.hasSignInError();
	}
	
	public ConnectionResult getSignInError(){
		return mGameHelper.getSignInError();
	}
	
	/**
	 * Both messages are set together, so the caller supplies the signing-in and signing-out text
	 * at once.
	 */
	public void setSignInMessages(String signingInMessage, String signingOutMessage){
		mGameHelper.setSigningInMessage(signingInMessage);
		mGameHelper.setSigningOutMessage(signingOutMessage);
	}
	
	public GameHelper getGameHelper(){
		return mGameHelper;
	}
	
	/**
	 * Does nothing unless signed in; each branch checks achievement equality, so at most one
	 * branch runs per call.
	 */
	public void processAchievement(Achievement achievement, SharedPreferences preferences, Context context){
	 if(GPlusManager.getGPlusManager().isSignedIn()){
		   // The preference flag makes the unlock and the analytics event happen once per
		   // preference store; the flag is written only after the unlock request is issued, so a
		   // signed-out call leaves it false and allows a later attempt.
		   if(achievement == Achievement.SOCIALIZED && !preferences.getBoolean("achievement_socialized", false)){
			   getGPlusManager().getGamesClient().unlockAchievement(context.getString(R.string.achievement_socialized));
				EasyTracker.getTracker().sendEvent("Achievement", "socialized", "socialized", 0L);
				   SharedPreferences.Editor editorze = preferences.edit();
			        editorze.putBoolean("achievement_socialized", true);
			        editorze.commit();
		   }
		   if(achievement == Achievement.FIRSTBLOOD && !preferences.getBoolean("achievement_firstblood", false)){
			   getGPlusManager().getGamesClient().unlockAchievement(context.getString(R.string.achievement_firstblood));
				EasyTracker.getTracker().sendEvent("Achievement", "firstblood", "firstblood", 0L);
				   SharedPreferences.Editor editorze = preferences.edit();
			        editorze.putBoolean("achievement_firstblood", true);
			        editorze.commit();
		   }
		   // Incremental achievements have no local flag, so each call adds one step; for example
		   // three calls with PLAY add three steps.
		   if(achievement == Achievement.PLAY){
			   getGPlusManager().getGamesClient().incrementAchievement(context.getString(R.string.achievement_play), 1);
		   }
		   if(achievement == Achievement.PLAYPLAY){
			   getGPlusManager().getGamesClient().incrementAchievement(context.getString(R.string.achievement_play_play), 1);
		   }
		   if(achievement == Achievement.PLAYPLAYPLAY){
			   getGPlusManager().getGamesClient().incrementAchievement(context.getString(R.string.achievement_play_play_play), 1);
		   }
		   if(achievement == Achievement.KRATED && !preferences.getBoolean("achievement_krated", false)){
			   getGPlusManager().getGamesClient().unlockAchievement(context.getString(R.string.achievement_krated));
				EasyTracker.getTracker().sendEvent("Achievement", "krated", "krated", 0L);
				   SharedPreferences.Editor editorze = preferences.edit();
			        editorze.putBoolean("achievement_krated", true);
			        editorze.commit();
		   }
		   if(achievement == Achievement.SUPPORTER && !preferences.getBoolean("achievement_supporter", false)){
			   getGPlusManager().getGamesClient().unlockAchievement(context.getString(R.string.achievement_supporter));
				EasyTracker.getTracker().sendEvent("Achievement", "supporter", "supporter", 0L);
				   SharedPreferences.Editor editorze = preferences.edit();
			        editorze.putBoolean("achievement_supporter", true);
			        editorze.commit();
		   }
		   if(achievement == Achievement.GOLDDIGGER){
			   getGPlusManager().getGamesClient().incrementAchievement(context.getString(R.string.achievement_golddigger), 1);
		   }
		   if(achievement == Achievement.GHOST){
			   getGPlusManager().getGamesClient().incrementAchievement(context.getString(R.string.achievement_ghost), 1);
		   }
		   if(achievement == Achievement.SCISSORS){
			   getGPlusManager().getGamesClient().incrementAchievement(context.getString(R.string.achievement_scissors), 1);
		   }
		   if(achievement == Achievement.DETONATOR){
			   getGPlusManager().getGamesClient().incrementAchievement(context.getString(R.string.achievement_detonator), 1);
		   }
		   if(achievement == Achievement.ICEICEBABY){
			   getGPlusManager().getGamesClient().incrementAchievement(context.getString(R.string.achievement_ice_ice_baby), 1);
		   }		   
	   }
	}
	
	/**
	 * Submits a time only when signed in and 500 <= millis < 300000; for example 499 or 300000 is
	 * dropped, 299999 is sent; millis is unboxed for the comparison, so it must not be null.
	 */
	public void processLeaderboard(int levelnumber, SharedPreferences preferences, Context context, Long millis){
		   if(GPlusManager.getGPlusManager().isSignedIn() && millis >= 500 && millis <300000){
			   // Levels 1 to 25 each have their own leaderboard string resource; any other level
			   // number matches no case and submits nothing.
			   switch (levelnumber) {
				case 1:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_1), millis);
					break;
				case 2:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_2), millis);
					break;
				case 3:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_3), millis);
					break;
				case 4:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_4), millis);
					break;
				case 5:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_5), millis);
					break;
				case 6:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_6), millis);
					break;
				case 7:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_7), millis);
					break;
				case 8:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_8), millis);
					break;
				case 9:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_9), millis);
					break;
				case 10:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_10), millis);
					break;
				case 11:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_11), millis);
					break;
				case 12:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_12), millis);
					break;
				case 13:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_13), millis);
					break;
				case 14:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_14), millis);
					break;
				case 15:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_15), millis);
					break;
				case 16:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_16), millis);
					break;
				case 17:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_17), millis);
					break;
				case 18:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_18), millis);
					break;
				case 19:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_19), millis);
					break;
				case 20:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_20), millis);
					break;
				case 21:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_21), millis);
					break;
				case 22:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_22), millis);
					break;
				case 23:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_23), millis);
					break;
				case 24:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_24), millis);
					break;
				case 25:
					getGamesClient().submitScore(context.getString(R.string.leaderboard_level_25), millis);
					break;
				}
		   }
		
	}
	
	public String getRoomId() {
		return mRoomId;
	}

	public void setRoomId(String rid) {
		mRoomId = rid;
	}
	


	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		// The keep-screen-on flag set in beginAutoMatchGame is cleared when a room callback
		// reports a non-zero status, and a failed join has no room to go on with.
		if(statusCode != GamesClient.STATUS_OK){
			gActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			return;
		}
		System.out.println("online multiplayer is joined");
		// The room id is stored so later sends and leaveGamingRoom can refer to this room.
		getGPlusManager().setRoomId(room.getRoomId());
		// Passing Integer.MAX_VALUE as the minimum number of participants needed to start means
		// the waiting room waits until all are connected rather than offering an early start.
		Intent i = getGPlusManager().getGamesClient()
				.getRealTimeWaitingRoomIntent(room,
						Integer.MAX_VALUE);
		// show waiting room UI
		gActivity.startActivityForResult(i, RC_WAITING_ROOM);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
	

	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		// On failure the participant tables keep their previous values and the screen flag is
		// cleared.
		if(statusCode != GamesClient.STATUS_OK){
			gActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			return;
		}
		System.out.println("online multiplayer is connected");
		// Only participants connected to the room count, so invited or declined players are left
		// out of amountOfPlayers.
		int connectedPlayers = 0;
			for(Participant p : room.getParticipants()){
				if(p.isConnectedToRoom()){
					connectedPlayers = connectedPlayers +1;
				}	
			}
			setAmountOfPlayers(connectedPlayers);
		// Maps the signed-in player's id to its participant id within this room.
		myParticipantId = room.getParticipantId(
				getGamesClient().getCurrentPlayerId());
		System.out.println("participantid is: " + myParticipantId);
		participants = room.getParticipants();
		System.out.println("participantid humber: " + participants.size());
		
		// Sorting gives every peer the same order of ids, so each device derives the same slot for
		// the same participant without exchanging anything.
		ArrayList<String> ids = room.getParticipantIds();
		Collections.sort(ids);
		System.out.println("participantid humber: " + ids.size());
		

		
		// Fills the slot tables from the sorted ids; the arrays have four slots, matching the one
		// to three opponents allowed by beginCreateGame plus the local player.
		for (int i = 0; i < ids.size(); i++) {
			String participantId = ids.get(i);
			System.out.println("participantid ares " + i + ": " + participantId);
			if(participantId.equals(myParticipantId)){
				// Spots are 1-based: with sorted ids [A, B] and the local id B, i is 1 and
				// spotToFill becomes 2.
				spotToFill = i+1;
				System.out.println("checkerdecheck 3 "+spotToFill);
			}
			// Slots past the number of ids keep values from any earlier room, since the arrays are
			// not cleared here.
			pIdToPlayerId[i] = participantId;
			System.out.println("online multiplayer pIdToPlayerId is " + participantId);
			for(Participant p : participants){
				if(p.getParticipantId().equals(participantId)){
					names[i] = p.getDisplayName();
					
				}
			}
		}
		
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		// The room is still used below when non-null, whatever the status.
		if(statusCode != GamesClient.STATUS_OK){
			gActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// Shows the waiting room as soon as the room exists, with the same Integer.MAX_VALUE
		// minimum as onJoinedRoom.
		if (room != null) {
			System.out.println("online multiplayer is created");
			mRoomId = room.getRoomId();
			// show initial waiting room UI
			Intent i = getGPlusManager().getGamesClient()
					.getRealTimeWaitingRoomIntent(room,
							Integer.MAX_VALUE);
			gActivity.startActivityForResult(i, RC_WAITING_ROOM);
		}
	}
	
	/**
	 * Registers this object for room updates, incoming messages and room status in one builder,
	 * which both creating and joining a room can start from.
	 */
	public RoomConfig.Builder makeBasicRoomConfigBuilder() {
	    return RoomConfig.builder(this)
	            .setMessageReceivedListener(this)
	            .setRoomStatusUpdateListener(this);
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		// Message text is fields separated by commas, the first field naming the message type;
		// player numbers on the wire are 1-based and reduced by one for Game.
		byte[] messageData = message.getMessageData();
		
		if (messageData == null) {
			return;
		}
		
		// Decoded with the platform default charset, the same one toByteArray uses when sending.
		String s = new String(messageData);		
		String[] splits = s.split(",");
		
		try {
		// Example "p,2,10.5,3.0" sets the head of Game player 1 to (10.5, 3.0); an unknown player
		// slot is skipped.
		if (splits[0].equals("p")) {
			if(Game.getGame().getPlayer(Integer.parseInt(splits[1]) - 1) != null){
			Game.getGame()
					.getPlayer(Integer.parseInt(splits[1]) - 1)
					.setHeadCoordinates(
							new Coordinates(
									Float.parseFloat(splits[2]),
									Float.parseFloat(splits[3])));
			}
		}
		// "d,n,x,y" appends a point to player n's element list instead of moving the head.
		if (splits[0].equals("d")) {	
			if(Game.getGame().getPlayer(Integer.parseInt(splits[1]) - 1) != null){
			Game.getGame()
					.getPlayer(Integer.parseInt(splits[1]) - 1)
					.getElements()
					.add(new Coordinates(
									Float.parseFloat(splits[2]),
									Float.parseFloat(splits[3])));
			}
		}
		
		// Only the first character of the second field is read, so anything trailing it is
		// ignored, as in "death,3x", and only players 1 to 9 can be named.
		if (splits[0].equals("death")) {
			if(Game.getGame().getPlayer(Integer.parseInt(splits[1].substring(0, 1)) - 1) != null){
					Game.getGame()
							.getPlayer(Integer.parseInt(splits[1].substring(0, 1)) - 1)
									.setShouldBeOnlineDead(true);
			}
		}
		
		// "s,n,x,y,dir" sets both head and direction; if the player does not exist yet, the
		// position is handed to Game to apply later, and the direction is not kept.
		if (splits[0].equals("s")) {
			if(Game.getGame().getPlayer(Integer.parseInt(splits[1])-1) != null){
			Game.getGame()
			.getPlayer(Integer.parseInt(splits[1]) - 1)
			.setHeadCoordinates(
					new Coordinates(
							Float.parseFloat(splits[2]),
							Float.parseFloat(splits[3])));
			Game.getGame()
			.getPlayer(Integer.parseInt(splits[1]) - 1)
			.setDirection(Double.parseDouble(splits[4]));
			} else {
				// The direction field is not read on this path, so it need not be a number.
				Game.getGame().addProcessPlayerPosition(new Coordinates(Float.parseFloat(splits[2]), Float.parseFloat(splits[3])) , Integer.parseInt(splits[1]) - 1);
			}
		}
		
		// "pu,x,y,type" forces a power-up at the given point and asks Game to play sound effect 1.
		if (splits[0].equals("pu")) {
			System.out.println("Powerup received with coordinates " + Float.parseFloat(splits[1]) + ", " + Float.parseFloat(splits[2]) + " and type: " + splits[3]);
			  Game.getGame().generateForcedPowerUp(Float.parseFloat(splits[1]), Float.parseFloat(splits[2]), splits[3]);
			  Game.getGame().setPlaySoundEffect(1);
		}
		
		// Like "death", the player number is the first character of the second field; "ready,2"
		// marks Game player 1 as ready.
		if (splits[0].equals("ready")) {
			System.out.println("online multiplayer Player " + Integer.parseInt(splits[1].substring(0, 1)) + " is ready");
			Game.getGame().setIsReady(Integer.parseInt(splits[1].substring(0, 1)) - 1, true);
		}
		
		// "co,a,b,x,y" clears the cut-off state of player a and cuts player b at (x, y); both must
		// exist or nothing changes.
		if (splits[0].equals("co")) {
			if(Game.getGame().getPlayer(Integer.parseInt(splits[1]) - 1) != null
					&& Game.getGame().getPlayer(Integer.parseInt(splits[2]) - 1) != null){
			Game.getGame().getPlayer(Integer.parseInt(splits[1]) - 1).getPowerUpStatus().setIsCutOff(false);
			Game.getGame().getPlayer(Integer.parseInt(splits[2]) - 1).cutOff(new Coordinates(Float.parseFloat(splits[3]), Float.parseFloat(splits[4]))) ;
			}
		}	
		} catch (NumberFormatException e) {
			System.out.println("online multiplayer ignored malformed message");
		} catch (IndexOutOfBoundsException e) {
			System.out.println("online multiplayer ignored malformed message");
		}
		
		
		
		
		

	}

	/**
	 * Automatch asks for exactly one opponent with a zero exclusive bitmask, so the room is for
	 * two players.
	 */
	public void beginAutoMatchGame() {
		// The arguments are minimum opponents, maximum opponents and exclusive bitmask.
		Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);
		RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
		roomConfigBuilder.setAutoMatchCriteria(am);
		RoomConfig roomConfig = roomConfigBuilder.build();
		getGPlusManager().getGamesClient().createRoom(roomConfig);
		System.out.println("online multiplayer room has been created");
		// The screen is kept on while matching; room callbacks clear the flag on failure.
		gActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * The player picker allows one to three opponents, so a room holds at most four players, the
	 * size of the slot arrays.
	 */
	public void beginCreateGame() {
		Intent intent = getGamesClient().getSelectPlayersIntent(1, 3);

		gActivity.startActivityForResult(intent, RC_SELECT_PLAYERS);

	}

	/**
	 * The inbox result comes back to the activity under RC_INVITATION_INBOX.
	 */
	public void launchInvitations() {
		Intent intent = getGamesClient().getInvitationInboxIntent();
		gActivity.startActivityForResult(intent, RC_INVITATION_INBOX);
	}
	
	/**
	 * Leaves only when a room id is known; the id itself stays as it was after the call.
	 */
	public void leaveGamingRoom() {
		if (!mRoomId.equals("")) {
			getGamesClient().leaveRoom(this, mRoomId);
			System.out.println("online multiplayer LEFT ROOM!");
		}
	}

	@Override
	public void onConnectedToRoom(Room room) {
		System.out.println("online multiplayer onconnectedtoroom");
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		System.out.println("online multiplayer ondisconnectedfromroom");
		// Game is told the match ended because this device lost the room connection, as distinct
		// from a peer leaving.
		Game.getGame().setFinishedBecauseDisconnected(true);
	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		System.out.println("online multiplayer onpeerdeclined");
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
		System.out.println("online multiplayer onpeerinvitedtoroom");
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {
		System.out.println("online multiplayer onpeerjoined");
	}

	/**
	 * Each departed participant id is matched against all four slots, and Game is told that slot's
	 * player is disconnected; ids not present in the table are ignored.
	 */
	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		System.out.println("online multiplayer onpeerleft");
		 
		for(String s : participantIds){
			System.out.println("online multiplayer disconnected id is " + s);
			// The slot index u is 0-based, the same index Game uses for players.
			for (int u = 0; u < 4; u++) {
				if(s.equals(pIdToPlayerId[u])){
					Game.getGame().setPlayerGotDisconnected(u, true);
				}
			}
		}	
	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {
		System.out.println("online multiplayer onpeersconnected");
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {
		System.out.println("online multiplayer onpeersdisconnected");
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		System.out.println("online multiplayer onroomautomatching");
	}

	@Override
	public void onRoomConnecting(Room room) {
		System.out.println("online multiplayer onroomconnecting");
	}
	
	
	public void setAmountOfPlayers(int amount) {
		amountOfPlayers = amount;
	}
	
	public int getAmountOfPlayers() {
		return amountOfPlayers;
	}
	
	public void setSpotToFill(int spot) {
		spotToFill = spot;
	}
	
	public int getSpotToFill() {
		return spotToFill;
	}
	
	/**
	 * Encodes the message once and sends it to each participant other than the local one;
	 * participants must already be set by onRoomConnected.
	 */
	public void sendGameData(String message, boolean reliable){
		byte[] sendMessage = toByteArray(message.toCharArray());
		// Includes participants that are no longer connected, since the list is a snapshot taken
		// at connection time.
		for(Participant p : participants){
			if(!p.getParticipantId().equals(myParticipantId)){
            	// Reliable sends pass a null callback, so delivery results are not reported back;
            	// unreliable sends suit frequent position updates.
            	if(reliable){
            		getGamesClient().sendReliableRealTimeMessage(null, sendMessage, mRoomId,
        					p.getParticipantId());
            	} else {
            		getGamesClient().sendUnreliableRealTimeMessage(sendMessage, mRoomId, p.getParticipantId());
            	}
            	
            }
		}
	}
	
	/**
	 * Uses the platform default charset; under UTF-8 an ASCII message such as "ready,1" becomes 7
	 * bytes.
	 */
	public static byte[] toByteArray(char[] array) {
	    return toByteArray(array, Charset.defaultCharset());
	}
	 
	public static byte[] toByteArray(char[] array, Charset charset) {
	    CharBuffer cbuf = CharBuffer.wrap(array);
	    ByteBuffer bbuf = charset.encode(cbuf);
	    // the backing array may be larger than the encoded content
	    return Arrays.copyOfRange(bbuf.array(), 0, bbuf.limit());
	}
	
	
	/**
	 * Returns the live array, so callers changing it change the names kept here.
	 */
	public String[] getNames(){
		return names;
	}
	
	public void setNames(String[] names){
		this.names = names;
	}

	public boolean getUnseenInvitations() {
		return this.unseenInvitations;
	}
	
	public void setUnseenInvitations(boolean unseenInvitations) {
		this.unseenInvitations = unseenInvitations;
		System.out.println("set unseeninvitations to "+unseenInvitations);
	}
	
	/**
	 * Each registration routes new invitations to onInvitationReceived, which sets the unseen
	 * flag.
	 */
	public void registerInvListener() {
		getGamesClient().registerInvitationListener(this);
	}

	@Override
	public void onInvitationReceived(Invitation invitation) {
		setUnseenInvitations(true);
	}
	
	/**
	 * Only when signed in, it registers for new invitations and then loads the existing ones,
	 * whose count sets the unseen flag in onInvitationsLoaded.
	 */
	public void loadDemInvitations() {
		if (isSignedIn()) {
			registerInvListener();
			getGamesClient().loadInvitations(this);
		}
	}

	@Override
	public void onInvitationsLoaded(int statusCode, InvitationBuffer buf) {
		// On a failed load the flag keeps its previous value.
		if (statusCode == GamesClient.STATUS_OK) {
			System.out.println("unseeninvitations invitationsloaded");
			if (buf.getCount() > 0) {
				setUnseenInvitations(true);
			} else if (buf.getCount() == 0) {
				setUnseenInvitations(false);
			}
		}
		// The buffer is closed whatever the status, so it must not be used after this method
		// returns.
		buf.close();
	}

}
