/*
 * Steps Play's death-match countdown through 1 to 4 once per tick, wrapping from 4 back to 1, for
 * fifteen ticks, then cancels on the sixteenth.
 */
package com.teldatec.kurvesfree.util;

import com.teldatec.kurvesfree.Play;

import java.util.TimerTask;

public class DeathMatchTimerTask extends TimerTask {

	private int totalTimer = 15;
	private Play play;
	
	public DeathMatchTimerTask(Play play) {
		this.play = play;
	}
	
	@Override
	public void run() {
		if(totalTimer >= 1) {
			if(play.getDeathMatchCountDown() + 1 <= 4) {
				play.setDeathMatchCountDown(play.getDeathMatchCountDown() + 1);
			}
			else {
				play.setDeathMatchCountDown(1);
			}
			
			totalTimer--;
		}
		else {
			cancel();
		}
	}
}
