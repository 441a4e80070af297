/*
 * Counts down one bomb's entry in the game's shared bomb-time map, one step per run, then removes
 * the entry and cancels itself; setShouldRun(false) makes run do nothing without cancelling.
 */
package com.teldatec.kurvesfree.gameplay;

import java.util.TimerTask;

public class BombTimerTask extends TimerTask{
	
	private boolean shouldRun = true;
	
	private Bomb bomb;
	
	public BombTimerTask(Bomb bomb){
		this.bomb = bomb;
	}
	
	public void setShouldRun(boolean shouldRun){
		this.shouldRun = shouldRun;
	}
	
	@Override
	public void run(){
		if (shouldRun) {
			if (Game.getGame().getBombTimes().get(bomb) == null){
				// The first run stores 7.5 * (1000 / 50) = 7.5 * 20 = 150 steps.
				Game.getGame().getBombTimes().put(bomb, (int) (7.5 * (1000/50)));
			}
			else if (Game.getGame().getBombTimes().get(bomb) > 1){
				Game.getGame().getBombTimes().put(
						bomb,
						Game.getGame().getBombTimes().get(bomb) - 1);
			} else {
				Game.getGame().getBombTimes().remove(bomb);
				cancel();
			}
		}
	}
}
