/*
 * A cache of bitmaps keyed by name, shared through a lazily created singleton. putImage and
 * putImageResized decode a resource only when its key is absent, and getImage reads entries back.
 * Entries are held in a WeakHashMap, which drops an entry once its String key is no longer
 * strongly reachable, so getImage can return null for a key stored earlier.
 */
package com.teldatec.kurvesfree.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.WeakHashMap;

public class ImageCollection {

	private WeakHashMap<String, Bitmap> images;
	private static ImageCollection instance = null;
	private Bitmap loading;
	BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
	
	private ImageCollection() {
		images = new WeakHashMap<String, Bitmap>();
	}

	/**
	 * The instance is created on the first call, and every later call returns that same instance.
	 */
	public static ImageCollection getImageCollection() {
		if(instance == null) {
			instance = new ImageCollection();
		}
		
		return instance;
	}

	//Load an unscaled image.
	public Bitmap putImage(String key, int resourceID, Resources res) {
		// If the key already exists the old bitmap is kept, so a second call with a different
		// resource ID still returns the first image.
		if(!images.containsKey(key)) {
			images.put(key, BitmapFactory.decodeResource(res, resourceID));
		}
		
		return getImage(key);
	}
	
	public Bitmap putImageResized(String key, int imageResourceID, Resources res, float screenWidth, int testImageResourceID, float portionOfScreen) {
		if(!images.containsKey(key)) {
	        // inScaled false turns off density scaling, and inJustDecodeBounds makes this decode
	        // read only the test image's size. Example: screenWidth 1080, portion 0.5 and a test
	        // width of 270 give a scale of 2.0.
	        bitmapFactoryOptions.inScaled = false;
	        bitmapFactoryOptions.inJustDecodeBounds = true;
	        BitmapFactory.decodeResource(res, testImageResourceID, bitmapFactoryOptions);
	        final float width = bitmapFactoryOptions.outWidth;
	        //Calculate the upscaling.
	        final float upscaleWidth = (portionOfScreen * screenWidth) / width;
	        
	        bitmapFactoryOptions.inJustDecodeBounds = false;
	        // The real image is decoded at full size; the same shared options object is reused, so
	        // its flags must be reset here before decoding.
	        loading = BitmapFactory.decodeResource(res, imageResourceID, bitmapFactoryOptions);
	        
	        bitmapFactoryOptions.inSampleSize = calculateInSampleSize(bitmapFactoryOptions, Math.round(bitmapFactoryOptions.outWidth * upscaleWidth), Math.round(bitmapFactoryOptions.outHeight * upscaleWidth));
	        
	        // Width and height are multiplied by the scale and by inSampleSize, which is 1.
	        // Example: a 100x40 image at scale 2.0 becomes 200x80.
	        images.put(key, Bitmap.createScaledBitmap(loading, Math.round((loading.getWidth() * upscaleWidth) * bitmapFactoryOptions.inSampleSize), Math.round((loading.getHeight() * upscaleWidth) * bitmapFactoryOptions.inSampleSize), true));
	        
			// The full-size decode is released once the scaled copy has been stored.
			loading.recycle();
			loading = null;
		}
		
		return getImage(key);
	}

	public void setBackCanvas() {
		if(!images.containsKey("canvasBack")) {
			try {
				// This creates an ARGB_8888 bitmap the size of the playing field. If createBitmap
				// throws, for example when a side is zero, the exception is swallowed and
				// "canvasBack" stays absent.
				images.put("canvasBack", Bitmap.createBitmap((int)SideInformation.getSideInformation().getPlayingField().getX(), (int)SideInformation.getSideInformation().getPlayingField().getY(), Bitmap.Config.ARGB_8888));
				System.out.println("UNLEASHING THE BACKCANVAS!!!");
			}
			catch(Exception e) {
				
			}
		}
	}
	
	public Bitmap getImage(String key) {
		return images.get(key);
	}
	
    /**
     * Always returns 1, so decoding never subsamples and the scale in putImageResized is left
     * unchanged.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        return 1;
    }
}
