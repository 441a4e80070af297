/*
 * Cloak powerup: catching it sets the catcher's cloaked flag. getCloakPaint builds a new dark-gray
 * Paint on each call for drawing a cloaked snake.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Color;
import android.graphics.Paint;

import com.teldatec.kurvesfree.util.SideInformation;

public class Cloak extends PowerUp {

	public Cloak() {
		super(0, 0, 0, 70, 70, 70, "CLOAK!");
		// The type is set after the super call. checkPowerUpCollision in CalculatingThread reads
		// it to choose the catch sound and achievement.
		super.type = PowerUpType.CLOAK;
	}
	
	public Cloak(float x, float y) {
		super(0,0,0,70,70,70, "CLOAK!", x, y);
		super.type = PowerUpType.CLOAK;
	}
	
	@Override
	public void doAction(Player p) {
		p.getPowerUpStatus().setCloaked(true);
	}
	
	/** Paint to draw the invisible snake
	 * @return invisible snake color
	 */
	public static Paint getCloakPaint() {
		Paint cloakPaint = new Paint();

		cloakPaint.setColor(Color.rgb(38, 38, 38));
		
		cloakPaint.setTextSize(50);

		cloakPaint.setAntiAlias(SideInformation.getSideInformation().getPreferences().getBoolean("antiAliasing", true));
		
		return cloakPaint;
	}

}
