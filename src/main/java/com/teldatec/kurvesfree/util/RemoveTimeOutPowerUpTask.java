/*
 * A one-shot task that removes the game's current power-up only if it is still the same instance
 * given here, then cancels either way.
 */
package com.teldatec.kurvesfree.util;

import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.PowerUp;

import java.util.TimerTask;

public class RemoveTimeOutPowerUpTask extends TimerTask {

	private PowerUp powerUpToRemove;
	
	public RemoveTimeOutPowerUpTask(PowerUp powerUpToRemove) {
		this.powerUpToRemove = powerUpToRemove;
	}
	
	@Override
	public void run() {
		if(Game.getGame().getPowerUp() == powerUpToRemove) {
			Game.getGame().removePowerUp(false);
		}
		
		cancel();
	}
}
