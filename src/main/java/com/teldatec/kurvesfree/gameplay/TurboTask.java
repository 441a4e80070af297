/*
 * Timer job that clears a player's turbo flag, then cancels itself so a repeating schedule stops.
 */
package com.teldatec.kurvesfree.gameplay;

import java.util.TimerTask;

public class TurboTask extends TimerTask{
		
	private Player p;
	
	public TurboTask(Player p) {
		this.p = p;
	}

	public void run() {
		p.getPowerUpStatus().setIsTurbo(false);
		cancel();
		
	}

}
