/*
 * Lowers a player's death countdown by one per tick until it reaches 1, then sets it to 0 and
 * cancels; it also stops at once if the player is no longer dead.
 */
package com.teldatec.kurvesfree.util;

import com.teldatec.kurvesfree.gameplay.Player;

import java.util.TimerTask;

public class DeathTimerTask extends TimerTask {
	
	private Player player;
	
	public DeathTimerTask(Player player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		if(player.getOnDeathCountdown() > 1) {
			player.setOnDeathCountdown(player.getOnDeathCountdown() - 1);
		}
		
		if(player.getOnDeathCountdown() == 1 || !player.getIsDead()) {
			player.setOnDeathCountdown(0);
			
			cancel();
		}
	}
}
