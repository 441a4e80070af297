/*
 * An obstacle bounded by an upLeft and a downRight corner, drawn with a paint chosen from colorId
 * when it is built.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Color;
import android.graphics.Paint;

public class Obstacle {

	private Coordinates upLeft;
	private Coordinates downRight;
	public static final int DOTSIZE = 3;
	private Paint obstaclePaint;
	
	/**
	 * colorId 1 to 4 gives the same colours as the trails of players 1 to 4 in Game, and any other
	 * value keeps Paint's default colour. Anti-aliasing is always on here, unlike player trails,
	 * which follow the preference.
	 */
	public Obstacle(Coordinates upLeft, Coordinates downRight, int colorId){
		setUpLeft(upLeft);
		setDownRight(downRight);
		obstaclePaint = new Paint();
    	switch(colorId){
    	case 1:
    		obstaclePaint.setColor(Color.rgb(223, 53, 53));
    		break;
    	case 2:
    		obstaclePaint.setColor(Color.rgb(53, 53, 223));
    		break;
    	case 3:
    		obstaclePaint.setColor(Color.rgb(53, 223, 53));
    		break;
    	case 4:
    		obstaclePaint.setColor(Color.rgb(223, 223, 53));
    		break;
    	}
    	obstaclePaint.setAntiAlias(true);
	}

	public Coordinates getUpLeft() {
		return upLeft;
	}

	public void setUpLeft(Coordinates upLeft) {
		this.upLeft = upLeft;
	}

	public Coordinates getDownRight() {
		return downRight;
	}

	public void setDownRight(Coordinates downRight) {
		this.downRight = downRight;
	}
	
	public Paint getObstaclePaint(){
		return obstaclePaint;
	}
	
}
