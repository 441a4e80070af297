package com.teldatec.kurvesfree.gameplay;

import com.teldatec.kurvesfree.util.ExtendedTimer;

/**
 * Bomb power-up: kills every active, living, non-invincible player whose head is close to the
 * bomb, and awards the collector one point per kill.
 */
public class Bomb extends PowerUp{
	public final static int RADIUS = 150;
	
	public Bomb(){
		super(184, 41, 41, 211, 0, 0, "KABOOM!"); 
		type = PowerUpType.BOMB;
	}
	
	public Bomb(float x, float y){
		super(184, 41, 41, 211, 0, 0, "KABOOM!", x, y);
		type = PowerUpType.BOMB;
	}
	
	@Override
	public void doAction(Player player){
		int numberOfPlayersKilled = 0;
		for (Player p : Game.getGame().getPlayers()){
			if (p.isActive() && !p.getIsDead()){
				// The range is a square of side 2 * RADIUS centred on the bomb, not a circle; a
				// head 150 px off on both axes still counts.
				if (Math.abs(p.getHeadCoordinates().getX() - coordinates.getX()) <= RADIUS
						&& Math.abs(p.getHeadCoordinates().getY() - coordinates.getY()) <= RADIUS){
					if (!p.getPowerUpStatus().getIsInvincible()){
						p.setIsDead(true);
						numberOfPlayersKilled++;
					}
					else{
						// Invincibility absorbs one blast: it is removed and the player survives.
						p.getPowerUpStatus().setIsInvincible(false);
					}
					
				}
			}
		}
		
		// The collecting player is counted too when its own head is in range.
		player.setScore(player.getScore() + numberOfPlayersKilled);
		
		BombTimerTask task = new BombTimerTask(this);
		Game.getGame().addBombTask(task);

		new ExtendedTimer(task, 0, 20, false);
	}
}
