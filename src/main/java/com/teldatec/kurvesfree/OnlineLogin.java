/*
 * Sign-in prompt screen, built like the online connection screen: landscape, full screen, a click
 * sound, arrow images and back and login buttons from ImageCollection. A tap on the login image
 * starts a user-initiated GPlusManager sign-in when not signed in; when signed in it opens online
 * selection directly. The sign-in flow then reports through onSignInSucceeded, which also opens
 * online selection. beginLogin stores "gplusloggedin" as true, which MyActivity.onStart passes to
 * GPlusManager on later starts. Back image and back key both return to the game picker, and
 * onResume resets the pressed images.
 */
package com.teldatec.kurvesfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.BitmapDrawable;
import com.teldatec.kurvesfree.util.ImageCollection;

public class OnlineLogin extends MyActivity implements View.OnClickListener  {
	ImageView ivOnlineArrows1;
	ImageView ivOnlineArrows2;
	ImageView ivOnlineArrows3;
	ImageView ivOnlineArrows4;
	Bitmap arrows1;
	Bitmap arrows2;
	Bitmap arrows3;
	Bitmap arrows4;
	BitmapDrawable drawable;
	ImageView ivBack;
	Bitmap back;
	Bitmap back_a;
	ImageView ivMustLogin;
	Bitmap online_mustlogin;
	Bitmap online_mustlogin_a;
	ImageView ivMustLogin2;
	Bitmap online_mustlogin2;
	SoundPool sp;
	SharedPreferences preferences;
	/**
	 * Sound id from SoundPool.load in onCreate, used by both click branches.
	 */
	int geluidje = 0;

	public OnlineLogin(){
    	super(MusicManager.MUSIC_MENU);

		GPlusManager.getGPlusManager().initiateGPlusManager(this);
    }

    public OnlineLogin(int requestedClients){
        super(MusicManager.MUSIC_MENU);
        GPlusManager.getGPlusManager().setRequestedClients(requestedClients);
    }

	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The no-title feature has to be requested before setContentView, so it precedes the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_login);

		// Prepares the manager for this activity and loads invitations each time the screen is
		// created, before any tap can ask for sign-in.
		GPlusManager.getGPlusManager().initiateGPlusManager(this);
		GPlusManager.getGPlusManager().setupGPlusManager(this);
		GPlusManager.getGPlusManager().loadDemInvitations();

		// Up to 8 simultaneous streams on the music stream; the click follows media volume.
		sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		geluidje = sp.load(this, R.raw.clicks, 1);
		// "soundOn" is read on each tap and treated as true until it is written.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		RelativeLayout rlOnlineLogin = (RelativeLayout) findViewById(R.id.rlOnlineLogin);
		rlOnlineLogin.setBackgroundColor(Color.rgb(41, 41, 41));

		ivOnlineArrows1 = (ImageView) findViewById(R.id.ivOnlineArrows1);
		ivOnlineArrows2 = (ImageView) findViewById(R.id.ivOnlineArrows2);
		ivOnlineArrows3 = (ImageView) findViewById(R.id.ivOnlineArrows3);
		ivOnlineArrows4 = (ImageView) findViewById(R.id.ivOnlineArrows4);

		// Arrow bitmaps are looked up by key in the shared ImageCollection; the drawable field is
		// overwritten for each view.
		arrows1 = ImageCollection.getImageCollection().getImage("arrows_1_niet");
		drawable = new BitmapDrawable(arrows1);
		ivOnlineArrows1.setImageDrawable(drawable);

		arrows2 = ImageCollection.getImageCollection().getImage("arrows_2_niet");
		drawable = new BitmapDrawable(arrows2);
		ivOnlineArrows2.setImageDrawable(drawable);

		arrows3 = ImageCollection.getImageCollection().getImage("arrows_3_niet");
		drawable = new BitmapDrawable(arrows3);
		ivOnlineArrows3.setImageDrawable(drawable);

		arrows4 = ImageCollection.getImageCollection().getImage("arrows_4_niet");
		drawable = new BitmapDrawable(arrows4);
		ivOnlineArrows4.setImageDrawable(drawable);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		back = ImageCollection.getImageCollection().getImage("back");
		back_a= ImageCollection.getImageCollection().getImage("back_a");
		drawable =new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		// Only back and login images react to taps; the arrows and second login image are static.
		ivBack.setOnClickListener(this);	

		ivMustLogin= (ImageView) findViewById(R.id.ivMustLogin);
		online_mustlogin = ImageCollection.getImageCollection().getImage("online_mustlogin");
		online_mustlogin_a= ImageCollection.getImageCollection().getImage("online_mustlogin_a");
		drawable =new BitmapDrawable(online_mustlogin);
		ivMustLogin.setImageDrawable(drawable);
		ivMustLogin.setOnClickListener(this);
		
		ivMustLogin2 = (ImageView) findViewById(R.id.ivMustLogin2);
		online_mustlogin2 = ImageCollection.getImageCollection().getImage("online_mustlogin2");
		drawable = new BitmapDrawable(online_mustlogin2);
		ivMustLogin2.setImageDrawable(drawable);
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId()==R.id.ivBack){ 
			if(preferences.getBoolean("soundOn", true)){
			// Plays the click once at full volume on both channels, normal rate, no loop.
			sp.play(geluidje, 1, 1, 0, 0, 1);}
			drawable = new BitmapDrawable(back_a);
			ivBack.setImageDrawable(drawable);
			Intent intent = new Intent(
					"com.teldatec.kurvesfree.PICKGAME");
			startActivity(intent);
		}
		
		// The sign-in state decides the route: not signed in starts the sign-in flow and the
		// screen stays; signed in moves on right away.
		if(v.getId()==R.id.ivMustLogin){ 
			if(preferences.getBoolean("soundOn", true)){
			sp.play(geluidje, 1, 1, 0, 0, 1);}
			// The pressed image remains until onResume puts the normal one back.
			drawable =new BitmapDrawable(online_mustlogin_a);
			ivMustLogin.setImageDrawable(drawable);
			if(!GPlusManager.getGPlusManager().isSignedIn()){
				beginLogin();
			}
			else{
				openOnlineMode();
			}

		}
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores normal images after a tap swapped in the pressed ones, for when the user
		// returns to this screen.
		drawable = new BitmapDrawable(back);
		ivBack.setImageDrawable(drawable);
		
		drawable = new BitmapDrawable(online_mustlogin);
		ivMustLogin.setImageDrawable(drawable);
	}

	@Override
	public void onBackPressed() {
		// Default handling finishes this activity; the game picker is then started and finish is
		// called.
		super.onBackPressed();
		Intent intent = new Intent(
				"com.teldatec.kurvesfree.PICKGAME");
		startActivity(intent);
		this.finish();
	}


    private void beginLogin(){
    	// Sign-in is started first; the result comes back later through onSignInSucceeded or
    	// onSignInFailed.
    	GPlusManager.getGPlusManager().beginUserInitiatedSignIn();
		// The flag is stored when sign-in is requested, not when success arrives, and commit
		// writes it synchronously.
		SharedPreferences.Editor gpluseditor = preferences.edit();
		gpluseditor.putBoolean("gplusloggedin", true);
		gpluseditor.commit();

		// Records an analytics event with category "GPlus", action and label "login" and value 0.
		EasyTracker.getTracker().sendEvent("GPlus","login","login",0L);
    }

	@Override
	public void onSignInSucceeded(){
		openOnlineMode();
	}

	private void openOnlineMode(){
		// Same target and "oldPage" extra as the signed-in route on the connection screen.
		Intent openMain = new Intent(
				"com.teldatec.kurvesfree.SELECTONLINE");
		openMain.putExtra("oldPage", "menu");
		startActivity(openMain);
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null without a default network, so null is checked before
		// isConnected.
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the pool built in onCreate when the activity is destroyed.
		sp.release();
	}

}
