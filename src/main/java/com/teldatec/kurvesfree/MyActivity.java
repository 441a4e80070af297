/*
 * Base activity that the screens build on to share music, screen geometry and sign-in hooks.
 * onResume starts the screen's track and stores the pixel size, a 1280x752 reference size, an
 * aspect-fitted playing field and the diagonal in inches in the SideInformation singleton. onPause
 * and onUserLeaveHint release the music. Launching another activity through either start method
 * first sets keep-playing and clears minimize; the next onResume resets both. onStart passes the
 * stored "gplusloggedin" flag to GPlusManager, and activity results go on to its game helper.
 */
package com.teldatec.kurvesfree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.google.analytics.tracking.android.EasyTracker;
import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.SideInformation;

public class MyActivity extends Activity implements GameHelper.GameHelperListener{
    /**
     * Track id handed to MusicManager.start on every resume, so each subclass picks its own music
     * through the constructor.
     */
    private int musicID;
    /**
     * Reset to true on each resume and set to false just before this activity launches another
     * one.
     */
    private boolean minimize = true;
    /**
     * Default shared preferences, fetched again on every onStart so the sign-in flag read there is
     * current.
     */
    SharedPreferences preferences2;

    public MyActivity(int musicID){
        super();
        this.musicID = musicID;
    }

    public MyActivity(int musicID, int requestedClients){
        super();
        this.musicID = musicID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The keep-playing flag is cleared right after start, so only an explicit startActivity
        // call from a screen turns it back on.
        MusicManager.start(this, musicID, PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
        MusicManager.setKeepPlaying(false);
        minimize = true;
        Coordinates screenSize;
        Coordinates calcScreenSize;
        Coordinates playingField;
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        System.out.println("Screensize is "+ width +", "+ height +".");
        screenSize = new Coordinates((float) width,(float) height);
        // Fixed reference resolution that layouts are computed against; the real pixel size is
        // stored next to it.
        calcScreenSize = new Coordinates(1280f, 752f);
        playingField = new Coordinates(0f, 0f);


        SideInformation.getSideInformation().setScreenSize(screenSize);
        SideInformation.getSideInformation().setCalcScreenSize(calcScreenSize);
        // Fits the largest 1280:752 field inside the screen. Reference ratio is about 1.702: a
        // 1280x800 screen (1.6) takes the first branch, giving 1280 by 752; a 1920x1080 screen
        // (1.778) takes the else branch, giving about 1838 by 1080.
        if((calcScreenSize.getX()/calcScreenSize.getY())>(screenSize.getX()/screenSize.getY())){
            playingField.setX(screenSize.getX());
            playingField.setY(screenSize.getX()*(calcScreenSize.getY()/calcScreenSize.getX()));
        } else{
            playingField.setY(screenSize.getY());
            playingField.setX(screenSize.getY()*(calcScreenSize.getX()/calcScreenSize.getY()));
        }
        SideInformation.getSideInformation().setPlayingField(playingField);
        SideInformation.getSideInformation().setPreferences(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));

        DisplayMetrics metrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        // Pixels divided by dots per inch give inches per axis, and Pythagoras gives the diagonal:
        // 1280 px at 160 xdpi is 8 in, 800 px at 160 ydpi is 5 in, so about 9.43 in.
        float widthInInches = metrics2.widthPixels / metrics2.xdpi;
        float heightInInches = metrics2.heightPixels / metrics2.ydpi;
        float screenSizeInInches = (float) Math.sqrt(Math.pow(widthInInches,2) + Math.pow(heightInInches,2));
        SideInformation.getSideInformation().setSizeInInches(screenSizeInInches);

    }

    @Override
    protected void onPause() {
        MusicManager.release();
        if(minimize){

        }
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        MusicManager.release();
        super.onUserLeaveHint();
    }

    @Override
    public void startActivity(Intent intent) {
        // Both flags are set before the framework launch, so they are already in place when this
        // activity's onPause runs during the switch.
        MusicManager.setKeepPlaying(true);
        minimize = false;
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        MusicManager.setKeepPlaying(true);
        minimize = false;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * A watchdog method that starts monitoring the behavior of the activity it is contained in
     */
    @Override
    public void onStart() {
        super.onStart();

        EasyTracker.getInstance().activityStart(this);
        preferences2 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Reads false when the key was never written; OnlineLogin writes true when the user asks
        // to sign in.
        GPlusManager.getGPlusManager().onStart(preferences2.getBoolean("gplusloggedin", false));
    }

    /**
     * A watchdog method that stops monitoring the behavior of the activity it is contained in
     */
    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded(){

    }


    /**
     * A method that is called when an activity result is received.
     *
     * @param requestCode An Integer that represents the kind of action the activity was asked to perform
     * @param responseCode An Integer that represents the succes of the result
     * @param intent different information from the result
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Each result is passed to the game helper after the framework has handled it, whatever
        // the request code.
        GPlusManager.getGPlusManager().getGameHelper().onActivityResult(requestCode, responseCode, intent);
    }


}
