/*
 * Runs one round of a four-player trail game on a full-screen SurfaceView. onCreate reads the
 * round state (scores, which players take part, round number) from the launching Intent, loads
 * bitmaps and sounds, and starts a steering thread that turns each active Player while its left or
 * right flag is set. onTouch maps every touch pointer to a screen quadrant and sets those flags,
 * recording which player each pointer id steers so that lifting it clears the right one. The
 * surface's render thread draws one frame per pass: it moves the heads, appends trail points,
 * checks walls and trails, and scores survivors. Once at most one player is left it waits 60
 * frames, then starts the next round, a tiebreak round, or the results screen. The UI thread, the
 * steering thread and the render thread all read and write the activity's fields without locking.
 */
package com.teldatec.kurvesfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.teldatec.kurvesfree.gameplay.Coin;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.Player;
import com.teldatec.kurvesfree.sound.MusicManager;
import com.teldatec.kurvesfree.util.DefaultPreferences;
import com.teldatec.kurvesfree.util.ImageCollection;
import com.teldatec.kurvesfree.util.SideInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own touch listener; onCreate attaches it to the drawing surface, so every
 * touch on the game area arrives in onTouch.
 */
public class MainActivity extends MyActivity implements View.OnTouchListener {

    /**
     * Tick rate of the steering thread: 1000/30 in long arithmetic gives 33 ms per turning step.
     */
    static final long FPS = 30;
    static final long FPS2 = 35;

	int backInFrameX, backInFrameY;
	/**
	 * Number of normal rounds, from the "roundsCount" preference. gameCount is zero-based, so the
	 * last normal round has gameCount == aantalRonden-1, and any larger gameCount is a tiebreak
	 * round.
	 */
	int aantalRonden;
    double sizeInInches;
    /**
     * Pointer id that last pressed in each player's quadrant; onTouch writes these on every press.
     */
    int proces1Pointer,proces2Pointer,proces3Pointer,proces4Pointer;
    /**
     * Value of loopCounter2 at which startNextActivity runs. run() sets it to the current frame
     * plus 60 when the round ends.
     */
    int gameQuit;
    /**
     * Set once at most one player is alive. Movement stops, own-trail hits are no longer checked,
     * and the fade to black begins.
     */
    boolean gameSet;
    /**
     * amountOfPlayers counts the players still alive this round and drops by one per death.
     * amountOfPlayers2 is the full player count, passed on unchanged to the next round.
     */
    int amountOfPlayers,amountOfPlayers2;
    /**
     * Both are chosen from the screen diagonal in onCreate: speedFactor scales the head speed and
     * speedLoops sets how often a trail point is recorded.
     */
    double speedFactor;
    /**
     * amountSparkles is N in a 1-in-N chance per trail point per frame of drawing a sparkle (60,
     * 30 or 9 by gfxMode).
     */
    int speedLoops,amountSparkles;
    /**
     * Display size in pixels. It is used for the quadrant split in onTouch and for placing arrows,
     * scores and intro text.
     */
    int windowWidth,windowHeight;
    /**
     * Zero-based index of this round. It arrives in the Intent and is sent on as gameCount+1.
     */
    int gameCount = 0;
    /**
     * Frame counter that wraps from 60 back to 0. It only drives the colour cycle of the
     * deathmatch title.
     */
    int loopCounter3;
    boolean isRunner4 = false;
    /**
     * Trail points per player as parallel x and y lists: index i in xHistory and in yHistory is
     * the same point. Only the render thread appends to them, and the lists live for one round.
     */
    List<Float> xHistory = new ArrayList<Float>();
    List<Float> yHistory = new ArrayList<Float>();
    List<Float> xHistory2 = new ArrayList<Float>();
    List<Float> yHistory2 = new ArrayList<Float>();
    List<Float> xHistory3 = new ArrayList<Float>();
    List<Float> yHistory3 = new ArrayList<Float>();
    List<Float> xHistory4 = new ArrayList<Float>();
    List<Float> yHistory4 = new ArrayList<Float>();
    /**
     * Scores of the active players, filled only when the last round ends and sorted highest first
     * to detect a tie or pick the winner.
     */
    List<Integer> list = new ArrayList<Integer>();
    boolean countdown = true;
    /**
     * When spaces are enabled, spaceCounter counts down a 20-frame gap during which leaveGap stops
     * every player from adding trail points.
     */
    boolean leaveGap;
    int spaceCounter;
	/**
	 * Sound pool for the short effects. geluidje1 holds the id of the sound played on each death.
	 */
	SoundPool sp;
    int geluidje1 = 0;
    /**
     * Half the side of the square hit box around each trail point: a head within 5 px on both axes
     * counts as a hit.
     */
    int deathRadius;
    /**
     * Three bitmaps per player, each drawn in that player's corner: the a bitmap when no finger is
     * down, b while turning left and c while turning right.
     */
    Bitmap arrows1a, arrows1b, arrows1c;
    Bitmap arrows2a, arrows2b, arrows2c;
    Bitmap arrows3a, arrows3b, arrows3c;
    Bitmap arrows4a, arrows4b, arrows4c;
    
    /**
     * Sound ids returned by SoundPool.load. They are used for the coin appearing, a head reaching
     * the coin, and the start of a tiebreak.
     */
    int geluidCoinSpawn = 0;
    int geluidCoinGrab = 0;
    int deathmatchGeluidje = 0;
    
    /**
     * Single random source for the coin chance, gap starts and all sparkle positions.
     */
    Random crazy;
    
    /**
     * The coin exists only when coinSpawn is true; onCreate decides that once per round.
     */
    Coin coin;
    /**
     * coins and spaces mirror the preferences of the same names and are read once in onCreate.
     */
    boolean coinSpawn,coins,spaces;
    
    //  Settings from preferenceactivity
    SharedPreferences preferences;
    
    /**
     * Full-screen drawing surface; its inner thread runs the game loop.
     */
    MyBringBackSurface ourSurfaceView;
    
    // Points of players
    int score1, score2, score3, score4;

    // The ID of the players
    boolean redActive,blueActive,greenActive,yellowActive;
    /**
     * redActive..yellowActive say who plays this round. The ...Active2 flags are only passed
     * through the Intents and, in drawArrows, decide whether the control arrows are shown.
     */
    boolean redActive2,blueActive2,greenActive2,yellowActive2;
    
    // Looping counters and such
    int loopCounter;
    /**
     * Trail sampling counter: a point is appended only on frames where it is 0, and it wraps at
     * speedLoops-1.
     */
    int loopCounter2;
    /**
     * Length of each trail list taken before this frame's append. The own-trail hit test uses it
     * to skip the newest points.
     */
    int telLijst;
    /**
     * Index into the y list that runs alongside the for-each over the matching x list.
     */
    int listCounter;
    int telLijst2;
    int telLijst3;
    int telLijst4;
    
    // Player statusses
    boolean player1Alive;
    boolean player2Alive;
    boolean player3Alive;
    boolean player4Alive;
    /**
     * Frames of death sparkle left for each player. It starts at 100 and doubles as the width of
     * the sparkle cloud, so the cloud shrinks as it runs out; inactive players start at 0 and show
     * none.
     */
    int deathYellowCounter; //define lifetime
    int deathGreenCounter;
    int deathBlueCounter;
    int deathRedCounter;
    /**
     * True while a finger is down in that player's quadrant. drawArrows shows the turning bitmap
     * only then.
     */
    boolean isRunner;
    boolean isRunner2;
    boolean isRunner3;
    
    // Coordinates of the players' heads
	float xPos, yPos, xPos2, yPos2;
    float xPos3, yPos3, xPos4, yPos4;
    
    /**
     * Per-frame movement in pixels, recomputed every frame in run() from averageSpeed and the
     * player's direction; the head coordinates above add them once per frame.
     */
    float xSpeed,ySpeed,xSpeed2,ySpeed2,xSpeed3,ySpeed3,xSpeed4,ySpeed4;

    // Control elements
    float xSteer;
    /**
     * Last touch position in each player's quadrant, used only to pick the turning side when the
     * finger goes down.
     */
    float ySteer;
    float xSteer2;
    float ySteer2;
    float xSteer3;
    float ySteer3;
    float xSteer4;
    float ySteer4;

    /**
     * Hands MusicManager.MUSIC_GAME to MyActivity before any lifecycle call.
     */
    public MainActivity() {
        super(MusicManager.MUSIC_GAME);
    }

    /**
     * Builds the round from the Intent extras and preferences, then starts the steering thread.
     * The render thread is not started here; onResume starts it, so all the fields set below exist
     * before the first frame.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        // Force the screen to be fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        // Full-screen and landscape are requested before setContentView; the title-bar request in
        // particular must precede adding content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        super.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        // The display size read here stays fixed for the round. The wall test uses the surface's
        // own size instead.
        Display display = getWindowManager().getDefaultDisplay();
        windowWidth = display.getWidth();  // deprecated
        windowHeight = display.getHeight();  // deprecated
        
        // Create a surface on which we will draw
        // Use touchlisteners to get the control data
        ourSurfaceView = new MyBringBackSurface(this);
        // Touches on the surface go to this activity's onTouch.
        ourSurfaceView.setOnTouchListener(this);
        
        // Each putImage call loads a drawable, stores it in the shared ImageCollection under the
        // given key, and returns the Bitmap kept here for drawing.
        arrows1a = ImageCollection.getImageCollection().putImage("arrows1a", R.drawable.arrows_1_niet, getResources());
        arrows1b = ImageCollection.getImageCollection().putImage("arrows1b", R.drawable.arrows_1_links, getResources());
        arrows1c = ImageCollection.getImageCollection().putImage("arrows1c", R.drawable.arrows_1_rechts, getResources());
        arrows2a = ImageCollection.getImageCollection().putImage("arrows2a", R.drawable.arrows_2_niet, getResources());
        arrows2b = ImageCollection.getImageCollection().putImage("arrows2b", R.drawable.arrows_2_links, getResources());
        arrows2c = ImageCollection.getImageCollection().putImage("arrows2c", R.drawable.arrows_2_rechts, getResources());
        arrows3a = ImageCollection.getImageCollection().putImage("arrows3a", R.drawable.arrows_3_niet, getResources());
        arrows3b = ImageCollection.getImageCollection().putImage("arrows3b", R.drawable.arrows_3_links, getResources());
        arrows3c = ImageCollection.getImageCollection().putImage("arrows3c", R.drawable.arrows_3_rechts, getResources());
        arrows4a = ImageCollection.getImageCollection().putImage("arrows4a", R.drawable.arrows_4_niet, getResources());
        arrows4b = ImageCollection.getImageCollection().putImage("arrows4b", R.drawable.arrows_4_links, getResources());
        arrows4c = ImageCollection.getImageCollection().putImage("arrows4c", R.drawable.arrows_4_rechts, getResources());
        
        setContentView(ourSurfaceView);
        
        // Gaps start off; with spaces disabled spaceCounter never leaves 0.
        crazy = new Random();
        spaceCounter = 0;
        leaveGap = false;
        		  
        // Preferences must be loaded before initPaints runs on the render thread, which reads
        // "antiAliasing".
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
   
        //Initial speed values
        xSpeed = 1;
        // Placeholder speeds only; run() overwrites all eight on every frame from the players'
        // directions.
        ySpeed = 1;
        xSpeed2 = 1;
        ySpeed2 = 1;
        xSpeed3 = 1;
        ySpeed3 = 1;
        xSpeed4 = 1;
        ySpeed4 = 1;
       
        // Defaults for a launch without extras.
        gameCount = 0;
        
        score4 = 0;
        score3 = 0;
        score2 = 0;
        score1 = 0;
        
        // Get the ID's of the active players
        Bundle extras = getIntent().getExtras();
        
        // Without extras every player stays inactive and amountOfPlayers stays 0, so the first
        // frame already ends the round. A missing key reads as 0 or false, which is how a tiebreak
        // Intent drops players not in the tie.
        if (extras != null) {
      	  
      	  	score1 = extras.getInt("score1");
      	  	score2 = extras.getInt("score2");
      	  	score3 = extras.getInt("score3");
      	  	score4 = extras.getInt("score4");
      	  	redActive = extras.getBoolean("redActive");
      	  	blueActive = extras.getBoolean("blueActive");
      	  	greenActive = extras.getBoolean("greenActive");
      	  	yellowActive = extras.getBoolean("yellowActive");
      	  	gameCount = extras.getInt("gameCount");
      	  	redActive2 = extras.getBoolean("redActive2");
      	  	blueActive2 = extras.getBoolean("blueActive2");
      	  	greenActive2 = extras.getBoolean("greenActive2");
      	  	yellowActive2 = extras.getBoolean("yellowActive2");
      	  		
      	  	// playerCount is the number of players alive at the start. On a tiebreak it is the
      	  	// number of tied players, while playerCount2 keeps the original total.
      	  	amountOfPlayers = extras.getInt("playerCount");
      	  	amountOfPlayers2 = extras.getInt("playerCount2");
        }
        
        // Set everyone's living status to true (they are alive at the start)
        
        player4Alive = true;
        // Everyone starts alive; the checks below switch off whoever is not in this round.
        player3Alive = true;
        player2Alive = true;
        player1Alive = true;
        // Active players get 100 frames of death sparkle when they die.
        deathYellowCounter = 100;
        deathGreenCounter = 100;
        deathBlueCounter = 100;
        deathRedCounter = 100;
        
  
        // An inactive player is dead from the start and parked at a negative position. The wall
        // check sees it every frame but, with the alive flag already false, never scores it.
        if (redActive == false) {
        	player1Alive = false;
        	xPos = -10;
        	yPos = -10;
        	deathRedCounter =0;
        }
        else
        {
        	// Players are indexed 0..3 for red, blue, green and yellow throughout this file.
        	// Starting positions come from the shared Game object, which startNextActivity
        	// reshuffles before launching the next round.
        	xPos = Game.getGame().getPlayers()[0].getStartingCoordinates().getX();
        	yPos = Game.getGame().getPlayers()[0].getStartingCoordinates().getY();
        }
        
        // Parking spots differ per player (-10, -40, -80, -120), so parked heads do not share a
        // point.
        if (blueActive == false){
        	player2Alive = false;
        	xPos2 = -40;
        	yPos2 = -40;
        	deathBlueCounter =0;
        }
        else
        {
        	xPos2 = Game.getGame().getPlayers()[1].getStartingCoordinates().getX();
        	yPos2 = Game.getGame().getPlayers()[1].getStartingCoordinates().getY();
        }
        
        if (greenActive == false){
        	player3Alive = false;
        	xPos3 = -80;
        	yPos3 = -80;
        	deathGreenCounter =0;
        }
        else
        {
        	xPos3 = Game.getGame().getPlayers()[2].getStartingCoordinates().getX();
        	yPos3 = Game.getGame().getPlayers()[2].getStartingCoordinates().getY();
        }
        
        if (yellowActive == false){
        	player4Alive = false;
        	xPos4 = -120;
        	yPos4 = -120;
        	deathYellowCounter =0;
        }
        else
        {
        	xPos4 = Game.getGame().getPlayers()[3].getStartingCoordinates().getX();
        	yPos4 = Game.getGame().getPlayers()[3].getStartingCoordinates().getY();
        }
           
        
        // Init the counters
        loopCounter3 = 0;
        // loopCounter2 counts frames from 0: frames 0-59 are the countdown and movement starts at
        // frame 61.
        loopCounter2 = 0;

        // Default round count comes from DefaultPreferences when the preference was never saved.
        aantalRonden = preferences.getInt("roundsCount", DefaultPreferences.roundsCount);
        
        // Graphics mode sets the trail sparkle rate. Mode 1 gives a 1-in-60 chance per point per
        // frame and mode 3 gives 1-in-9. Any other value leaves amountSparkles at 0; the trail
        // sparkle code is skipped for mode 0, so nextInt(0) is not reached.
        switch (preferences.getInt("gfxMode", DefaultPreferences.gfxMode)){
        
        case 1: amountSparkles = 60;
        break;
        case 2: amountSparkles = 30;
        break;
        case 3: amountSparkles = 9;
        break;
        }
        
        
        // For tracking flags
        deathRadius = 5;
        // Sentinel far above any frame count, so loopCounter2 == gameQuit stays false until run()
        // sets the real end frame.
        gameQuit = 999999999;
        gameSet = false;
         
        // Up to 8 effects can play at once on the music stream. Each load returns an id for play()
        // and loads in the background.
        sp = new SoundPool(8,AudioManager.STREAM_MUSIC,0);
        geluidje1 = sp.load(this, R.raw.gamekill, 1);
        geluidCoinSpawn = sp.load(this, R.raw.coinspawn, 1);
        geluidCoinGrab = sp.load(this, R.raw.coingrab, 1);
        deathmatchGeluidje  = sp.load(this, R.raw.deathmatchstart, 1);
        
        	// Coins and gaps are read once per round from the preferences.
        	spaces = preferences.getBoolean("spaces",false);
        	coins = preferences.getBoolean("coins", false);
        	coinSpawn = false;
        	// When coins are enabled there is a 50% chance of a coin, and only in a normal round:
        	// with aantalRonden 5 a coin can appear for gameCount 0..4 but not in a tiebreak with
        	// gameCount 5.
        	if (coins == true &&  coinSpawn == false && crazy.nextInt(2) == 0  && gameCount <= aantalRonden-1){
        		coin = new Coin();
        		coinSpawn = true;
        	}
        	
        	
        System.out.println("circlespeed is "+SideInformation.getSideInformation().getCircleSpeed()+".");
        // Turns the players while they are steering, as long as someone is alive in this round
        Thread changer1 = new Thread() {
        // Runs beside the render thread and is not tied to onPause or onResume. It stops once
        // every player is dead or the activity is finishing.
        public void run() {
               // The alive flags are written by the render thread; this loop only reads them.
               while ((player1Alive == true || player2Alive == true || player3Alive==true || player4Alive == true) && !isFinishing()) {
            	   // 33 ms per tick, so about 30 turning steps per second.
            	   long ticksPS = 1000/FPS;
            	   long startTime = System.currentTimeMillis();

            	   // Only players whose isActive() is true are turned. The flags read here are set
            	   // and cleared in onTouch.
            	   for (Player p : Game.getGame().getPlayers()) {
            		   if (p.isActive()) {
            			   if (p.getGoLeft()) {
            					   // Each tick turns by 0.06 times the circle speed, in the
            					   // radians that run() feeds to cos and sin. At circle speed 1
            					   // that is 0.06 rad every 33 ms, about 1.8 rad per second.
            					   p.setDirection((float) (p.getDirection() - 0.06*SideInformation.getSideInformation().getCircleSpeed()));
            			   }

            			   if (p.getGoRight()) {
            					   p.setDirection((float) (p.getDirection() + 0.06*SideInformation.getSideInformation().getCircleSpeed()));
            			   }
            		   }
            	   }

            	   // Sleeps for the rest of the 33 ms tick. If the work took the whole tick or
            	   // more, it still sleeps 10 ms before the next step.
            	   long timeDiff = System.currentTimeMillis() - startTime;
            	   long sleepTime = (ticksPS - timeDiff);
            	   try {
            		   if (sleepTime > 0)
            			   Thread.sleep(sleepTime);
            		   else
            			   Thread.sleep(10);
            	   } catch (Exception e) {
            	   }
               }
         }
        };
         
        // The thread starts before the speed values below are set; it only changes directions,
        // which the render thread reads once its own loop starts.
        changer1.start();
        
        // Larger screens get faster heads and fewer frames between trail points. The spacing
        // between points is (speedLoops-1)*2.5*speedFactor: 9*1.25=11.25, 6*2.0=12, 4*2.5=10 and
        // 3*3.125=9.375 px for the four classes.
        sizeInInches = SideInformation.getSideInformation().getSizeInInches();
        // Below 4.2 inches: speed 1.25 px per frame, one trail point every 9 frames.
        if (sizeInInches < 4.2){
        	speedFactor = 0.5;
        	speedLoops = 10;
        }
        // From 4.2 up to 6.2 inches: 2 px per frame, one point every 6 frames.
        if (sizeInInches >= 4.2 && sizeInInches <6.2){
        	speedFactor = 0.8;
        	speedLoops = 7;
        }
        // From 6.2 up to 11 inches: 2.5 px per frame, one point every 4 frames.
        if (sizeInInches >= 6.2 & sizeInInches <11){
        	speedFactor = 1;
        	speedLoops = 5;
        }
        // Above 11 inches: 3.125 px per frame, one point every 3 frames.
        if (sizeInInches > 11){
        	speedFactor = 1.25;
        	speedLoops = 4;
        }
        
        //DEBUG
        System.out.println("speedfactor is "+speedFactor+".");
        
        // Pixels moved per frame, for example 2.5 at speedFactor 1. run() splits it into x and y
        // parts by direction.
        averageSpeed = (float)(2.5*speedFactor);
      
        //DEBUG
        System.out.println("average is "+averageSpeed+".");
    }

   
    float averageSpeed;
    /**
     * Stops the render thread and waits for it, so no frame is drawn while the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // stop drawing etc
        ourSurfaceView.pause();
    }

    /**
     * Starts a fresh render thread; this is also how the first frame starts after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // start drawing etc
        ourSurfaceView.resume();
    }

    /**
     * Frees the loaded sounds. The render thread, which plays them, was already joined in onPause,
     * which Android calls before onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sp.release();
    }

   
    /**
     * Scratch values written by onTouch on the UI thread.
     */
    int action;
    int pointerIndex;
    int pointerId;
    /**
     * For pointer ids 0 to 7, the player number (1-4) whose quadrant that pointer last pressed.
     * The release branch reads these to know which player to stop; ids above 7 are not recorded.
     */
    int pointers0,pointers1,pointers2,pointers3,pointers4,pointers5,pointers6,pointers7;
    int pointerIndex2;
    int pointerId2;
    int pointerIndex3;
    int pointerId3;
    int pointerIndex4;
    int pointerId4;
    /**
     * Press position of the current pointer, used only to choose the quadrant.
     */
    float xCor,yCor;

/**
 * Splits the screen into quadrants at half the view width and half the window height: bottom-left
 * steers player 1, bottom-right player 2, top-left player 3 and top-right player 4. Inside a
 * quadrant, which side of the diagonal through that screen corner the finger lands on picks left
 * or right. Only presses and releases are handled, so sliding a finger does not change the turn
 * until it is lifted and put down again.
 */
@Override
public boolean onTouch(View view, MotionEvent event) {
    	// Horizontal split uses the view's width, while the vertical split and two of the diagonal
    	// tests use the stored window size.
    	int ScrWidth = view.getWidth(); // get the screen width
		int ScrMid = ScrWidth/2; // get half of the screen width
    	int ScrHeight = windowHeight;
		final int ScrMiddle = ScrHeight / 2; // get the display middle

    	try{
        // ACTION_POINTER_ID_MASK and its shift have the same values as the index mask, so this
        // yields the pointer index of the finger that changed. For a plain ACTION_DOWN the index
        // is 0.
        action = event.getAction() & MotionEvent.ACTION_MASK;
        pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        // The pointer id stays the same for as long as that finger is down, unlike the index,
        // which is why the player is recorded under the id.
        pointerId = event.getPointerId(pointerIndex);
    	}
        catch(IllegalArgumentException e) {e.printStackTrace();}

        // Move and cancel events fall through the switch untouched and only update nothing.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:           
            	try{
                xCor = event.getX(pointerIndex);
                yCor = event.getY(pointerIndex);
            	}
            	catch(IllegalArgumentException e) {e.printStackTrace();}

                	// A press exactly on the vertical middle counts as the left half.
                	if (xCor <= ScrMid)
                	{
                		// Lower half of the left side belongs to player 1; otherwise control falls
                		// through to player 3's code below.
                		if (yCor >= ScrMiddle)
                		{
                			// bottom left: player 1
                			if (pointerId == 0) {pointers0 = 1;}
                			if (pointerId == 1) {pointers1 = 1;}
                			if (pointerId == 2) {pointers2 = 1;}
                			if (pointerId == 3) {pointers3 = 1;}
                			if (pointerId == 4) {pointers4 = 1;}
                			if (pointerId == 5) {pointers5 = 1;}
                			if (pointerId == 6) {pointers6 = 1;}
                			if (pointerId == 7) {pointers7 = 1;}

                			// The pointer id is kept so the release branch, through pointers0..7,
                			// can find player 1 again.
                			proces1Pointer = pointerId;
                			isRunner = true;
                			
                			try{
                    		xSteer = event.getX(pointerIndex);
                    		ySteer = event.getY(pointerIndex);
                			}
                			catch(Exception e) {e.printStackTrace();}
                
                   			// Compares the distance from the bottom edge with the distance from
                   			// the left edge. With ScrHeight 720, a touch at (50, 500) gives 220 >
                   			// 50, so it turns left; at (100, 650) it gives 70 > 100, false, so it
                   			// turns right.
                   			if (Math.abs(ScrHeight - ySteer)>xSteer){
                   				Game.getGame().getPlayers()[0].setGoLeft(true);
                   				Game.getGame().getPlayers()[0].setGoRight(false);
                    			}
                    			else{
                   				Game.getGame().getPlayers()[0].setGoRight(true);
                  				Game.getGame().getPlayers()[0].setGoLeft(false);
                    				}
                			// Leaves the switch so the press does not also steer player 3.
                			break;
                		}

                		// top left: player 3
                    			if (pointerId == 0) {pointers0 = 3;}
                    			// Reached only for the upper left quarter, because the bottom-left
                    			// branch ended with break.
                    			if (pointerId == 1) {pointers1 = 3;}
                    			if (pointerId == 2) {pointers2 = 3;}
                    			if (pointerId == 3) {pointers3 = 3;}
                    			if (pointerId == 4) {pointers4 = 3;}
                    			if (pointerId == 5) {pointers5 = 3;}
                    			if (pointerId == 6) {pointers6 = 3;}
                    			if (pointerId == 7) {pointers7 = 3;}

                    			// Remembered for player 3 in the same way as for player 1.
                    			proces3Pointer = pointerId;
                    			isRunner3 = true;
                    			
                    			try{
                        		xSteer3 = event.getX(pointerIndex);
                        		ySteer3 = event.getY(pointerIndex);
                    			}
                    			catch(Exception e) {e.printStackTrace();}
                    			
                    			// Below the diagonal from the top-left corner (y greater than x)
                    			// turns right. A touch at (100, 300) turns right and one at (300,
                    			// 100) turns left.
                    			if (ySteer3 > xSteer3){
                    				Game.getGame().getPlayers()[2].setGoLeft(false);
                    				Game.getGame().getPlayers()[2].setGoRight(true);
                    		}
                    			else{ 
                    				Game.getGame().getPlayers()[2].setGoRight(false);
                    				Game.getGame().getPlayers()[2].setGoLeft(true);
                    }	
                		// Ends the left half; the code below handles only presses right of the
                		// middle.
                		break;
                	}
                        	
                		// Lower right quarter belongs to player 2; the upper right quarter falls
                		// through to player 4.
                		if (yCor >= ScrMiddle)
                		{
                			// bottom right: player 2
                			if (pointerId == 0) {pointers0 = 2;}
                			if (pointerId == 1) {pointers1 = 2;}
                			if (pointerId == 2) {pointers2 = 2;}
                			if (pointerId == 3) {pointers3 = 2;}
                			if (pointerId == 4) {pointers4 = 2;}
                			if (pointerId == 5) {pointers5 = 2;}
                			if (pointerId == 6) {pointers6 = 2;}
                			if (pointerId == 7) {pointers7 = 2;}
                			
                			// Remembered for player 2 in the same way as for player 1.
                			proces2Pointer = pointerId;
                			isRunner2 = true;
                			
                			try{
                    		xSteer2 = event.getX(pointerIndex);
                    		ySteer2 = event.getY(pointerIndex);
                			}
                			catch(Exception e) {e.printStackTrace();}
                			
                			// Compares the distance from the right edge with the distance from the
                			// bottom edge. With a 1280x720 window, a touch at (1200, 500) gives 80
                			// > 220, false, so it turns right; at (900, 700) it gives 380 > 20, so
                			// it turns left.
                			if (Math.abs(windowWidth-xSteer2)>Math.abs(windowHeight-ySteer2)){
                				Game.getGame().getPlayers()[1].setGoLeft(true);
                				Game.getGame().getPlayers()[1].setGoRight(false);
                		}
                		else
                		{
                		Game.getGame().getPlayers()[1].setGoRight(true);
                   		Game.getGame().getPlayers()[1].setGoLeft(false);
                		}
                		// Keeps the press from also steering player 4.
                		break;
                	}

                		// top right: player 4
                			if (pointerId == 0) {pointers0 = 4;}
                			// Reached only for the upper right quarter.
                			if (pointerId == 1) {pointers1 = 4;}
                			if (pointerId == 2) {pointers2 = 4;}
                			if (pointerId == 3) {pointers3 = 4;}
                			if (pointerId == 4) {pointers4 = 4;}
                			if (pointerId == 5) {pointers5 = 4;}
                			if (pointerId == 6) {pointers6 = 4;}
                			if (pointerId == 7) {pointers7 = 4;}

                			// Remembered for player 4 in the same way as for player 1.
                			proces4Pointer = pointerId;
                			isRunner4 = true;
                			
                			try{
                    		xSteer4 = event.getX(pointerIndex);
                    		ySteer4 = event.getY(pointerIndex);
                			}
                			catch(Exception e) {e.printStackTrace();}
                			
                			// Compares the distance from the right edge with y. Farther from the
                			// right edge than from the top turns right; closer turns left.
                			if (Math.abs(windowWidth-xSteer4)>ySteer4){
                				Game.getGame().getPlayers()[3].setGoLeft(false);
                				Game.getGame().getPlayers()[3].setGoRight(true);
                		}
                		else
                		{
                			Game.getGame().getPlayers()[3].setGoRight(false);
                			Game.getGame().getPlayers()[3].setGoLeft(true);
                		}	 
                
                // Ends the press handling for the upper right quarter.
                break;
            // Any lifted finger, first or later, stops whichever player its id was last assigned
            // to.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            	try{
	            	// The index of the lifted pointer is recomputed the same way as at the top,
	            	// then turned into its id.
	            	pointerIndex2 = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	                pointerId2 = event.getPointerId(pointerIndex2);
            	 // Each id block clears the flags of the player stored for that id and marks its
            	 // finger as up. A pointer id used in several presses only remembers its latest
            	 // quadrant. For example, a finger with id 1 pressed bottom-right sets pointers1
            	 // to 2, and lifting it stops player index 1.
            	 if (pointerId2 == 0) 
                 	{
                 	// Clearing both flags stops the steering thread from turning this player
                 	// further.
                 	if (pointers0 == 1) {isRunner= false; try{ 
                 		Game.getGame().getPlayers()[0].setGoLeft(false);
                 		Game.getGame().getPlayers()[0].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers0 == 2) {isRunner2= false;try{ 
                 		Game.getGame().getPlayers()[1].setGoLeft(false);
                 		Game.getGame().getPlayers()[1].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers0 == 3) {isRunner3= false;try{ 
                 		Game.getGame().getPlayers()[2].setGoLeft(false);
                 		Game.getGame().getPlayers()[2].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers0 == 4) {isRunner4= false;try{ 
                 		Game.getGame().getPlayers()[3].setGoLeft(false);
                 		Game.getGame().getPlayers()[3].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 }
            	 if (pointerId2 == 1) 
               	{
               	if (pointers1 == 1) {isRunner= false; try{ 
               		Game.getGame().getPlayers()[0].setGoLeft(false);
               		Game.getGame().getPlayers()[0].setGoRight(false);
               		}catch(Exception e) {e.printStackTrace();}}
               	if (pointers1 == 2) {isRunner2= false;try{ 
               		Game.getGame().getPlayers()[1].setGoLeft(false);
               		Game.getGame().getPlayers()[1].setGoRight(false);
               		}catch(Exception e) {e.printStackTrace();}}
               	if (pointers1 == 3) {isRunner3= false;try{ 
               		Game.getGame().getPlayers()[2].setGoLeft(false);
               		Game.getGame().getPlayers()[2].setGoRight(false);
               		}catch(Exception e) {e.printStackTrace();}}
               	if (pointers1 == 4) {isRunner4= false;try{ 
               		Game.getGame().getPlayers()[3].setGoLeft(false);
               		Game.getGame().getPlayers()[3].setGoRight(false);
               		}catch(Exception e) {e.printStackTrace();}}
               	}    
            	 if (pointerId2 == 2) 
                 	{
                 	if (pointers2 == 1) {isRunner= false; try{ 
                 		Game.getGame().getPlayers()[0].setGoLeft(false);
                 		Game.getGame().getPlayers()[0].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers2 == 2) {isRunner2= false;try{ 
                 		Game.getGame().getPlayers()[1].setGoLeft(false);
                 		Game.getGame().getPlayers()[1].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers2 == 3) {isRunner3= false;try{ 
                 		Game.getGame().getPlayers()[2].setGoLeft(false);
                 		Game.getGame().getPlayers()[2].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers2 == 4) {isRunner4= false;try{ 
                 		Game.getGame().getPlayers()[3].setGoLeft(false);
                 		Game.getGame().getPlayers()[3].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 }
            	 if (pointerId2 == 3) 
                 	{
                 	if (pointers3 == 1) {isRunner= false; try{ 
                 		Game.getGame().getPlayers()[0].setGoLeft(false);
                 		Game.getGame().getPlayers()[0].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers3 == 2) {isRunner2= false;try{ 
                 		Game.getGame().getPlayers()[1].setGoLeft(false);
                 		Game.getGame().getPlayers()[1].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers3 == 3) {isRunner3= false;try{ 
                 		Game.getGame().getPlayers()[2].setGoLeft(false);
                 		Game.getGame().getPlayers()[2].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers3 == 4) {isRunner4= false;try{ 
                 		Game.getGame().getPlayers()[3].setGoLeft(false);
                 		Game.getGame().getPlayers()[3].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 }
                if (pointerId2 == 4) 
               	{
               	if (pointers4 == 1) {isRunner= false; try{ 
               		Game.getGame().getPlayers()[0].setGoLeft(false);
               		Game.getGame().getPlayers()[0].setGoRight(false);
               		}catch(Exception e) {e.printStackTrace();}}
               	if (pointers4 == 2) {isRunner2= false;try{ 
               		Game.getGame().getPlayers()[1].setGoLeft(false);
               		Game.getGame().getPlayers()[1].setGoRight(false);
               		}catch(Exception e) {e.printStackTrace();}}
               	if (pointers4 == 3) {isRunner3= false;try{ 
               		Game.getGame().getPlayers()[2].setGoLeft(false);
               		Game.getGame().getPlayers()[2].setGoRight(false);
               		}catch(Exception e) {e.printStackTrace();}}
               	if (pointers4 == 4) {isRunner4= false;try{ 
               		Game.getGame().getPlayers()[3].setGoLeft(false);
               		Game.getGame().getPlayers()[3].setGoRight(false);
               		}catch(Exception e) {e.printStackTrace();}}
               	}    
            	 if (pointerId2 == 5) 
                 	{
                 	if (pointers5 == 1) {isRunner= false; try{ 
                 		Game.getGame().getPlayers()[0].setGoLeft(false);
                 		Game.getGame().getPlayers()[0].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers5 == 2) {isRunner2= false;try{ 
                 		Game.getGame().getPlayers()[1].setGoLeft(false);
                 		Game.getGame().getPlayers()[1].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers5 == 3) {isRunner3= false;try{ 
                 		Game.getGame().getPlayers()[2].setGoLeft(false);
                 		Game.getGame().getPlayers()[2].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers5 == 4) {isRunner4= false;try{ 
                 		Game.getGame().getPlayers()[3].setGoLeft(false);
                 		Game.getGame().getPlayers()[3].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 }
            	 if (pointerId2 == 6) 
                 	{
                 	if (pointers6 == 1) {isRunner= false; try{ 
                 		Game.getGame().getPlayers()[0].setGoLeft(false);
                 		Game.getGame().getPlayers()[0].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers6 == 2) {isRunner2= false;try{ 
                 		Game.getGame().getPlayers()[1].setGoLeft(false);
                 		Game.getGame().getPlayers()[1].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers6 == 3) {isRunner3= false;try{ 
                 		Game.getGame().getPlayers()[2].setGoLeft(false);
                 		Game.getGame().getPlayers()[2].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers6 == 4) {isRunner4= false;try{ 
                 		Game.getGame().getPlayers()[3].setGoLeft(false);
                 		Game.getGame().getPlayers()[3].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 }
            	 if (pointerId2 == 7) 
                 	{
                 	if (pointers7 == 1) {isRunner= false; try{ 
                 		Game.getGame().getPlayers()[0].setGoLeft(false);
                 		Game.getGame().getPlayers()[0].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers7 == 2) {isRunner2= false;try{ 
                 		Game.getGame().getPlayers()[1].setGoLeft(false);
                 		Game.getGame().getPlayers()[1].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers7 == 3) {isRunner3= false;try{ 
                 		Game.getGame().getPlayers()[2].setGoLeft(false);
                 		Game.getGame().getPlayers()[2].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 	if (pointers7 == 4) {isRunner4= false;try{ 
                 		Game.getGame().getPlayers()[3].setGoLeft(false);
                 		Game.getGame().getPlayers()[3].setGoRight(false);
                 		}catch(Exception e) {e.printStackTrace();}}
                 }
            	}
            	catch(IllegalArgumentException e) {e.printStackTrace();}
            
            break;
      }
    // Returning true keeps this gesture's later events, including the releases above, coming to
    // this listener.
    return true;
  
}	

/**
 * Leaves the body empty and does not call super, so the back key does nothing during a round.
 */
@Override
public void onBackPressed(){
	
}

    /**
     * Drawing surface whose own thread runs the frame loop in run(). It reads and writes the outer
     * activity's game fields directly.
     */
    public class MyBringBackSurface extends SurfaceView implements Runnable {
        /**
         * Null while paused; resume creates a new Thread each time, because a finished Java thread
         * cannot be started again.
         */
        Thread ourThread = null;
        /**
         * Holder used to lock and post each frame's canvas.
         */
        SurfaceHolder ourHolder;
        /**
         * Loop condition of run(); pause clears it and then waits for the loop to end.
         */
        boolean isRunning = false;
        /**
         * paint..paint4 draw the player heads, trails and scores; paint5..paint8 are lighter tones
         * for sparkles; paint9 draws the countdown text; paint10 and paint11 draw the coin and its
         * glitter; paint12 draws the deathmatch title.
         */
        Paint paint,paint2,paint3,paint4,paint5,paint6,paint7,paint8,paint9,paint10,paint11,paint12;
       
    /**
     * Only allocates the paints. Colours and sizes are set later in initPaints, because
     * preferences is assigned in onCreate after this surface is built.
     */
    public MyBringBackSurface(Context context) {
            super(context);
            //Initialize our drawing objects
            this.paint = new Paint();
            paint2 = new Paint();
            paint3 = new Paint();
            paint4 = new Paint();
            paint5 = new Paint();
            paint6 = new Paint();
            paint7 = new Paint();
            paint8 = new Paint();
            paint9 = new Paint();
            paint10 = new Paint();
            paint11 = new Paint();
            paint12 = new Paint();
            // The holder is cached once; its surface becomes valid only after the view is laid
            // out, which run() checks every pass.
            ourHolder = getHolder();
    }
    /**
     * Sets colours, text sizes and anti-aliasing. It runs on the render thread at frame 0, when
     * preferences is already loaded.
     */
    private void initPaints()
    {
    	// sets the color of the players
        paint.setColor(Color.rgb(223, 53, 53)); // red
        paint2.setColor(Color.rgb(53, 53, 223)); // blue
        paint.setTextSize(50);
        paint2.setTextSize(50);
        paint3.setColor(Color.rgb(53, 223, 53)); // green
        paint3.setTextSize(50);
        paint4.setColor(Color.rgb(223, 223, 53)); // yellow
        paint4.setTextSize(50);
        
        
        // Anti-aliasing is on unless the preference was saved as false.
        if (preferences.getBoolean("antiAliasing", true) == true) {
        	paint.setAntiAlias(true);
        	paint2.setAntiAlias(true);
        	paint3.setAntiAlias(true);
        	paint4.setAntiAlias(true);
        	paint9.setAntiAlias(true);
            paint10.setAntiAlias(true);
        	paint12.setAntiAlias(true);
        }
       
        // Lighter versions of the four player colours, used only for sparkles.
        paint5.setColor(Color.rgb(255, 78, 78));
        paint6.setColor(Color.rgb(78, 78, 255));
        paint7.setColor(Color.rgb(78, 255, 78));
        paint8.setColor(Color.rgb(255, 255, 78));
       
        // Countdown digits and round text are drawn at size 80 with paint9.
        paint9.setColor(Color.rgb(100, 100, 100));
        paint9.setTextSize(80);
        paint10.setColor(Color.rgb(255, 204, 0));//oranjekleur
        paint11.setColor(Color.rgb(239, 230, 90));//iets bleker/geler
        paint12.setTextSize(80);
    }
    /**
     * Clears the loop flag, then waits for the render thread to leave run(). A frame already being
     * drawn is finished before pause returns. An interrupt during the wait is only logged, and the
     * loop runs the join once either way.
     */
    public void pause() {                                          
        isRunning = false;                                                  
        while(true){                                                      
            try {                                       
                    ourThread.join();                          
            } catch (InterruptedException e) {                               
                    e.printStackTrace();                                            
            }                            
            break;                          
    }                          
    // Leaves the surface ready for resume to build a new thread.
    ourThread= null;                 
    }           	
    	
    // onResume() you have to recall the thread 
    public void resume() {                     
            // Set before the thread starts so the loop in run() enters at once.
            isRunning = true;                        
            ourThread = new Thread(this);                     
            ourThread.start();                                    
    }           

    /**
     * Draws each player's score rotated in its own corner, centred on a point 0.75 of the arrow
     * bitmap's size in from that corner. A player who is not in this round still shows a non-zero
     * score. Text bounds are measured over one character below 10 and two from 10 on.
     */
    private Rect drawScores(Canvas canvas) {
	    Rect scoreBounds = new Rect();
	    
	    // Shown for an active player or for anyone who has already scored, such as a player left
	    // out of a tiebreak.
	    if (redActive == true || score1 !=0)
    	{
	    canvas.save();
	    // The measured width is used to centre the digits on the rotation point.
	    if(score1 < 10){
    	paint.getTextBounds("" + score1, 0, 1, scoreBounds);   		
    	}
    	else
    	paint.getTextBounds("" + score1, 0, 2, scoreBounds);
	    // 45 degrees at bottom-left, -45 at bottom-right, 135 at top-left and -135 at top-right
	    // turn each number toward its corner.
	    canvas.rotate(45, 0.75f*arrows1a.getWidth(), windowHeight-0.75f*arrows1a.getHeight());
	   canvas.drawText("" + score1, 0.75f*arrows1a.getWidth()-Math.abs(scoreBounds.exactCenterX()), Math.abs(windowHeight-0.75f*arrows1a.getHeight()-scoreBounds.exactCenterY()), paint);
       canvas.restore();
	    }
	    // Blue score, placed the same way in the bottom-right corner.
	    if (blueActive == true || score2 !=0)
    	{
		canvas.save();
		if(score2 < 10){
	    	paint.getTextBounds("" + score2, 0, 1, scoreBounds);   		
	    	}
	    	else
	    	paint.getTextBounds("" + score2, 0, 2, scoreBounds);
		// Rotates about the point 0.75 of the bitmap's size in from the bottom-right corner.
		canvas.rotate(-45, windowWidth-0.75f*arrows2a.getWidth(), windowHeight-0.75f*arrows2a.getHeight());
		   canvas.drawText("" + score2, windowWidth-0.75f*arrows2a.getWidth()-Math.abs(scoreBounds.exactCenterX()), Math.abs(windowHeight-0.75f*arrows4a.getHeight()-scoreBounds.exactCenterY()), paint2);		   
	       canvas.restore();
    	}
	    // Green score, placed the same way in the top-left corner.
	    if (greenActive == true || score3 !=0)
    	{
		  canvas.save();
		  if(score3 < 10){
		    	paint.getTextBounds("" + score3, 0, 1, scoreBounds);   		
		    	}
		    	else
		    	paint.getTextBounds("" + score3, 0, 2, scoreBounds);
		  canvas.rotate(135, .75f*arrows3a.getWidth(), .75f*arrows3a.getHeight());
		   canvas.drawText("" + score3, .75f*arrows3a.getWidth()-Math.abs(scoreBounds.exactCenterX()), Math.abs(.75f*arrows4a.getHeight()-scoreBounds.exactCenterY()), paint3);
		   canvas.restore();
    	}
	    // Yellow score, placed the same way in the top-right corner.
	    if (yellowActive == true || score4 !=0)
    	{
		canvas.save();
		if(score4 < 10){
	    	paint.getTextBounds("" + score4, 0, 1, scoreBounds);   		
	    	}
	    	else
	    	paint.getTextBounds("" + score4, 0, 2, scoreBounds);
		canvas.rotate(-135, windowWidth-0.75f*arrows4a.getWidth(), .75f*arrows4a.getHeight());
		   canvas.drawText("" + score4, windowWidth-0.75f*arrows4a.getWidth()-Math.abs(scoreBounds.exactCenterX()), Math.abs(.75f*arrows4a.getHeight()-scoreBounds.exactCenterY()), paint4);
		   canvas.restore();
    	}
	    // Bounds of the last measured score.
	    return scoreBounds;
	}
    
    /**
     * Draws the tiebreak title and the countdown digit during the first 60 frames of a tiebreak
     * round.
     */
    private void playDeathMatchIntroAnimation(Canvas canvas, Rect roundBounds,
			Rect counterBounds) {
    	// The title cycles through the player colours
    	paint9.getTextBounds("deathmatch!", 0, "deathmatch!".length(), roundBounds);
		// loopCounter3 starts at 0 with the activity, so during the 60-frame countdown the title
		// changes colour every 5 frames through red, blue, green and yellow, three times over.
		// Frames between the cases keep the last colour set.
		switch (loopCounter3) {
		case 0:
			paint12.setColor(Color.rgb(223, 53, 53));
			break;
		case 5:
			paint12.setColor(Color.rgb(53, 53, 223));
			break;
		case 10:
			paint12.setColor(Color.rgb(53, 223, 53));
			break;
		case 15:
			paint12.setColor(Color.rgb(223, 223, 53));
			break;
		case 20:
			paint12.setColor(Color.rgb(223, 53, 53));
			break;
		case 25:
			paint12.setColor(Color.rgb(53, 53, 223));
			break;
		case 30:
			paint12.setColor(Color.rgb(53, 223, 53));
			break;
		case 35:
			paint12.setColor(Color.rgb(223, 223, 53));
			break;
		case 40:
			paint12.setColor(Color.rgb(223, 53, 53));
			break;
		case 45:
			paint12.setColor(Color.rgb(53, 53, 223));
			break;
		case 50:
			paint12.setColor(Color.rgb(53, 223, 53));
			break;
		case 55:
			paint12.setColor(Color.rgb(223, 223, 53));
			break;
		}
		// The title's baseline sits above the screen centre by half of the title and digit heights
		// together, so the pair is centred as a block.
		canvas.drawText("deathmatch!", windowWidth / 2 - roundBounds.width()
				/ 2, windowHeight / 2
				- (roundBounds.height() + counterBounds.height()) / 2, paint12);
		// loopCounter2/20 is integer division, so frames 0-19 show 3, 20-39 show 2 and 40-59 show
		// 1.
		canvas.drawText("" + (3 - Math.round(loopCounter2 / 20)), windowWidth
				/ 2 - counterBounds.width() / 2, windowHeight / 2
				+ roundBounds.height() / 2, paint9);
	}

	/**
	 * Draws "round N" and the countdown digit during a normal round's first 60 frames; N is
	 * gameCount+1.
	 */
	private void playRoundIntroAnimation(Canvas canvas, Rect roundBounds,
			Rect counterBounds) {
		// Round 10 and higher have two digits, so the measured text is one character longer:
		// gameCount 9 measures the 8 characters of "Round 10".
		if (gameCount >= 9) {
			paint9.getTextBounds("Round " + (gameCount + 1), 0, "Round ".length() + 2, roundBounds);
		} else {
			paint9.getTextBounds("Round " + (gameCount + 1), 0, "Round ".length() + 1, roundBounds);
		}

		// Placed like the tiebreak title, centred horizontally by the measured width.
		canvas.drawText("round " + (gameCount + 1), windowWidth / 2
				- roundBounds.width() / 2, windowHeight / 2
				- (roundBounds.height() + counterBounds.height()) / 2, paint9);
		// Uses the same digit formula as the tiebreak intro: 3, 2, 1 across the 60 countdown
		// frames.
		canvas.drawText("" + (3 - Math.round(loopCounter2 / 20)), windowWidth
				/ 2 - counterBounds.width() / 2, windowHeight / 2
				+ roundBounds.height() / 2, paint9);

	}

	/**
	 * Draws each active player's head as a radius-3 dot, also after death, so a dead head stays
	 * visible where it stopped. While alive and with effects on, one extra sparkle is drawn per
	 * frame.
	 */
	private void drawAlienHeadAndSparklesAroundIt(final Canvas canvas) {
		// Inactive players are skipped; their parked off-screen positions are never drawn.
		if (redActive == true) {
    		canvas.drawCircle(xPos, yPos, 3, paint);
    		// The sparkle lands at a random offset of -20 to 19 px on each axis, with radius 1 to
    		// 3.
    		if (preferences.getInt("gfxMode", 2) != 0 && player1Alive){
    			canvas.drawCircle(xPos-20+crazy.nextInt(40), yPos-20+crazy.nextInt(40), crazy.nextInt(3)+1, paint5);
    		}
    		}
    		
    		if (blueActive == true){
        		canvas.drawCircle(xPos2, yPos2, 3, paint2);
        		
        		if (preferences.getInt("gfxMode", 2) != 0 && player2Alive){
        			
        			canvas.drawCircle(xPos2-20+crazy.nextInt(40), yPos2-20+crazy.nextInt(40), crazy.nextInt(3)+1, paint6);
        		}
        		}
        		if (greenActive == true){
        		canvas.drawCircle(xPos3, yPos3, 3, paint3);
        		if (preferences.getInt("gfxMode", 2) != 0){
        			if (player3Alive == true)
        		canvas.drawCircle(xPos3-20+crazy.nextInt(40), yPos3-20+crazy.nextInt(40), crazy.nextInt(3)+1, paint7);
        		}
        		}
        		if (yellowActive == true){
        		canvas.drawCircle(xPos4, yPos4, 3, paint4);
        		if(preferences.getInt("gfxMode", 2) != 0){
        			if (player4Alive == true)
        		canvas.drawCircle(xPos4-20+crazy.nextInt(40), yPos4-20+crazy.nextInt(40), crazy.nextInt(3)+1, paint8);
        		}
        		}	
	}

	/**
	 * Draws each player's control bitmap in its corner. On screens wider than 6.4 inches the
	 * arrows show for all four corners; otherwise they show only where the matching ...Active2
	 * flag is set.
	 */
	private void drawArrows(Canvas canvas){
		 //Draw the arrows
   		if (redActive2 == true || sizeInInches > 6.4){
           		
           		// While a finger is down, the b or c bitmap follows the direction flag currently
           		// set; with no finger down the a bitmap is shown.
           		if (isRunner == true){
           			if (Game.getGame().getPlayers()[0].getGoLeft())
           			canvas.drawBitmap(arrows1b, 0,windowHeight-arrows1b.getHeight(), null);
        				else if (Game.getGame().getPlayers()[0].getGoRight())
        					canvas.drawBitmap(arrows1c, 0,windowHeight-arrows1c.getHeight(), null);
           		}
        		else
        		canvas.drawBitmap(arrows1a, 0,windowHeight-arrows1a.getHeight(), null);
               		
        		}
        		// Bottom-right corner for player 2; all three bitmaps are placed using arrows2b's
        		// width.
        		if (blueActive2 == true || sizeInInches > 6.4){
           		
        			if (isRunner2 == true){
        				if (Game.getGame().getPlayers()[1].getGoLeft()){
        				canvas.drawBitmap(arrows2b, windowWidth-arrows2b.getWidth(),windowHeight-arrows2b.getHeight(), null);
        				}
        				else if (Game.getGame().getPlayers()[1].getGoRight())
        					canvas.drawBitmap(arrows2c, windowWidth-arrows2b.getWidth(),windowHeight-arrows2c.getHeight(), null);
        			
        		}
        			else
        				canvas.drawBitmap(arrows2a, windowWidth-arrows2b.getWidth(),windowHeight-arrows2a.getHeight(), null);
        		}
        		// Top-left corner for player 3, drawn at the origin.
        		if (greenActive2 == true || sizeInInches > 6.4){
           		
        			if (isRunner3 == true){
        			
        				if (Game.getGame().getPlayers()[2].getGoLeft()){
        				canvas.drawBitmap(arrows3b, 0,0, null);
        			}
        				else if (Game.getGame().getPlayers()[2].getGoRight())
        				canvas.drawBitmap(arrows3c, 0,0, null);
        			
        		}
        			else
        				canvas.drawBitmap(arrows3a, 0,0, null);
        		}
        		// Top-right corner for player 4.
        		if (yellowActive2 == true || sizeInInches > 6.4){
           		
           			if (isRunner4 == true){
           				if (Game.getGame().getPlayers()[3].getGoLeft()){
            				canvas.drawBitmap(arrows4b, windowWidth-arrows4b.getWidth(),0, null);
            			}
           				else if (Game.getGame().getPlayers()[3].getGoRight())
           					canvas.drawBitmap(arrows4c, windowWidth-arrows4c.getWidth(),0, null);
            			
            		}
           			else
           				canvas.drawBitmap(arrows4a, windowWidth-arrows4a.getWidth(),0, null);
        		}	
	}

	/**
	 * Draws every trail point and tests all four heads against it. A head hits when it lies
	 * strictly within deathRadius of a point on both axes. On a player's own trail the newest
	 * points are ignored, and only until the round is over; other players' trails count at all
	 * times. Each death lowers amountOfPlayers by one and gives +1 to every other player still
	 * alive.
	 */
	private void checkCollisionWithOtherPlayersAndDrawAlienAndDrawSparkles(
			final Canvas canvas) {
		// The four passes run red, blue, green, yellow, and each resets this index before it
		// starts.
		listCounter = 0;
		// The for-each runs over the x list while listCounter reads the matching y value.
		for (Float collisionDetectie : xHistory) {
    		
    		// Trail dots are redrawn from the lists every frame, since the canvas is cleared each
    		// frame.
    		canvas.drawCircle(collisionDetectie, yHistory.get(listCounter), 3,paint);

    		// Each point has a 1-in-amountSparkles chance per frame of a sparkle of radius 0 to 2
    		// within ±20 px.
    		if (preferences.getInt("gfxMode", 2) != 0){
	    		if (crazy.nextInt(amountSparkles) == 0)
	    		canvas.drawCircle(collisionDetectie-20+crazy.nextInt(40), yHistory.get(listCounter)-20+crazy.nextInt(40), crazy.nextInt(3), paint5);
	    		}

    		// The last 10 points of the own trail are skipped so the head doesn't hit itself
    		if ((xPos) < (collisionDetectie + deathRadius)
    				&& (xPos) > (collisionDetectie - deathRadius)
    				&& listCounter < telLijst - 10 && !gameSet) {

    			// telLijst is the size before this frame's append, so the point just added and the
    			// ten before it are never tested against the own head. At about 10 px spacing that
    			// is roughly the last 100 px of trail.
    			if (yPos < yHistory.get(listCounter) + deathRadius && (yPos > yHistory.get(listCounter) - deathRadius)){
    				// The alive test makes scoring happen once per death, even if several points
    				// or trails are hit in the same frame.
    				if (player1Alive == true){
    					// For example, with green already dead and red crashing, blue and yellow
    					// each gain a point and amountOfPlayers drops from 3 to 2.
    					amountOfPlayers--;
    					if (player2Alive)
    						score2++;
    					if (player3Alive)
    						score3++;
    					if (player4Alive)
    						score4++;


    					if (preferences.getBoolean("soundOn",true) == true)
    					sp.play(geluidje1, 1, 1, 0, 0, 1);
    				}
    				// Set even when already false; run() reads this flag to stop moving and
    				// sampling the head.
    				player1Alive = false;
    			}
    		}


    // Blue's head against red's trail has no age or round-over limit, unlike the own-trail test.
    if ((xPos2) < (collisionDetectie + deathRadius)
    				&& (xPos2) > (collisionDetectie -deathRadius)) {

    			if (yPos2 < yHistory.get(listCounter)+deathRadius
    					&& (yPos2 > yHistory.get(listCounter) - deathRadius)) {
    				
    				// Scores only on the first hit; later hits leave the flags as they are.
    				if (player2Alive){ //Giving points/	 sound
    					if (player1Alive)
    					score1++;
    					if (player3Alive)
    						score3++;
    					if (player4Alive)
    						score4++;
    					amountOfPlayers--;
    					if (preferences.getBoolean("soundOn",true)== true)
    					sp.play(geluidje1, 1, 1, 0, 0, 1);
    				}
    				player2Alive = false;
    			}
    		}

    		if ((xPos3) < (collisionDetectie + deathRadius)
    				&& (xPos3) > (collisionDetectie - deathRadius)) {

    			if (yPos3 < yHistory.get(listCounter)+deathRadius
    					&& (yPos3 > yHistory.get(listCounter) - deathRadius)) {
    				
    				if (player3Alive){ //Giving points/	 sound
    					if (player1Alive)
    					score1++;
    					if (player2Alive)
    						score2++;
    					if (player4Alive)
    						score4++;
    					amountOfPlayers--;
    					if (preferences.getBoolean("soundOn",true) == true)
    					sp.play(geluidje1, 1, 1, 0, 0, 1);
    				}
    				player3Alive = false;
    			}
    		}
    		if ((xPos4) < (collisionDetectie +deathRadius)
    				&& (xPos4) > (collisionDetectie - deathRadius)) {

    			if (yPos4 < yHistory.get(listCounter)+deathRadius
    					&& (yPos4 > yHistory.get(listCounter) - deathRadius)) {
    				
    				if (player4Alive){ //Giving points/	 sound
    					if (player1Alive)
    					score1++;
    					if (player2Alive)
    						score2++;
    					if (player3Alive)
    						score3++;
    					amountOfPlayers--;
    					if (preferences.getBoolean("soundOn",true) == true)
    					sp.play(geluidje1, 1, 1, 0, 0, 1);
    				}
    				player4Alive = false;
    			}
    		}  

    		
    		listCounter++;
    					
    	}
    	// Blue's trail, with the same rules as the red pass: own-trail age skip for blue, full
    	// checks for the others.
    	listCounter = 0;
    	// Blue's trail points, walked with the y list by listCounter.
    	for (Float collisionDetectie : xHistory2) {
    		canvas.drawCircle(collisionDetectie, yHistory2.get(listCounter), 3, paint2);
    		if (preferences.getInt("gfxMode", 2) != 0){
	    		if (crazy.nextInt(amountSparkles) == 0)
	    		canvas.drawCircle(collisionDetectie-20+crazy.nextInt(40), yHistory2.get(listCounter)-20+crazy.nextInt(40), crazy.nextInt(3), paint6);
    		}
    		// Own-trail test for blue uses telLijst2, the blue list size before this frame.
    		if ((xPos2) < (collisionDetectie + deathRadius)
    				&& (xPos2) > (collisionDetectie - deathRadius) && listCounter < telLijst2-10 && !gameSet) {
    			if (yPos2 < yHistory2.get(listCounter) + deathRadius && yPos2 > yHistory2.get(listCounter) - deathRadius){
    				if (player2Alive){
    					amountOfPlayers--;
    					if (player1Alive)
    						score1++;
    					if (player3Alive)
    						score3++;
    					if (player4Alive)
    						score4++;
    					if (preferences.getBoolean("soundOn",true) == true)
    					sp.play(geluidje1, 1, 1, 0, 0, 1);
    			}
    				player2Alive = false;
    			}
    		}


    		if ((xPos) < (collisionDetectie + deathRadius)
    				&& (xPos) > (collisionDetectie - deathRadius)) {

    			if (yPos < yHistory2.get(listCounter)+deathRadius
    					&& (yPos > yHistory2.get(listCounter) - deathRadius)) {
    				if (player1Alive){ //Giving points	sound
    					if (player2Alive)
    					score2++;
    					if (player3Alive)
    						score3++;
    					if (player4Alive)
    						score4++;
    					amountOfPlayers--;
    					if (preferences.getBoolean("soundOn",true) == true)
    					sp.play(geluidje1, 1, 1, 0, 0, 1);
    			}
    				player1Alive = false;
    			}
    		}

    		if ((xPos3) < (collisionDetectie +deathRadius)
    				&& (xPos3) > (collisionDetectie - deathRadius)) {

    			if (yPos3 < yHistory2.get(listCounter)+deathRadius
    					&& (yPos3 > yHistory2.get(listCounter) - deathRadius)) {
    				if (player3Alive){ //Giving points/	 sound
    					if (player2Alive)
    					score2++;
    					if (player1Alive)
    						score1++;
    					if (player4Alive)
    						score4++;
    					amountOfPlayers--;
    					if (preferences.getBoolean("soundOn",true) == true)
    					sp.play(geluidje1, 1, 1, 0, 0, 1);
    				}
    				player3Alive = false;
    			}
    		}
    		if ((xPos4) < (collisionDetectie + deathRadius)
    				&& (xPos4) > (collisionDetectie - deathRadius)) {

    			if (yPos4 < yHistory2.get(listCounter)+deathRadius
    					&& (yPos4 > yHistory2.get(listCounter) - deathRadius)) {
    				if (player4Alive){ //Giving points/	 sound
    					if (player2Alive)
    					score2++;
    					if (player3Alive)
    						score3++;
    					if (player1Alive)
    						score1++;
    					amountOfPlayers--;
    					if (preferences.getBoolean("soundOn",true) == true)
    					sp.play(geluidje1, 1, 1, 0, 0, 1);

    				}
    				player4Alive = false;

    			}   
    			
    		}
    		listCounter++;
    	}
    	// Green's trail pass.
    	listCounter = 0;
        
    	// Green's trail points, walked with the y list by listCounter.
    	for (Float collisionDetectie : xHistory3) {
    		canvas.drawCircle(collisionDetectie, yHistory3.get(listCounter), 3, paint3);
    		if (preferences.getInt("gfxMode", 2) != 0){
    		if (crazy.nextInt(amountSparkles) == 0)
	    		canvas.drawCircle(collisionDetectie-20+crazy.nextInt(40), yHistory3.get(listCounter)-20+crazy.nextInt(40), crazy.nextInt(3), paint7);
    		}
    		if ((xPos3) < (collisionDetectie + deathRadius)
    				&& (xPos3) > (collisionDetectie - deathRadius) && listCounter < telLijst3-10 && !gameSet) {
    			if (yPos3 < yHistory3.get(listCounter)+deathRadius
    					&& yPos3 > yHistory3.get(listCounter)-deathRadius){
	    			if (player3Alive){
	    				amountOfPlayers--;
	    				if (player1Alive)
	    					score1++;
	    				if (player2Alive)
	    					score2++;
	    				if (player4Alive)
	    					score4++;
	    				if (preferences.getBoolean("soundOn",true) == true)
	    				sp.play(geluidje1, 1, 1, 0, 0, 1);
	    				}
	    			player3Alive = false;
    		}
    		}
    		if ((xPos) < (collisionDetectie + deathRadius)
    				&& (xPos) > (collisionDetectie - deathRadius)) {
    			if (yPos < yHistory3.get(listCounter)+deathRadius
    					&& yPos > yHistory3.get(listCounter) -deathRadius){
    				if(player1Alive){
    					if (player2Alive)
    					score2++;
	    				if (player3Alive)
	    					score3++;
	    				if (player4Alive)
	    					score4++;
	    				amountOfPlayers--;
	    				if (preferences.getBoolean("soundOn",true) == true)
	    				sp.play(geluidje1, 1, 1, 0, 0, 1);
    					}
    				player1Alive = false;
    		}
    		
    		}
    		
    		if ((xPos2) < (collisionDetectie + deathRadius)
    				&& (xPos2) > (collisionDetectie - deathRadius)) {
    			if (yPos2 < yHistory3.get(listCounter)+deathRadius
    					&& yPos2 > yHistory3.get(listCounter) -deathRadius){
    				if(player2Alive){
    					if (player1Alive)
    					score1++;
	    				if (player3Alive)
	    					score3++;
	    				if (player4Alive)
	    					score4++;
	    				amountOfPlayers--;
	    				if (preferences.getBoolean("soundOn",true) == true)
	    				sp.play(geluidje1, 1, 1, 0, 0, 1);
    				}
    				player2Alive = false;
    			}
    		}

    		if ((xPos4) < (collisionDetectie + deathRadius)
    				&& (xPos4) > (collisionDetectie - deathRadius)) {
    			if (yPos4 < yHistory3.get(listCounter)+deathRadius
    					&& yPos4 > yHistory3.get(listCounter) -deathRadius){
    				if (player4Alive){
    					if (player1Alive)
    					score1++;
	    				if (player2Alive)
	    					score2++;
	    				if (player3Alive)
	    					score3++;
	    				amountOfPlayers--;
	    				if (preferences.getBoolean("soundOn",true) == true)
	    				sp.play(geluidje1, 1, 1, 0, 0, 1);
    				}
    				player4Alive = false;
    			}
    		}
    		listCounter++;
    	}
    	// Yellow's trail pass, last of the four.
    	listCounter = 0;
        
    	
    	// Yellow's trail points, walked with the y list by listCounter.
    	for (Float collisionDetectie : xHistory4) {
    		canvas.drawCircle(collisionDetectie, yHistory4.get(listCounter), 3, paint4);
    		if (preferences.getInt("gfxMode", 2) != 0){
    		if (crazy.nextInt(amountSparkles) == 0)
	    		canvas.drawCircle(collisionDetectie-20+crazy.nextInt(40), yHistory4.get(listCounter)-20+crazy.nextInt(40), crazy.nextInt(3), paint8);
    		}
    		if ((xPos4) < (collisionDetectie + deathRadius)
    				&& (xPos4) > (collisionDetectie - deathRadius) && listCounter < telLijst4-10 && !gameSet) {
    			if (yPos4 < yHistory4.get(listCounter)+deathRadius
    					&& yPos4 > yHistory4.get(listCounter) -deathRadius){	
	    			if (player4Alive){
	    				amountOfPlayers--;
	    				if (player1Alive)
	    					score1++;
	    				if (player2Alive)
	    					score2++;
	    				if (player3Alive)
	    					score3++;
	    				if (preferences.getBoolean("soundOn",true) == true)
	    				sp.play(geluidje1, 1, 1, 0, 0, 1);
	    				}
	    			player4Alive = false;
    			}
    		}
    		if ((xPos) < (collisionDetectie + deathRadius)
    				&& (xPos) > (collisionDetectie - deathRadius)) {
    			if (yPos < yHistory4.get(listCounter)+deathRadius
    					&& yPos > yHistory4.get(listCounter) -deathRadius){
    				if(player1Alive){
    					if (player4Alive)
    					score4++;
	    				if (player2Alive)
	    					score2++;
	    				if (player3Alive)
	    					score3++;
	    				amountOfPlayers--;
	    				if (preferences.getBoolean("soundOn",true) == true)
	    				sp.play(geluidje1, 1, 1, 0, 0, 1);
    					}
    				player1Alive = false;
    			}
    		}
    		
    		if ((xPos2) < (collisionDetectie + deathRadius)
    				&& (xPos2) > (collisionDetectie - deathRadius)) {
    			if (yPos2 < yHistory4.get(listCounter)+deathRadius
    					&& yPos2 > yHistory4.get(listCounter) -deathRadius){
    				if(player2Alive){
    					if (player1Alive)
    					score1++;
	    				if (player3Alive)
	    					score3++;
	    				if (player4Alive)
	    					score4++;
	    				amountOfPlayers--;
	    				if (preferences.getBoolean("soundOn",true) == true)
	    				sp.play(geluidje1, 1, 1, 0, 0, 1);
    				}
    				player2Alive = false;
    			}
    		}
    		if ((xPos3) < (collisionDetectie + deathRadius)
    				&& (xPos3) > (collisionDetectie - deathRadius)) {
    			if (yPos3 < yHistory4.get(listCounter)+deathRadius
    					&& yPos3 > yHistory4.get(listCounter) -deathRadius){
    				if (player3Alive){
    					if (player1Alive)
    					score1++;
	    				if (player2Alive)
	    					score2++;
	    				if (player4Alive)
	    					score4++;
	    				amountOfPlayers--;
	    				if (preferences.getBoolean("soundOn",true) == true)
	    				sp.play(geluidje1, 1, 1, 0, 0, 1);
    				}
    				player3Alive = false;
    			}
    		}
    		listCounter++;
    	}
		
	}

	/**
	 * Kills any head within 3 px of an edge of this surface, using the view's own size rather than
	 * the stored window size. The x and y tests are separate, and the alive test inside each keeps
	 * a corner crash from scoring twice.
	 */
	private void checkCollisionWithWalls() {
		 // With a 1280 px wide surface, x below 3 or above 1277 is a crash.
		 if ((xPos < 3) || (xPos > getWidth()-3))
		 {
			 
			 // Survivors get +1 each, exactly as for a trail hit.
			 if (player1Alive){
				 amountOfPlayers--;
				 if (player2Alive)
					 score2++;
				 if (player3Alive)
					 score3++;
				 if (player4Alive)
					 score4++;
				 if (preferences.getBoolean("soundOn",true) == true){
				 System.out.println("about to play killsound");
				 sp.play(geluidje1, 1, 1, 0, 0, 1);}
			 }
			 // Stays false from here on; parked inactive heads hit this branch every frame with no
			 // effect.
			 player1Alive = false;
		 }
		 // Vertical edges are tested the same way against the surface height.
		 if ((yPos < 3) || (yPos > getHeight()-3)) {
			 if (player1Alive){
				 amountOfPlayers--;
				 if (player2Alive)
					 score2++;
				 if (player3Alive)
					 score3++;
				 if (player4Alive)
					 score4++;

				 if (preferences.getBoolean("soundOn",true) == true){
				 
				 System.out.println("about to play killsound");
				 sp.play(geluidje1, 1, 1, 0, 0, 1);
			 }}
			 player1Alive = false;
			 
		 }
		 // Player 2's walls, with the same rules.
		 if ((xPos2 < 3) || (xPos2 > getWidth()-3))
		 {
			 if (player2Alive){
				 amountOfPlayers--;
				 if (player1Alive)
					 score1++;
				 if (player3Alive)
					 score3++;
				 if (player4Alive)
					 score4++;

				 if (preferences.getBoolean("soundOn",true) == true){
				 System.out.println("about to play killsound");
				 sp.play(geluidje1, 1, 1, 0, 0, 1);}
			 }
			 player2Alive = false;
		 }
		 if ((yPos2 < 3) || (yPos2 > getHeight()-3)) {
			 if (player2Alive){
				 amountOfPlayers--;
				 if (player1Alive)
					 score1++;
				 if (player3Alive)
					 score3++;
				 if (player4Alive)
					 score4++;
				 if (preferences.getBoolean("soundOn",true) == true){
				 System.out.println("about to play killsound");
				 sp.play(geluidje1, 1, 1, 0, 0, 1);}
			 }
			 player2Alive = false;

		 }
		 if ((xPos3 < 3) || (xPos3 > getWidth()-3))
		 {	
			 if (player3Alive){
				 amountOfPlayers--;
				 if (player1Alive)
					 score1++;
				 if (player2Alive)
					 score2++;
				 if (player4Alive)
					 score4++;
				 if (preferences.getBoolean("soundOn",true) == true)
				 sp.play(geluidje1, 1, 1, 0, 0, 1);
			 }
			 player3Alive = false;
		 }
		 if ((yPos3 < 3) || (yPos3 > getHeight()-3)) {
			 if (player3Alive){
				 amountOfPlayers--;
				 if (player1Alive)
					 score1++;
				 if (player2Alive)
					 score2++;
				 if (player4Alive)
					 score4++;
				 if (preferences.getBoolean("soundOn",true) == true)
				 sp.play(geluidje1, 1, 1, 0, 0, 1);
			 }
			 player3Alive = false;
		 }
		 if ((xPos4 < 3) || (xPos4 > getWidth()-3))
		 {
			 if (player4Alive){
				 amountOfPlayers--;
				 if (player1Alive)
					 score1++;
				 if (player2Alive)
					 score2++;
				 if (player3Alive)
					 score3++;
				 if (preferences.getBoolean("soundOn",true) == true)
				 sp.play(geluidje1, 1, 1, 0, 0, 1);
			 }
			 player4Alive = false;
		 }
		 if ((yPos4 < 3) || (yPos4 > getHeight()-3)) {
			 if (player4Alive){
				 amountOfPlayers--;
				 if (player1Alive)
					 score1++;
				 if (player2Alive)
					 score2++;
				 if (player3Alive)
					 score3++;
				 if (preferences.getBoolean("soundOn",true) == true)
				 sp.play(geluidje1, 1, 1, 0, 0, 1);
			 }
			 player4Alive = false;
		 }
	}
	
	/**
	 * For each dead player with frames left, draws five sparkles in a square whose side equals the
	 * remaining count around the last head position, so the cloud shrinks from 100 px to 1 px over
	 * 100 frames. The counter runs down even when effects are off.
	 */
	private void playDeathAnimation(final Canvas canvas) {
		
		// Runs every frame after a death until the counter reaches 0.
		if (player1Alive == false) {
    		 // The > 0 check also keeps nextInt from receiving 0; inactive players start at 0 and
    		 // never enter.
    		 if (deathRedCounter > 0) {
    			 if (preferences.getInt("gfxMode", 2) != 0){
    			 // At a count of 100 each sparkle lands at an offset from -50 to 49 px on each
    			 // axis.
    			 canvas.drawCircle(xPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), yPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), crazy.nextInt(3)+1, paint5);
    			 canvas.drawCircle(xPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), yPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), crazy.nextInt(3)+1, paint5);
    			 canvas.drawCircle(xPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), yPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), crazy.nextInt(3)+1, paint5);
    			 canvas.drawCircle(xPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), yPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), crazy.nextInt(3)+1, paint5);
    			 canvas.drawCircle(xPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), yPos-deathRedCounter/2+crazy.nextInt(deathRedCounter), crazy.nextInt(3)+1, paint5);
    			 
    			 }
    			// One step per frame; after 100 frames the animation ends.
    			deathRedCounter--;
    		}
    	}
		 if (player2Alive == false) {
    		 if (deathBlueCounter > 0) {
    			 if (preferences.getInt("gfxMode", 2) != 0){
    			 canvas.drawCircle(xPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), yPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), crazy.nextInt(3)+1, paint6);
    			 canvas.drawCircle(xPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), yPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), crazy.nextInt(3)+1, paint6);
    			 canvas.drawCircle(xPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), yPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), crazy.nextInt(3)+1, paint6);
    			 canvas.drawCircle(xPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), yPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), crazy.nextInt(3)+1, paint6);
    			 canvas.drawCircle(xPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), yPos2-deathBlueCounter/2+crazy.nextInt(deathBlueCounter), crazy.nextInt(3)+1, paint6);
    			 
    			 }
    			deathBlueCounter--;
    		}
    	}
		if (player3Alive == false) {
    		 if (deathGreenCounter > 0) {
    			 if (preferences.getInt("gfxMode", 2) != 0){
    			 canvas.drawCircle(xPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), yPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), crazy.nextInt(3)+1, paint7);
    			 canvas.drawCircle(xPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), yPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), crazy.nextInt(3)+1, paint7);
    			 canvas.drawCircle(xPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), yPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), crazy.nextInt(3)+1, paint7);
    			 canvas.drawCircle(xPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), yPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), crazy.nextInt(3)+1, paint7);
    			 canvas.drawCircle(xPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), yPos3-deathGreenCounter/2+crazy.nextInt(deathGreenCounter), crazy.nextInt(3)+1, paint7);
    			 
    			 }
    			deathGreenCounter--;
    		}
    	}
		if (player4Alive == false) {
    		 if (deathYellowCounter > 0) {
    			 if (preferences.getInt("gfxMode", 2) != 0){
    			 canvas.drawCircle(xPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), yPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), crazy.nextInt(3)+1, paint8);
    			 canvas.drawCircle(xPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), yPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), crazy.nextInt(3)+1, paint8);
    			 canvas.drawCircle(xPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), yPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), crazy.nextInt(3)+1, paint8);
    			 canvas.drawCircle(xPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), yPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), crazy.nextInt(3)+1, paint8);
    			 canvas.drawCircle(xPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), yPos4-deathYellowCounter/2+crazy.nextInt(deathYellowCounter), crazy.nextInt(3)+1, paint8);
    			 
    			 }
    			deathYellowCounter--;
    		}	   	
    	}
	}
	
	/**
	 * Chooses what follows this round and then finishes this activity. The last normal round or a
	 * tiebreak ends the match: a tie for first starts a tiebreak round, otherwise the results
	 * screen follows. Any earlier round starts the next normal round. Runs on the render thread at
	 * frame gameQuit.
	 */
	private void startNextActivity() {
		// After the last round we go to the results, or to a deathmatch on a tie
         if (gameCount >= aantalRonden-1)
         {
        	 // Only players in this round contribute scores to the ranking.
        	 if (redActive == true){
        		 list.add(score1);
        	 }
        	 if (blueActive == true){
        		 list.add(score2);
        	 }
        	 if (greenActive == true){
        		 list.add(score3);
        	 }
        	 if (yellowActive == true){
        		 list.add(score4);
        	 }

        	 // Highest score first; the tie test reads the first two entries, so this branch
        	 // relies on at least two players being active.
        	 Collections.sort(list,Collections.reverseOrder());

        	 // equals compares the Integer values. For example red 5, blue 5, green 3 gives [5, 5,
        	 // 3], a tie.
        	 if (list.get(0).equals( list.get(1))){

        		 // Number of players sent into the tiebreak.
        		 int deathmatchCount = 0;
        		 // Same PLAY action as a normal round. gameCount+1 is then above aantalRonden-1,
        		 // so the next round shows the deathmatch intro and gets no coin.
        		 Intent intent = new Intent("com.teldatec.kurvesfree.PLAY");
        		 intent.putExtra("score1", score1);
        		 intent.putExtra("score2", score2);
        		 intent.putExtra("score3", score3);
        		 intent.putExtra("score4", score4);	       
        		 // A tie after a tiebreak goes through this branch again and starts another
        		 // tiebreak.
        		 intent.putExtra("gameCount", gameCount+1);
        		 
        		 // Because list.get(0) equals list.get(1), this matches exactly the players on the
        		 // top score. Players left out get no active extra and read as inactive in
        		 // onCreate.
        		 if (score1 == list.get(0) || score1 == list.get(1)) {
        			 
        			 intent.putExtra("redActive", redActive);
        		  deathmatchCount++;
                  }
        		 if (score2 == list.get(0) || score2 == list.get(1)) {
        			 
        			 intent.putExtra("blueActive", blueActive);
        		   deathmatchCount++;
                  }
        		 if (score3 == list.get(0) || score3 == list.get(1)) {
        			 intent.putExtra("greenActive", greenActive);
        			 deathmatchCount++;
                  }
        		 if (score4 == list.get(0) || score4 == list.get(1)) {
                     intent.putExtra("yellowActive", yellowActive);
        		   deathmatchCount++;
                  }		 		

        		 // The tiebreak starts with only the tied players alive.
        		 intent.putExtra("playerCount", deathmatchCount);
        		
        			// The second set of flags and the full player count pass through unchanged for
        			// the rounds that follow.
        			intent.putExtra("redActive2", redActive2);
        			intent.putExtra("blueActive2", blueActive2);
        			intent.putExtra("greenActive2", greenActive2);
        			intent.putExtra("yellowActive2", yellowActive2);
        			intent.putExtra("playerCount2", amountOfPlayers2);

        		 // New starting positions are drawn before the next round's onCreate reads them.
        		 Game.getGame().givePlayersNewStartingCoordinates();

        		 // Music fades and the tiebreak sound plays before the new round starts.
        		 MusicManager.fadeOutAndComeBack();
        		 sp.play(deathmatchGeluidje, 1, 1, 0, 0, 1);
        		 startActivity(intent);
        	 }
        	 else{
        		 // No tie, so the match ends with the results screen.
        		 Intent intent = new Intent("com.teldatec.kurvesfree.RESULTS");
        		 intent.putExtra("score1", score1);
        		 intent.putExtra("score2", score2);
        		 intent.putExtra("score3", score3);
        		 intent.putExtra("score4", score4);
        		 intent.putExtra("gameCount", gameCount+1);
        		 intent.putExtra("redActive", redActive);
        		 intent.putExtra("blueActive", blueActive);
        		 intent.putExtra("greenActive", greenActive);
        		 intent.putExtra("yellowActive", yellowActive);
        		 intent.putExtra("playerCount", amountOfPlayers2);
        		 // Only one score equals the unique top, so the winner extra names that player's
        		 // number, 1 to 4.
        		 if (score1 == list.get(0)) {
        			 intent.putExtra("winner", 1);
        		  }
        		 if (score2 == list.get(0)) {
        			 intent.putExtra("winner", 2);
        		  }
        		 if (score3 == list.get(0)) {
        			 intent.putExtra("winner", 3);
        		  }
        		 if (score4 == list.get(0)) {
        			 intent.putExtra("winner", 4);
        		  }
        		intent.putExtra("redActive2", redActive2);
    			intent.putExtra("blueActive2", blueActive2);
    			intent.putExtra("greenActive2", greenActive2);
    			intent.putExtra("yellowActive2", yellowActive2);
    			intent.putExtra("playerCount2", amountOfPlayers2);
    			startActivity(intent);
             }


         } 
         else
         {
 			// More normal rounds remain; the next one gets every original player back.
 			Intent intent = new Intent("com.teldatec.kurvesfree.PLAY");
 			 intent.putExtra("score1", score1);
             intent.putExtra("score2", score2);
             intent.putExtra("score3", score3);
                       intent.putExtra("score4", score4);
                       intent.putExtra("gameCount", gameCount+1);
                       intent.putExtra("redActive", redActive);
             intent.putExtra("blueActive", blueActive);
             intent.putExtra("greenActive", greenActive);
             intent.putExtra("yellowActive", yellowActive);
             // playerCount is reset to the full total, so players knocked out of this round play
             // again.
             intent.putExtra("playerCount", amountOfPlayers2);
  		       intent.putExtra("redActive2", redActive2);
	 			intent.putExtra("blueActive2", blueActive2);
	 			intent.putExtra("greenActive2", greenActive2);
	 			intent.putExtra("yellowActive2", yellowActive2);
	 			intent.putExtra("playerCount2", amountOfPlayers2);
  			  
  			  // Reshuffles starts for the next round, as in the tiebreak branch.
  			  Game.getGame().givePlayersNewStartingCoordinates();
  			  
  			  startActivity(intent);
         }
         // Closes this round after the next activity has been launched; onPause then stops the
         // render thread.
         finish();
	}
    
    /**
     * One frame per pass, in a fixed order: end-of-round check, clear, arrows and scores, speeds
     * from directions, countdown text, head movement, gap timer, trail sampling, wall check, coin,
     * trail drawing and collisions, death sparkles, heads, fade. Collisions are tested after the
     * heads move so a crash is seen in the same frame.
     */
    public void run() {
            // Ends when pause clears the flag; reaching gameQuit alone does not stop the loop.
            while(isRunning){
                    
                    // Paints are set up once on the first frame of the activity. A later resume
                    // does not redo it because loopCounter2 is no longer 0.
                    if (loopCounter2 == 0)
                    	initPaints();
                    // Frames are drawn and counted only while the surface exists, so the countdown
                    // does not run before the view is ready.
                    if(ourHolder.getSurface().isValid()){
                    	// Once at most one player is alive the end frame is fixed 60 frames ahead:
                    	// a last death at frame 500 sets gameQuit to 560.
                    	if (amountOfPlayers <= 1 && gameSet == false){
                    		gameQuit = loopCounter2+60;
                    		gameSet = true;
                    	}
                    	// The equality matches on a single frame, since loopCounter2 keeps rising,
                    	// so the next activity is started exactly once.
                    	if(loopCounter2 == gameQuit) {
                    		startNextActivity();}
                        // The canvas stays locked until unlockCanvasAndPost at the end of the
                        // pass.
                        Canvas canvas = ourHolder.lockCanvas();
                        // Clears the whole frame; everything visible is redrawn from the fields
                        // and trail lists.
                        canvas.drawRGB(41, 41, 41);

                        drawArrows(canvas);
                        
                        drawScores(canvas);	
                         
                        // Sizes before this frame's appends, used for the own-trail age skip.
                        telLijst = xHistory.size();
                        telLijst2 = xHistory2.size();
                        telLijst3 = xHistory3.size();
                        telLijst4 = xHistory4.size();
                        
                        // Speed components from each player's direction
                        xSpeed = (float) (averageSpeed*Math.cos(Game.getGame().getPlayers()[0].getDirection()));
                        // Direction is in radians. Screen y grows downward, so a positive sine
                        // moves the head down.
                        ySpeed = (float) (averageSpeed*Math.sin(Game.getGame().getPlayers()[0].getDirection()));
                        xSpeed2 = (float) (averageSpeed*Math.cos(Game.getGame().getPlayers()[1].getDirection()));
                        ySpeed2 = (float) (averageSpeed*Math.sin(Game.getGame().getPlayers()[1].getDirection()));
                        xSpeed3 = (float) (averageSpeed*Math.cos(Game.getGame().getPlayers()[2].getDirection()));
                        ySpeed3 = (float) (averageSpeed*Math.sin(Game.getGame().getPlayers()[2].getDirection()));
                        xSpeed4 = (float) (averageSpeed*Math.cos(Game.getGame().getPlayers()[3].getDirection()));
                        ySpeed4 = (float) (averageSpeed*Math.sin(Game.getGame().getPlayers()[3].getDirection()));

                    	// Text bounds filled by the intro drawers.
                    	Rect roundBounds = new Rect();
                        Rect counterBounds = new Rect();

                        // Countdown before the round starts
                        if (loopCounter2 < 60) {
                        	
                        	// The digit is measured first because both intro drawers place the
                        	// title above it using its height.
                        	paint9.getTextBounds(""+(3 - Math.round(loopCounter2/20)), 0, 1, counterBounds);
                        	// gameCount above the last normal round index means this is a tiebreak
                        	// round.
                        	if (gameCount > aantalRonden-1){
                        		playDeathMatchIntroAnimation(canvas, roundBounds, counterBounds);
                        	}
                        	else {
                        		playRoundIntroAnimation(canvas, roundBounds, counterBounds);
                        	}
	    
                            // Only the countdown frames sleep here. After that the frame rate
                            // depends on how fast a frame can be locked, drawn and posted.
                            try {
                                    Thread.sleep(30);
                            } catch (InterruptedException e) {
                                    e.printStackTrace();
                            }
                        }

                        // Move living players once the countdown is over
                        if (player1Alive == true && loopCounter2 > 60 && !gameSet){
                        
                        // Movement starts at frame 61, so frame 60 neither counts down nor moves;
                        // it also stops for everyone once the round is over.
                        xPos = xPos+xSpeed;     	
                        yPos = yPos+ySpeed;     
                        
                        }
                        if (player2Alive == true && loopCounter2 > 60 && !gameSet){
                            xPos2 = xPos2+xSpeed2;
                            yPos2 = yPos2+ySpeed2;     
                        
                        }
                        
                        if (player3Alive == true && loopCounter2 > 60 && !gameSet){
                            xPos3 = xPos3+xSpeed3; 
                            yPos3 = yPos3+ySpeed3;     
                        
                        }
                        
                        if (player4Alive == true && loopCounter2 > 60 && !gameSet){
                            xPos4 = xPos4+xSpeed4; 
                            yPos4 = yPos4+ySpeed4;     
                        
                        }
                        //IF SPACES ON
                        if (spaces == true)
                        {
                        	// With no gap running, each frame has a 1-in-200 chance to start a
                        	// 20-frame gap, shared by all players.
                        	if(spaceCounter == 0) {
                        		if (crazy.nextInt(200) == 0){
                        			spaceCounter = 20;
                        		
                        		}
                        	}
                        }
                        // Counts down an active gap one frame at a time; with spaces off the
                        // counter stays 0 and there is never a gap.
                        if (spaceCounter <= 0){
                    		leaveGap = false;
                    		
                    	}
                    	else
                    	{leaveGap = true;
                    	spaceCounter--;
                    	}
                        
                        // Adds the head positions to the trails, unless a gap is being left
                        if (loopCounter == 0 && player1Alive == true && loopCounter2 > 60 && !leaveGap)
                        {
                        	// Points are recorded only on sampling frames (loopCounter 0), only
                        	// for a living head, and only after the countdown. Spacing therefore
                        	// depends on speedLoops and speed, not on the frame rate.
                        	xHistory.add(xPos);
                            yHistory.add(yPos);
                        }
                        if (loopCounter == 0 && player2Alive == true && loopCounter2 > 60 && !leaveGap)
                        {
                        	xHistory2.add(xPos2);
                            yHistory2.add(yPos2);
                        }
                        if (loopCounter == 0 && player3Alive == true && loopCounter2 > 60 && !leaveGap)
                        {
                        	xHistory3.add(xPos3);
                            yHistory3.add(yPos3);
                        }
                        if (loopCounter == 0 && player4Alive == true && loopCounter2 > 60 && !leaveGap)
                        {
                        	xHistory4.add(xPos4);
                            yHistory4.add(yPos4);
                        }
                        
                        // Walls are tested after moving, so a head that crosses the 3 px margin
                        // dies in the same frame.
                        checkCollisionWithWalls();
                        
                        //IF COINS ON
                        if (coinSpawn == true && loopCounter2 > 100){
                        // The coin shows from frame 101 as a radius-10 disc with two glitter dots
                        // within ±40 px.
                        canvas.drawCircle(coin.getCoordinates().getX(), coin.getCoordinates().getY(), 10, paint10);
                        canvas.drawCircle(coin.getCoordinates().getX()-40+crazy.nextInt(80), coin.getCoordinates().getY()-40+crazy.nextInt(80), crazy.nextInt(3)+1, paint11);
                        canvas.drawCircle(coin.getCoordinates().getX()-40+crazy.nextInt(80), coin.getCoordinates().getY()-40+crazy.nextInt(80), crazy.nextInt(3)+1, paint11);
                        }
                        // The spawn sound plays once, on frame 100, one frame before the coin is
                        // drawn.
                        if (coinSpawn == true && loopCounter2 == 100 && preferences.getBoolean("soundOn",true) == true){
                        	System.out.println("about to play geluidcoin");
                        	sp.play(geluidCoinSpawn, 1, 1, 0, 0, 1);
                        	}
                        // Each head within 10 px of the coin's centre plays the grab sound on
                        // every frame it stays there; nothing else here changes when the coin is
                        // reached.
                        if (coinSpawn == true){
                        	if (Math.sqrt(((xPos-coin.getCoordinates().getX()) * (xPos-coin.getCoordinates().getX())) + ((yPos-coin.getCoordinates().getY()) * (yPos-coin.getCoordinates().getY()))) < 10 && loopCounter2 > 100 && preferences.getBoolean("soundOn",true) == true){
                        		sp.play(geluidCoinGrab, 1, 1, 0, 0, 1);
                        	}
                        	if (Math.sqrt(((xPos2-coin.getCoordinates().getX()) * (xPos2-coin.getCoordinates().getX())) + ((yPos2-coin.getCoordinates().getY()) * (yPos2-coin.getCoordinates().getY()))) < 10 && loopCounter2 > 100 && preferences.getBoolean("soundOn",true) == true){
                        		sp.play(geluidCoinGrab, 1, 1, 0, 0, 1);
                        	}
                        	if (Math.sqrt(((xPos3-coin.getCoordinates().getX()) * (xPos3-coin.getCoordinates().getX())) + ((yPos3-coin.getCoordinates().getY()) * (yPos3-coin.getCoordinates().getY()))) < 10 && loopCounter2 > 100 && preferences.getBoolean("soundOn",true) == true){
                        		sp.play(geluidCoinGrab, 1, 1, 0, 0, 1);
                        	}
                        	if (Math.sqrt(((xPos4-coin.getCoordinates().getX()) * (xPos4-coin.getCoordinates().getX())) + ((yPos4-coin.getCoordinates().getY()) * (yPos4-coin.getCoordinates().getY()))) < 10 && loopCounter2 > 100 && preferences.getBoolean("soundOn",true) == true){
                        		sp.play(geluidCoinGrab, 1, 1, 0, 0, 1);
                        	}
                        	}
                        // Trails are drawn before the death sparkles and heads, so the heads
                        // appear on top.
                        checkCollisionWithOtherPlayersAndDrawAlienAndDrawSparkles(canvas);

                        // Sparkles are drawn at the stored positions, which no longer move once a
                        // player is dead.
                        playDeathAnimation(canvas);
                        drawAlienHeadAndSparklesAroundIt(canvas);

                        // Leaves the trail index at 0 for the next frame.
                        listCounter = 0;

                        // Fade to black once the round is over
                        if (gameSet == true){
                        	// Alpha rises by 4 per frame from 0 on the frame the round ends
                        	// (gameQuit is 60 ahead) to 236 one frame before gameQuit and 240 on
                        	// it.
                        	canvas.drawARGB(240-(gameQuit-loopCounter2)*4, 0, 0, 0);
                        }
                        
                        // Posts the frame and releases the canvas locked above.
                        ourHolder.unlockCanvasAndPost(canvas);

                        // All three counters move once per drawn frame.
                        loopCounter++;
                        loopCounter2++;
                        loopCounter3++;
                        
                        // With speedLoops 5 the counter runs 0,1,2,3 and resets, so a trail point
                        // is taken every 4 frames.
                        if (loopCounter == speedLoops-1)
                        {
                                loopCounter = 0;
                        }
                        // Keeps the colour-cycle counter in 0..59.
                        if (loopCounter3 == 60)
                        {
                                loopCounter3 = 0;
                        }
                    }                        
            }
    }
}
}
