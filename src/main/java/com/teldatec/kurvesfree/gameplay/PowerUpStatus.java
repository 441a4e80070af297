/*
 * Tracks, for one Player, which timed power-up effect is on, its colour change and the
 * ExtendedTimers that end it. Invincible and turbo also run a BlinkTask on a second timer every
 * 100 ms. Cut-off, cloak and freeze recolour the snake once. The ending tasks (InvincibleTask,
 * CutOffTask, CloakTask, FreezeTask, TurboTask) are given the player. Passing false to any effect
 * setter only clears the state and flags the player for redraw.
 */
package com.teldatec.kurvesfree.gameplay;

import com.teldatec.kurvesfree.util.BlinkTask;
import com.teldatec.kurvesfree.util.ExtendedTimer;

/**
 * Holds a player's power-up state. Each setter first calls clearStatus, so taking one power-up
 * ends invincibility, cut-off, cloak, freeze and turbo.
 */
public class PowerUpStatus {

	private boolean isInvincible = false;
	private BlinkTask invincibleBlinkTask,turboBlinkTask;
	private boolean isCutOff = false;
	/**
	 * Set while any effect is active or after setJustGotCutOff, and reset by clearStatus.
	 */
	private boolean hasSpecialStatus = false;
	private boolean isCloaked = false;
	/**
	 * A timer is non-null only while its effect is running; clearStatus cancels it and sets it
	 * back to null.
	 */
	private ExtendedTimer freezeTimer,cloakTimer,invincibleBlinkTimer,invincibleTimer,turboBlinkTimer,turboTimer,cutOffTimer;
	private boolean isFrozen = false;
	private boolean isTurbo = false;
	private Player player;
	
	public PowerUpStatus(Player player){
		this.player = player;
	}
	
	public void setIsInvincible(boolean isInvincible) {
		clearStatus();
		this.isInvincible = isInvincible;
		if (isInvincible){
			System.out.println("player "+player.getId()+" is invincible.");
			hasSpecialStatus = true;
			// clearStatus has just restored the original colour, so the blink alternates from that
			// colour.
			invincibleBlinkTask = new BlinkTask(player, player.getSnakeColor(), player.getSnakeColor(), Invincible.getBlinkPaint(), 40);
			invincibleBlinkTask.setShouldRun(true);
			// The end task runs once after Invincible.DURATION ms; the blink timer starts at once
			// and repeats every 100 ms.
			invincibleTimer = new ExtendedTimer(new InvincibleTask(player), Invincible.DURATION, 0,true);
			invincibleBlinkTimer = new ExtendedTimer(invincibleBlinkTask, 0, 100, false);			
		}
		else {
			System.out.println("player "+player.getId()+" is not invincible.");
			player.setNeedsToBeRedrawn(true);
		}
	}
	
	public boolean getIsInvincible() {
		return isInvincible;
	}
	
	public void setIsCutOff(boolean isCutOff) {
		clearStatus();
		this.isCutOff = isCutOff;
		if (isCutOff){
			System.out.println("player "+player.getId()+" is cutoff.");
			hasSpecialStatus = true;
			player.setSnakeColor(CutOff.getBlinkPaint());
			// Cut-off lasts 4000 ms unless spent earlier through setIsCutOff(false).
			cutOffTimer = new ExtendedTimer(new CutOffTask(player), 4000, 0, true);
		}
		else {
			System.out.println("player "+player.getId()+" is not cutoff.");
			player.setNeedsToBeRedrawn(true);
		}
	}
	
	public boolean getIsCutOff() {
		return isCutOff;
	}
	
	/**
	 * Restores the original color, resets flags and cancels timers.
	 */
	public void clearStatus(){
		System.out.println("Clearing player "+player.getId());
		// Restoring the colour first means a new effect always starts from the original paint.
		player.setSnakeColor(player.getOriginalSnakeColor());
		isInvincible = false;
		isCutOff = false;
		isCloaked = false;
		isFrozen = false;
		isTurbo = false;
		hasSpecialStatus = false;
		// Cancelled timers are nulled, so a second call skips them and does nothing more.
		if (cloakTimer != null){
			cloakTimer.cancel();
			cloakTimer = null;
		}
		if (invincibleBlinkTimer != null){
			// The blink task is always created together with its timer, so it is non-null here; it
			// is told to stop as well as having its timer cancelled.
			invincibleBlinkTask.setShouldRun(false);
			invincibleBlinkTimer.cancel();
			invincibleBlinkTimer = null;
		}
		if (invincibleTimer != null){
			invincibleTimer.cancel();
			invincibleTimer = null;
		}
		if (freezeTimer != null){
			freezeTimer.cancel();
			freezeTimer = null;
		}
		if (cutOffTimer != null){
			cutOffTimer.cancel();
			cutOffTimer = null;
		}
		if (turboBlinkTimer != null){
			turboBlinkTask.setShouldRun(false);
			turboBlinkTimer.cancel();
			turboBlinkTimer = null;
		}
		if (turboTimer != null){
			turboTimer.cancel();
			turboTimer = null;
		}
	}
	
	public boolean getHasSpecialStatus() {
		return hasSpecialStatus;
	}
	
	public boolean isCloaked() {
		return isCloaked;
	}
	
	public void setCloaked(boolean isCloaked) {
		clearStatus();
		this.isCloaked = isCloaked;
		if (isCloaked){
			player.setSnakeColor(Cloak.getCloakPaint());
			hasSpecialStatus = true;
			// The colour is set before this line, so CloakTask receives the cloak paint.
			cloakTimer = new ExtendedTimer(new CloakTask(player,player.getSnakeColor()), 4000, 0, true);
		}
		else {
			player.setNeedsToBeRedrawn(true);
		}
	}
	
	/**
	 * Unlike the effect setters, this keeps every active effect. false does nothing.
	 */
	public void setJustGotCutOff(boolean justGotCutOff){
		if (justGotCutOff){
			hasSpecialStatus = true;
			player.setNeedsToBeRedrawn(true);
		}
	}
	
	public boolean isFrozen(){
		return isFrozen;
	}

	public void setFrozen(boolean isFrozen) {
		clearStatus();
		this.isFrozen = isFrozen;
		if (isFrozen){
			player.setSnakeColor(Freeze.getFreezePaint());
			hasSpecialStatus = true;
			freezeTimer = new ExtendedTimer(new FreezeTask(player),Freeze.DURATION , 0, true);
		} else {
			player.setNeedsToBeRedrawn(true);
		}
	}
	
	public void setIsTurbo(boolean isTurbo) {
		clearStatus();
		this.isTurbo = isTurbo;
		if (isTurbo){
			System.out.println("player "+player.getId()+" is turbo.");
			hasSpecialStatus = true;
			// The turbo blink starts from the original colour and alternates between two turbo
			// paints.
			turboBlinkTask = new BlinkTask(player, player.getSnakeColor(), Turbo.getBlinkPaint1(), Turbo.getBlinkPaint2() , 40);
			turboBlinkTask.setShouldRun(true);
			// The end task runs once after Turbo.DURATION ms; blinking repeats every 100 ms until
			// then.
			turboTimer = new ExtendedTimer(new TurboTask(player), Turbo.DURATION, 0,true);
			turboBlinkTimer = new ExtendedTimer(turboBlinkTask, 0, 100, false);
		}
		else {
			System.out.println("player "+player.getId()+" is not turbo.");
			player.setNeedsToBeRedrawn(true);
		}
	}
	
	public boolean getIsTurbo() {
		return isTurbo;
	}
	
}
