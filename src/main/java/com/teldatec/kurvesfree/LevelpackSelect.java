/*
 * Shows a landscape menu for picking a level pack. Pack 1 always opens level selection, while pack
 * 2 opens it only when the "levelpack2" preference is true and otherwise starts an in-app
 * purchase. onCreate loads every bitmap from the shared ImageCollection, prepares a click sound in
 * a SoundPool and starts IabHelper setup. onClick shows pressed images, and onResume puts the
 * normal ones back. Purchase results come back through onActivityResult to mHelper, and
 * mPurchaseFinishedListener is the callback given to launchPurchaseFlow. A successful pack 2
 * purchase stores the preference so later draws show the unlocked image.
 */
package com.teldatec.kurvesfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.teldatec.kurvesfree.iaputil.IabHelper;
import com.teldatec.kurvesfree.iaputil.IabResult;
import com.teldatec.kurvesfree.iaputil.Purchase;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;

public class LevelpackSelect extends MyActivity implements View.OnClickListener
{

	ImageView ivBack, ivTitle, ivArrows1, ivArrows2, ivArrows3, ivArrows4, ivLevelpack1, ivLevelpack2;
	/**
	 * Plain and "_a" bitmaps come in pairs: onClick sets the "_a" image on a tap, and onResume
	 * sets the plain one again when the screen returns.
	 */
	Bitmap back, back_a, title, arrows1, arrows2, arrows3, arrows4, levelpack1,
			levelpack1_a, levelpack2, levelpack2_a, levelpack2_lock;
	/**
	 * Reassigned for every image set, so it only ever holds the most recent wrapper.
	 */
	BitmapDrawable drawable;
	SharedPreferences preferences;
	SoundPool sp;
	/**
	 * Sound id returned by sp.load and passed to sp.play on a back tap.
	 */
	int geluidje=0;
	IabHelper mHelper;
	/**
	 * Records whether the IabHelper setup callback reported success.
	 */
	boolean helperSuccess;

	public LevelpackSelect()
	{
		// Hands the menu music constant to MyActivity.
		super(MusicManager.MUSIC_MENU);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// '1 methode om honeycomb actionbar te verwijderen'
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// '2 methode om actionbar te verwijderen'
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Must come after requestWindowFeature above, because Android accepts window features only
		// before content is set.
		setContentView(R.layout.activity_levelpack_select);
		
		// Allows up to 8 simultaneous streams on the music stream, with quality argument 0.
		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		geluidje = sp.load(this, R.raw.clicks, 1);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		
		RelativeLayout rlLevelpackSelect = (RelativeLayout) findViewById(R.id.rlLevelpackSelect);
		rlLevelpackSelect.setBackgroundColor(Color.rgb(41, 41, 41));
		
		back = ImageCollection.getImageCollection().getImage("back");
		back_a = ImageCollection.getImageCollection().getImage("back_a");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		ivBack.setOnClickListener(this);
		
		ivTitle = (ImageView) findViewById(R.id.ivTitleLevelpackSelect);
		title = ImageCollection.getImageCollection().getImage("levelpackselect");
		drawable = new BitmapDrawable(title);
		ivTitle.setImageDrawable(drawable);
		
		ivArrows1 = (ImageView) findViewById(R.id.ivArrows1);
		arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
		drawable = new BitmapDrawable(arrows1);
		ivArrows1.setImageDrawable(drawable);
		
		
		ivArrows2 = (ImageView) findViewById(R.id.ivArrows2);
		arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
		drawable = new BitmapDrawable(arrows2);
		ivArrows2.setImageDrawable(drawable);

		ivArrows3 = (ImageView) findViewById(R.id.ivArrows3);
		arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
		drawable = new BitmapDrawable(arrows3);
		ivArrows3.setImageDrawable(drawable);
		
		
		ivArrows4 = (ImageView) findViewById(R.id.ivArrows4);
		arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");
		drawable = new BitmapDrawable(arrows4);
		ivArrows4.setImageDrawable(drawable);

		
		levelpack1 = ImageCollection.getImageCollection().getImage("levelpack1");
		levelpack1_a = ImageCollection.getImageCollection().getImage("levelpack1_a");
		levelpack2 = ImageCollection.getImageCollection().getImage("levelpack2");
		levelpack2_a = ImageCollection.getImageCollection().getImage("levelpack2_a");
		levelpack2_lock = ImageCollection.getImageCollection().getImage("levelpack2_lock");
		ivLevelpack1 = (ImageView) findViewById(R.id.ivLevelpack1);
		drawable = new BitmapDrawable(levelpack1);
		ivLevelpack1.setImageDrawable(drawable);
		ivLevelpack1.setOnClickListener(this);
		ivLevelpack2 = (ImageView) findViewById(R.id.ivLevelpack2);
		// The preference defaults to false, so pack 2 shows its lock image until a purchase has
		// written true.
		if(preferences.getBoolean("levelpack2", false))
		{
			drawable = new BitmapDrawable(levelpack2);
			ivLevelpack2.setImageDrawable(drawable);
		} else
		{
			drawable = new BitmapDrawable(levelpack2_lock);
			ivLevelpack2.setImageDrawable(drawable);
		}
		ivLevelpack2.setOnClickListener(this);
		
		// Google Play licensing key used by the in-app billing helper
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// Setup runs asynchronously and reports through the listener below, so helperSuccess is
		// set some time after onCreate returns.
		mHelper = new IabHelper(LevelpackSelect.this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			public void onIabSetupFinished(IabResult result)
			{
				if (!result.isSuccess())
				{
					helperSuccess = false;
					System.out.println("Mislukte helper: " + result);
				} else
				{
					helperSuccess = true;
					System.out.println("GELUKTE helper: " + result);
				}
			}
		});
		
		

	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // Opens the pick-game screen explicitly after the default back handling, and finish()
	    // makes sure this screen does not stay on the stack.
	    Intent intent = new Intent("com.teldatec.kurvesfree.PICKGAME");
		startActivity(intent);
		finish();
	}
	
	protected void onResume() {
		super.onResume();
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		drawable = new BitmapDrawable(levelpack1);
		ivLevelpack1.setImageDrawable(drawable);
		// Repeats the check from onCreate, so a purchase stored while another screen was open
		// shows the unlocked image on return.
		if(preferences.getBoolean("levelpack2", false))
		{
			drawable = new BitmapDrawable(levelpack2);
			ivLevelpack2.setImageDrawable(drawable);
		} else
		{
			drawable = new BitmapDrawable(levelpack2_lock);
			ivLevelpack2.setImageDrawable(drawable);
		}
	}
	
	public void onClick(View v)
	{
		// Three separate checks on the view id, where each clickable view matches at most one.
		if(v.getId()==R.id.ivBack)
		{
			// The preference defaults to true, so the click plays unless sound was turned off;
			// only the back image plays it.
			if(preferences.getBoolean("soundOn", true))
			{
				sp.play(geluidje, 1, 1, 0, 0, 1);
			}
			drawable = new BitmapDrawable(back_a);
			ivBack.setImageDrawable(drawable);
            // Unlike onBackPressed, this path does not finish the current activity.
            Intent intent = new Intent("com.teldatec.kurvesfree.PICKGAME");
			startActivity(intent);
		}
		if(v.getId()==R.id.ivLevelpack1)
		{
			drawable = new BitmapDrawable(levelpack1_a);
			ivLevelpack1.setImageDrawable(drawable);
			Intent main = new Intent("com.teldatec.kurvesfree.LEVELSELECT");
			// The "levelpack" extra tells level selection which pack to load, 1 here and 2 below.
			main.putExtra("levelpack", 1);
			startActivity(main);
		}
		if(v.getId()==R.id.ivLevelpack2)
		{
			if(preferences.getBoolean("levelpack2", false))
			{
				drawable = new BitmapDrawable(levelpack2_a);
				ivLevelpack2.setImageDrawable(drawable);
				Intent main = new Intent("com.teldatec.kurvesfree.LEVELSELECT");
				main.putExtra("levelpack", 2);
				startActivity(main);
			} else
			{
				// Logs an analytics event each time the locked pack is tapped, before the purchase
				// flow opens.
				EasyTracker.getTracker().sendEvent("IAP", "levelpack", "IAP_open", 0L);
				// Request code 10003 identifies this purchase when the result reaches
				// onActivityResult, and the developer payload is empty.
				mHelper.launchPurchaseFlow(this, "kurves_levelpack2", 10003, mPurchaseFinishedListener, "");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// After onDestroy sets mHelper to null, any result is ignored; otherwise results the
		// helper does not handle go to the default handling.
		if (mHelper != null)
		{
			if (!mHelper.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			System.out.println("onpurchasefinish");
			if (result.isFailure())
			{
	            // A failed purchase opens the error screen.
	            Intent intent = new Intent("com.teldatec.kurvesfree.REMOVEADSERROR");
				startActivity(intent);
				System.out.println("mislukte purchase: " + result);
			} else
			{
				// Only this product id unlocks pack 2. commit() writes the flag synchronously, so
				// onResume reads true after the confirmation screen opens.
				if (purchase.getSku().equals("kurves_levelpack2"))
				{
					SharedPreferences.Editor edit = preferences.edit();
					edit.putBoolean("levelpack2", true);
					edit.commit();
					System.out.println("geulkte purchase");
		            Intent intent = new Intent("com.teldatec.kurvesfree.REMOVEADSCONFIRMATION");
					startActivity(intent);
				}
				System.out.println("helemaal geen purchase omeen willekeurige reden wtf");
			}
		}
	};
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Frees the loaded click sound, after which sp must not be played.
		sp.release();
		if (mHelper != null)
			mHelper.dispose();
		// Clearing the field makes onActivityResult skip the disposed helper.
		mHelper = null;
	}

}
