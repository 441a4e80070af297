/*
 * Holds one shared canvas that draws into an off-screen transparent bitmap sized to the playing
 * field; each getStorageCanvas call swaps in a fresh bitmap, which getCanvasBack then returns.
 */
package com.teldatec.kurvesfree.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class StorageCanvas extends Canvas {
	private static StorageCanvas instance = null;
	private static Bitmap canvasBack; 
	
	private StorageCanvas() {
		// Reads the static bitmap, so getStorageCanvas assigns it before the first construction.
		super(canvasBack);
	}
	
	/**
	 * One StorageCanvas at a time
	 * @return StorageCanvas
	 */
	public static StorageCanvas getStorageCanvas() {
		if (instance == null) {
			canvasBack = ImageCollection.getImageCollection().getImage("canvasBack");
			instance = new StorageCanvas();
		}
		// Runs on every call, so a changed field size applies; an unset field gives 1x1.
		canvasBack = Bitmap.createBitmap((int)SideInformation.getSideInformation().getPlayingField().getX(),
								(int)SideInformation.getSideInformation().getPlayingField().getY(), Bitmap.Config.ARGB_8888);
		canvasBack.eraseColor(Color.TRANSPARENT);
		instance.setBitmap(canvasBack);
		return instance;
	}
	
	public void clearStorage() {
		canvasBack.eraseColor(Color.TRANSPARENT);
	}
	
	public Bitmap getCanvasBack() {
		return canvasBack;
	}
}
