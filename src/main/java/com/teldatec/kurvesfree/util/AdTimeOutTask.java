/*
 * Counts six timer ticks, then on the seventh tick it checks Results: if an ad is still loading,
 * it calls vrijgeven and destroyAd, and either way the task cancels itself.
 */
package com.teldatec.kurvesfree.util;

import com.teldatec.kurvesfree.Results;

import java.util.TimerTask;

public class AdTimeOutTask extends TimerTask {

	private int counter;
	private Results results;
	
	public AdTimeOutTask(Results results) {
		this.results = results;
		counter = 0;
	}
	
	@Override
	public void run() {
		if(counter < 6) {
			counter++;
		}
		else {
			if(results.getAdLoading()) {
				results.vrijgeven();
				results.destroyAd();
			}
			
			cancel();
		}
	}
}
