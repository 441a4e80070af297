/*
 * TimerTask ending a freeze: it restores the player's original snake color and clears the frozen
 * flag, so the player moves again.
 */
package com.teldatec.kurvesfree.gameplay;

import java.util.TimerTask;

public class FreezeTask extends TimerTask {
	
	Player player;
	
	public FreezeTask(Player player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.setSnakeColor(player.getOriginalSnakeColor());
		player.getPowerUpStatus().setFrozen(false);
	}

}
