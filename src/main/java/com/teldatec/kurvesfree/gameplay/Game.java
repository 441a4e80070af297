/*
 * Keeps one game session shared by the whole app: the four player slots, the current level, the
 * single power-up on the field, bomb timers and the online sync state. startNewGame sets scores
 * and records who takes part, then calls startNewRound, which clears trails, power-up status and
 * bombs and sets each slot active or not. Both go through givePlayersNewStartingCoordinates, which
 * creates the players on first use. Offline every player picks its own start; online only the
 * local slot does, broadcasts it, and takes the other slots from positions stored by
 * addProcessPlayerPosition. Creating the power-up, removing it and reading or writing the last
 * caught power-up are guarded by powerUpSyncObject, while roundIsOver, getWinnersId and
 * isEverybodyReady read the state the round leaves behind.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Color;
import android.graphics.Paint;

import com.teldatec.kurvesfree.GPlusManager;
import com.teldatec.kurvesfree.util.ExtendedTimer;
import com.teldatec.kurvesfree.util.LevelReader;
import com.teldatec.kurvesfree.util.RemoveLastCaughtPowerTask;
import com.teldatec.kurvesfree.util.SideInformation;
import com.teldatec.kurvesfree.util.SynchronizingObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Game{
	
	/**
	 * Created lazily by getGame and never reset, so every field below carries over between games
	 * unless one of the reset methods clears it.
	 */
	private static Game instance = null;		    	
	private PowerUp powerUp;
	private Level level;
	/**
	 * Number of slots active in the current round, recomputed by startNewRound and compared with
	 * the ready count in isEverybodyReady.
	 */
	private int amoutOfActivePlayers;
	private PowerUp lastCaughtPowerUp;
	private Player playerWhoCaughtTheLastPowerUp;
	private boolean powerUpJustGotCaught = false;
	private boolean isDeathMatch = false;
	private boolean isSinglePlayer = false;
	private boolean isOnline = false;
	/**
	 * 1-based slot of the local player in online games, so the matching array index is
	 * spotToFill-1.
	 */
	private int spotToFill;
	private boolean justCutted = false;
	private boolean finishBySucceeding = false;
	private boolean finishedBecauseDisconnected = false;
	private int playSoundEffect = 0;
	
	/**
	 * Index i holds the player whose id is i+1; filled by initializePlayers on the first call to
	 * getPlayers or givePlayersNewStartingCoordinates.
	 */
	private Player[] players = new Player[4];
	
	/**
	 * An entry whose X is 0 counts as not yet received; startNewRound resets each entry to (0,0)
	 * after the received ones have been applied.
	 */
	private Coordinates[] processPlayerPositions = new Coordinates[4]; // This array contains the starting coordinates online
	private Random random = new Random();
	/**
	 * Copy of shouldBeActive taken in startNewGame and kept across rounds, while each player's
	 * active flag is set again by every startNewRound.
	 */
	private boolean[] wereActiveThisGame = new boolean[4];
	
	private SynchronizingObject powerUpSyncObject = new SynchronizingObject();
	
	/**
	 * Maps each bomb to a time value; startNewRound marks the old entries -1 and swaps in an empty
	 * map.
	 */
	private HashMap<Bomb, Integer> bombTimes = new HashMap<Bomb, Integer>();
	private ArrayList<BombTimerTask> bombTasks = new ArrayList<BombTimerTask>();
		
	private boolean[] isReady = new boolean[4]; // this array contains whether each player is ready to proceed.
	
	private Game(){
	}
	
	public boolean getJustCutted() {
		return justCutted;
	}

	public void setJustCutted(boolean justCutted) {
		this.justCutted = justCutted;
	}

	/**
	 * Creates the single shared instance on the first call and returns that same one afterwards.
	 */
	public static Game getGame(){
		if (instance == null){
			instance = new Game();
		}
		return instance;
	}
		
	public void setLevel(int levelnumber){
		LevelReader lr = new LevelReader();
		// Example: levelnumber 7 reads lvls/level7.txt.
		level = lr.readLevelFromFile("lvls" + "/level" + levelnumber + ".txt");
		System.out.println("reading level number " + levelnumber);
		System.out.println("reading level file: " + "level" + levelnumber + ".txt");
	}
	
	public void setLevel(String levelke){
		LevelReader lr = new LevelReader();
		level = lr.readLevel(levelke);
	}
	
	/**
	 * shouldBeActive needs at least four entries, where index i decides whether the player with id
	 * i+1 takes part.
	 */
	public void startNewGame(boolean[] shouldBeActive){
		finishedBecauseDisconnected = false;
		// Must run before the loop because it creates the players when none exist yet;
		// startNewRound below then computes starting coordinates a second time.
		givePlayersNewStartingCoordinates();
		
		for (int i = 0; i < 4; i++){
			wereActiveThisGame[i] = shouldBeActive[i];
			if(shouldBeActive[i]){
				players[i] .setScore(0);
			}
			else{
				// Inactive players get -1 so that any active score of 0 or more beats them in
				// getWinnersId.
				players[i] .setScore(-1);
			}
			players[i].setGotDisconnected(false);
		}
		startNewRound(shouldBeActive);
		
	}
	
	public void startNewRound(boolean[] shouldBeActive){
	
		System.out.println("Starting new Round");
		givePlayersNewStartingCoordinates();
		amoutOfActivePlayers = 0;
		
		powerUp = null;
		for (Player p : getPlayers()){
			p.getPowerUpStatus().clearStatus();
		}
		
					
		// Stops the pending bomb timers left over from the previous round.
		for (BombTimerTask task : bombTasks){
			task.setShouldRun(false);
		}		
		
				
		// Old entries are set to -1 before the map is replaced, so code still holding the old map
		// from getBombTimes sees -1 instead of a running time.
		for (Bomb b : bombTimes.keySet()){
			bombTimes.put(b, -1);
		}
		
		bombTimes = new HashMap<Bomb, Integer>();
		
		for (int i = 0; i < 4; i++){
			players[i].getElements().clear();
			players[i].setIsDead(false);
			players[i].setActive(shouldBeActive[i]);
			players[i].setColorToNormal();
			players[i].setGoLeft(false);
			players[i].setGoRight(false);
			players[i].setShouldBeOnlineDead(false);
			players[i].setControlled(false);
			// Cleared only after givePlayersNewStartingCoordinates above has applied the received
			// positions, so only positions that arrive after this point are used in the next call.
			processPlayerPositions[i] = new Coordinates(0,0);
			
			// Online, only the local slot is marked controlled; every other slot was just set to
			// not controlled.
			if(i == (spotToFill-1) && isOnline)
			{
				players[i].setControlled(true);
				System.out.println("checkerdecheck 1 controlled is now " + i);
			}
			
			if (shouldBeActive[i]){
				amoutOfActivePlayers++;
			}	
			
			// Every slot must report ready again before isEverybodyReady can return true online.
			isReady[i] = false;
		}
		
		finishBySucceeding = false;
		
	}
	
	public void pauseGame(){
		
	}
	
	public void resumeGame(){
		
	}
	
	public int getWinnersId(){
		// Starts from slot 0 even when it is inactive, and the strict > keeps the lowest index on
		// a tie. Example: slots score 3, 5, 5 and -1 (inactive), so slot 1 wins and id 2 is
		// returned.
		Player winner = players[0];
		for (int i = 0; i < 4; i++){
			if (players[i].isActive() && players[i].getScore() > winner.getScore()){
				winner = players[i];
			}
		}
		return winner.getId(); 
	}
	
	
	public HashMap<Bomb, Integer> getBombTimes() {
		return bombTimes;
	}
	
	/**
	 * Creates the four players with ids 1 to 4, each with a trail paint and a brighter sparkle
	 * paint, in red, blue, green and yellow order.
	 */
	private void initializePlayers(){
		int i;
        for (i=0; i < 4; i++){
        	Paint snakePaint = new Paint();
        	Paint sparklesPaint = new Paint();
        	
        	switch(i+1){
        	case 1:
        		snakePaint.setColor(Color.rgb(223, 53, 53));
        		sparklesPaint.setColor(Color.rgb(255, 78, 78));
        		break;
        	case 2:
        		snakePaint.setColor(Color.rgb(53, 53, 223));
        		sparklesPaint.setColor(Color.rgb(78, 78, 255));
        		break;
        	case 3:
        		snakePaint.setColor(Color.rgb(53, 223, 53));
        		sparklesPaint.setColor(Color.rgb(78, 255, 78));
        		break;
        	case 4:
        		snakePaint.setColor(Color.rgb(223, 223, 53));
        		sparklesPaint.setColor(Color.rgb(255, 255, 78));
        		break;
        	}
        	snakePaint.setTextSize(50);
        		
        	// Only the trail paint follows the antiAliasing preference, which defaults to on;
        	// sparkles are always drawn without anti-aliasing.
        	boolean aa = SideInformation.getSideInformation().getPreferences().getBoolean("antiAliasing", true);
            snakePaint.setAntiAlias(aa);
            sparklesPaint.setAntiAlias(false);
        	
        	players[i] = new Player(i+1, snakePaint, sparklesPaint);
        	players[i].setLastDrawnCoordinates(new Coordinates(0,0));
        }
		
	}

	public void givePlayersNewStartingCoordinates(){
		
		// Checking slot 0 is enough because initializePlayers fills all four slots in one pass.
		if(players[0] == null){
			initializePlayers();
		}
		if(!this.getOnline())
		{
			for(int i = 0; i < 4; i++){
				players[i].calculateStartingCoordinates();			
			}
		}
		// if the game is online
		else
		{
			// We set the names of the players,
			// calculate a spawn point for the player who plays on this system,
			// send that spawn point to the other devices
			// and apply the spawn points already received from them
			
			for(int i = 0; i < 4; i++){
				// spotToFill is 1-based, so slot i is the local one when i+1 equals it.
				if((i + 1) == spotToFill)
				{
					players[i].setName("YOU");
				}
				else
					players[i].setName(GPlusManager.getGPlusManager().getNames()[i]);
				
				System.out.println("online multiplayer name " + i + " is " + GPlusManager.getGPlusManager().getNames()[i]);
			}
			
			System.out.println("participantid startingcoordinates for " + (spotToFill - 1));
			
			// Calculate and send!
			
			players[spotToFill - 1].calculateStartingCoordinates();
			// Broadcast as s,<slot>,<x>,<y>,<direction>, where slot is the 1-based spotToFill.
			GPlusManager.getGPlusManager().sendGameData("s," + getGame().getSpotToFill() + "," + players[spotToFill - 1].getHeadCoordinates().getX() + "," + players[spotToFill - 1].getHeadCoordinates().getY() + "," +  players[spotToFill - 1].getDirection(), true);
			
			// Apply
			
			for(int i = 0; i < 4; i++){	
				
				if(processPlayerPositions[i] != null)
				{
					// An X of 0 means no position was received for that slot, since startNewRound
					// resets entries to (0,0), so that player keeps the head coordinates it
					// already has.
					if(processPlayerPositions[i].getX() != 0)
					{
						getPlayer(i).setHeadCoordinates(processPlayerPositions[i]);
					}
						
				}
				
			}
			
		}
    }
	
	public SynchronizingObject getPowerUpSyncObject() {
		return powerUpSyncObject;
	}
	

	public void setDeathMatch(boolean isDeathMatch) {
		this.isDeathMatch = isDeathMatch;
	}

	public Player[] getPlayers(){
		if (players[0] == null){
			initializePlayers();
		}
		return players;
	}
	
	/**
	 * id is the 0-based array index, one less than Player.getId(); unlike getPlayers, this does
	 * not create the players.
	 */
	public Player getPlayer(int id){
		return players[id];
	}
	
	public boolean[] getWereActiveThisGame(){
		return wereActiveThisGame;
	}
	
	/**
	 * Counts this round only; getAmountOfActivePlayersThisGame counts the slots recorded by
	 * startNewGame.
	 */
	public int getAmountOfActivePlayersThisRound(){
		return amoutOfActivePlayers;
	}
	
	public int getAmountOfActivePlayersThisGame(){
		int teller=0;
		for(boolean active : wereActiveThisGame){
			if(active){
				teller++;
			}
		}
		return teller;
	}
	

	
	/**
	 * Holds powerUpSyncObject so that power-up generation cannot replace powerUp between recording
	 * it and clearing it.
	 */
	public void removePowerUp(boolean caught){
		synchronized(powerUpSyncObject){
			if(caught){
				// Recorded before powerUp is nulled below, so RemoveLastCaughtPowerTask, scheduled
				// through ExtendedTimer, is handed the caught power-up; with caught true and
				// nothing on the field it becomes null.
				lastCaughtPowerUp = powerUp;
				powerUpJustGotCaught = true;
				new ExtendedTimer(new RemoveLastCaughtPowerTask(lastCaughtPowerUp), 0, 50, false);
			}
			if(powerUp != null){
				// Stops the field power-up's timeout before dropping the reference.
				powerUp.cancelTimeOutTimer();
				powerUp = null;
			}
		}
	}
	
	public void addBombTask(BombTimerTask task){
		bombTasks.add(task);
	}
	
	public boolean isPowerUpJustGotCaught(){
		return powerUpJustGotCaught;
	}

	public void setPowerUpJustGotCaught(boolean powerUpJustGotCaught) {
		this.powerUpJustGotCaught = powerUpJustGotCaught;
	}

	public Player getPlayerWhoCaughtTheLastPowerUp() {
		return playerWhoCaughtTheLastPowerUp;
	}


	public void setPlayerWhoCaughtTheLastPowerUp(
			Player playerWhoCaughtTheLastPowerUp) {
		this.playerWhoCaughtTheLastPowerUp = playerWhoCaughtTheLastPowerUp;
	}

	public PowerUp getLastCaughtPowerUp(){
		synchronized(powerUpSyncObject){
			return lastCaughtPowerUp;
		}
	}

	public void setLastCaughtPowerUp(PowerUp lastCaughtPowerUp){
		synchronized(powerUpSyncObject){
			this.lastCaughtPowerUp = lastCaughtPowerUp;
		}
	}
	
	

	/**
	 * Returns true whenever the random roll hits, whether or not a new power-up was assigned, and
	 * false when the mode or settings allow no power-ups.
	 */
	public boolean generatePowerUp(){
		boolean result = true;
		
		// if coins are on...
        if (!isDeathMatch && (SideInformation.getSideInformation().getPreferences().getBoolean("coins", true) && !isSinglePlayer || isOnline)){
 
        	// 1-in-100 chance per call, then one of eight kinds with equal odds.
        	if(random.nextInt(SideInformation.POWER_UP_CHANCE) == 0){
        		synchronized(powerUpSyncObject){
        			// Online, case 4 assigns nothing, so powerUp keeps its earlier value and the
        			// broadcast below runs only if that value is non-null.
        			switch (random.nextInt(8)){
        			case 0:
        				powerUp = new Bomb();
        				break;
        			case 1:
        				powerUp = new Invincible();
        				break;
        			case 2:
        				powerUp = new Cloak();
        				break;
        			case 3:
        				powerUp = new CutOff();
        				break;
        			case 4:
        				if (!getOnline()){
        					// there are no random power-ups in online games
        					powerUp = new RandomPowerUp();
        				}
        				break;
        			case 5:
        				powerUp = new Coin();
        				break;
        			case 6:
        				powerUp = new Freeze();
        				break;
        			case 7:
        				powerUp = new Turbo();
        				break;
        			}
        			// tell the other devices about the new power-up
        			if(getGame().getOnline() && powerUp != null)
	           			 GPlusManager.getGPlusManager().sendGameData("pu," + powerUp.getCoordinates().getX() + "," + powerUp.getCoordinates().getY() + "," 
	    	             		+ powerUp.getType() + "," + "e", true);
        		}
        	}
        	else {result = false;}
        }
        else {result = false;}
        return result;
	}
	
	/**
	 * Same eligibility test as generatePowerUp but with no random roll and a fixed position. type
	 * must not be null, and a type string that matches no branch leaves powerUp unchanged while
	 * still returning true.
	 */
	public boolean generateForcedPowerUp(float x, float y, String type){
		boolean result = true;
		
		// if coins are on...
        if (!isDeathMatch && (SideInformation.getSideInformation().getPreferences().getBoolean("coins", true) && !isSinglePlayer || isOnline)){
 
        		synchronized(powerUpSyncObject){
        			
        			if(type.equals("FREEZE"))
        			{
        				powerUp = new Freeze(x, y);
        				System.out.println("freez powerup generated at " + x + ", " + y);
        			}
        			else if(type.equals("BOMB"))
        			{
        				powerUp = new Bomb(x, y);
        				System.out.println("bomb powerup generated at " + x + ", " + y);
        			}
        			else if(type.equals("CLOAK"))
        			{
        				powerUp = new Cloak(x, y);
        				System.out.println("cloak powerup generated at " + x + ", " + y);
        			}
        			else if(type.equals("COIN"))
        			{
        				powerUp = new Coin(x, y);
        				System.out.println("coin powerup generated at " + x + ", " + y);
        			}
        			else if(type.equals("CUTOFF"))
        			{
        				powerUp = new CutOff(x, y);
        				System.out.println("cut powerup generated at " + x + ", " + y);
        			}
        			else if(type.equals("INVINCIBLE"))
        			{
        				powerUp = new Invincible(x, y);
        				System.out.println("invin powerup generated at " + x + ", " + y);
        			}
        			else if(type.equals("RANDOM"))
        			{
        				powerUp = new RandomPowerUp(x, y);
        				System.out.println("rand powerup generated at " + x + ", " + y);
        			}
        			else if(type.equals("TURBO"))
        			{
        				powerUp = new Turbo(x, y);
        			}
        			
	        		System.out.println("rand powerup type " + type);
        			}
        		}
        else {result = false;}
        return result;
	}

	public PowerUp getPowerUp() {
		return powerUp;
	}

	public Level getLevel(){
		return level;
	}
	
	/**
	 * The round ends when at most one active player is alive. Single player adds one to the count,
	 * so one living player gives 2 and the round goes on, while a dead player gives 1 and ends it.
	 */
	public boolean roundIsOver(){
		boolean result = true;
		int numberOfLivingPlayers = 0;
		for (Player p :  players){
			if(p.isActive() && !p.getIsDead()) numberOfLivingPlayers++;
		}
		
		if(isSinglePlayer) { // we do this so singleplayer never quits.
			numberOfLivingPlayers++;
		}
		
		if (numberOfLivingPlayers > 1) result = false;
		return result;
	}

	public boolean getSinglePlayer(){
		return isSinglePlayer;
	}
	public void setSinglePlayer(boolean isSinglePlayer){
		this.isSinglePlayer = isSinglePlayer;
	}
	
	public boolean getFinishBySucceeding()
	{
		return finishBySucceeding;
	}
	public void setFinishBySucceeding(boolean finishBySucceeding)
	{
		this.finishBySucceeding = finishBySucceeding;
	}
	
	public boolean getOnline()
	{
		return isOnline;
	}
	public void setOnline(boolean isOnline)
	{
		this.isOnline = isOnline;
	}
	
	public int getSpotToFill()
	{
		return spotToFill;
	}
	public void setSpotToFill(int spotToFill)
	{
		this.spotToFill = spotToFill;
	}
	
	/**
	 * id is the 0-based slot; the position is used by the next givePlayersNewStartingCoordinates
	 * call if its X is not 0.
	 */
	public void addProcessPlayerPosition(Coordinates position, int id)
	{
		processPlayerPositions[id] = position;
	}
	
	public void setPlayerGotDisconnected(int id, boolean yesorno)
	{
		// Once flagged, isEverybodyReady counts this slot as ready.
		players[id].setGotDisconnected(true);
		
		System.out.println("online multiplayer playerid " + id + " got disconnected from the game, need to kill him");
		
	}
	
	public boolean getFinishedBecauseDisconnected()
	{
		return finishedBecauseDisconnected;
	}
	public void setFinishedBecauseDisconnected(boolean finishedBecauseDisconnected)
	{
		this.finishedBecauseDisconnected = finishedBecauseDisconnected;
	}

	public int getPlaySoundEffect() {
		return playSoundEffect;
	}

	public void setPlaySoundEffect(int playSoundEffect) {
		this.playSoundEffect = playSoundEffect;
	}
	
	/**
	 * id is the 0-based slot; startNewRound clears every flag again.
	 */
	public void setIsReady(int id, boolean yesorno)
	{
		isReady[id] = yesorno;
	}
	/**
	 * Always true offline. Online, ready and disconnected slots must add up exactly to this
	 * round's active count. For example, 3 active with 2 ready and 1 disconnected gives true,
	 * while a ready slot that is not active this round is not counted.
	 */
	public boolean isEverybodyReady()
	{
		boolean result = true;
		if(isOnline)
		{
			int countu = 0;
			for(int i = 0; i < 4 ;i++){
				if(players[i].isActive() && (isReady[i] || players[i].getGotDisconnected()))
					countu++;
			}
			if(countu != amoutOfActivePlayers)
				result = false;
		}
		return result;
	}
}
