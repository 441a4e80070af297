/*
 * Base for collectible power-ups: each instance gets a position, two paints and a one-shot removal
 * timer, and subclasses set type and implement doAction. Both constructors colour the inner dot
 * and outer ring, use text size 20 and take anti-aliasing from the "antiAliasing" preference,
 * default true. They differ only in placement: a random central spot or given coordinates.
 * Identity is a sequential id, so equals and hashCode depend on nothing else.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Color;
import android.graphics.Paint;

import com.teldatec.kurvesfree.util.ExtendedTimer;
import com.teldatec.kurvesfree.util.RemoveTimeOutPowerUpTask;
import com.teldatec.kurvesfree.util.SideInformation;

import java.util.Random;

public abstract class PowerUp {

	protected Coordinates coordinates;
	/**
	 * The same value is used as the outer ring size.
	 */
	public static final int COLLISIONRADIUS = 9;
	private int innerSize = 5;
	private int outerSize = COLLISIONRADIUS;
	private Paint innerPaint= new Paint(),outerPaint = new Paint();
	public static enum PowerUpType {BOMB,CLOAK,COIN,CUTOFF,INVINCIBLE,RANDOM,TURBO,FREEZE};	
	private String text;
	/**
	 * Shared by all instances; each constructor copies it into id and then increments it.
	 */
	private static int idCounter = 0;
	private ExtendedTimer timeOutTimer;
	private int id;

	protected PowerUpType type;
	
	public PowerUp(int redInner,int greenInner,int blueInner, int redOuter,int greenOuter,int blueOuter,String text){
		innerPaint.setColor(Color.rgb(redInner, greenInner, blueInner));
		outerPaint.setColor(Color.rgb(redOuter, greenOuter, blueOuter));
		innerPaint.setTextSize(20);
		outerPaint.setTextSize(20);
		innerPaint.setAntiAlias(SideInformation.getSideInformation().getPreferences().getBoolean("antiAliasing", true));
		outerPaint.setAntiAlias(SideInformation.getSideInformation().getPreferences().getBoolean("antiAliasing", true));
		this.text = text;
		initializeCoordinates();
		// Fires RemoveTimeOutPowerUpTask once after 7000 ms unless cancelTimeOutTimer stops it
		// first.
		timeOutTimer = new ExtendedTimer(new RemoveTimeOutPowerUpTask(this), 7000, 0, true);
		id = idCounter;
		idCounter++;
	}

	public PowerUp(int redInner,int greenInner,int blueInner, int redOuter,int greenOuter,int blueOuter,String text, float x, float y){
		innerPaint.setColor(Color.rgb(redInner, greenInner, blueInner));
		outerPaint.setColor(Color.rgb(redOuter, greenOuter, blueOuter));
		innerPaint.setTextSize(20);
		outerPaint.setTextSize(20);
		innerPaint.setAntiAlias(SideInformation.getSideInformation().getPreferences().getBoolean("antiAliasing", true));
		outerPaint.setAntiAlias(SideInformation.getSideInformation().getPreferences().getBoolean("antiAliasing", true));
		this.text = text;
		this.coordinates = new Coordinates(x, y);
		timeOutTimer = new ExtendedTimer(new RemoveTimeOutPowerUpTask(this), 7000, 0, true);
		id = idCounter;
		idCounter++;
	}

	/**
	 * Cancels the removal timer and purges its queue, so the timeout task does not run.
	 */
	public void cancelTimeOutTimer(){
		timeOutTimer.cancel();
		timeOutTimer.purge();
	}

	private void initializeCoordinates(){
		Random random = new Random();
		float screenWidth = SideInformation.getSideInformation().getCalcScreenSize().getX();
		float screenHeight = SideInformation.getSideInformation().getCalcScreenSize().getY();
		// The spot stays in the central band [w/5, 4w/5). For a width of 800 this is 160 +
		// nextInt(480), so x runs from 160 to 639; the height works the same way.
		float randomX = screenWidth/5f+random.nextInt((int) ((int)screenWidth-screenWidth/2.5));
		float randomY = screenHeight/5f+random.nextInt((int) ((int)screenHeight-screenHeight/2.5));
		coordinates = new Coordinates(randomX,randomY);
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public String getText() {
		return text;
	}

	public String getName() {
		return getText();
	}

	public Paint getInnerPaint() {
		return innerPaint;
	}

	/**
	 * Text is drawn with the inner paint, so it shares the inner colour.
	 */
	public Paint getTextPaint() {
		return innerPaint;
	}

	public Paint getOuterPaint() {
		return outerPaint;
	}

	public int getInnerSize() {
		return innerSize;
	}

	public int getOuterSize() {
		return outerSize;
	}

	public PowerUpType getType(){
		return type;
	}

	/**
	 * Depends only on id, matching equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Instances of different subclasses are never equal, even with the same id.
		if (getClass() != obj.getClass())
			return false;
		PowerUp other = (PowerUp) obj;
		if (id != other.id)
			return false;
		return true;
	}

	public abstract void doAction(Player player);
}
