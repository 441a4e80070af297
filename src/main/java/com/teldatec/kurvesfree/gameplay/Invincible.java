/*
 * A power-up that turns on the invincible flag in the catching player's power-up status, while
 * InvincibleTask turns it off again. Both constructors pass the same colours and label, and the
 * second also places it at a given position.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Color;
import android.graphics.Paint;

import com.teldatec.kurvesfree.util.SideInformation;

public class Invincible extends PowerUp{

	public static final int DURATION = 4000;
	
	public Invincible(){
		super(255, 255, 255, 239, 239, 239, "INVINCIBLE!");
        type = PowerUpType.INVINCIBLE;	
	}
	
	public Invincible(float x, float y)
	{
		super(255, 255, 255, 239, 239, 239, "INVINCIBLE!", x, y);
        type = PowerUpType.INVINCIBLE;	
	}
	
	@Override
	public void doAction(Player player){
		player.getPowerUpStatus().setIsInvincible(true);
		System.out.println("We set the invincibility to true in the invincible class.");
	}
	
	/**
	 * Builds a new Paint on each call in the power-up's light grey, following the antiAliasing
	 * preference the same way player trails do.
	 */
	public static Paint getBlinkPaint(){
		Paint blinkPaint = new Paint();
    	blinkPaint.setColor(Color.rgb(239, 239, 239));
    	blinkPaint.setTextSize(50);
    	blinkPaint.setAntiAlias(SideInformation.getSideInformation().getPreferences().getBoolean("antiAliasing", true));
    	
    	return blinkPaint;
	}

}
