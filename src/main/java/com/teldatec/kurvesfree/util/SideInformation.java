package com.teldatec.kurvesfree.util;

import android.content.SharedPreferences;

import com.teldatec.kurvesfree.gameplay.Coordinates;

public class SideInformation {
	public static final int SPACE_IN_ALIEN_CHANCE = 30;
	public static final int POWER_UP_CHANCE = 100;

	
	private static SideInformation instance = null;
	private int chanceOnSparkles; // chance (%) that a sparkle appears
	private float circleSpeed;
	private Coordinates screenSize = null;
	private Coordinates calcScreenSize = null;
	private Coordinates playingField = null;
	private float speedFactor = 1;
	private int sampleFrequency = 1;
	private static int DRAAICIRCLE = 100;
	
	private float sizeInInches;
	private SharedPreferences preferences;
	
	private SideInformation() { }
	
	public static SideInformation getSideInformation() {
		if ( instance == null) {
			instance = new SideInformation();
		}
		return instance;
	}
	
	public void setPreferences(final SharedPreferences preferences) {
		this.preferences = preferences;
	}
	
	public SharedPreferences getPreferences() {
		return preferences;
	}
	
	public int getChanceOnSparkles() {
		switch (preferences.getInt("gfxMode", DefaultPreferences.gfxMode)) {
			case 1: 
				chanceOnSparkles = 30;
				break;
			case 2:
				chanceOnSparkles = 12;
				break;
			case 3:
				chanceOnSparkles = 5;
				break;
		}
		return chanceOnSparkles;
	}

	public Coordinates getScreenSize() {
		return (screenSize == null)?(new Coordinates(0,0)):(screenSize);
	}
	
	/**
	 * 
	 * @return the recalculated screen size.
	 */
	public Coordinates getCalcScreenSize() {
		return calcScreenSize;
	}
	
	/**
	 * 
	 * @return the playing field size, or (1,1) if it has not been set.
	 */
	public Coordinates getPlayingField() {
		return (playingField != null)?(playingField):(new Coordinates(1,1));
	}
	
	/**
	 * @param playingField The new playing field size.
	 */
	public void setPlayingField(Coordinates playingField) {
		this.playingField = playingField;
	}
	
	/**
	 * @param newCalcScreenSize A recalculated screenSize of the screen.
	 */
	public void setCalcScreenSize(Coordinates newCalcScreenSize) {
		calcScreenSize = newCalcScreenSize;
	}

	public float getDraaiCircle() {
		return DRAAICIRCLE;
	}
	
	/**
	 * Change the screen size.
	 * @param pScreen The new screensize.
	 */
	public void setScreenSize(Coordinates pScreen) {
		this.screenSize = pScreen;
	}

	
	/*
	 * Set the size that the SideInformation will keep in mind.
	 */
	public void setSizeInInches(float pSizeInInches) {
		this.sizeInInches = pSizeInInches;
		
		this.speedFactor = 1.0f;
		this.sampleFrequency = 4;

	}
	
	/**
	 * 
	 * @return the sample frequency.
	 */
	public int getSampleFrequency() {
		return this.sampleFrequency;
	}
	
	/**
	 * 
	 * @return the speed factor.
	 */
	public float getSpeedFactor() {
		return this.speedFactor;
	}
	
	public float getSizeInInches() {
		return sizeInInches;
	}

	public float getCircleSpeed() {
		switch(preferences.getInt("turningRadius", DefaultPreferences.turningRadius)) {
		case 1: 
			circleSpeed = 0.8f;
			break;
		case 2:
			circleSpeed = 0.65f;
			break;
		case 3:
			circleSpeed = 0.5f;
			break;
		}
		return circleSpeed;
	}
}
