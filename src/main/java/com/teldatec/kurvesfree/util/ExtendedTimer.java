package com.teldatec.kurvesfree.util;

import java.util.Timer;
import java.util.TimerTask;

public class ExtendedTimer extends Timer {

	protected Timer timer;
	protected long delay;
	protected long period;
	protected TimerTask timerTask;
	
	/**
	 * Schedules on the inner Timer, not on this one. The superclass constructor still starts its
	 * own idle timer thread.
	 */
	public ExtendedTimer(TimerTask task, long delay, long period, boolean oneTimeUse) {
		timer = new Timer();
		this.delay = delay;
		this.period = period;
		timerTask = task;
		
		if(oneTimeUse) {
			// One-time use runs the task once after delay, and period is only stored.
			timer.schedule(task, delay);			
		}
		else {
			timer.scheduleAtFixedRate(task, delay, period);
		}
	}

	public long getPeriod() {
		return period;
	}
	
}
