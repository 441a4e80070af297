/*
 * Cut-off powerup: catching it sets only the catcher's cut-off flag, which CutOffTask clears
 * later. getBlinkPaint builds a new Paint on each call.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Color;
import android.graphics.Paint;

import com.teldatec.kurvesfree.util.SideInformation;

/**Cutoff powerup stuff
 */
public class CutOff extends PowerUp {

	public CutOff() {
		super(244,49,242,186,2,184,"CUT OFF!");	
		super.type = PowerUpType.CUTOFF;
	}
	
	public CutOff(float x, float y) {
		super(244,49,242,186,2,184,"CUT OFF!", x, y);
		super.type = PowerUpType.CUTOFF;
	}
	
	@Override
	public void doAction(Player p) {
		p.getPowerUpStatus().setIsCutOff(true);
	}
	
	public static Paint getBlinkPaint() {
		Paint blinkPaint = new Paint();

		// Same RGB triple as the first three values passed to super.
		blinkPaint.setColor(Color.rgb(244, 49, 242));
		
		blinkPaint.setTextSize(50);

		// Anti-aliasing follows the "antiAliasing" preference and is on when that key is unset.
		blinkPaint.setAntiAlias(SideInformation.getSideInformation().getPreferences().getBoolean("antiAliasing", true));
		
		return blinkPaint;
	}

}
