package com.teldatec.kurvesfree.gameplay;

import com.teldatec.kurvesfree.GPlusManager;
import com.teldatec.kurvesfree.Play;
import com.teldatec.kurvesfree.sound.SoundPoolPlayer;
import com.teldatec.kurvesfree.util.SideInformation;

import java.util.ArrayList;
import java.util.Random;

/**Each instant of the game, this thread calculates the new positions of the players and the status of the game.
 */
public class CalculatingThread extends Thread {	
	// references to and from activity
    private Play controleActivity;
    private SoundPoolPlayer soundPoolPlayer;
    private int id;
    // boolean to start, pause, stop game
    private volatile boolean shouldBeRunning = false;
    private volatile boolean quitGame = false;
	// constants
    private float averageSpeed;
    // random number generator
    private Random rand;

    public CalculatingThread(Play controle) {
    	this.controleActivity = controle;
    	soundPoolPlayer = SoundPoolPlayer.getSoundPoolPlayer(controle);
    	// Base distance moved per tick: a speed factor of 2 gives 2.5*2 = 5 units per tick.
    	averageSpeed = (float) (2.5*SideInformation.getSideInformation().getSpeedFactor());
    	rand = new Random();
    	id = rand.nextInt();
    }
    
    @Override
    public void run() {   	
    	// Cycles 0..sampleFrequency-1. A trail point is recorded only on ticks where it is 0.
    	int dotSampler = 0; // used to make space between dots.
    	int spacesToLeave = 0;
    	// In case 4 players are playing, room is needed to the results of each. This keeps track of them.
    	ArrayList<boolean[]> deathValues = new ArrayList<boolean[]>();
    		
		// game loop
        while (!Game.getGame().roundIsOver() && !quitGame) {  	
        	// game thread gets halted when it is out of focus           	
        	if(!shouldBeRunning || !Game.getGame().isEverybodyReady()) {
        		try{
        			// Poll every 15 ms while paused or while not every player is ready.
        			sleep(15);
        		}catch(InterruptedException e) {
        			e.printStackTrace();
        		}
        		continue;
        	}
        	
        	// if this device lost connection.
        	if(Game.getGame().getFinishedBecauseDisconnected())
        		controleActivity.setStatusPaused();
        	
        	// Main part: here all the movement is calculated, and converted to a change in players coordinates.
        	try {   		
        		
        		// call to calcplayermoves function. here all the players' movements are calculated.
        		int[] ints = calculatePlayerMoves(dotSampler, spacesToLeave);
        		// Both counters come back in an array because the method gets its int arguments by
        		// value.
        		dotSampler = ints[0];
        		spacesToLeave = ints[1];
        		
        		// Here all the deaths are calculated. indexing: position 0 == player 1: did I move? did I die? Position 1 == player2, etc.
        		deathValues.clear();
        		// Entries are in player order, one per active player offline and one per slot online
        		// (empty when inactive), so online entry n is slot n. Offline every active player
        		// is checked; online, players controlled here use checkIfDead and the others use
        		// checkIfDeadNotControlled.
        		for(Player p:Game.getGame().getPlayers()) {
        			if(!Game.getGame().getOnline()) {
        				if(p.isActive()) deathValues.add(p.checkIfDead());           				
        			}else {
        				if(p.isActive() && p.isControlled()) deathValues.add(p.checkIfDead());	
        				if(p.isActive() && !p.isControlled()) {
        					deathValues.add(p.checkIfDeadNotControlled());
        					p.checkOnlineCutoff();
        				}
        				if(!p.isActive()) deathValues.add(new boolean[2]);
        			}
        		}
        		
        		// Counts entries from 1 so it can be compared with getSpotToFill.
        		int ii = 1;
        		for(boolean[] bb:deathValues) {
        			// Each death gives a point to every active player not marked dead. Two deaths
        			// in one tick give two points each.
        			if(bb[1]) {
        				soundPoolPlayer.play(SoundPoolPlayer.KILLSOUND); // play kill sound
        				for(Player p:Game.getGame().getPlayers()) { // give all people who are still alive a score point
        					if(p.isActive() && !p.getIsDead()) {
        						p.setScore(p.getScore()+1);
        					}
        				}
        			}        		
        			// Online, only the death at this device's own spot is broadcast.
        			if(bb[1] && ii == Game.getGame().getSpotToFill() && Game.getGame().getOnline()) {
        				// if this is an online game, the playing device must send the event to the others.
        				GPlusManager.getGPlusManager().sendGameData("death," + Game.getGame().getSpotToFill(), true);
        			}
        			ii++;
        		}
        		
        		// Play sound when a powerup has been spawned
        		if(Game.getGame().getPlaySoundEffect() != 0) {
                	soundPoolPlayer.play(SoundPoolPlayer.POWERUPSPAWNEDSOUND);
                	// Resetting to 0 makes the spawn sound play once per request.
                	Game.getGame().setPlaySoundEffect(0);
                }
        		
        		//check for powerup collisions
        		checkPowerUpCollision();
        		
        		//generate powerup
        		generatePowerUp();
        		
        		if(Game.getGame().getSinglePlayer()) {
        			checkLevelEnding();
        			checkObstacleCollision();
        		}
        		
        		// The sleep is inside the try, so a tick that throws skips the 15 ms wait and the
        		// loop goes on.
        		Thread.sleep(15);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	
            // Checking fadeOut first starts the fade only once. Online, a disconnect ends the
            // round without a fade.
            if ((Game.getGame().roundIsOver() || Game.getGame().getFinishBySucceeding()) && !controleActivity.fadeOut()) {       
            	System.out.println("Round is over");
            	if(!Game.getGame().getOnline()) controleActivity.setFadeOut(true);
            	else if(!Game.getGame().getFinishedBecauseDisconnected())  controleActivity.setFadeOut(true);
            }        
        }
         
    }
    
    /**Checks for collisions between players and obstacles in the single player level. 
     */
	private void checkObstacleCollision() {
		for(Player p:Game.getGame().getPlayers()) {
			if(!p.isActive() || p.getIsDead()) continue; // dead or nonactive players don't count
			for(Obstacle o:Game.getGame().getLevel().getObstacles()) {
				Coordinates topLeft = o.getUpLeft();
				Coordinates downRight = o.getDownRight();
				Coordinates pl = p.getHeadCoordinates();
				// Box overlap with the head widened by the collision radius. Radius 3 at x=10
				// reaches 13, so it overlaps an obstacle starting at x=12.
				if(pl.getX()+p.getCollisionRadius() > topLeft.getX() && pl.getX()-p.getCollisionRadius() < downRight.getX() && pl.getY()+p.getCollisionRadius() > topLeft.getY() && pl.getY()-p.getCollisionRadius() < downRight.getY()) {
					soundPoolPlayer.play(SoundPoolPlayer.KILLSOUND);
					p.setIsDead(true);
				}
			}		
		}		
	}

	/**This checks whether the player reached the end of the level, and if so the level is finished.
	 */
	private void checkLevelEnding() {
		for(Player p:Game.getGame().getPlayers()) {
			if(!p.isActive() || p.getIsDead()) continue; // dead or nonactive players don't count
			Coordinates endingCoordinates = Game.getGame().getLevel().getEndingCoordinates();
			Coordinates possibleEnder = p.getHeadCoordinates();
			// The head must be within 9 units on both axes, which is a square, not a circle.
			if(Math.abs(possibleEnder.getX()-endingCoordinates.getX()) < Level.ENDCOLRADIUS && Math.abs(possibleEnder.getY()-endingCoordinates.getY()) < Level.ENDCOLRADIUS) {
				soundPoolPlayer.play(SoundPoolPlayer.POWERUPCAUGHTSOUND);
				Game.getGame().setFinishBySucceeding(true);
			}
		}		
	}

	/**Given the very low frequency of spaces appearances in the player's line, this generates a new space if it is the right time.
     * @return number of steps the spaces in the line need to be. If no space appears, 0. 
     */
    private int generateNumberOfSpacesInAlien() {
		// No gaps in single player or when the "spaces" preference is off.
		if(!SideInformation.getSideInformation().getPreferences().getBoolean("spaces", true) || Game.getGame().getSinglePlayer()) return 0; // spaces are off
		// Each call has a 1 in 30 chance of a gap of 2 to 8 sample points.
		int ii = rand.nextInt(SideInformation.SPACE_IN_ALIEN_CHANCE);
		if(ii == 0) {
			// the longer the space, the lower the frequency.
			return rand.nextInt(7)+2;
		}else {
			return 0;
		}		
	}
    
    /**This method controls the spawning of powerups.
     */
    private void generatePowerUp() {
		// At most one powerup at a time. Online, only spot 1 spawns it.
		if(Game.getGame().getPowerUp() == null) {
			if(Game.getGame().getOnline()) { 
				// if this is an online game, only the superclient can spawn powerups.
				if(Game.getGame().getSpotToFill() == 1) {
					if(Game.getGame().generatePowerUp()) {
						soundPoolPlayer.play(SoundPoolPlayer.POWERUPSPAWNEDSOUND);
					}
				}
			}else {
				if(Game.getGame().generatePowerUp()) {
					soundPoolPlayer.play(SoundPoolPlayer.POWERUPSPAWNEDSOUND);
				}
			}
		}		
	}
	
	/**checkPowerUpCollision checks whether one of the players has caught a powerup.
	 */
	private void checkPowerUpCollision() {
		for(Player p:Game.getGame().getPlayers()) {
			// The null check sits inside the loop because a catch by an earlier player removes the
			// powerup.
			if(!p.isActive() || p.getIsDead() || Game.getGame().getPowerUp() == null) {
				continue; // dead or nonactive players don't count. Also, if there is no powerup present, skip.
			}
			Coordinates powerUpCoordinates = Game.getGame().getPowerUp().getCoordinates();
			Coordinates possibleCatcher = p.getHeadCoordinates();
			if(Math.abs(possibleCatcher.getX()-powerUpCoordinates.getX()) < PowerUp.COLLISIONRADIUS && Math.abs(possibleCatcher.getY()-powerUpCoordinates.getY()) < PowerUp.COLLISIONRADIUS) {
				
				if(Game.getGame().getPowerUp().getType() == PowerUp.PowerUpType.BOMB) {
					soundPoolPlayer.play(SoundPoolPlayer.BOMBSOUND);
					if(Game.getGame().getOnline()) {
						if(p.isControlled()) {
							// Online, an achievement is granted only on the device that controls
							// the catcher.
							controleActivity.Achievementer(GPlusManager.Achievement.DETONATOR);
						}
					}else {
						controleActivity.Achievementer(GPlusManager.Achievement.DETONATOR);
					}
				}else {
					soundPoolPlayer.play(SoundPoolPlayer.POWERUPCAUGHTSOUND);
					if(Game.getGame().getPowerUp().getType() == PowerUp.PowerUpType.COIN) {
						if(Game.getGame().getOnline()) {
							if(p.isControlled()) {
								controleActivity.Achievementer(GPlusManager.Achievement.GOLDDIGGER);
							}
						}else {
							controleActivity.Achievementer(GPlusManager.Achievement.GOLDDIGGER);
						}
					}else if(Game.getGame().getPowerUp().getType() == PowerUp.PowerUpType.CLOAK) {
						if(Game.getGame().getOnline()) {
							if(p.isControlled()) {
								controleActivity.Achievementer(GPlusManager.Achievement.GHOST);
							}
						}else {
							controleActivity.Achievementer(GPlusManager.Achievement.GHOST);
						}
					}else if(Game.getGame().getPowerUp().getType() == PowerUp.PowerUpType.CUTOFF) {
						if(Game.getGame().getOnline()) {
							if(p.isControlled()) {
								controleActivity.Achievementer(GPlusManager.Achievement.SCISSORS);
							}
						}else {
							controleActivity.Achievementer(GPlusManager.Achievement.SCISSORS);
						}
					}else if(Game.getGame().getPowerUp().getType() == PowerUp.PowerUpType.FREEZE) {
						if(Game.getGame().getOnline()) {
							if(p.isControlled()) {
								controleActivity.Achievementer(GPlusManager.Achievement.ICEICEBABY);
							}
						}else {
							controleActivity.Achievementer(GPlusManager.Achievement.ICEICEBABY);
						}
					}
				}
				
				// doAction runs before removePowerUp, while getPowerUp still returns the caught
				// powerup.
				Game.getGame().getPowerUp().doAction(p); // the powerup is caught!
				Game.getGame().removePowerUp(true);
				Game.getGame().setPlayerWhoCaughtTheLastPowerUp(p);
			}
		}
		
	}

	/**allows the main code to set shouldbeRunning, which means the thread should stop or not stop doing what it is doing in the run loop.
     * @param shouldBeRunning
     */
    public void setShouldBeRunning(boolean shouldBeRunning) {
        this.shouldBeRunning = shouldBeRunning;
    }
    
    /**
     * @return value of boolean which determines whether or not the thread should do its work in the run loop.
     */
    public boolean getShouldBeRunning() {
    	return this.shouldBeRunning;
    }
    
    /**Call this method to quit the game
     * @param quitGame
     */
    public void setQuitGame(boolean quitGame) {
    	this.quitGame = quitGame;
    }

    /**
     * Moves the players this device steers and advances the gap counters. Returns {dotSampler,
     * spacesToLeave}.
     */
    private int[] calculatePlayerMoves(int dotSampler, int spacesToLeave) {
    	
    	// players who are controlled by this device
    	for(Player p:Game.getGame().getPlayers()) {
   			// Dead and frozen players neither turn nor move. Online, only players controlled here
   			// are moved.
   			if(p.isActive() && !p.getIsDead() && !p.getPowerUpStatus().isFrozen() && (!Game.getGame().getOnline() || p.isControlled())) {
       			// Turbo multiplies both the turning and the speed by 1.3.
       			float draaiFactor = 1;
       			if(p.getPowerUpStatus().getIsTurbo())
       				draaiFactor = 1.3f;
      			if(p.getGoLeft())
       				p.setDirection(p.getDirection()-0.06*getMyCircleSpeed()*draaiFactor);
       			if(p.getGoRight())
       				p.setDirection(p.getDirection()+0.06*getMyCircleSpeed()*draaiFactor);
       			
       			float snelX;
       			float snelY;
       			if(p.getPowerUpStatus().getIsTurbo()) {
       				snelX = (float) (1.3f*averageSpeed*Math.cos(p.getDirection()));
           			snelY = (float) (1.3f*averageSpeed*Math.sin(p.getDirection()));     			
       			}else {
	       			snelX = (float) (averageSpeed*Math.cos(p.getDirection()));
	       			snelY = (float) (averageSpeed*Math.sin(p.getDirection()));
       			}
       			
       			//here the player movements are calculated. every so often, there is space in between
       			synchronized(p.getElementsSyncObject()) {
       				// In a gap the head still moves, but no point is stored and no "d" message is
       				// sent.
       				if(dotSampler == 0 && spacesToLeave == 0) {
               			p.getElements().add(new Coordinates(p.getHeadCoordinates().getX() + snelX, p.getHeadCoordinates().getY() + snelY));
               			if(Game.getGame().getOnline()) {
                   			GPlusManager.getGPlusManager().sendGameData("d," + Game.getGame().getSpotToFill() + "," + (p.getHeadCoordinates().getX() + snelX) + "," + (p.getHeadCoordinates().getY() + snelY), false);
                   		}
               		}
               		p.setHeadCoordinates(new Coordinates(p.getHeadCoordinates().getX() + snelX, p.getHeadCoordinates().getY() + snelY));
               		if(Game.getGame().getOnline()) {
                		GPlusManager.getGPlusManager().sendGameData("p," + Game.getGame().getSpotToFill() + "," + p.getHeadCoordinates().getX() + "," + p.getHeadCoordinates().getY(), false);
                	}
       			}     			
    		}
    			
    		if(Game.getGame().getOnline() && !p.isControlled()) {
    			//this part is reached by the client, when he receives data regarding another player.
    		}
    	}
    	
       	
    	// spacesToLeave drops once per sampling cycle. A gap of 4 at sampleFrequency 3 skips 4
    	// points, about 12 ticks.
    	if(dotSampler == 0) {
    		if(--spacesToLeave <= 0) {
    			spacesToLeave = generateNumberOfSpacesInAlien();
    		}
    	}
    	    	

    	dotSampler++;
    	// Wraps by equality. A frequency of 3 gives 0, 1, 2, 0, ...
    	if(dotSampler == SideInformation.getSideInformation().getSampleFrequency()) {
    		dotSampler = 0;
    	}   	
    	
    	return new int[] {dotSampler, spacesToLeave};   	
    }
    
    /**
     * run() still calls the activity, so clear only after the loop has ended.
     */
    public void clearReference() {
    	this.controleActivity = null;
    	System.out.println("GC cleared the references of caclthread");
    }
    
    /**retrieves your own circle speed
     * @return float of circle speed factor read from the preferences
     */
    private float getMyCircleSpeed() {
    	// Online and single player turn at a fixed 0.5. The preference applies only to local
    	// multiplayer.
    	if(Game.getGame().getOnline() || Game.getGame().getSinglePlayer()) {
    		return 0.5f;
    	}else {
    		return SideInformation.getSideInformation().getCircleSpeed();
    	}	
    }
    
}
