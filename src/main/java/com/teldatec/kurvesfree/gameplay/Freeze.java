/*
 * Freeze powerup: catching it freezes the other players. calculatePlayerMoves in CalculatingThread
 * skips frozen players until FreezeTask clears the flag.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Color;
import android.graphics.Paint;

import com.teldatec.kurvesfree.util.SideInformation;

public class Freeze extends PowerUp {
	
	public static final int DURATION = 4500;
		
	public Freeze() {
		super(180,233,250,5,191,251,"FREEZE!");
		super.type = PowerUpType.FREEZE;
	}
	
	public Freeze(float x, float y) {
		super(180,233,250,5,191,251,"FREEZE!",x,y);
		super.type = PowerUpType.FREEZE;
	}
	
	@Override
	public void doAction(Player p) {
		for(Player a:Game.getGame().getPlayers()) {
			// The catcher is excluded by equals, and dead or inactive players are skipped, so in a
			// three-player round where one is dead, only one player freezes.
			if(a.isActive() && !a.getIsDead() && !a.equals(p))
				a.getPowerUpStatus().setFrozen(true);
		}
	}
	
	/** Paint to draw the frozen snake
	 * @return frozen snake color
	 */
	public static Paint getFreezePaint() {
		// A new Paint is built on each call, with anti-aliasing on unless the preference turns it
		// off.
		Paint freezePaint = new Paint();

		freezePaint.setColor(Color.rgb(5, 191, 251));
		
		freezePaint.setTextSize(50);
		
		freezePaint.setAntiAlias(SideInformation.getSideInformation().getPreferences().getBoolean("antiAliasing", true));
		
		return freezePaint;
	}

}
