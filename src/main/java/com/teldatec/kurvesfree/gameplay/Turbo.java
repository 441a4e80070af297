/*
 * Turns turbo on for the player who collects it, and supplies two text paints for blinking
 * feedback. Turning turbo off is left to a timer task such as TurboTask.
 */
package com.teldatec.kurvesfree.gameplay;

import android.graphics.Color;
import android.graphics.Paint;

import com.teldatec.kurvesfree.util.SideInformation;

public class Turbo extends PowerUp {

	public static final int DURATION = 4000;

	public Turbo() {
		super(255, 0, 0, 255, 234, 0, "TURBO!");
		type = PowerUpType.TURBO;
	}

	public Turbo(float x, float y) {
		super(255, 0, 0, 255, 234, 0, "TURBO!", x, y);
		type = PowerUpType.TURBO;
	}

	public void doAction(Player p) {
		p.getPowerUpStatus().setIsTurbo(true);

	}

	/**
	 * The two blink paints differ only in colour, red here and yellow below. Anti-aliasing follows
	 * the "antiAliasing" preference, which defaults to true.
	 */
	public static Paint getBlinkPaint1() {
		Paint p = new Paint();
		p.setColor(Color.rgb(255, 0, 0));
		p.setTextSize(50);
		p.setAntiAlias(SideInformation.getSideInformation().getPreferences()
				.getBoolean("antiAliasing", true));

		return p;
	}

	public static Paint getBlinkPaint2() {
		Paint p = new Paint();
		p.setColor(Color.rgb(255, 234, 0));
		p.setTextSize(50);
		p.setAntiAlias(SideInformation.getSideInformation().getPreferences()
				.getBoolean("antiAliasing", true));

		return p;
	}

}
