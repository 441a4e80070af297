/*
 * Runs one round of the curve game as a full-screen landscape activity. onCreate reads the round
 * settings from the launching intent's extras and pushes them into the shared Game singleton. It
 * then decides which of the four player slots are active and starts timer tasks for the intro and,
 * in a death match, for the countdown. Status moves from CREATED or PAUSED to PLAYING in
 * startNewCalculatingThread, and the back key, leave hints and setStatusPaused pause the
 * calculating thread. setFadeOut(true) stops that thread and starts the fade; setFadeOut(false)
 * then tears down drawing and opens the next screen, which is another round, a death match between
 * tied leaders, or results.
 */
package com.teldatec.kurvesfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import com.teldatec.kurvesfree.gameplay.CalculatingThread;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.Player;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.sound.SoundPoolPlayer;
import com.teldatec.kurvesfree.util.DeathMatchTimerTask;
import com.teldatec.kurvesfree.util.DefaultPreferences;
import com.teldatec.kurvesfree.util.ExtendedTimer;
import com.teldatec.kurvesfree.util.FadeOutTask;
import com.teldatec.kurvesfree.util.IntroTask;
import com.teldatec.kurvesfree.util.PlayTouchListener;
import com.teldatec.kurvesfree.util.SideInformation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class Play extends MyActivity {
	/**
	 * playIntro starts true, so each round opens with its intro until setPlayIntro(false) is
	 * called; fadeOut mirrors the last value passed to setFadeOut.
	 */
	private boolean playIntro = true, fadeOut = false;
	/**
	 * These counters are read and changed only through the getters and setters below, so code
	 * outside this class drives them.
	 */
	private int howLongIntro = 4, howLongFadeOut = 0, deathMatchCountDown = 1;
	/**
	 * startTime comes from System.nanoTime, so elapseTime is in nanoseconds; it is sent to the
	 * single-player results as elapsedTime.
	 */
	private long startTime, elapseTime;
	private Status status;
	private int roundNumber = 1;
	private boolean isDeathMatch = false, isSinglePlayer = false, isOnline = false;
	private CalculatingThread calculatingThread;
	private PlayView playView;
	private SoundPoolPlayer soundPoolPlayer;
	private int levelnumber, lid;
	/**
	 * Set just before leaving for another game screen; onUserLeaveHint and onDestroy leave the
	 * online room only while it is still false.
	 */
	private boolean initiatedNextActivity = false;

	/**
	 * Hands MUSIC_GAME to MyActivity as this screen's music.
	 */
	public Play() {
		super(MusicManager.MUSIC_GAME);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		status = Status.CREATED;
		System.out.println("00000000000000000000000000000000000000000000000000000000 OnCreate van de PLAY 0000000000000000000000000000000000000000000000");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		Bundle extras = getIntent().getExtras();
		// Without extras there is no round to set up, so the home screen is opened and this
		// activity finishes before any view or game state is built.
		if (extras == null) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			finish();
			return;
		}
		playView = new PlayView(this);
		this.setContentView(playView);

		// Slot order is red 0, blue 1, green 2, yellow 3, matching the extras keys read below.
		boolean active[] = new boolean[4];

		isSinglePlayer = extras.getBoolean("isSinglePlayer", false);
		levelnumber = extras.getInt("levelnumber", 1);
		isOnline = extras.getBoolean("isOnline", false);
		roundNumber = extras.getInt("roundNumber", 1);
		isDeathMatch = extras.getBoolean("isDeathMatch", false);
		
		// The mode flags go into Game before the level is set and before the round starts, so
		// startNewRound or startNewGame sees them.
		Game.getGame().setDeathMatch(isDeathMatch);
		Game.getGame().setSinglePlayer(isSinglePlayer);
		Game.getGame().setOnline(isOnline);

		if (isSinglePlayer){
			// The raw resource is found by name, so levelnumber 3 looks up "level3"; its text
			// becomes the Game level.
			lid = getResources().getIdentifier("level" + levelnumber, "raw", getPackageName());
			Game.getGame().setLevel(readLevelFromFile(lid));
		}

		if (isSinglePlayer == false) {
			active[0] = extras.getBoolean("redActive");
			active[1] = extras.getBoolean("blueActive");
			active[2] = extras.getBoolean("greenActive");
			active[3] = extras.getBoolean("yellowActive");
		}

		else {
			// In single player only the slot named by the level's player id is active, so it must
			// be below 4.
			for (int i = 0; i < 4; i++)
				active[i] = false;
			active[Game.getGame().getLevel().getPlayerId()] = true;
		}
		
		// Online, a normal round sets the first playerCount slots true; for example, playerCount 3
		// sets slots 0 to 2 and leaves slot 3 as the extras set it. A death match uses the four
		// flags sent by the last round.
		if (isOnline) {
			if (isDeathMatch == false) {
				for (int i = 0; i < extras.getInt("playerCount"); i++) {
					active[i] = true;
				}
			} else {
				active[0] = extras.getBoolean("redActive");
				active[1] = extras.getBoolean("blueActive");
				active[2] = extras.getBoolean("greenActive");
				active[3] = extras.getBoolean("yellowActive");
			}
			Game.getGame().setSpotToFill(extras.getInt("spotToFill"));
		}

		soundPoolPlayer = SoundPoolPlayer.getSoundPoolPlayer(this);

		// A death match gets a DeathMatchTimerTask on its own timer beside the intro task.
		if (isDeathMatch == true) {
			new ExtendedTimer(new DeathMatchTimerTask(this), 0, 200,
					false);
		}
		
		// Round 1 starts a fresh game; any later round calls startNewRound with the same active
		// mask.
		if (roundNumber > 1)
			Game.getGame().startNewRound(active);
		else
			Game.getGame().startNewGame(active);

		new ExtendedTimer(new IntroTask(this), 0, 700, false);
		// Touch input is attached last, after the game and timers exist.
		playView.setOnTouchListener(new PlayTouchListener(this));
	}

	public Status getStatus() {
		return status;
	}

	public int getRoundNumber() {
		return roundNumber;
	}

	/**
	 * Ending the intro starts play if the activity is still CREATED; any other status becomes
	 * PAUSED, so play waits for startNewCalculatingThread.
	 */
	public void setPlayIntro(boolean playIntro) {
		if (playIntro == false) {
			if (status == Status.CREATED)
				startNewCalculatingThread();
			else
				status = Status.PAUSED;
		}

		this.playIntro = playIntro;
	}

	/**
	 * Sets the quit flag and clears the thread's reference, so the loop ends. The join waits for
	 * the thread to finish before FADEOUT is set, unless this runs on that thread itself.
	 */
	private void stopCalculatingThread(){
		if(calculatingThread != null) {
			System.out.println("We're stopping the calc thread."); 
			boolean retry = true;
			calculatingThread.setQuitGame(true);
			calculatingThread.clearReference();
			// Joining from the calculating thread itself would wait forever, so that case only
			// drops the reference. A failed join is retried, and the finally block clears the
			// field in both cases.
			if(calculatingThread.isAlive() && calculatingThread != Thread.currentThread()){
				while(retry){
					try{
						calculatingThread.join();
						retry = false;
					}catch(Exception e){
						e.printStackTrace();
					} finally{
						calculatingThread = null;
					}
				}
			} else
				calculatingThread = null;
		}

	}

	/**
	 * true measures the round time, starts the fade timer and stops the game loop. false resets
	 * status to CREATED and leaves for the next screen.
	 */
	public void setFadeOut(boolean fadeOut) {
		if (fadeOut == true) {
			System.out.println("starting fade out timer.");
			elapseTime = System.nanoTime() - startTime;
			System.out.println("this round took " + elapseTime);
			new ExtendedTimer(new FadeOutTask(this), 0, 3, false);
			stopCalculatingThread();

			status = Status.FADEOUT;
		} else {
			status = Status.CREATED;
			startTheNextActivity();
		}
		this.fadeOut = fadeOut;
	}

	/**
	 * setRunning(false) asks the drawing loop to end, and join waits for it. The view's reference
	 * is cleared only after the join returns, and an exception repeats the join.
	 */
	private void quitDrawing(){
		boolean retry = true;
		if(playView.getDrawingThread()!=null)
			playView.getDrawingThread().setRunning(false);
		
		while(retry){
			try{
				playView.getDrawingThread().join();
				playView.clearReference();
				retry = false;
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * The view's canvas, bitmap and drawing thread are released before any next screen starts, and
	 * playView is null afterwards.
	 */
	private void startTheNextActivity() {
		playView.resetBackCanvas();
		playView.clearBM();
		quitDrawing();
		playView = null;
		
		// Only active players' scores are kept, sorted high to low, so get(0) is the top score and
		// get(1) the runner-up; equal values mean a tie for first. For example, scores 5, 3, 5
		// give [5, 5, 3], which is a tie.
		ArrayList<Integer> scoreList = new ArrayList<Integer>();
		for (Player p : Game.getGame().getPlayers()) {
			if (p.isActive()){
				scoreList.add(p.getScore());
			}
		}
		Collections.sort(scoreList, Collections.reverseOrder());

		initiatedNextActivity = true;

		// Single-player results use fixed values: zero scores, only red active, winner 0 and one
		// player. Real values are the success flag, level number and round time.
		if (isSinglePlayer == true) {
			Intent intent = new Intent("com.teldatec.kurvesfree.RESULTS");
			intent.putExtra("score1", 0);
			intent.putExtra("score2", 0);
			intent.putExtra("score3", 0);
			intent.putExtra("score4", 0);
			for (int i = 0; i < 4; i++)
				System.out.println("Player " + i + " was active? "
						+ Game.getGame().getWereActiveThisGame()[i]);
			intent.putExtra("redActive2", true);
			intent.putExtra("blueActive2", false);
			intent.putExtra("greenActive2", false);
			intent.putExtra("yellowActive2", false);
			intent.putExtra("winner", 0);
			intent.putExtra("playerCount2", 1);
			intent.putExtra("success", Game.getGame().getFinishBySucceeding());
			intent.putExtra("levelnumber", levelnumber);
			intent.putExtra("elapsedTime", elapseTime);
			System.out.println("starting results");
			startActivity(intent);
		}

		if (isOnline == false) {
			// A local game's length is the roundsCount preference. After the last round, a tie
			// sends only the players whose score equals the top score into a death match; for
			// example, with roundsCount 3 and scores 4, 4, 2 in round 3, red and blue play round
			// 4.
			if (roundNumber >= SideInformation.getSideInformation().getPreferences()
					.getInt("roundsCount", DefaultPreferences.roundsCount)
					&& scoreList.get(0).equals(scoreList.get(1)) && isSinglePlayer == false) {
				Intent intent = new Intent("com.teldatec.kurvesfree.PLAYSCREEN");
				intent.putExtra("redActive",
						scoreList.get(0) == Game.getGame().getPlayers()[0].getScore());
				intent.putExtra("blueActive",
						scoreList.get(0) == Game.getGame().getPlayers()[1].getScore());
				intent.putExtra("greenActive",
						scoreList.get(0) == Game.getGame().getPlayers()[2].getScore());
				intent.putExtra("yellowActive",
						scoreList.get(0) == Game.getGame().getPlayers()[3].getScore());
				intent.putExtra("roundNumber", roundNumber + 1);
				intent.putExtra("isDeathMatch", true);
				System.out.println("starting deathmatch");
				MusicManager.fadeOutAndComeBack();
				soundPoolPlayer.play(SoundPoolPlayer.DEATHMATCHSOUND);
				startActivity(intent);
			}

			// Before the last round, the next round keeps the current active flags.
			if (roundNumber < SideInformation.getSideInformation().getPreferences().getInt("roundsCount", DefaultPreferences.roundsCount) && isSinglePlayer == false) {
				Intent intent = new Intent("com.teldatec.kurvesfree.PLAYSCREEN");
				intent.putExtra("redActive",
						Game.getGame().getPlayers()[0].isActive());
				intent.putExtra("blueActive",
						Game.getGame().getPlayers()[1].isActive());
				intent.putExtra("greenActive",
						Game.getGame().getPlayers()[2].isActive());
				intent.putExtra("yellowActive",
						Game.getGame().getPlayers()[3].isActive());
				intent.putExtra("roundNumber", roundNumber + 1);
				intent.putExtra("isDeathMatch", false);
				System.out.println("starting next round");
				startActivity(intent);
			}

			// After the last round with a single leader, results get all four scores, the per-game
			// active flags, the winner's id and the number of active players.
			if (roundNumber >= SideInformation.getSideInformation().getPreferences() 
					.getInt("roundsCount", DefaultPreferences.roundsCount)
					&& !scoreList.get(0).equals(scoreList.get(1)) && isSinglePlayer == false){
				Intent intent = new Intent("com.teldatec.kurvesfree.RESULTS");
				intent.putExtra("score1", Game.getGame().getPlayers()[0].getScore());
				intent.putExtra("score2", Game.getGame().getPlayers()[1].getScore());
				intent.putExtra("score3", Game.getGame().getPlayers()[2].getScore());
				intent.putExtra("score4", Game.getGame().getPlayers()[3].getScore());
				for (int i = 0; i < 4; i++)
					System.out.println("Player "+ i+ " was active? "+ Game.getGame().getWereActiveThisGame()[i]);
				intent.putExtra("redActive2", Game.getGame().getWereActiveThisGame()[0]);
				intent.putExtra("blueActive2", Game.getGame().getWereActiveThisGame()[1]);
				intent.putExtra("greenActive2", Game.getGame().getWereActiveThisGame()[2]);
				intent.putExtra("yellowActive2", Game.getGame().getWereActiveThisGame()[3]);
				intent.putExtra("winner", Game.getGame().getWinnersId());
				intent.putExtra("playerCount2", Game.getGame().getAmountOfActivePlayersThisGame());
				System.out.println("starting results");
				startActivity(intent);
			}
		} else {
			// An online game has a fixed length of five rounds, and each next round also carries
			// the room's player count and spot from GPlusManager.
			if (roundNumber >= 5 && scoreList.get(0).equals(scoreList.get(1)) && isSinglePlayer == false){
				Intent intent = new Intent("com.teldatec.kurvesfree.PLAYSCREEN");
				intent.putExtra("playerCount",GPlusManager.getGPlusManager().getAmountOfPlayers());
				intent.putExtra("playerCount2",GPlusManager.getGPlusManager().getAmountOfPlayers());
				intent.putExtra("spotToFill", GPlusManager.getGPlusManager().getSpotToFill());
				intent.putExtra("isOnline", true);
				intent.putExtra("roundNumber", roundNumber + 1);
				intent.putExtra("isDeathMatch", true);
				intent.putExtra("redActive",
						scoreList.get(0) == Game.getGame().getPlayers()[0].getScore());
				intent.putExtra("blueActive",
						scoreList.get(0) == Game.getGame().getPlayers()[1].getScore());
				intent.putExtra("greenActive",
						scoreList.get(0) == Game.getGame().getPlayers()[2].getScore());
				intent.putExtra("yellowActive",
						scoreList.get(0) == Game.getGame().getPlayers()[3].getScore());
				System.out.println("starting deathmatch");
				MusicManager.fadeOutAndComeBack();
				soundPoolPlayer.play(SoundPoolPlayer.DEATHMATCHSOUND);
				startActivity(intent);
			}

			// An online round below 5 moves on to a normal next round with isOnline set.
			if (roundNumber < 5 && isSinglePlayer == false) {
				Intent intent = new Intent("com.teldatec.kurvesfree.PLAYSCREEN");
				intent.putExtra("playerCount",GPlusManager.getGPlusManager().getAmountOfPlayers());
				intent.putExtra("playerCount2",GPlusManager.getGPlusManager().getAmountOfPlayers());
				intent.putExtra("spotToFill", GPlusManager.getGPlusManager().getSpotToFill());
				intent.putExtra("isOnline", true);
				intent.putExtra("roundNumber", roundNumber + 1);
				intent.putExtra("isDeathMatch", false);
				System.out.println("starting next round");
				startActivity(intent);
			}

			// An online result also carries isOnline, so the results screen knows the mode.
			if (roundNumber >= 5 && !scoreList.get(0).equals(scoreList.get(1))	&& isSinglePlayer == false) {
				Intent intent = new Intent("com.teldatec.kurvesfree.RESULTS");
				intent.putExtra("score1", Game.getGame().getPlayers()[0].getScore());
				intent.putExtra("score2", Game.getGame().getPlayers()[1].getScore());
				intent.putExtra("score3", Game.getGame().getPlayers()[2].getScore());
				intent.putExtra("score4", Game.getGame().getPlayers()[3].getScore());
				intent.putExtra("isOnline", true);
				for (int i = 0; i < 4; i++)
					System.out.println("Player " + i + " was active? "
							+ Game.getGame().getWereActiveThisGame()[i]);
				intent.putExtra("redActive2", Game.getGame().getWereActiveThisGame()[0]);
				intent.putExtra("blueActive2", Game.getGame().getWereActiveThisGame()[1]);
				intent.putExtra("greenActive2", Game.getGame().getWereActiveThisGame()[2]);
				intent.putExtra("yellowActive2", Game.getGame().getWereActiveThisGame()[3]);
				intent.putExtra("winner", Game.getGame().getWinnersId());
				intent.putExtra("playerCount2", Game.getGame().getAmountOfActivePlayersThisGame());
				System.out.println("starting results");
				startActivity(intent);
			}

		}	
		// Each round is a new Play instance built from its own extras, so this one finishes once
		// the next screen has started.
		this.finish();
	}

	/**
	 * CREATED makes and starts a new thread and records startTime. PAUSED resumes the existing
	 * thread, or makes a new one if stopCalculatingThread has cleared it. startTime is set only in
	 * the CREATED case, and each branch ends in PLAYING, so later checks do not fire.
	 */
	public void startNewCalculatingThread() {
		if (status == Status.CREATED) {
			calculatingThread = new CalculatingThread(this);
			calculatingThread.setShouldBeRunning(true);
			calculatingThread.start();
			startTime = System.nanoTime();
			status = Status.PLAYING;
		}

		if (status == Status.PAUSED && calculatingThread != null) {
			calculatingThread.setShouldBeRunning(true);
			status = Status.PLAYING;
		}
		
		if (status == Status.PAUSED && calculatingThread == null) {
			calculatingThread = new CalculatingThread(this);
			calculatingThread.setShouldBeRunning(true);
			calculatingThread.start();
			status = Status.PLAYING;
		}
	}

	/**
	 * The game loop is told to quit and the music stops before the menu opens.
	 */
	public void stopPlayingAndGoBackToMenu() {
		if(calculatingThread != null)
			calculatingThread.setQuitGame(true);
		MusicManager.stop();
		Intent intent = new Intent("com.teldatec.kurvesfree.MENU");
		startActivity(intent);
	}

	public int getDeathMatchCountDown() {
		return deathMatchCountDown;
	}

	public void setDeathMatchCountDown(int deathMatchCountDown) {
		this.deathMatchCountDown = deathMatchCountDown;
	}

	public boolean isDeathMatch() {
		return isDeathMatch;
	}

	public boolean playIntro() {
		return playIntro;
	}

	public boolean fadeOut() {
		return fadeOut;
	}

	public int getHowLongIntro() {
		return howLongIntro;
	}

	public int getHowLongFadeOut() {
		return howLongFadeOut;
	}

	public void setHowLongFadeOut(int howLongFadeOut) {
		this.howLongFadeOut = howLongFadeOut;
	}

	public void setHowLongIntro(int howLongIntro) {
		this.howLongIntro = howLongIntro;
	}

	@Override
	public void onBackPressed() {
		// Back pauses only local play in progress. super is not called, so the key never closes
		// this screen.
		if (status == Status.PLAYING && isOnline == false) {
			calculatingThread.setShouldBeRunning(false);
			status = Status.PAUSED;
		}	
	}

	@Override
	protected void onResume() {
		// Coming back from MINIMIZED gives CREATED while the intro still runs, otherwise PAUSED,
		// so play resumes only through startNewCalculatingThread.
		if(status == Status.MINIMIZED){
			if(playIntro)
				status = Status.CREATED;
			else
				status = Status.PAUSED;

		}
		super.onResume();
	}

	@Override
	protected void onUserLeaveHint() {
		// Local play is kept and only suspended: CREATED becomes MINIMIZED, and PLAYING halts the
		// thread and becomes PAUSED.
		if (isOnline == false) {
			if (status == Status.CREATED) 
				status = Status.MINIMIZED;

			if (status == Status.PLAYING) {				
				calculatingThread.setShouldBeRunning(false);
				status = Status.PAUSED;
				System.out.println("We stopped the thread and we're leaving.");
			}
		} else{
			// Online, leaving the app quits the room unless this round has already opened the next
			// screen.
			if(initiatedNextActivity == false){
				GPlusManager.getGPlusManager().leaveGamingRoom();
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
				setStatusPaused();
			}
		}
		super.onUserLeaveHint();
	}

	@Override
	public void startActivity(Intent intent) {
		// Every screen change, including those from startTheNextActivity and the menu, first
		// resets status to CREATED.
		status = Status.CREATED;
		super.startActivity(intent);
	}

	/**
	 * Each line is appended with a newline, so the text ends with one. On a read error, the text
	 * read so far is returned, which may be empty.
	 */
	public String readLevelFromFile(int id){
		StringBuilder sb = new StringBuilder();
		try{
			System.out.println("level buffers");
			InputStream inputStream = getResources().openRawResource(id);
			InputStreamReader inputReader = new InputStreamReader(inputStream);
			BufferedReader br = new BufferedReader(inputReader);
			String line = br.readLine();
			System.out.println("level line: "+line);
			while(line != null){
				sb.append(line);
				sb.append("\n");
				line = br.readLine();
			}
			br.close();
		} catch(Exception e){
			e.printStackTrace();
		}

		String level = sb.toString();
		System.out.println("level: "+level);
		return level;
	}

	/**
	 * Hands the default shared preferences and this activity to GPlusManager to record the
	 * achievement.
	 */
	public void Achievementer(GPlusManager.Achievement achievement) {
		SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		GPlusManager.getGPlusManager().processAchievement(achievement, p, this);
	}

	/**
	 * CREATED is before play or after a screen change; PAUSED keeps the thread halted; MINIMIZED
	 * is set by leaving the app before play; FADEOUT is the round's end.
	 */
	public enum Status{
		CREATED, PLAYING, PAUSED, MINIMIZED, FADEOUT
	}


	@Override
	public void onDestroy() {
		setContentView(R.layout.activity_how_to);
		super.onDestroy();
		System.out.println("GC destroyed");
		// The room is left here too, unless this round handed over to another game screen.
		if(initiatedNextActivity == false){
			GPlusManager.getGPlusManager().leaveGamingRoom();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		}
	}
	/**
	 * Drawing stops before the game thread and the room is left, then the menu opens.
	 */
	public void doWhenOnlineAndMinimized() {
		playView.resetBackCanvas();
		playView.clearBM();
		quitDrawing();
		stopCalculatingThread();
		GPlusManager.getGPlusManager().leaveGamingRoom();
		Intent intent = new Intent("com.teldatec.kurvesfree.MENU");
		startActivity(intent);
	}

	/**
	 * Status is set first, then the thread, if any, is halted.
	 */
	public void setStatusPaused() {
		status = Status.PAUSED;
		if(calculatingThread != null)
			calculatingThread.setShouldBeRunning(false);
	}
}
