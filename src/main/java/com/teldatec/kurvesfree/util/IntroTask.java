/*
 * Counts Play's intro down once per tick. When it reaches 1, an online game announces this
 * device's spot as ready and marks it ready locally; then the intro is switched off, its counter
 * is reset to 3 and the task cancels.
 */
package com.teldatec.kurvesfree.util;

import com.teldatec.kurvesfree.GPlusManager;
import com.teldatec.kurvesfree.Play;
import com.teldatec.kurvesfree.gameplay.Game;

import java.util.TimerTask;

public class IntroTask extends TimerTask {

	private Play play;
	
	public IntroTask(Play play) {
		this.play = play;
	}
	
	@Override
	public void run() {
		if(play.getHowLongIntro() > 1) {
			play.setHowLongIntro(play.getHowLongIntro() - 1);
		}
		else {
			if(Game.getGame().getOnline()) {
				GPlusManager.getGPlusManager().sendGameData("ready," + Game.getGame().getSpotToFill(), true);
				// The spot is 1-based in the message but 0-based as the ready index.
				Game.getGame().setIsReady(Game.getGame().getSpotToFill() - 1, true);
			}
			
			play.setPlayIntro(false);
			play.setHowLongIntro(3);
			
			
			cancel();
		}
	}
}
