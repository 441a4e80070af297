/*
 * Picks one of six power-ups when built, by a weighted random roll, and forwards text, text paint
 * and the player action to that hidden choice while keeping its own fixed name and type. The
 * constructors decide the inner power-up, and the getters and doAction only read it afterwards.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Paint;

import java.util.Random;

public class RandomPowerUp extends PowerUp{

	/**
	 * Holds the rolled power-up. The last roll range ends exactly at the roll's bound, so one
	 * branch always matches and this is never left null after either constructor.
	 */
	private PowerUp powerUp;
	
	/**
	 * These are weights, not percentages: a type's share is its weight over the sum of all six.
	 * With 16 each, each type gets 16 in 96, a sixth.
	 */
	public static final int CHANCE_ON_CLOAK = 16;
	public static final int CHANCE_ON_CUT_OFF = 16;
	public static final int CHANCE_ON_BOMB = 16;
	public static final int CHANCE_ON_FREEZE = 16;
	public static final int CHANCE_ON_INVINCIBLE = 16;
	public static final int CHANCE_ON_GOLDEN_COIN = 16;
	
	public RandomPowerUp(){
		super(20,106,60,26,198,107,"RANDOM");
		this.type = PowerUpType.RANDOM;
		Random r = new Random();
		// The roll is below the six chances' total, and each branch compares it against a running
		// sum. With 16 each: bomb 0-15, cloak 16-31, cut-off 32-47, coin 48-63, invincible 64-79,
		// freeze 80-95. Changing one chance shifts every later range.
		int nextRnd = r.nextInt(CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF+CHANCE_ON_GOLDEN_COIN+CHANCE_ON_INVINCIBLE+CHANCE_ON_FREEZE);
		
		
		if (nextRnd<CHANCE_ON_BOMB){
			powerUp = new Bomb();
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK){
			powerUp = new Cloak();
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF){
			powerUp = new CutOff();
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF+CHANCE_ON_GOLDEN_COIN){
			powerUp = new Coin();	
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF+CHANCE_ON_GOLDEN_COIN+CHANCE_ON_INVINCIBLE){
			powerUp = new Invincible();
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF+CHANCE_ON_GOLDEN_COIN+CHANCE_ON_INVINCIBLE+CHANCE_ON_FREEZE){
			powerUp = new Freeze();
		}
		// The inner power-up takes this package's coordinates in place of whatever its own
		// constructor set.
		powerUp.coordinates = coordinates;

	}
	
	/**
	 * Uses the same roll and ranges as the constructor above, but builds the inner power-up at the
	 * given x and y instead of copying coordinates afterwards.
	 */
	public RandomPowerUp(float x,float y){
		super(20,106,60,26,198,107,"RANDOM", x, y);	
		this.type = PowerUpType.RANDOM;
		Random r = new Random();
		int nextRnd = r.nextInt(CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF+CHANCE_ON_GOLDEN_COIN+CHANCE_ON_INVINCIBLE+CHANCE_ON_FREEZE);
		


		if (nextRnd<CHANCE_ON_BOMB){
			powerUp = new Bomb(x, y);
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK){
			powerUp = new Cloak(x, y);
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF){
			powerUp = new CutOff(x, y);
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF+CHANCE_ON_GOLDEN_COIN){
			powerUp = new Coin(x, y);	
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF+CHANCE_ON_GOLDEN_COIN+CHANCE_ON_INVINCIBLE){
			powerUp = new Invincible(x, y);
		}
		else if (nextRnd<CHANCE_ON_BOMB+CHANCE_ON_CLOAK+CHANCE_ON_CUT_OFF+CHANCE_ON_GOLDEN_COIN+CHANCE_ON_INVINCIBLE+CHANCE_ON_FREEZE){
			powerUp = new Freeze(x, y);
		}

		
		
		
	}
	
	public String getText() {
		return powerUp.getText();
	}
	
	
	/**
	 * The name stays fixed so the rolled type is not shown here, while getText and getTextPaint do
	 * come from the inner power-up.
	 */
	public String getName() {
		return "RANDOM PACKAGE...SURPRISE!";
	}
	

	/**
	 * Uses the inner power-up's inner paint, so the text is drawn in the rolled type's colours.
	 */
	public Paint getTextPaint() {
		return powerUp.getInnerPaint();
	}

	
	public void doAction(Player p) {
		powerUp.doAction(p); //delegate to the randomly chosen power-up
		
	}

}
