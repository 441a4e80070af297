/*
 * Raises Play's fade-out counter by one per tick up to 255, then clears the fade-out flag, drops
 * its Play reference and cancels itself.
 */
package com.teldatec.kurvesfree.util;

import com.teldatec.kurvesfree.Play;

import java.util.TimerTask;

public class FadeOutTask extends TimerTask {

	private Play play;
	
	public FadeOutTask(Play play) {
		this.play = play;
	}
	
	@Override
	public void run() {
		if(play.getHowLongFadeOut() < 255) {
			play.setHowLongFadeOut(play.getHowLongFadeOut() + 1);
		}
		else {
			play.setFadeOut(false);
			
			play = null;
			
			cancel();
		}
	}
}
