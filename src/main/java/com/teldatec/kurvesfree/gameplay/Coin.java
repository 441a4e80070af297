/*
 * Coin powerup that adds points to the catcher's score.
 */
package com.teldatec.kurvesfree.gameplay;

public class Coin extends PowerUp { 

	public Coin() {
		super(220,160,0,255,186,0,"GOLDEN COIN!");
		super.type = PowerUpType.COIN;
	}
	
	public Coin(float x, float y) {
		super(220,160,0,255,186,0,"GOLDEN COIN!",x,y);
		super.type = PowerUpType.COIN;
	}

	/**
	 * Fixed when the coin is built, from that round's active-player count: four players give 3
	 * points, one player gives 0.
	 */
	private int value = Game.getGame().getAmountOfActivePlayersThisRound()-1; // with more active players, worth more.
	
	@Override
	public void doAction(Player p) {
		p.setScore(p.getScore()+value);
	}

}
