/*
 * Makes a player's snake blink by swapping its paint on each tick for howLong ticks, then restores
 * the original paint and cancels itself. setShouldRun(false) pauses the effect without cancelling:
 * those ticks do nothing and do not use up howLong.
 */
package com.teldatec.kurvesfree.util;

import android.graphics.Paint;

import com.teldatec.kurvesfree.gameplay.Player;

import java.util.TimerTask;

public class BlinkTask extends TimerTask {

	private Player player;
	private Paint originalPaint;
	private Paint primaryPaint;
	private Paint secondaryPaint;
	private boolean shouldRun = true;
	private int howLong;
	
	
	public BlinkTask(Player player, Paint originalPaint, Paint primaryPaint, Paint secondaryPaint, int howLong) {
		this.player = player;
		this.originalPaint = originalPaint;
		this.primaryPaint = primaryPaint;
		this.secondaryPaint = secondaryPaint;
		this.howLong = howLong;
	}
	
	public void setShouldRun(boolean shouldRun) {
		this.shouldRun = shouldRun;
	}
	
	@Override
	public void run() {
		if(shouldRun) {
			if(howLong > 0) {
				// Paints are compared by reference: from the original or primary paint it switches
				// to secondary, and from anything else it switches back to primary.
				if(player.getSnakeColor() == originalPaint || player.getSnakeColor() == primaryPaint) {
					player.setSnakeColor(secondaryPaint);
				}
				else {
					player.setSnakeColor(primaryPaint);
				}
			}
			else {
				player.setSnakeColor(originalPaint);
				cancel();
			}
	
			// Example: with howLong 3, three ticks toggle the colour, and on the fourth tick, with
			// howLong at 0, the original paint comes back.
			howLong--;
		}
	}	
}
