/*
 * Timer task that clears one player's invincible flag when it fires, then cancels itself so it
 * cannot run again.
 */
package com.teldatec.kurvesfree.gameplay;

import java.util.TimerTask;

public class InvincibleTask extends TimerTask{

	private Player p;
	
	public InvincibleTask(Player p){
		this.p = p;
	}
	
	@Override
	public void run() {
		p.getPowerUpStatus().setIsInvincible(false);
		this.cancel();
	}

}
