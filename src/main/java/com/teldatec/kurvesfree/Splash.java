/*
 * Shows a fullscreen landscape splash screen with a logo and a "Loading..." label while a
 * background thread decodes and scales a long fixed list of drawables into the collection returned
 * by ImageCollection.getImageCollection(). When that thread is done, it opens the menu activity
 * and closes the splash. onCreate reads the display size, loads the splash logo on the UI thread,
 * fills the views and then starts the worker; the worker and the billing callbacks both rely on
 * screenSize and preferences being assigned before they run. When a network is connected, an
 * IabHelper is set up and its inventory is queried asynchronously, and the two purchase flags are
 * written to the default SharedPreferences. The worker's finally block uses the firstStartup and
 * fluxpopup preferences and checkFluxRelease to decide whether the menu intent carries a true
 * fluxpopupke extra.
 */
package com.teldatec.kurvesfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.iaputil.IabHelper;
import com.teldatec.kurvesfree.iaputil.IabResult;
import com.teldatec.kurvesfree.iaputil.Inventory;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.ImageCollection;

import java.util.Calendar;

/**
 * The fields below are shared by three callers: onCreate on the UI thread, the anonymous loading
 * thread, and the billing callbacks. Whichever of these reads a field depends on onCreate having
 * assigned it first.
 */
public class Splash extends MyActivity {

	/**
	 * Passed only to the IabHelper constructor in onCreate. No other code in this class reads it,
	 * so changing it affects only the billing setup.
	 */
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	BitmapFactory.Options bitmapFactoryOptions;
	/**
	 * Receives the Bitmap returned by each putImageResized call in the loading thread. Every call
	 * overwrites it, so once the thread ends it holds only the last image loaded, levelpack2_lock.
	 */
	Bitmap loader;
	/**
	 * Built from the display metrics in onCreate. Only getX(), the pixel width, is read in this
	 * class; it is the width argument passed to every putImageResized call, including the logo
	 * call.
	 */
	Coordinates screenSize;
	Bitmap checker;
	Bitmap logo;
	/**
	 * Scale factor for the playarrows_* and splarrows_* keys. Example: 0.15f against resizeFactor
	 * 0.205f gives those images about 0.73 of the factor the menu buttons get, and it stays fixed
	 * when resizeFactor changes.
	 */
	float playArrowsFactor = 0.15f;
	/**
	 * The default SharedPreferences of the app. The inventory listener writes adsRemoved and
	 * levelpack2 to it, and the loading thread reads and writes firstStartup and fluxpopup.
	 */
	SharedPreferences preferences;
	/**
	 * Factor used by most putImageResized calls. The arrows_N_niet and arrows_N_both keys use
	 * resizeFactor/2, which is computed at each call. Example: 0.205f / 2 = 0.1025f, so changing
	 * this field rescales those keys as well.
	 */
	float resizeFactor = 0.205f;
	
	// IN APP BILLING
		// The helper object
		IabHelper mHelper;
		
		/**
		 * Both flags start false and are set only by the inventory listener after a successful
		 * query. They are then copied into preferences, which is the only place this class passes
		 * them on.
		 */
		boolean mPremium = false;
		boolean mLevelpack2 = false;
		
		// Listener that's called when we finish querying the items and subscriptions we own
		IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		    
		   // Called after the query that the setup callback starts has finished. On failure the
		   // empty branch writes nothing, so adsRemoved and levelpack2 keep whatever an earlier
		   // successful query stored, or stay absent if none ever succeeded.
		   @Override
		    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		    	if (result.isFailure()) {
		    	}
		    	else {
		    	    // does the user have the premium upgrade?
		    	    mPremium = inventory.hasPurchase("kurves_removeads");
		    	    // Each flag is the result of hasPurchase for one product id string. A product
		    	    // the inventory does not hold gives false, and that false is stored as well,
		    	    // so a successful query can clear a flag that an earlier one set.
		    	    mLevelpack2 = inventory.hasPurchase("kurves_levelpack2");
		    	    
		    	    // Only mPremium is logged; mLevelpack2 is written to preferences without being
		    	    // printed.
		    	    System.out.println("premium: "+mPremium);
		    		   	
					  // Both values go through one editor and a single commit, so they are stored
					  // together. commit writes synchronously on whichever thread delivers this
					  // callback, and its boolean result is ignored. preferences must already have
					  // been assigned in onCreate when this runs, because the listener has no
					  // other reference to it.
					  SharedPreferences.Editor buyEditor = preferences.edit();
					  buyEditor.putBoolean("adsRemoved", mPremium);
					  buyEditor.putBoolean("levelpack2", mLevelpack2);
					  buyEditor.commit();
		    		    
		    	}
				       
		    }
		  };

	/**
	 * Forwards MusicManager.MUSIC_MENU to the MyActivity constructor. This is the only
	 * constructor, so every Splash instance passes that same constant.
	 */
	public Splash() {
		super(MusicManager.MUSIC_MENU);
	}

	  /**
	   * The empty body replaces Activity's default Back handling, which would finish the activity.
	   * Back is therefore ignored while the images load, and the splash closes only through the
	   * finish() call at the end of the loading thread.
	   */
	  public void onBackPressed() {
		 
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature has to run before setContentView; calling it after content has been
    	// added throws. Here it runs even before super.onCreate, so the title bar is never
    	// created.
    	super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        /**************************************
        Set activity to fullscreen
        **************************************/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        /**************************************
        Force landscape orientation
        **************************************/
       super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        
        
        // Inflates the layout that holds rlSplash, ivSplash, tvSplash, tvTips and tvLicCheck.
        // Every findViewById below depends on this call; without it they return null and the
        // setter calls on them would throw.
        setContentView(R.layout.activity_splash);
        bitmapFactoryOptions = new BitmapFactory.Options();
		bitmapFactoryOptions.inJustDecodeBounds = true;
        

		/**********************************************
        determine the screensize of the device
        **********************************************/
        DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics fills widthPixels and heightPixels for the default display at the moment
		// onCreate runs. widthPixels becomes screenSize.getX(), the only dimension any
		// putImageResized call receives. Example: on a display reported as 1280 by 720, every call
		// gets 1280 as its width argument.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		System.out.println("Screensize is "+width+", "+height+".");
		// screenSize must be set before loadingThread.start(), because the worker thread reads
		// screenSize.getX() for every image. The size is read once here and never refreshed.
		screenSize = new Coordinates (width, height);
        
        // Billing is set up only when isOnline() reports a connected network. When offline,
        // mHelper stays null, no inventory query runs, and the stored adsRemoved and levelpack2
        // values stay as they were. This is why both onDestroy and the setup callback check
        // mHelper for null.
        if(isOnline() == true){

		/*****************************************
		Allow for In App Billing
		*****************************************/
		mHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
		
            		// startSetup takes a callback instead of returning a result, so onCreate
            		// continues to the logo and the loading thread without waiting. The inventory
            		// is requested only from inside this callback, and only after setup reports
            		// success, so the purchase flags may be written before or after the menu
            		// opens.
            		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            			   public void onIabSetupFinished(IabResult result) {
            			      // When setup fails, only the result is logged. No query follows, so
            			      // the purchase flags in preferences are not updated on this launch.
            			      if (!result.isSuccess()) {
            				 // Oh noes, there was a problem.
                			        System.out.println("Mislukte splashhelper: " + result);
            			      }
            			      else {
            				      // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                			        System.out.println("GELUKTE splashhelper: " + result);
            				      // mHelper is checked again because onDestroy disposes it and
            				      // then sets it to null. If the splash is destroyed before setup
            				      // finishes, this check skips the query instead of using the
            				      // disposed helper.
            				      if (mHelper != null) mHelper.queryInventoryAsync(mGotInventoryListener);
            			      }
            			    
            			   };
            			});
     }
		
		// The splash logo is the only image loaded on the UI thread, before the worker starts, so
		// that ivSplash can show it straight away; onCreate blocks until it is decoded. It passes
		// its own resource id in both resource arguments and uses factor 0.5f. Example: with a
		// width of 1280 it gets 1280 and 0.5f, while the menu images get 1280 and 0.205f.
		logo = ImageCollection.getImageCollection().putImageResized("hectorlogo", R.drawable.hectorlogo, getResources(), screenSize.getX(), R.drawable.hectorlogo, 0.5f);	
    	
    	
		// preferences must be assigned before loadingThread.start(). The finally block in the worker
		// thread reads firstStartup and fluxpopup from it.
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		// The background is set in code to rgb 41,41,41, a dark gray, which replaces any
		// background given in the layout. The three labels below are set to white so that they
		// contrast with it.
		RelativeLayout rlSplash = (RelativeLayout) findViewById(R.id.rlSplash);
        rlSplash.setBackgroundColor(Color.rgb(41, 41, 41));
        
		ImageView ivSplash = (ImageView) findViewById(R.id.ivSplash);
		// Shows the bitmap returned by the logo call above. Because that call has already
		// returned, the image is in place before the activity is first drawn.
		ivSplash.setImageBitmap(logo);
		// Prints the size putImageResized actually returned, which shows what the 0.5f factor
		// produced on this device.
		System.out.println("logo width "+logo.getWidth()+" height "+logo.getHeight());
		
		TextView tvSplash = (TextView) findViewById(R.id.tvSplash);
		tvSplash.setTextColor(Color.rgb(255, 255, 255));
		
		 TextView tvTips = (TextView) findViewById(R.id.tvTips);
		 tvTips.setTextColor(Color.rgb(255, 255, 255));
		 // tvTips is set to an empty string, so any text the layout gives it is not shown.
		 tvTips.setText("");
		
		 TextView tvLicCheck = (TextView) findViewById(R.id.tvLicCheck);
		 tvLicCheck.setTextColor(Color.rgb(255, 255, 255));
		 
		// This text is set once. The loading thread never touches the views, so the label stays
		// unchanged until the menu opens and the splash finishes.
		tvLicCheck.setText("Loading...");

		
        // This thread does the bitmap loading and is not a delay. The menu opens
        // only after every putImageResized call below has returned, so each image added here
        // lengthens the splash.
        Thread loadingThread = new Thread(){
        	// The try block holds every image load and a final short sleep. The finally block runs
        	// whether the loads complete, the sleep is interrupted, or a load throws, so in each
        	// of these cases the menu is started and the splash is finished.
        	@Override
        	public void run(){
        		try {
					// The first argument is the string key and the second is the drawable to load.
					// The first six play_* calls also pass their own drawable as the fifth
					// argument. Keys usually match the drawable name; the exceptions are noted
					// below.
					loader = ImageCollection.getImageCollection().putImageResized("play_0", R.drawable.play_0, getResources(), screenSize.getX(), R.drawable.play_0, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("play_1", R.drawable.play_1, getResources(), screenSize.getX(), R.drawable.play_1, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("play_2", R.drawable.play_2, getResources(), screenSize.getX(), R.drawable.play_2, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("play_3", R.drawable.play_3, getResources(), screenSize.getX(), R.drawable.play_3, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("play_4", R.drawable.play_4, getResources(), screenSize.getX(), R.drawable.play_4, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("play_a", R.drawable.play_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					//settings icons selected and not
					loader = ImageCollection.getImageCollection().putImageResized("settings_0", R.drawable.settings_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_1", R.drawable.settings_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_2", R.drawable.settings_2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_3", R.drawable.settings_3, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_4", R.drawable.settings_4, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_5", R.drawable.settings_5, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_6", R.drawable.settings_6, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_7", R.drawable.settings_7, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_8", R.drawable.settings_8, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_a", R.drawable.settings_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					//exit icons selected and not
					loader = ImageCollection.getImageCollection().putImageResized("exit_0", R.drawable.exit_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("exit_1", R.drawable.exit_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("exit_2", R.drawable.exit_2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("exit_3", R.drawable.exit_3, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("exit_4", R.drawable.exit_4, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("exit_a", R.drawable.exit_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					//instructions icons selected and not
					loader = ImageCollection.getImageCollection().putImageResized("instructions_0", R.drawable.instructions_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("instructions_1", R.drawable.instructions_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("instructions_2", R.drawable.instructions_2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("instructions_3", R.drawable.instructions_3, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("instructions_4", R.drawable.instructions_4, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("instructions_5", R.drawable.instructions_5, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("instructions_6", R.drawable.instructions_6, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("instructions_a", R.drawable.instructions_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					//logo
					loader = ImageCollection.getImageCollection().putImageResized("logo", R.drawable.logo, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					// These four use resizeFactor/2, so 0.205f / 2 = 0.1025f. The same four
					// drawables are loaded again further down under the playarrows_N_niet keys at
					// playArrowsFactor 0.15f, so each drawable ends up under two keys at two
					// factors.
					loader = ImageCollection.getImageCollection().putImageResized("arrows_1_niet", R.drawable.arrows_1_niet, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor/2);
					loader = ImageCollection.getImageCollection().putImageResized("arrows_2_niet", R.drawable.arrows_2_niet, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor/2);
					loader = ImageCollection.getImageCollection().putImageResized("arrows_3_niet", R.drawable.arrows_3_niet, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor/2);
					loader = ImageCollection.getImageCollection().putImageResized("arrows_4_niet", R.drawable.arrows_4_niet, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor/2);
					
					loader = ImageCollection.getImageCollection().putImageResized("howto", R.drawable.howto, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					// The key "back" is loaded from the drawable back_0, while its pressed variant
					// keeps the name back_a. Anything that looks up this image by key must use
					// "back", not "back_0".
					loader = ImageCollection.getImageCollection().putImageResized("back", R.drawable.back_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("back_a", R.drawable.back_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("results_1_0", R.drawable.results_1_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("results_1_1", R.drawable.results_1_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("results_2_0", R.drawable.results_2_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("results_2_1", R.drawable.results_2_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("results_3_0", R.drawable.results_3_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("results_3_1", R.drawable.results_3_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("results_4_0", R.drawable.results_4_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("results_4_1", R.drawable.results_4_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("selector_1_0", R.drawable.selector_1_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selector_1_1", R.drawable.selector_1_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_1_2", R.drawable.selector_1_2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_1_3", R.drawable.selector_1_3, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_1_a", R.drawable.selector_1_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_2_0", R.drawable.selector_2_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selector_2_1", R.drawable.selector_2_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_2_2", R.drawable.selector_2_2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_2_3", R.drawable.selector_2_3, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selector_2_a", R.drawable.selector_2_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selector_3_0", R.drawable.selector_3_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selector_3_1", R.drawable.selector_3_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_3_2", R.drawable.selector_3_2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_3_3", R.drawable.selector_3_3, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selector_3_a", R.drawable.selector_3_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selector_4_0", R.drawable.selector_4_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selector_4_1", R.drawable.selector_4_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_4_2", R.drawable.selector_4_2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selector_4_3", R.drawable.selector_4_3, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selector_4_a", R.drawable.selector_4_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					// Like arrows_N_niet above, these use the halved factor, 0.1025f, rather than
					// resizeFactor itself.
					loader = ImageCollection.getImageCollection().putImageResized("arrows_1_both", R.drawable.arrows_1_both, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor/2);
					loader = ImageCollection.getImageCollection().putImageResized("arrows_2_both", R.drawable.arrows_2_both, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor/2);
					loader = ImageCollection.getImageCollection().putImageResized("arrows_3_both", R.drawable.arrows_3_both, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor/2);
					loader = ImageCollection.getImageCollection().putImageResized("arrows_4_both", R.drawable.arrows_4_both, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor/2);
					
					loader = ImageCollection.getImageCollection().putImageResized("results_menu_0", R.drawable.results_menu_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("results_menu_a", R.drawable.results_menu_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("results_play_0", R.drawable.results_play_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("results_play_a", R.drawable.results_play_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("selectknop_0", R.drawable.selectknop_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("selectknop_1", R.drawable.selectknop_1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("selectknop_a", R.drawable.selectknop_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					
					loader = ImageCollection.getImageCollection().putImageResized("settings_off", R.drawable.settings_off, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_off_a", R.drawable.settings_off_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("settings_low", R.drawable.settings_low, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("settings_low_a", R.drawable.settings_low_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_mid", R.drawable.settings_mid, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_mid_a", R.drawable.settings_mid_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("settings_high", R.drawable.settings_high, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("settings_high_a", R.drawable.settings_high_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_on", R.drawable.settings_on, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_on_a", R.drawable.settings_on_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("settings_3_0", R.drawable.settings_3_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_3_a", R.drawable.settings_3_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_5_0", R.drawable.settings_5_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("settings_5_a", R.drawable.settings_5_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("settings_10_0", R.drawable.settings_10_0, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("settings_10_a", R.drawable.settings_10_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_default", R.drawable.settings_default, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_stats", R.drawable.settings_stats, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("settings", R.drawable.settings, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_gfx", R.drawable.settings_gfx, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_aa", R.drawable.settings_aa, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_sound", R.drawable.settings_sound, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);

					loader = ImageCollection.getImageCollection().putImageResized("settings_rounds", R.drawable.settings_rounds, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_powerups", R.drawable.settings_powerups, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("settings_spaces", R.drawable.settings_spaces, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("stats_reset", R.drawable.stats_reset, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					//pause buttons
					loader = ImageCollection.getImageCollection().putImageResized("pause_gamepaused", R.drawable.pause_gamepaused, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("pause_continue", R.drawable.pause_continue, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("pause_exit", R.drawable.pause_exit, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					//arrows ingame knopje
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_1_links", R.drawable.arrows_1_links, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_2_links", R.drawable.arrows_2_links, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_3_links", R.drawable.arrows_3_links, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_4_links", R.drawable.arrows_4_links, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_1_rechts", R.drawable.arrows_1_rechts, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_2_rechts", R.drawable.arrows_2_rechts, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_3_rechts", R.drawable.arrows_3_rechts, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_4_rechts", R.drawable.arrows_4_rechts, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_1_niet", R.drawable.arrows_1_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_2_niet", R.drawable.arrows_2_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_3_niet", R.drawable.arrows_3_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("playarrows_4_niet", R.drawable.arrows_4_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
				
					loader = ImageCollection.getImageCollection().putImageResized("pickgame_singleplayer", R.drawable.pickgame_singleplayer, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("pickgame_singleplayer_a", R.drawable.pickgame_singleplayer_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("pickgame_multiplayer", R.drawable.pickgame_multiplayer, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("pickgame_multiplayer_a", R.drawable.pickgame_multiplayer_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("pickgame_online", R.drawable.pickgame_online, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("pickgame_online_a", R.drawable.pickgame_online_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					
					// The sixteen splarrows_* keys also use playArrowsFactor 0.15f. Their keys
					// match their drawable names, unlike the playarrows_* group above.
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_1_links_niet", R.drawable.splarrows_1_links_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_1_links_wel", R.drawable.splarrows_1_links_wel, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_1_rechts_niet", R.drawable.splarrows_1_rechts_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_1_rechts_wel", R.drawable.splarrows_1_rechts_wel, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_2_links_niet", R.drawable.splarrows_2_links_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_2_links_wel", R.drawable.splarrows_2_links_wel, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_2_rechts_niet", R.drawable.splarrows_2_rechts_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_2_rechts_wel", R.drawable.splarrows_2_rechts_wel, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_3_links_niet", R.drawable.splarrows_3_links_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_3_links_wel", R.drawable.splarrows_3_links_wel, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_3_rechts_niet", R.drawable.splarrows_3_rechts_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_3_rechts_wel", R.drawable.splarrows_3_rechts_wel, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_4_links_niet", R.drawable.splarrows_4_links_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_4_links_wel", R.drawable.splarrows_4_links_wel, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_4_rechts_niet", R.drawable.splarrows_4_rechts_niet, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
					loader = ImageCollection.getImageCollection().putImageResized("splarrows_4_rechts_wel", R.drawable.splarrows_4_rechts_wel, getResources(), screenSize.getX(), R.drawable.play_a, playArrowsFactor);
				
					loader = ImageCollection.getImageCollection().putImageResized("levelselect", R.drawable.levelselect, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("levelcleared", R.drawable.levelcleared, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("levelfailed", R.drawable.levelfailed, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerplayagain", R.drawable.singleplayerplayagain, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerplayagain_a", R.drawable.singleplayerplayagain_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelselect", R.drawable.singleplayerlevelselect, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelselect_a", R.drawable.singleplayerlevelselect_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayernextlevel", R.drawable.singleplayernextlevel, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayernextlevel_n", R.drawable.singleplayernextlevel_n, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayernextlevel_a", R.drawable.singleplayernextlevel_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					//level pack select knoppen
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelbutton_n", R.drawable.singleplayerlevelbutton_n, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelbutton1", R.drawable.singleplayerlevelbutton1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelbutton1_a", R.drawable.singleplayerlevelbutton1_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelbutton2", R.drawable.singleplayerlevelbutton2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelbutton2_a", R.drawable.singleplayerlevelbutton2_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelbutton3", R.drawable.singleplayerlevelbutton3, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelbutton3_a", R.drawable.singleplayerlevelbutton3_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelbutton4", R.drawable.singleplayerlevelbutton4, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("singleplayerlevelbutton4_a", R.drawable.singleplayerlevelbutton4_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					//rotation direction arrows
					loader = ImageCollection.getImageCollection().putImageResized("richtingpijltje1", R.drawable.richtingpijltje1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("richtingpijltje2", R.drawable.richtingpijltje2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("richtingpijltje3", R.drawable.richtingpijltje3, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("richtingpijltje4", R.drawable.richtingpijltje4, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("adloading", R.drawable.adloading, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("removeads", R.drawable.removeads, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("removeads_a", R.drawable.removeads_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("removeadscon", R.drawable.removeadscon, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("gonext", R.drawable.gonext, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("gonext_a", R.drawable.gonext_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("removeadserror", R.drawable.removeadserror, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("tryagainlater", R.drawable.tryagainlater, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("ratekurves", R.drawable.ratekurves, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("ratenow", R.drawable.ratenow, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("ratelater", R.drawable.ratelater, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("ratenever", R.drawable.ratenever, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("likefacebook", R.drawable.likefacebook, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("likefacebook_a", R.drawable.likefacebook_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("moregames", R.drawable.moregames, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("moregames_a", R.drawable.moregames_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("fluximage", R.drawable.fluximage, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("fluxno", R.drawable.fluxno, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("fluxno_a", R.drawable.fluxno_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("menugplus", R.drawable.menugplus, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("menugplus2", R.drawable.menugplus2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("menufacebook", R.drawable.menufacebook, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("menushare", R.drawable.menushare, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("gplay_signout", R.drawable.gplay_signout, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("gplay_signout_a", R.drawable.gplay_signout_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("gplay_achievements", R.drawable.gplay_achievements, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("gplay_achievements_a", R.drawable.gplay_achievements_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);					
					
					//online buttons
					loader = ImageCollection.getImageCollection().putImageResized("online_quickgame", R.drawable.online_quickgame, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_quickgame_a", R.drawable.online_quickgame_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);					
					loader = ImageCollection.getImageCollection().putImageResized("online_mustlogin", R.drawable.online_mustlogin, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_mustlogin_a", R.drawable.online_mustlogin_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_mustlogin2", R.drawable.online_mustlogin2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("gplay_leaderboards", R.drawable.gplay_leaderboards, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("gplay_leaderboards_a", R.drawable.gplay_leaderboards_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("results_leaderboard", R.drawable.results_leaderboard, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_disconnected", R.drawable.online_disconnected, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_creategame", R.drawable.online_creategame, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_creategame_a", R.drawable.online_creategame_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("online_joingame", R.drawable.online_joingame, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_joingame_a", R.drawable.online_joingame_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_pleasewait", R.drawable.online_pleasewait, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_mustconnect", R.drawable.online_mustconnect, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_mustconnect_a", R.drawable.online_mustconnect_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("online_mustconnect2", R.drawable.online_mustconnect2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					//niet belangrijke settings
					loader = ImageCollection.getImageCollection().putImageResized("settings_turningradius", R.drawable.settings_turningradius, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_large", R.drawable.settings_large, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_large_a", R.drawable.settings_large_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_mid2", R.drawable.settings_mid2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_mid2_a", R.drawable.settings_mid2_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_small", R.drawable.settings_small, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("settings_small_a", R.drawable.settings_small_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					//iap buttons
					loader = ImageCollection.getImageCollection().putImageResized("iap", R.drawable.iap, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("iap_a", R.drawable.iap_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("promocode", R.drawable.promocode, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);	
					loader = ImageCollection.getImageCollection().putImageResized("promocode_a", R.drawable.promocode_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					loader = ImageCollection.getImageCollection().putImageResized("settings_removeads", R.drawable.settings_removeads, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					
					// The key levelpackselect is loaded from the drawable title_levelpackselect,
					// another case where key and drawable name differ.
					loader = ImageCollection.getImageCollection().putImageResized("levelpackselect", R.drawable.title_levelpackselect, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);					
					loader = ImageCollection.getImageCollection().putImageResized("levelpack1", R.drawable.levelpack1, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("levelpack1_a", R.drawable.levelpack1_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);
					loader = ImageCollection.getImageCollection().putImageResized("levelpack2", R.drawable.levelpack2, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);					
					loader = ImageCollection.getImageCollection().putImageResized("levelpack2_a", R.drawable.levelpack2_a, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);				
					// This is the last image load, so loader holds this bitmap once the thread
					// ends.
					loader = ImageCollection.getImageCollection().putImageResized("levelpack2_lock", R.drawable.levelpack2_lock, getResources(), screenSize.getX(), R.drawable.play_a, resizeFactor);				
					
					// Pauses the worker for 10 ms after the last load. Thread.sleep declares the
					// checked InterruptedException, which the catch below handles.
					sleep(10);
					

				}
				catch (InterruptedException e) {
					  // An interrupt only prints the stack trace. The finally block still opens
					  // the menu, so an interrupt during the sleep does not stop the hand-off.
					  e.printStackTrace();
				}
        		finally{
		    		// firstStartup reads false when the key is absent, so the first launch takes
		    		// this branch. It stores true before starting the menu, so every later launch
		    		// goes to the else branch. Because of this, the first launch never carries a
		    		// true popup extra, even when checkFluxRelease would return true.
		    		if(!(preferences.getBoolean("firstStartup", false))){
		    			SharedPreferences.Editor editor = preferences.edit();
    					editor.putBoolean("firstStartup", true);
    					editor.commit();
		    		
			    		// The menu is opened by action string, so an activity must declare an
			    		// intent filter for com.teldatec.kurvesfree.MENU. The same action is
			    		// used in both branches.
			    		Intent openMain = new Intent("com.teldatec.kurvesfree.MENU");
			    		// The first-launch branch always sends false and does not set fluxpopup,
			    		// so the popup can still be offered on a later launch.
			    		openMain.putExtra("fluxpopupke", false);
			    		startActivity(openMain);		
		    		}		
		    		else
		    		{
		    			Intent openMain = new Intent("com.teldatec.kurvesfree.MENU");
		    			// && short-circuits, so checkFluxRelease is called only while fluxpopup is
		    			// still false. Example: on the second launch, with fluxpopup absent and
		    			// checkFluxRelease true, the extra is true and fluxpopup is stored. The
		    			// third launch then sends false without checking the calendar.
		    			if(!(preferences.getBoolean("fluxpopup", false)) && (checkFluxRelease())){
		    				openMain.putExtra("fluxpopupke", true);
		    				// fluxpopup is committed before startActivity, so the true extra is
		    				// sent at most once for as long as these preferences persist, whether
		    				// or not the menu ever shows the popup.
		    				SharedPreferences.Editor editor = preferences.edit();
	    					editor.putBoolean("fluxpopup", true);
	    					editor.commit();
		    			}
		    			else{
			    			// The extra is set explicitly to false so that the menu receives
			    			// fluxpopupke on every path, whichever branch ran.
			    			openMain.putExtra("fluxpopupke", false);
		    			}
			    		startActivity(openMain);
		    		}
		    		// Runs after startActivity in both branches and removes the splash, so Back
		    		// from the menu does not return to it. It is called from the worker thread as
		    		// the last step of the finally block.
		    		finish();
        		}
        		
        	}  
        };  
        // The thread starts last in onCreate, after screenSize, preferences and the views are set.
        // onCreate then returns at once, so the splash is drawn while the images load in the
        // background.
        loadingThread.start();

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mHelper is null when the device was offline during onCreate, so dispose is guarded.
        // Setting the field to null afterwards lets the setup callback's null check skip the query
        // if setup finishes after the activity has been destroyed.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active. A null result, or a network
     * that is present but not connected, both give false. Only the active network is checked, and
     * only once, from onCreate.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    } 
    
    /**
     * Returns true only when the current local time, from Calendar.getInstance with the default
     * time zone, passes every test below. The tests run in order and the first one that fails
     * decides the result. Calendar.MONTH is zero-based. The accepted cases are MONTH 9 from DATE
     * 11 onward, or MONTH 10 and 11 on any day, within the one year both YEAR tests allow, and
     * only at HOUR_OF_DAY 12 or later.
     */
    public boolean checkFluxRelease(){
    	Calendar c = Calendar.getInstance();
    	boolean released = true;
    	
    	// Example: DATE 5 with MONTH 9 fails here. DATE 5 with MONTH 10 passes, because the MONTH
    	// <= 9 half is false. DATE 20 with MONTH 4 also passes this test, but the next test
    	// catches it.
    	if((c.get(Calendar.DATE)<11) && c.get(Calendar.MONTH)<=9){
    		released = false;
    	}
    	else if(c.get(Calendar.MONTH) < 9){
    		// Catches MONTH 0 to 8 on DATE 11 or later, which the first test lets through.
    		// Together with the first test, this leaves only MONTH 9 from DATE 11, plus MONTH 10
    		// and 11.
    		released = false;
    	}
    	else if(c.get(Calendar.YEAR) < 2013){
    		// This test and the one after it leave a single YEAR value that can reach the hour
    		// test; any earlier or later year returns false.
    		released = false;
    	}
    	else if(c.get(Calendar.YEAR) >= 2014){
    		released = false;
    	}
    	else if(c.get(Calendar.HOUR_OF_DAY) < 12){
    		// Reached only when all the date tests pass. It applies on every day that passes them,
    		// so before HOUR_OF_DAY 12 local time the result is false even on an accepted day.
    		released = false;
    	}
    			
    	if(released == false){
    		// Logged only when the result is false. It prints DATE, HOUR_OF_DAY, the zero-based
    		// MONTH and YEAR, in that order.
    		System.out.println("Now is "+c.get(Calendar.DATE)+" and "+c.get(Calendar.HOUR_OF_DAY)+" and "+c.get(Calendar.MONTH)+" and "+c.get(Calendar.YEAR));
    	}
    	
    	return(released);
    			
    }
    
}
