package com.teldatec.kurvesfree.gameplay;

/**
 * A point in screen or calculation space. Two points are equal when both x and y are, so a
 * point received from another device finds the same point in a trail.
 */
public class Coordinates {

	private float x;
	private float y;

	public Coordinates(float x, float y){
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Coordinates)) {
			return false;
		}
		Coordinates other = (Coordinates) o;
		return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
	}
}
