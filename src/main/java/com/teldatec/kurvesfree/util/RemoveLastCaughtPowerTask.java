/*
 * Toggles Game's last caught power-up between null and the given one on each tick. After the last
 * tick it clears both the power-up and the player who caught it, then cancels.
 */
package com.teldatec.kurvesfree.util;

import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.PowerUp;

import java.util.TimerTask;

public class RemoveLastCaughtPowerTask extends TimerTask {
	
	private int totalCounter = 20;
	private PowerUp lastCaughtPowerUp;
	
	public RemoveLastCaughtPowerTask(PowerUp lastCaughtPowerUp) {
		this.lastCaughtPowerUp = lastCaughtPowerUp;
	}
	
	@Override
	public void run() {
		if(Game.getGame().getLastCaughtPowerUp() != null) {
			Game.getGame().setLastCaughtPowerUp(null);
		}
		else {
			Game.getGame().setLastCaughtPowerUp(lastCaughtPowerUp);
		}

		totalCounter--;
		
		// The counter starts at 20, so the 21st tick takes it to -1 and ends the toggling.
		if(totalCounter < 0) {
			Game.getGame().setLastCaughtPowerUp(null);
			Game.getGame().setPlayerWhoCaughtTheLastPowerUp(null);
			
			cancel();
		}
	}
}
