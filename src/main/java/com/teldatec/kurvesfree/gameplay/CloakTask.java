/*
 * TimerTask that ends a cloak: it restores the paint it was given, clears the cloaked flag, then
 * cancels itself.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Paint;

import java.util.TimerTask;

public class CloakTask extends TimerTask {
	
	Player p;
	Paint originalPaint;
	
	public CloakTask(Player p, Paint originalPaint) {
		this.p = p;
		this.originalPaint = originalPaint;
	}

	@Override
	public void run() {
		p.setSnakeColor(originalPaint);
		p.getPowerUpStatus().setCloaked(false);
		cancel();
	}
	
	

}
