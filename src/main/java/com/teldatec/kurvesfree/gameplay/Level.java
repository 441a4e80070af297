/*
 * Holds one loaded level: its start and end points, its start direction, the player id it applies
 * to, its obstacles and its level number. The constructor keeps the given references as they are,
 * and getObstacles returns that same list, so any change a caller makes to it shows up in the
 * level.
 */
package com.teldatec.kurvesfree.gameplay;

import java.util.ArrayList;

public class Level {

	private Coordinates startingCoordinates;
	private Coordinates endingCoordinates;
	private double startingDirection;
	private int playerId;
	private ArrayList<Obstacle> obstacles;
	private int levelNumber;
	
	static final int ENDCOLRADIUS = 9;
	
	public static final int LEVELAMOUNT = 50;
	
	//constructor
	public Level(Coordinates startingCoordinates, Coordinates endingCoordinates, double startingDirection, int playerId, ArrayList<Obstacle> obstacles, int levelNumber){
		this.startingCoordinates = startingCoordinates;
		this.endingCoordinates = endingCoordinates;
		this.startingDirection = startingDirection;
		this.playerId = playerId;
		this.obstacles = obstacles;
		this.levelNumber = levelNumber;
	}

	// getters and setters
	public Coordinates getStartingCoordinates() {
		return startingCoordinates;
	}

	public void setStartingCoordinates(Coordinates startingCoordinates) {
		this.startingCoordinates = startingCoordinates;
	}

	public Coordinates getEndingCoordinates() {
		return endingCoordinates;
	}

	public void setEndingCoordinates(Coordinates endingCoordinates) {
		this.endingCoordinates = endingCoordinates;
	}

	public double getStartingDirection() {
		return startingDirection;
	}

	public void setStartingDirection(double startingDirection) {
		this.startingDirection = startingDirection;
	}

	public ArrayList<Obstacle> getObstacles() {
		return obstacles;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}
	
}
