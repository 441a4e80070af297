/*
 * A Timer that schedules its task as soon as it is built, either once after a delay or repeatedly
 * at a fixed rate, and keeps the delay, period and task for later reading.
 */
package com.teldatec.kurvesfree.util;

import java.util.Timer;
import java.util.TimerTask;

public class ExtendedTimer extends Timer {

	protected long delay;
	protected long period;
	protected TimerTask timerTask;
	
	/**
	 * Schedules on this Timer itself, so cancel() stops the task.
	 */
	public ExtendedTimer(TimerTask task, long delay, long period, boolean oneTimeUse) {
		this.delay = delay;
		this.period = period;
		timerTask = task;
		
		// For one-time use the period is stored but never passed to the scheduler.
		if(oneTimeUse) {
			schedule(task, delay);			
		}
		else {
			scheduleAtFixedRate(task, delay, period);
		}
	}

	public long getPeriod() {
		return period;
	}
	
}
