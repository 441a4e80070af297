/*
 * A landscape, full-screen menu for online play that offers three choices: quick auto-match,
 * create a game, or open invitations. Each choice goes through the shared GPlusManager singleton.
 * onCreate loads every button bitmap from ImageCollection and asks the manager to load
 * invitations. A click passes the request to the manager only when conditionsMet says the device
 * is connected and signed in, then switches the screen into a waiting state. The external
 * select-players, invitation-inbox and waiting-room screens report back through onActivityResult,
 * which creates or joins a room, leaves it, or launches the play screen. The waiting and goGaming
 * flags decide what onResume restores.
 */
package com.teldatec.kurvesfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.sound.SoundPoolPlayer;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;

import java.util.ArrayList;

public class SelectOnline extends MyActivity implements View.OnClickListener {

	/**
	 * Passes the menu music to MyActivity and initialises the GPlusManager singleton with this
	 * instance before onCreate runs.
	 */
	public SelectOnline() {
		super(MusicManager.MUSIC_MENU);
		//Init GPlusManager
		GPlusManager.getGPlusManager().initiateGPlusManager(this);
	}
	
	/**
	 * Only records the requested client count on the manager; for an instance built this way,
	 * initiateGPlusManager first runs in onCreate.
	 */
	public SelectOnline(int requestedClients) {
		super(MusicManager.MUSIC_MENU);
		GPlusManager.getGPlusManager().setRequestedClients(requestedClients);
	}
	
	/**
	 * Put on the create-game button by goWaiting, whichever button started the wait.
	 */
	Bitmap online_pleasewait;
	
	SharedPreferences preferences;

	// Request code we use when invoking an external Activity to select players
	final static int RC_SELECT_PLAYERS = 10000;

	// Request code we use when invoking an external Activity to view invitations
	final static int RC_INVITATION_INBOX = 10001;

	// Request code we use when invoking an external Activity to view waiting room
	final static int RC_WAITING_ROOM = 10002;

	// provides sounds
	SoundPool sp;
	/**
	 * Sound id returned by SoundPool.load, which loads asynchronously. It is played on each button
	 * click while the soundOn preference is true, and that preference defaults to true.
	 */
	int geluidje = 0;
	
	ImageView ivQuickGame;
	ImageView ivCreateGame;
	ImageView ivJoinGame;
	AnimationDrawable joinAnimation;
	ImageView ivBack;
	BitmapDrawable drawable;

	/**
	 * Set by goWaiting after a request reaches the manager. While it is set, further match, create
	 * or join clicks only play the click sound; resetButtons clears it.
	 */
	private boolean waiting = false;

	// image holders
	Bitmap online_quickgame;
	Bitmap online_creategame;
	Bitmap online_joingame;

	Bitmap online_quickgame_a;
	Bitmap online_creategame_a;
	Bitmap online_joingame_a;

	Bitmap back;
	Bitmap back_a;
	Bitmap arrows1;
	Bitmap arrows2;
	Bitmap arrows3;
	Bitmap arrows4;

	ImageView ivOnlineArrows1;
	ImageView ivOnlineArrows2;
	ImageView ivOnlineArrows3;
	ImageView ivOnlineArrows4;

	/**
	 * Shared player used to play DEATHMATCHSOUND when a game starts.
	 */
	private SoundPoolPlayer soundPoolPlayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_select_online);
		
		//Init GPlusManager(for in case outside conditions have reset the manager)
		GPlusManager.getGPlusManager().initiateGPlusManager(this);
		// Setup follows initiation so the manager holds this activity before invitations are
		// loaded.
		GPlusManager.getGPlusManager().setupGPlusManager(this);

		// check for unchecked invitations when setting up the screen
		GPlusManager.getGPlusManager().loadDemInvitations();
		
		// adds sound
		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		geluidje = sp.load(this, R.raw.clicks, 1);

		//get preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		soundPoolPlayer = SoundPoolPlayer.getSoundPoolPlayer(this);

		RelativeLayout rlSelectOnline = (RelativeLayout) findViewById(R.id.rlSelectOnline);
		rlSelectOnline.setBackgroundColor(Color.rgb(41, 41, 41));

		ivOnlineArrows1 = (ImageView) findViewById(R.id.ivOnlineArrows1);
		ivOnlineArrows2 = (ImageView) findViewById(R.id.ivOnlineArrows2);
		ivOnlineArrows3 = (ImageView) findViewById(R.id.ivOnlineArrows3);
		ivOnlineArrows4 = (ImageView) findViewById(R.id.ivOnlineArrows4);

		arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
		// drawable is reused as a scratch field, so after onCreate it only holds the last drawable
		// assigned.
		drawable = new BitmapDrawable(arrows1);
		ivOnlineArrows1.setImageDrawable(drawable);

		arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
		drawable = new BitmapDrawable(arrows2);
		ivOnlineArrows2.setImageDrawable(drawable);

		arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
		drawable = new BitmapDrawable(arrows3);
		ivOnlineArrows3.setImageDrawable(drawable);

		arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");
		drawable = new BitmapDrawable(arrows4);
		ivOnlineArrows4.setImageDrawable(drawable);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		back = ImageCollection.getImageCollection().getImage("back");
		back_a = ImageCollection.getImageCollection().getImage("back_a");
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		ivBack.setOnClickListener(this);
		
		online_pleasewait = ImageCollection.getImageCollection().getImage("online_pleasewait");
		
		ivQuickGame = (ImageView) findViewById(R.id.ivQuickGame);
		online_quickgame = ImageCollection.getImageCollection().getImage("online_quickgame");
		online_quickgame_a = ImageCollection.getImageCollection().getImage("online_quickgame_a");
		drawable = new BitmapDrawable(online_quickgame);
		ivQuickGame.setImageDrawable(drawable);
		ivQuickGame.setOnClickListener(this);
		
		ivCreateGame = (ImageView) findViewById(R.id.ivCreateGame);
		online_creategame = ImageCollection.getImageCollection().getImage("online_creategame");
		online_creategame_a = ImageCollection.getImageCollection().getImage("online_creategame_a");
		drawable = new BitmapDrawable(online_creategame);
		ivCreateGame.setImageDrawable(drawable);
		ivCreateGame.setOnClickListener(this);
		
		ivJoinGame = (ImageView) findViewById(R.id.ivJoinGame);
		online_joingame = ImageCollection.getImageCollection().getImage("online_joingame");
		online_joingame_a = ImageCollection.getImageCollection().getImage("online_joingame_a");

		// animation for unchecked invitations
		joinAnimation = new AnimationDrawable();
		Drawable frame1 = new BitmapDrawable(online_joingame);
		// Two 200 ms frames that alternate without end give the join button a 400 ms blink cycle.
		joinAnimation.addFrame(frame1, 200);
		Drawable frame2 = new BitmapDrawable(online_joingame_a);
		joinAnimation.addFrame(frame2, 200);
		joinAnimation.setOneShot(false);
		System.out.println("unseeninvitations bitmap set");
		
		
		// If the first frame reports a zero minimum height, or the manager reports no unseen
		// invitations, the static join image is shown instead of the blinking animation.
		if (frame1.getMinimumHeight() != 0
				&& GPlusManager.getGPlusManager().getUnseenInvitations()) {
			ivJoinGame.setBackgroundDrawable(joinAnimation);
			joinAnimation.start();
		} else {
			drawable = new BitmapDrawable(online_joingame);
			ivJoinGame.setImageDrawable(drawable);
		}
		
		ivJoinGame.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The ids are distinct and each branch tests the id on its own, so at most one branch runs
		// per click.
		if (v.getId() == R.id.ivBack) {
			
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			
			drawable = new BitmapDrawable(back_a);
			ivBack.setImageDrawable(drawable);
			// Starts the game selection activity
			Intent intent = new Intent("com.teldatec.kurvesfree.PICKGAME");
			startActivity(intent);
		}
		if (v.getId() == R.id.ivQuickGame) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			
			// start an automatch game
			if (!waiting && conditionsMet()) {
				drawable = new BitmapDrawable(online_quickgame_a);
				ivQuickGame.setImageDrawable(drawable);
				GPlusManager.getGPlusManager().beginAutoMatchGame();
				goWaiting();
				
			} else if (!conditionsMet()) {
				if (!isOnline()) {
					Intent i = new Intent("com.teldatec.kurvesfree.ONLINECONNECTION");
					startActivity(i);
				}

				else if (!GPlusManager.getGPlusManager().isSignedIn()) {
					Intent i = new Intent("com.teldatec.kurvesfree.ONLINELOGIN");
					startActivity(i);
				}
			}

		}
		if (v.getId() == R.id.ivCreateGame) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			// start creating a game
			if (!waiting && conditionsMet()) {
				drawable = new BitmapDrawable(online_creategame_a);
				ivCreateGame.setImageDrawable(drawable);
				GPlusManager.getGPlusManager().beginCreateGame();
				goWaiting();
				
			} else if (!conditionsMet()) {
				if (!isOnline()) {
					Intent i = new Intent("com.teldatec.kurvesfree.ONLINECONNECTION");
					startActivity(i);
				}

				else if (!GPlusManager.getGPlusManager().isSignedIn()) {
					Intent i = new Intent("com.teldatec.kurvesfree.ONLINELOGIN");
					startActivity(i);
				}
			}
		}
		
		if (v.getId() == R.id.ivJoinGame) {
			if (preferences.getBoolean("soundOn", true)) {
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			// start accepting invitations
			if (!waiting && conditionsMet()) {				
				
				// The unseen flag is cleared before the inbox opens, so the later resetButtons
				// shows the static join image instead of restarting the blink.
				GPlusManager.getGPlusManager().setUnseenInvitations(false);
				joinAnimation.stop();
				drawable = new BitmapDrawable(online_joingame_a);
				ivJoinGame.setImageDrawable(drawable);
				GPlusManager.getGPlusManager().launchInvitations();
				goWaiting();
			} else if (!conditionsMet()) {
				if (!isOnline()) {
					Intent i = new Intent("com.teldatec.kurvesfree.ONLINECONNECTION");
					startActivity(i);
				}

				else if (!GPlusManager.getGPlusManager().isSignedIn()) {
					Intent i = new Intent("com.teldatec.kurvesfree.ONLINELOGIN");
					startActivity(i);
				}
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		
		// onActivityResult runs before onResume. When the waiting room succeeds, goGaming is
		// already true here, so the waiting layout stays while the play screen starts. The flag is
		// then cleared, so the next resume resets the buttons.
		if (!goGaming) {
			resetButtons();
		} else goGaming = false;
	}

	@Override
	public void onBackPressed() {
		// The superclass handles back first. Game selection is then started and this activity
		// finished, so it does not remain in the back stack.
		super.onBackPressed();
		Intent intent = new Intent("com.teldatec.kurvesfree.PICKGAME");
		startActivity(intent);
		finish();
	}
	
	/**
	 * Set by goGaming() and consumed by the next onResume.
	 */
	private boolean goGaming = false;

	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// Keep-screen-on was added when a room was created or joined. Cancelling the waiting room
		// or leaving the room both leave it and drop that flag. The buttons stay in waiting mode
		// until onResume calls resetButtons.
		if (requestCode == RC_WAITING_ROOM) {
			if (responseCode == Activity.RESULT_OK) {
				// (start game)
				goGaming();
				
			} else if (responseCode == Activity.RESULT_CANCELED) {
				// Waiting room was dismissed with the back button: leave the room
				GPlusManager.getGPlusManager().leaveGamingRoom();
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				// player wants to leave the room.
				GPlusManager.getGPlusManager().leaveGamingRoom();
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
		if (requestCode == RC_SELECT_PLAYERS) {
			// we got the result from the "select players" UI -- ready to
			// create the room
			if (responseCode != Activity.RESULT_OK) {
				// user canceled
				return;
			}
			// get the invitee list
			final ArrayList<String> invitees = intent
					.getStringArrayListExtra("players");

			// get automatch criteria
			Bundle autoMatchCriteria = null;
			// For example, min 1 and max 3 from the selection UI give auto-match criteria for one
			// to three extra players with exclusive mask 0. A min of 0 means only the named
			// invitees are used.
			int minAutoMatchPlayers = intent.getIntExtra(
					"min_automatch_players", 0);
			int maxAutoMatchPlayers = intent.getIntExtra(
					"max_automatch_players", 0);
			if (minAutoMatchPlayers > 0) {
				autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
						minAutoMatchPlayers, maxAutoMatchPlayers, 0);
			} else {
				autoMatchCriteria = null;
			}

			// create the room
			RoomConfig.Builder roomConfigBuilder = GPlusManager.getGPlusManager().makeBasicRoomConfigBuilder();
			
			// The room config comes from the manager's basic builder, then has the invitees and
			// optional criteria added before build.
			roomConfigBuilder.addPlayersToInvite(invitees);
			if (autoMatchCriteria != null) {
				roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
			}
			RoomConfig roomConfig = roomConfigBuilder.build();
			// Room creation goes through the manager's games client.
			GPlusManager.getGPlusManager().getGamesClient().createRoom(roomConfig);
			
			// prevent screen from sleeping during handshake
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		if (requestCode == RC_INVITATION_INBOX) {
			// we got the result from the "select invitation" UI (invitation
			// INBOX). We're
			// ready to accept the selected invitation:

			if (responseCode != Activity.RESULT_OK) {
				// user canceled
				return;
			} else {
				Bundle extras = intent.getExtras();
				// The chosen invitation arrives as a parcelable under the "invitation" extra. Its
				// id is the only thing taken from it to accept the invitation.
				Invitation inv = extras.getParcelable("invitation");

				// accept invitation
				RoomConfig roomConfig = GPlusManager.getGPlusManager().makeBasicRoomConfigBuilder()
						.setInvitationIdToAccept(inv.getInvitationId())
						.build();
				GPlusManager.getGPlusManager().getGamesClient().joinRoom(roomConfig);

				// Keeps the screen awake during the handshake, as for room creation. The
				// waiting-room result clears this flag again on cancel or leave.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			}
		}
	}

	/**
	 * Marks that a game is starting, so onResume keeps the waiting layout. It then starts the play
	 * screen with values read from the manager.
	 */
	private void goGaming() {
		goGaming = true;
		
		// Starts the gaming activity
		soundPoolPlayer.play(SoundPoolPlayer.DEATHMATCHSOUND);
		

		//tracking
		EasyTracker.getTracker().sendEvent("Play", "online", "pl " + GPlusManager.getGPlusManager().getAmountOfPlayers(), 1L);
		
		Intent intent = new Intent("com.teldatec.kurvesfree.PLAYSCREEN");
		intent.putExtra("playerCount", GPlusManager.getGPlusManager().getAmountOfPlayers());
		// The same player count is sent under both playerCount and playerCount2. spotToFill is
		// sent unchanged, while the debug print shows spotToFill minus one.
		intent.putExtra("playerCount2", GPlusManager.getGPlusManager().getAmountOfPlayers());
		System.out.println("checkerdecheck 2 controlled is now " + (GPlusManager.getGPlusManager().getSpotToFill()-1));
		intent.putExtra("spotToFill", GPlusManager.getGPlusManager().getSpotToFill());
		// The play screen reads isOnline to tell this session from a local game.
		intent.putExtra("isOnline", true);
		startActivity(intent);
		
		

	}

	/**
	 * Hides the quick-game and join buttons and shows the please-wait image on the create button.
	 * Create and back stay visible, and the waiting flag blocks new requests.
	 */
	private void goWaiting() {
		drawable = new BitmapDrawable(online_pleasewait);
		ivCreateGame.setImageDrawable(drawable);
		waiting = true;
		ivQuickGame.setVisibility(View.INVISIBLE);
		ivJoinGame.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reverses goWaiting and puts back the idle images. The join button gets the same
	 * animated-or-static choice as in onCreate, but here the animation is set as the image
	 * drawable.
	 */
	private void resetButtons() {
		waiting = false;
		ivQuickGame.setVisibility(View.VISIBLE);
		ivJoinGame.setVisibility(View.VISIBLE);
		
		drawable = new BitmapDrawable(online_quickgame);
		ivQuickGame.setImageDrawable(drawable);
		drawable = new BitmapDrawable(online_creategame);
		ivCreateGame.setImageDrawable(drawable);

		
		
		if (joinAnimation.getFrame(0).getMinimumHeight() != 0
				&& GPlusManager.getGPlusManager().getUnseenInvitations()) {
			ivJoinGame.setImageDrawable(joinAnimation);
			joinAnimation.start();
		} else {
			// The animation is stopped before switching to the static image, because it may still
			// be running from onCreate.
			joinAnimation.stop();
			drawable = new BitmapDrawable(online_joingame);
			ivJoinGame.setImageDrawable(drawable);
		}
	}

	/**
	 * True only when there is a connected active network and the manager reports a sign-in. The
	 * click handlers call this again to choose which screen to open.
	 */
	private boolean conditionsMet() {
		
		if (isOnline() && GPlusManager.getGPlusManager().isSignedIn()) {
			return true;
		}
		return false;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, so the null check
		// comes before isConnected.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The click SoundPool is released here, and sp must not be played after this point.
		sp.release();
	}

}
