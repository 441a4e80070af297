/*
 * TimerTask that clears the given player's cut-off flag when it fires.
 */
package com.teldatec.kurvesfree.gameplay;

import java.util.TimerTask;

public class CutOffTask extends TimerTask {
	
	private Player player;
	
	public CutOffTask(Player player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.getPowerUpStatus().setIsCutOff(false);
	}

}
