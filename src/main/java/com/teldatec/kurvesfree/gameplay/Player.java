/*
 * Player models one snake: its trail points in elements, its head position, heading, steering
 * flags, death state, score and a PowerUpStatus. checkIfDead tests the head against the screen
 * edges and then against the trail of every player listed by Game. Each hit ends in setIsDead, or
 * in cutOff on a trail when the cut-off power-up is active. checkIfDeadNotControlled and
 * checkOnlineCutoff are narrower forms of that check. A trail scan locks that trail's elements
 * sync object first and this player's head sync object second. The start position is computed
 * lazily by getStartingCoordinates, which also places the head and may replace the heading.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Paint;

import com.teldatec.kurvesfree.util.DeathTimerTask;
import com.teldatec.kurvesfree.util.ExtendedTimer;
import com.teldatec.kurvesfree.util.SideInformation;
import com.teldatec.kurvesfree.util.SynchronizingObject;

import java.util.ArrayList;
import java.util.Random;

public class Player {
	private int id;
	private double direction;
	private ArrayList<Coordinates> elements;
	private Coordinates startingCoordinates = null;
	/**
	 * Only isDead is given a value here; goLeft and goRight start false as boolean defaults.
	 */
	private boolean goLeft,goRight,isDead = false;
	private int collisionRadius = 3;
	private Paint snakeColor,originalSnakeColor,sparklesColor;
	private boolean isActive = true;
	private PowerUpStatus powerUpStatus;
	/**
	 * Three separate monitors, handed out by getters, so the trail, the head and the heading can
	 * each be locked on their own.
	 */
	private SynchronizingObject elementsSyncObject = null, headSyncObject = null, directionSyncObject = null;
	private int score;
	/**
	 * setIsDead puts this back to 100 on every death.
	 */
	private int onDeathCountdown = 100;
	private boolean needsToBeRedrawn = false;
	private boolean isControlled = false;
	private boolean shouldBeOnlineDead = false;
	private String name = "Playername";
	private boolean gotDisconnected = false;
	private Random rand = new Random();
	private Coordinates headCoordinates,lastDrawnCoordinates;


	public Player(int id,Paint snakeColor,Paint sparklesColor){
		this.id = id;
		// The random heading lies in [0, 6.26) radians, just short of a full turn.
		direction = rand.nextDouble()*2*3.13;
		elements = new ArrayList<Coordinates>();
		// This runs calculateStartingCoordinates before the sync objects and powerUpStatus exist,
		// so that method must not use them. It may also replace the heading set above.
		elements.add(getStartingCoordinates());
		this.elementsSyncObject = new SynchronizingObject();
		this.headSyncObject = new SynchronizingObject();
		this.directionSyncObject = new SynchronizingObject();
		this.snakeColor = snakeColor;
		this.originalSnakeColor = snakeColor;
		this.sparklesColor = sparklesColor;
		powerUpStatus = new PowerUpStatus(this);
	}

	/**
	 * The method lock only guards this read; callers synchronize on the returned object.
	 */
	public synchronized SynchronizingObject getElementsSyncObject(){
		return elementsSyncObject;
	}

	public int getId() {
		return id;
	}

	public boolean isActive() {
		return isActive;
	}

	public int getOnDeathCountdown() {
		return onDeathCountdown;
	}

	public void setOnDeathCountdown(int onDeathCountdown) {
		this.onDeathCountdown = onDeathCountdown;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * Steering is cleared, so no turn carries over into death. The flag is set first, so the
	 * new DeathTimerTask (50 ms period, starting at once) sees a dead player. The timer is not
	 * kept, so nothing here can cancel it.
	 */
	public void setIsDead(boolean isDead){
		this.isDead = isDead;
		if (isDead){
			goLeft = false;
			goRight = false;
			onDeathCountdown = 100;
			@SuppressWarnings("unused")
			ExtendedTimer deathTimer = new ExtendedTimer(new DeathTimerTask(this), 0, 50, false);
		}
	}

	public Coordinates getStartingCoordinates() {
		if(startingCoordinates == null) calculateStartingCoordinates();
		return startingCoordinates;
	}

	public double getDirection() {
		return direction;
	}
	public void setDirection(double direction) {
		this.direction = direction;
	}
	public boolean getIsDead() {
		return isDead;
	}

	public Paint getSnakeColor(){
		return snakeColor;
	}

	public void setSnakeColor(Paint paint){
		snakeColor = paint;
	}

	public void setColorToNormal(){
		snakeColor = originalSnakeColor;
	}

	public Paint getOriginalSnakeColor() {
		return originalSnakeColor;
	}

	public Paint getSparklesColor() {
		return sparklesColor;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public boolean getGoLeft() {
		return goLeft;
	}
	/**
	 * Input is ignored while dead or inactive, so a key event cannot bring back a turn that
	 * setIsDead cleared.
	 */
	public void setGoLeft(boolean goLeft) {
		if (!isDead && isActive){
			this.goLeft = goLeft;
		}
	}
	public boolean getGoRight() {
		return goRight;
	}
	public void setGoRight(boolean goRight) {
		if (!isDead && isActive){
			this.goRight = goRight;
		}
	}
	public int getCollisionRadius(){
		return collisionRadius;
	}
	public Coordinates getHeadCoordinates() {
		return headCoordinates;
	}

	public void setHeadCoordinates(Coordinates headCoordinates) {
		this.headCoordinates = headCoordinates;
	}

	public SynchronizingObject getHeadSyncObject(){
		return headSyncObject;
	}

	public SynchronizingObject getDirectionSyncObject(){
		return directionSyncObject;
	}

	public PowerUpStatus getPowerUpStatus() {
		return powerUpStatus;
	}

	public boolean getNeedsToBeRedrawn() {
		return needsToBeRedrawn;
	}

	public void setNeedsToBeRedrawn(boolean needsToBeRedrawn) {
		this.needsToBeRedrawn = needsToBeRedrawn;
	}

	/**
	 * Removes the matching point of the given player's trail and every older point before it, then
	 * flags that player for redraw. indexOf relies on Coordinates equality; if nothing matches it
	 * returns -1 and the loop does not run. Counting down keeps removals from shifting indices
	 * still to be visited, so index 3 removes indices 3, 2, 1 and 0.
	 */
	public void cutOff(Coordinates element, Player player){
		int indexOfCoordinates = player.getElements().indexOf(element);
		System.out.println("We're cutting off player "+player.getId()+". We'll remove "+indexOfCoordinates+" elements");
		for (int i = indexOfCoordinates
				; i >= 0; i--) {
			player.getElements().remove(i);
		}
		player.setNeedsToBeRedrawn(true);
	}

	/**
	 * Same trimming on this player's own trail, but it marks the game through setJustCutted
	 * instead of setting the redraw flag.
	 */
	public void cutOff(Coordinates element){
		int indexOfCoordinates = elements.indexOf(element);
		System.out.println("We're cutting off player "+id+". We'll remove "+indexOfCoordinates+" elements");
		for (int i = indexOfCoordinates
				; i >= 0; i--) {
			elements.remove(i);
		}
		Game.getGame().setJustCutted(true);		
	}

	/**
	 * Returns {dead now, died in this call}: slot 1 is true only on the paths where this call sets
	 * the player dead. Already dead or inactive players are reported without being checked.
	 */
	public boolean[] checkIfDead(){
		boolean[] result = new boolean[2];
		if (!isActive || isDead){
			result[1] = false;
			result[0] = isDead;
			return result;
		} else {
			result[1] = true;
			// With radius 3 and a width of 800, the head dies when x > 796 or x < 2; the y test
			// below works the same way with the height.
			if (headCoordinates.getX()+collisionRadius+1 > SideInformation.getSideInformation().getCalcScreenSize().getX()  || headCoordinates.getX()-collisionRadius+1 < 0){
				setIsDead(true);
				result[0] = isDead;
				return result;
			}
			else if (headCoordinates.getY()+collisionRadius+1 > SideInformation.getSideInformation().getCalcScreenSize().getY()  || headCoordinates.getY()-collisionRadius+1 < 0){
				setIsDead(true);
				result[0] = isDead;
				return result;
			}
			else
				if (!powerUpStatus.getIsInvincible()){
					for (Player player2 : Game.getGame().getPlayers()) {
						// A hit is a trail point whose x and y each differ from the head by less
						// than radius + 2, which is 5 for radius 3.
						if (player2.getId() != id){
							// Lock order is trail first, then head, the same order used in
							// checkOnlineCutoff.
							synchronized (player2.getElementsSyncObject()) {
								synchronized (getHeadSyncObject()) {									
									for (Coordinates coordinates2 : player2.getElements()) {
										if (Math.abs(headCoordinates.getX()-coordinates2.getX()) < collisionRadius+2 && Math.abs(headCoordinates.getY()-coordinates2.getY()) < collisionRadius+2){
											if (powerUpStatus.getIsCutOff()){
												System.out.println("Player "+id+" is going to cut off player "+player2.id+".");
												// cutOff drops the hit point and all older points of
												// that trail. Stopping the for-each right after that
												// keeps it from stepping on with an iterator over
												// the changed list.
												player2.cutOff(coordinates2);
												// Cut-off is spent on the first hit, and the
												// scan of this trail stops at the cut.
												powerUpStatus.setIsCutOff(false);
												break;
											} else {
												setIsDead(true);
												result[0] = isDead;
												return result;
											}
										}
									}
								}
							}
						}
						else{
							synchronized (getElementsSyncObject()) {
								synchronized (headSyncObject) {									
									// The newest 20 points are skipped so the head does not hit
									// the points it has just laid. A trail of 20 or fewer points
									// is not checked at all.
									for (int i = 0; i < elements.size()-20; i++) {
										if (Math.abs(headCoordinates.getX()-elements.get(i).getX()) < collisionRadius+2 && Math.abs(headCoordinates.getY()-elements.get(i).getY()) < collisionRadius+2){
											// A cut-off is used up on the first self hit. A
											// further hit later in the same scan then takes the
											// death branch.
											if (!powerUpStatus.getIsCutOff()){
												setIsDead(true);
												result[0] = isDead;
												return result;
											} else {
												System.out.println("We'll (player "+id+")cut off ourselfs");
												// Here player2 is this player, so this trims the own
												// trail; the index loop keeps going over the
												// shortened list.
												player2.cutOff(elements.get(i));
												powerUpStatus.setIsCutOff(false);
											}
										}
									}
								}
							}

						}
					}

				}
			// In online games, a flag set from outside this class kills the player even without a
			// collision.
			if (Game.getGame().getOnline() && (shouldBeOnlineDead || gotDisconnected)) {
				setIsDead(true);
				result[0] = isDead;
				return result;
			}
		}
		result[1] = false;
		result[0] = isDead;
		return result;
	}

	/**
	 * For players not steered on this device, only the online flags decide death; the result pair
	 * has the same meaning as in checkIfDead.
	 */
	public boolean[] checkIfDeadNotControlled(){
		boolean[] result = new boolean[2];
		if (!isActive || isDead){
			result[1] = false;
			result[0] = isDead;
			return result;
		} else {
			result[1] = true;
			if (shouldBeOnlineDead || gotDisconnected) {
				setIsDead(true);
				result[0] = isDead;
				return result;
			}
		}
		result[1] = false;
		result[0] = isDead;
		return result;
	}

	/**
	 * Runs the trail scan of checkIfDead without any death branch, so a hit only matters while
	 * cut-off is active. It does not look at invincibility, death or activity.
	 */
	public void checkOnlineCutoff(){
		for (Player player2 : Game.getGame().getPlayers()) {
			if (player2.getId() != id){
				synchronized (player2.getElementsSyncObject()) {
					synchronized (getHeadSyncObject()) {									
						for (Coordinates coordinates2 : player2.getElements()) {
							if (Math.abs(headCoordinates.getX()-coordinates2.getX()) < collisionRadius+2 && Math.abs(headCoordinates.getY()-coordinates2.getY()) < collisionRadius+2){
								if (powerUpStatus.getIsCutOff()){
									System.out.println("Player "+id+" is going to cut off player "+player2.id+".");
									player2.cutOff(coordinates2);
									powerUpStatus.setIsCutOff(false);
									break;
								}
							}
						}
					}
				}
			}
			else{
				synchronized (getElementsSyncObject()) {
					synchronized (headSyncObject) {									
						for (int i = 0; i < elements.size()-20; i++) {
							if (Math.abs(headCoordinates.getX()-elements.get(i).getX()) < collisionRadius+2 && Math.abs(headCoordinates.getY()-elements.get(i).getY()) < collisionRadius+2){
								if (powerUpStatus.getIsCutOff()){
									System.out.println("We'll (player "+id+")cut off ourselfs");
									player2.cutOff(elements.get(i));
									powerUpStatus.setIsCutOff(false);
								}
							}
						}
					}
				}

			}
		}
	}

	public ArrayList<Coordinates> getElements(){
		return elements;
	}

	public void calculateStartingCoordinates(){
		if(!Game.getGame().getSinglePlayer()){
			direction = rand.nextDouble()*2*3.13;
			Coordinates fixedPoint = new Coordinates(0, 0);
			Coordinates screenElement = SideInformation.getSideInformation().getCalcScreenSize();
			// DRAAICIRCLE is 1.3 times the turning-circle value from SideInformation; it keeps the
			// start away from the edges.
			final float DRAAICIRCLE = 1.3f*SideInformation.getSideInformation().getDraaiCircle();
			// Ids 1 to 4 each get one quarter of the screen as an anchor; any other id keeps the
			// (0,0) anchor.
			switch (id) {
			case 1: fixedPoint = new Coordinates(DRAAICIRCLE,  screenElement.getY() / 2.0f + DRAAICIRCLE / 2.0f); break;
			case 2: fixedPoint = new Coordinates(screenElement.getX()  / 2.0f + DRAAICIRCLE / 2.0f, screenElement.getY()  / 2.0f + DRAAICIRCLE / 2.0f); break;
			case 3: fixedPoint = new Coordinates(DRAAICIRCLE,  DRAAICIRCLE); break;
			case 4: fixedPoint = new Coordinates(screenElement.getX()  / 2.0f + DRAAICIRCLE / 2.0f,  DRAAICIRCLE); break;
			default:
				break;
			}
			// Random placement is used only when half the screen exceeds 1.5 × DRAAICIRCLE in both
			// axes. With 800×480 and a turning circle of 20, DRAAICIRCLE is 26, and player 2 gets
			// x in [413, 773] and y in [253, 453].
			if (screenElement.getX()  / 2.0f - DRAAICIRCLE * 1.5 > 0 && screenElement.getY()  / 2.0f - DRAAICIRCLE * 1.5 > 0){
				startingCoordinates = new Coordinates(fixedPoint.getX() + rand.nextInt((int)(screenElement.getX() / 2.0f - DRAAICIRCLE * 1.5)), fixedPoint.getY() + rand.nextInt((int)(screenElement.getY()  / 2.0f - DRAAICIRCLE * 1.5)));
			} else {
				// On small screens the start is fixed at thirds of the screen, one point per
				// quarter.
				switch (id) {
				case 1:	startingCoordinates = new Coordinates(SideInformation.getSideInformation().getCalcScreenSize().getX()/3, SideInformation.getSideInformation().getCalcScreenSize().getY()/3*2);break;
				case 2:	startingCoordinates = new Coordinates(SideInformation.getSideInformation().getCalcScreenSize().getX()/3*2, SideInformation.getSideInformation().getCalcScreenSize().getY()/3*2);break;
				case 3:	startingCoordinates = new Coordinates(SideInformation.getSideInformation().getCalcScreenSize().getX()/3, SideInformation.getSideInformation().getCalcScreenSize().getY()/3);break;
				case 4:	startingCoordinates = new Coordinates(SideInformation.getSideInformation().getCalcScreenSize().getX()/3*2, SideInformation.getSideInformation().getCalcScreenSize().getY()/3);break;
				}				
			}
			// The head is a separate copy, so moving it never moves the stored start.
			headCoordinates = new Coordinates(startingCoordinates.getX(), startingCoordinates.getY());
		} else {
			// In single-player, both the start point and the heading come from the current level.
			startingCoordinates = Game.getGame().getLevel().getStartingCoordinates();
			direction = Game.getGame().getLevel().getStartingDirection();
			headCoordinates = new Coordinates(startingCoordinates.getX(), startingCoordinates.getY());
		}
	}

	public boolean isControlled() {
		return isControlled;
	}

	public void setControlled(boolean isControlled) {
		this.isControlled = isControlled;
	}

	public boolean getShouldBeOnlineDead() {
		return shouldBeOnlineDead;
	}

	public void setShouldBeOnlineDead(boolean shouldBeOnlineDead) {
		this.shouldBeOnlineDead = shouldBeOnlineDead;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getGotDisconnected() {
		return gotDisconnected;
	}

	public void setGotDisconnected(boolean gotDisconnected) {
		this.gotDisconnected = gotDisconnected;
	}

	public Coordinates getLastDrawnCoordinates() {
		return lastDrawnCoordinates;
	}

	public void setLastDrawnCoordinates(Coordinates lastDrawnCoordinates) {
		this.lastDrawnCoordinates = lastDrawnCoordinates;
	}

}
