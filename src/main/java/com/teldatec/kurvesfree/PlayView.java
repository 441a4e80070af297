/*
 * Renders each game frame on a SurfaceView, reading game state from the shared Game singleton and
 * screen and field sizes from the SideInformation singleton. The constructor loads bitmaps from
 * ImageCollection and sizes its paints to the screen height. The surface callbacks start and join
 * a DrawingThread. onDraw draws in layers: the field, then an offscreen bitmap holding snake
 * trails and obstacles, then heads, controls, power-ups, scores and effects on top. Trails are
 * added to the offscreen bitmap a few elements at a time and rebuilt in full when the game flags a
 * cut or a caught power-up.
 */
package com.teldatec.kurvesfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.teldatec.kurvesfree.gameplay.Bomb;
import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.gameplay.Obstacle;
import com.teldatec.kurvesfree.gameplay.Player;
import com.teldatec.kurvesfree.util.DefaultPreferences;
import com.teldatec.kurvesfree.util.ImageCollection;
import com.teldatec.kurvesfree.util.SideInformation;

import java.util.ArrayList;
import java.util.Random;

/**
 * The transform and sparkle helpers write their results into shared scratch fields before
 * returning them. Drawing calls made from two threads at once would therefore mix up each other's
 * values.
 */
public class PlayView extends SurfaceView implements SurfaceHolder.Callback {
	// viewcontroller
	Play controleActivity;

	// make a drawingthread
	private DrawingThread drawingThread;

	/**
	 * Dark grey fill drawn under canvasBack. canvasBack is erased to transparent, so this colour
	 * shows wherever no trail or obstacle has been drawn.
	 */
	private Paint playingFieldPaint;

	// arrows
	Bitmap arrows1a;
	/**
	 * For each player N, arrowsNa is shown when neither direction is held, arrowsNb while turning
	 * left and arrowsNc while turning right. drawControls places player N's set in one screen
	 * corner.
	 */
	Bitmap arrows1b;
	Bitmap arrows1c;
	Bitmap arrows2a;
	Bitmap arrows2b;
	Bitmap arrows2c;
	Bitmap arrows3a;
	Bitmap arrows3b;
	Bitmap arrows3c;
	Bitmap arrows4a;
	Bitmap arrows4b;
	Bitmap arrows4c;

	/**
	 * The width of pause_continue also sets the width of the pause panel and the x position of
	 * every pause and disconnect image. All of them share one centred column.
	 */
	Bitmap pause_gamepaused;
	Bitmap pause_continue;
	Bitmap pause_exit;
	Bitmap online_disconnected;
	/**
	 * Grey, anti-aliased text at 0.106 times the screen height, used for the intro lines and
	 * countdown digits.
	 */
	private Paint counterPaint;

	/**
	 * The outer and inner discs of the single-player end zone. The inner paint also colours its
	 * sparkles.
	 */
	private Paint innerEndZonePaint;
	private Paint outerEndZonePaint;
	/**
	 * Alpha 220 of 255, so the panel darkens what lies under it without hiding it completely.
	 */
	private Paint pauseBG;
	/**
	 * Scratch rectangles filled by getTextBounds and read right away to centre text. scoreBounds
	 * is shared by drawCounter and drawScores, and scoreBounds2 holds the measured player names.
	 */
	private Rect scoreBounds;
	private Rect scoreBounds2;
	/**
	 * Rebuilt on each frame that shows a caught power-up, as a copy of that power-up's text paint
	 * with a text size based on the screen.
	 */
	private Paint powerupTextPaint;
	/**
	 * Four slots, indexed by the player's position in the player list when online scores are
	 * drawn. This assumes at most four players.
	 */
	private Paint[] scoresNames;
	/**
	 * Starts as a plain paint, but drawScores replaces it with a player's original snake paint.
	 * After the first scored frame it refers to whichever player was handled last.
	 */
	private Paint scores;
	// deathmatch paints
	private Paint deathmatch1;
	/**
	 * Each deathmatch paint is set only if a player with the matching id, 1 to 4, exists when the
	 * view is built. Otherwise it stays null.
	 */
	private Paint deathmatch2;
	private Paint deathmatch3;
	private Paint deathmatch4;

	// LARGE arrows
	Bitmap sparrows1l;
	/**
	 * For each player N, sparrowsNl and sparrowsNr are the idle left and right arrows. sparrowsNla
	 * and sparrowsNra replace them while that direction is held.
	 */
	Bitmap sparrows1la;
	Bitmap sparrows1r;
	Bitmap sparrows1ra;
	Bitmap sparrows2l;
	Bitmap sparrows2la;
	Bitmap sparrows2r;
	Bitmap sparrows2ra;
	Bitmap sparrows3l;
	Bitmap sparrows3la;
	Bitmap sparrows3r;
	Bitmap sparrows3ra;
	Bitmap sparrows4l;
	Bitmap sparrows4la;
	Bitmap sparrows4r;
	Bitmap sparrows4ra;
	/**
	 * Drawn beside each active player's head during the intro, rotated to the snake's current
	 * direction.
	 */
	Bitmap richtingpijl1;
	Bitmap richtingpijl2;
	Bitmap richtingpijl3;
	Bitmap richtingpijl4;

	// storage bitmap
	Bitmap canvasBack;
	/**
	 * Draws into canvasBack. Its origin is the field's top-left corner, not the screen's, so
	 * anything drawn through it uses the X2/Y2 transforms without the centring offset.
	 */
	Canvas storageCanvas;

	// sparkles
	private Random random;
	// snakes
	private boolean checkForRedraw;

	/**
	 * Scratch results of the transform helpers, overwritten on every call.
	 */
	private float transformed;
	private float sized;
	// sparkles
	private float randomPi;
	/**
	 * Scratch values for one sparkle: a random angle and radius fraction, the resulting x and y
	 * offsets, and a size.
	 */
	private float randomStraal;
	private float randomHolderX;
	private float randomHolderY;
	private float randomHolderSize;

	// playingField
	private Coordinates playingFieldOrigin = null;

	// obstacles
	private boolean obstaclesDrawn = false;

	/**
	 * Builds the trail bitmap and all paints and images once. It depends on SideInformation
	 * already knowing the screen and field sizes, and on Game already having its players.
	 */
	public PlayView(Play context) {
		super(context);
		// make sure viewcontroller gets set!
		controleActivity = context;

		// set background color
		this.setBackgroundColor(Color.rgb(0, 0, 0));

		// make surfaceholder
		getHolder().addCallback(this);

		// init random
		random = new Random();

		// Allocates an ARGB_8888 bitmap exactly the size of the playing field. If memory runs out,
		// it falls back to a bitmap from ImageCollection, whose size this code does not check.
		try {
			// init storagecanvas
			canvasBack = Bitmap.createBitmap(
					(int) SideInformation.getSideInformation()
							.getPlayingField().getX(),
					(int) SideInformation.getSideInformation()
							.getPlayingField().getY(), Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			// in case of outofmemory error we need to do this
			canvasBack = ImageCollection.getImageCollection().getImage(
					"canvasBack");
		}
		// Erases whichever bitmap was chosen before storageCanvas wraps it, so no earlier contents
		// show through.
		clearBM();
		storageCanvas = new Canvas(canvasBack);

		// get bitmaps from collection
		arrows1a = ImageCollection.getImageCollection().getImage(
				"playarrows_1_niet");
		arrows1b = ImageCollection.getImageCollection().getImage(
				"playarrows_1_links");
		arrows1c = ImageCollection.getImageCollection().getImage(
				"playarrows_1_rechts");
		arrows2a = ImageCollection.getImageCollection().getImage(
				"playarrows_2_niet");
		arrows2b = ImageCollection.getImageCollection().getImage(
				"playarrows_2_links");
		arrows2c = ImageCollection.getImageCollection().getImage(
				"playarrows_2_rechts");
		arrows3a = ImageCollection.getImageCollection().getImage(
				"playarrows_3_niet");
		arrows3b = ImageCollection.getImageCollection().getImage(
				"playarrows_3_links");
		arrows3c = ImageCollection.getImageCollection().getImage(
				"playarrows_3_rechts");
		arrows4a = ImageCollection.getImageCollection().getImage(
				"playarrows_4_niet");
		arrows4b = ImageCollection.getImageCollection().getImage(
				"playarrows_4_links");
		arrows4c = ImageCollection.getImageCollection().getImage(
				"playarrows_4_rechts");

		// pause images
		pause_gamepaused = ImageCollection.getImageCollection().getImage(
				"pause_gamepaused");
		pause_continue = ImageCollection.getImageCollection().getImage(
				"pause_continue");
		pause_exit = ImageCollection.getImageCollection().getImage("pause_exit");
		online_disconnected = ImageCollection.getImageCollection().getImage(
				"online_disconnected");

		// rects
		scoreBounds = new Rect();
		scoreBounds2 = new Rect();

		// make scores paint
		scores = new Paint();
		// Text sizes scale with the screen height. For example, a 720-pixel-high screen gives
		// scores 0.0665 × 720 ≈ 47.9, names 0.0332 × 720 ≈ 23.9, and the countdown and deathmatch
		// text 0.106 × 720 ≈ 76.3.
		scores.setTextSize(0.0665f
				* SideInformation.getSideInformation().getScreenSize().getY());

		// make scores paints
		scoresNames = new Paint[4];
		// One name paint per possible player. drawScores later replaces these entries with the
		// players' own paints.
		for (int i = 0; i < 4; i++) {
			scoresNames[i] = new Paint();
			scoresNames[i].setTextSize(.0332f
					* SideInformation.getSideInformation().getScreenSize()
							.getY());
		}

		// make countdown textpaint
		counterPaint = new Paint();
		counterPaint.setAntiAlias(true);
		counterPaint.setColor(Color.rgb(100, 100, 100));
		counterPaint.setTextSize(0.106f
				* SideInformation.getSideInformation().getScreenSize().getY());

		// make innerendzonepaint
		innerEndZonePaint = new Paint();
		innerEndZonePaint.setColor(Color.rgb(220, 160, 0));
		innerEndZonePaint.setAntiAlias(true);

		// make outerendzonepaint
		outerEndZonePaint = new Paint();
		outerEndZonePaint.setColor(Color.rgb(255, 186, 0));
		outerEndZonePaint.setAntiAlias(true);

		// make playingfieldpaint
		playingFieldPaint = new Paint();
		playingFieldPaint.setColor(Color.rgb(41, 41, 41));

		// make pausebg
		pauseBG = new Paint();
		pauseBG.setColor(Color.argb(220, 30, 30, 30));

		// Each deathmatch paint copies its player's original snake paint, so the intro text takes
		// that player's colour at countdown size.
		for (Player p : Game.getGame().getPlayers()) {
			switch (p.getId()) {
			case 1:
				deathmatch1 = new Paint(p.getOriginalSnakeColor());
				deathmatch1.setTextSize(0.106f
						* SideInformation.getSideInformation().getScreenSize()
								.getY());
				break;
			case 2:
				deathmatch2 = new Paint(p.getOriginalSnakeColor());
				deathmatch2.setTextSize(0.106f
						* SideInformation.getSideInformation().getScreenSize()
								.getY());
				break;
			case 3:
				deathmatch3 = new Paint(p.getOriginalSnakeColor());
				deathmatch3.setTextSize(0.106f
						* SideInformation.getSideInformation().getScreenSize()
								.getY());
				break;
			case 4:
				deathmatch4 = new Paint(p.getOriginalSnakeColor());
				deathmatch4.setTextSize(0.106f
						* SideInformation.getSideInformation().getScreenSize()
								.getY());
				break;
			}
		}

		// arrows large
		sparrows1l = ImageCollection.getImageCollection().getImage(
				"splarrows_1_links_niet");
		sparrows1la = ImageCollection.getImageCollection().getImage(
				"splarrows_1_links_wel");
		sparrows1r = ImageCollection.getImageCollection().getImage(
				"splarrows_1_rechts_niet");
		sparrows1ra = ImageCollection.getImageCollection().getImage(
				"splarrows_1_rechts_wel");
		sparrows2l = ImageCollection.getImageCollection().getImage(
				"splarrows_2_links_niet");
		sparrows2la = ImageCollection.getImageCollection().getImage(
				"splarrows_2_links_wel");
		sparrows2r = ImageCollection.getImageCollection().getImage(
				"splarrows_2_rechts_niet");
		sparrows2ra = ImageCollection.getImageCollection().getImage(
				"splarrows_2_rechts_wel");
		sparrows3l = ImageCollection.getImageCollection().getImage(
				"splarrows_3_links_niet");
		sparrows3la = ImageCollection.getImageCollection().getImage(
				"splarrows_3_links_wel");
		sparrows3r = ImageCollection.getImageCollection().getImage(
				"splarrows_3_rechts_niet");
		sparrows3ra = ImageCollection.getImageCollection().getImage(
				"splarrows_3_rechts_wel");
		sparrows4l = ImageCollection.getImageCollection().getImage(
				"splarrows_4_links_niet");
		sparrows4la = ImageCollection.getImageCollection().getImage(
				"splarrows_4_links_wel");
		sparrows4r = ImageCollection.getImageCollection().getImage(
				"splarrows_4_rechts_niet");
		sparrows4ra = ImageCollection.getImageCollection().getImage(
				"splarrows_4_rechts_wel");

		// richtingpijlen
		richtingpijl1 = ImageCollection.getImageCollection().getImage(
				"richtingpijltje1");
		richtingpijl2 = ImageCollection.getImageCollection().getImage(
				"richtingpijltje2");
		richtingpijl3 = ImageCollection.getImageCollection().getImage(
				"richtingpijltje3");
		richtingpijl4 = ImageCollection.getImageCollection().getImage(
				"richtingpijltje4");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Makes a new thread every time the surface is created, because a Java Thread cannot be
	 * started a second time after it has been joined.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// make the thread
		drawingThread = new DrawingThread(getHolder(), this);
		// make sure it can run
		drawingThread.setRunning(true);
		// start the thread
		drawingThread.start();
	}

	/**
	 * Stops the drawing thread before the surface goes away, so nothing keeps drawing to a
	 * released surface.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop repeats the join whenever it throws, for example on interruption, and ends only
		// once join returns normally.
		boolean retry = true;
		// tell thread to stop running
		drawingThread.setRunning(false);
		while (retry) {
			try {
				// join the thread
				drawingThread.join();
				// stop retry-ing, he already died
				retry = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns null until surfaceCreated has run, and after a restart it returns the newest thread.
	 */
	public DrawingThread getDrawingThread() {
		return drawingThread;
	}

	/**
	 * Later calls paint over earlier ones. canvasBack is blitted before drawSnakesAndSparkles and
	 * drawObstacles update it, so trail and obstacle changes appear on screen one frame later. The
	 * pause panel is drawn before the snakes, so heads and controls appear on top of it, and the
	 * fade-out is drawn last so it darkens everything.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// make sure we arent going to recheck for redrawwing
		checkForRedraw = false;

		// check if controller isnt null!
		if (this.controleActivity != null) {
			// draw thefield
			drawPlayingField(canvas);
			// draw backcanvas
			if (canvasBack != null) {
				// The offset centres the field on the screen. For example, a 1280×720 screen with
				// a 1200×680 field draws the bitmap at (40, 20).
				canvas.drawBitmap(
						canvasBack,
						(SideInformation.getSideInformation().getScreenSize()
								.getX() - SideInformation
								.getSideInformation().getPlayingField().getX()) / 2f,
						(SideInformation.getSideInformation().getScreenSize()
								.getY() - SideInformation
								.getSideInformation().getPlayingField().getY()) / 2f,
						null);
			}

			// draw counter
			drawCounter(canvas);
			// draw pause
			drawPauze(canvas);
			// draw pauze or quit
			drawPauzeOrQuit(canvas);
			// draw snakes
			drawSnakesAndSparkles(canvas);
			// Heads are drawn directly on the frame every time, over the stored trails. Because
			// they are never stored in canvasBack, the head circle moves each frame without
			// leaving its own mark.
			drawSnakeHeadsAndSparkles(canvas);
			// draw control arrows
			drawControls(canvas);

			// draw powerups
			drawPowerUps(canvas);

			// draw endingzone (single player)
			drawLevelEnding(canvas);

			// draw obstacles (single player)
			drawObstacles(canvas);

			// draw scores
			drawScores(canvas);

			// draw death animations
			drawDeathAnimations(canvas);

			// draw bomb animations
			drawBombAnimations(canvas);

			// draw fadeout
			drawFadeOut(canvas);
		}
	}

	/**
	 * Uses the same centring as the canvasBack blit, so the grey rectangle lines up exactly under
	 * the trail bitmap.
	 */
	private void drawPlayingField(Canvas canvas) {
		float playingFieldOriginX = (SideInformation.getSideInformation()
				.getScreenSize().getX() - SideInformation
				.getSideInformation().getPlayingField().getX()) / 2f;
		float playingFieldOriginY = (SideInformation.getSideInformation()
				.getScreenSize().getY() - SideInformation
				.getSideInformation().getPlayingField().getY()) / 2f;
		float playingFieldEndX = playingFieldOriginX
				+ SideInformation.getSideInformation().getPlayingField().getX();
		float playingFieldEndY = playingFieldOriginY
				+ SideInformation.getSideInformation().getPlayingField().getY();
		canvas.drawRect(playingFieldOriginX, playingFieldOriginY,
				playingFieldEndX, playingFieldEndY, playingFieldPaint);
	}

	/**
	 * Paints single-player obstacles into canvasBack once and then skips the work until a trail
	 * redraw erases the bitmap and clears obstaclesDrawn.
	 */
	private void drawObstacles(Canvas canvas) {
		if (Game.getGame().getSinglePlayer()) {
			if (!obstaclesDrawn) {
				for (Obstacle o : Game.getGame().getLevel().getObstacles()) {
					// Fills each obstacle with a grid of dots spaced 10 game units apart. For
					// example, an obstacle from x = 0 to x = 45 gives Math.round(4.5f) = 5
					// columns.
					int columns = Math
							.round(((o.getDownRight().getX() - o.getUpLeft()
									.getX()) / 10f));
					int rows = Math.round(((o.getDownRight()
							.getY() - o.getUpLeft().getY()) / 10f));

					// Prints once for each obstacle every time the obstacles are repainted into
					// canvasBack.
					System.out.println("horizontal " + columns
							+ ", vertical " + rows + ".");
					// Each dot sits 3 units in from the obstacle's top-left corner plus its grid
					// step. The dot in column 2, row 1 of an obstacle at (100, 50) is at (123, 63)
					// in game units before scaling.
					for (int i = 0; i < rows; i++) {
						for (int j = 0; j < columns; j++) {
							storageCanvas
									.drawCircle(
											transformLocX2(o.getUpLeft().getX()
													+ 3 + j * 10),
											transformLocY2(o.getUpLeft().getY()
													+ 3 + i * 10),
											transformSize(Obstacle.DOTSIZE), o
													.getObstaclePaint());
						}
					}

				}
				// Set until canvasBack is erased, which clears this flag so the obstacles are
				// drawn into it again.
				obstaclesDrawn = true;
			}
		}
	}

	/**
	 * Drawn on the frame every time, not stored. It shows a 9-unit outer disc, a 5-unit inner disc
	 * and one guaranteed sparkle within 30 units of the end point.
	 */
	private void drawLevelEnding(Canvas canvas) {
		if (Game.getGame().getSinglePlayer()) {
			canvas.drawCircle(
					transformLocX(Game.getGame().getLevel()
							.getEndingCoordinates().getX()), transformLocY(Game
							.getGame().getLevel().getEndingCoordinates().getY()),
					transformSize(9), outerEndZonePaint);
			canvas.drawCircle(
					transformLocX(Game.getGame().getLevel()
							.getEndingCoordinates().getX()), transformLocY(Game
							.getGame().getLevel().getEndingCoordinates().getY()),
					transformSize(5), innerEndZonePaint);
			drawSparkles(canvas,
					Game.getGame().getLevel().getEndingCoordinates(),
					innerEndZonePaint, false, 30);
		}
	}

	private void drawPauzeOrQuit(Canvas canvas) {
	}

	/**
	 * Maps a game x to a screen x: scale by field width over calc width, then add the centring
	 * offset. For example, a field 1200 wide, a calc width of 800 and a screen 1280 wide map x =
	 * 100 to 1.5 × 100 + 40 = 190.
	 */
	private float transformLocX(float number) {
		transformed = SideInformation.getSideInformation().getPlayingField()
				.getX()
				/ SideInformation.getSideInformation().getCalcScreenSize()
						.getX() * number
				+ (SideInformation.getSideInformation().getScreenSize().getX() - SideInformation
						.getSideInformation().getPlayingField().getX()) / 2f;
		return transformed;
	}

	/**
	 * Same mapping as transformLocX, using the heights. Aspect ratio is kept only if the field and
	 * calc sizes share their proportions.
	 */
	private float transformLocY(float number) {
		transformed = SideInformation.getSideInformation().getPlayingField()
				.getY()
				/ SideInformation.getSideInformation().getCalcScreenSize()
						.getY() * number
				+ (SideInformation.getSideInformation().getScreenSize().getY() - SideInformation
						.getSideInformation().getPlayingField().getY()) / 2f;
		return transformed;
	}

	// transformation without replacing for border
	private float transformLocX2(float number) {
		// Leaves out the centring offset because storageCanvas already starts at the field's
		// corner. With the numbers above, x = 100 maps to 150.
		transformed = SideInformation.getSideInformation().getPlayingField()
				.getX()
				/ SideInformation.getSideInformation().getCalcScreenSize()
						.getX() * number;
		return transformed;
	}

	/**
	 * The vertical counterpart of transformLocX2, for drawing into canvasBack.
	 */
	private float transformLocY2(float number) {
		transformed = SideInformation.getSideInformation().getPlayingField()
				.getY()
				/ SideInformation.getSideInformation().getCalcScreenSize()
						.getY() * number;
		return transformed;
	}

	/**
	 * Scales radii and lengths by the horizontal ratio only, so circles stay round. A collision
	 * radius of 4 becomes 6 pixels at a 1.5 ratio.
	 */
	private float transformSize(float number) {
		sized = SideInformation.getSideInformation().getPlayingField().getX()
				/ SideInformation.getSideInformation().getCalcScreenSize()
						.getX() * number;
		return sized;
	}

	/**
	 * There are two pause layouts, chosen by whether the game is online. Both draw a full-height
	 * panel as wide as pause_continue, centred horizontally. Offline, the panel shows the paused
	 * title at the top, continue just above the middle and exit from the middle down.
	 */
	private void drawPauze(Canvas canvas) {
		// offline local
		if (controleActivity.getStatus() == Play.Status.PAUSED
				&& !Game.getGame().getOnline()) {
			// draw black bg
			canvas.drawRect(
					SideInformation.getSideInformation().getScreenSize().getX()
							/ 2f - pause_continue.getWidth()
							/ 2,
					0,
					SideInformation.getSideInformation().getScreenSize().getX()
							/ 2f + pause_continue.getWidth()
							/ 2,
					SideInformation.getSideInformation().getScreenSize().getY(),
					pauseBG);

			// draw texts
			canvas.drawBitmap(
					pause_gamepaused,
					SideInformation.getSideInformation().getScreenSize().getX()
							/ 2f - pause_continue.getWidth() / 2,
					0, null);
			canvas.drawBitmap(
					pause_continue,
					SideInformation.getSideInformation().getScreenSize().getX()
							/ 2f - pause_continue.getWidth() / 2,
					SideInformation.getSideInformation().getScreenSize().getY()
							/ 2f - pause_continue.getHeight(),
					null);
			canvas.drawBitmap(
					pause_exit,
					SideInformation.getSideInformation().getScreenSize().getX()
							/ 2f - pause_continue.getWidth() / 2,
					SideInformation.getSideInformation().getScreenSize().getY()
							/ 2f, null);
		}

		// online and disconnected
		if (controleActivity.getStatus() == Play.Status.PAUSED
				&& Game.getGame().getOnline()) {
			// draw black bg
			canvas.drawRect(
					SideInformation.getSideInformation().getScreenSize().getX()
							/ 2f - pause_continue.getWidth()
							/ 2,
					0,
					SideInformation.getSideInformation().getScreenSize().getX()
							/ 2f + pause_continue.getWidth()
							/ 2,
					SideInformation.getSideInformation().getScreenSize().getY(),
					pauseBG);
			// draw disconnected text
			canvas.drawBitmap(
					online_disconnected,
					SideInformation.getSideInformation().getScreenSize().getX()
							/ 2f - pause_continue.getWidth() / 2,
					SideInformation.getSideInformation().getScreenSize().getY()
							/ 2f - online_disconnected.getHeight(),
					null);

			canvas.drawBitmap(
					pause_exit,
					SideInformation.getSideInformation().getScreenSize().getX()
							/ 2f - pause_continue.getWidth() / 2,
					SideInformation.getSideInformation().getScreenSize().getY()
							/ 2f, null);
		}
	}

	// optional sparkles are skipped in low gfx mode and drawn only by chance,
	// the others are always drawn; radius is the spread around the coordinates
	private void drawSparkles(Canvas canvas, Coordinates coordinates,
			Paint sparklePaint, boolean optional, int radius) {
		// Optional sparkles are dropped entirely when the preference gfxMode is 0. Required
		// sparkles ignore that setting.
		if (SideInformation.getSideInformation().getPreferences()
				.getInt("gfxMode", DefaultPreferences.gfxMode) != 0
				|| !optional) {
			if (optional) {
				// Draws with a chance of 1 in getChanceOnSparkles(). For example, a value of 5
				// draws about one sparkle in five calls. The value must be positive, or
				// Random.nextInt throws.
				if (random.nextInt(SideInformation.getSideInformation()
						.getChanceOnSparkles()) == 0) {
					// Picks a point by polar coordinates: an angle in [0, 2π) and a fraction in
					// [0, 1) of the radius. Because the fraction is uniform, points bunch up near
					// the centre rather than spreading evenly over the disc.
					randomPi = (float) (random.nextFloat() * (2 * Math.PI));
					randomStraal = random.nextFloat();
					randomHolderX = (float) Math.cos(randomPi) * randomStraal
							* radius;
					randomHolderY = (float) Math.sin(randomPi) * randomStraal
							* radius;
					// The size is 0, 1 or 2 game units. A size of 0 gives an empty rectangle, so
					// some sparkles are not visible.
					randomHolderSize = random.nextInt(3);

					canvas.drawRect(
							transformLocX(coordinates.getX() + randomHolderX),
							transformLocY(coordinates.getY() + randomHolderY),
							transformLocX(coordinates.getX() + randomHolderX
									+ randomHolderSize),
							transformLocY(coordinates.getY() + randomHolderY
									+ randomHolderSize), sparklePaint);
				}
			} else {
				// Same computation as the optional branch, but it runs on every call.
				randomPi = (float) (random.nextFloat() * (2 * Math.PI));
				randomStraal = random.nextFloat();
				randomHolderX = (float) Math.cos(randomPi) * randomStraal
						* radius;
				randomHolderY = (float) Math.sin(randomPi) * randomStraal
						* radius;
				randomHolderSize = random.nextInt(3);

				canvas.drawRect(
						transformLocX(coordinates.getX() + randomHolderX),
						transformLocY(coordinates.getY() + randomHolderY),
						transformLocX(coordinates.getX() + randomHolderX
								+ randomHolderSize),
						transformLocY(coordinates.getY() + randomHolderY
								+ randomHolderSize), sparklePaint);
			}
		}
	}

	/**
	 * Keeps canvasBack in step with the game. A cut wipes it and redraws every player's trail. A
	 * caught power-up wipes it and redraws only ordinary active trails. Players flagged
	 * individually are redrawn on their own. Finally, new elements are appended and special-status
	 * trails are drawn straight onto the frame.
	 */
	private void drawSnakesAndSparkles(Canvas canvas) {
		// if snake has been cutted erase pixels and redraw from coordinate
		// stack
		if (Game.getGame().getJustCutted()) {
			// Erasing leaves canvasBack fully transparent, so the playing-field rectangle
			// drawn underneath shows through where no trail is.
			canvasBack.eraseColor(Color.TRANSPARENT);
			// Wiping canvasBack also wipes the obstacles, so this flag makes drawObstacles paint
			// them back on this same frame.
			obstaclesDrawn = false;
			for (Player p : Game.getGame().getPlayers()) {
				redrawSnake(p);
			}
			// Clears both flags after the full redraw. A power-up caught in the same frame needs
			// no second wipe.
			Game.getGame().setJustCutted(false);
			Game.getGame().setPowerUpJustGotCaught(false);
		}

		// check if a player caught a powerup
		if (Game.getGame().isPowerUpJustGotCaught()) {
			// After this wipe, special-status trails are not drawn into canvasBack, so they
			// disappear from it. They are then shown only through drawWholeSnake.
			canvasBack.eraseColor(Color.TRANSPARENT);
			obstaclesDrawn = false;
			Game.getGame().setPowerUpJustGotCaught(false);
			for (Player p : Game.getGame().getPlayers()) {
				// Holds the player's elements lock, so the game cannot change the element list
				// while it is being read.
				synchronized (p.getElementsSyncObject()) {
					if (!p.getPowerUpStatus().getHasSpecialStatus()
							&& p.isActive()) {
						redrawSnake(p);
					}
				}
			}
		}

		// check if players need to be redrawn
		for (Player p : Game.getGame().getPlayers()) {
			// The flag is cleared only after the redraw, and inside the same lock, so a request
			// made during the redraw is not lost.
			synchronized (p.getElementsSyncObject()) {
				if (p.getNeedsToBeRedrawn() && p.isActive()) {
					redrawSnake(p);
					p.setNeedsToBeRedrawn(false);
				}
			}
		}

		// draw normal snake and sparkles
		for (Player p : Game.getGame().getPlayers()) {
			synchronized (p.getElementsSyncObject()) {
				// update canvasback with new snake elements
				if (p.isActive() && !p.getPowerUpStatus().getHasSpecialStatus()) {
					// Adds only the newest elements to canvasBack. The whole list is then walked
					// again for sparkles, so the sparkle work grows with trail length.
					appendSnake(p);
					// draw sparkles if allowed
					for (Coordinates coordinates : p.getElements()) {
						// Each element gets an optional sparkle with radius 20. With gfxMode 0 no
						// sparkles are drawn; otherwise each element has the usual one-in-n
						// chance.
						drawSparkles(canvas, coordinates, p.getSparklesColor(),
								true, 20);
					}
				}

				// check if snake is ghost
				if (p.isActive() && p.getPowerUpStatus().getHasSpecialStatus()) {
					// Special-status trails are drawn on the frame every time and never stored, so
					// they vanish from view once the status ends.
					drawWholeSnake(canvas, p);
				}
			}
		}
	}

	/**
	 * Draws every element as a circle into canvasBack. It does not erase first, so callers wipe
	 * the bitmap beforehand when old trail marks must disappear.
	 */
	private void redrawSnake(Player p) {
		// efficient way to redraw the canvasback
		synchronized (p.getElementsSyncObject()) {
			for (Coordinates coordinates : p.getElements()) {
				storageCanvas.drawCircle(transformLocX2(coordinates.getX()),
						transformLocY2(coordinates.getY()),
						transformSize(p.getCollisionRadius()),
						p.getSnakeColor());
			}
		}
	}

	/**
	 * Appends at most the last three elements not yet drawn, judged by comparing them with
	 * lastDrawnCoordinates. For example, with elements [A, B, C, D] and B last drawn, D and C
	 * differ from B but B matches, so C and D are drawn. If more than three elements arrive
	 * between calls, the earlier ones wait for a full redraw.
	 */
	private void appendSnake(Player p) {
		// efficient way to append the canvasback
		synchronized (p.getElementsSyncObject()) {
			// Does nothing on an empty list, or when the newest element equals the last one drawn.
			if (!p.getElements().isEmpty()
					&& !(p.getLastDrawnCoordinates().getX() == p.getElements()
							.get((p.getElements().size() - 1)).getX() && p
							.getLastDrawnCoordinates().getY() == p.getElements()
							.get((p.getElements().size() - 1)).getY())) {

				// line of three elements
				if (p.getElements().size() > 1
						&& !(p.getLastDrawnCoordinates().getX() == p
								.getElements().get((p.getElements().size() - 2))
								.getX() && p.getLastDrawnCoordinates().getY() == p
								.getElements().get((p.getElements().size() - 2))
								.getY())) {
					// The third-newest element is drawn only when the second-newest was also new,
					// because the checks are nested.
					if (p.getElements().size() > 2
							&& !(p.getLastDrawnCoordinates().getX() == p
									.getElements()
									.get((p.getElements().size() - 3)).getX() && p
									.getLastDrawnCoordinates().getY() == p
									.getElements()
									.get((p.getElements().size() - 3)).getY())) {
						storageCanvas
								.drawCircle(
										transformLocX2(p.getElements()
												.get((p.getElements().size() - 3))
												.getX()),
										transformLocY2(p.getElements()
												.get((p.getElements().size() - 3))
												.getY()),
										transformSize(p.getCollisionRadius()),
										p.getSnakeColor());

					}
					storageCanvas
							.drawCircle(
									transformLocX2(p.getElements()
											.get((p.getElements().size() - 2))
											.getX()),
									transformLocY2(p.getElements()
											.get((p.getElements().size() - 2))
											.getY()),
									transformSize(p.getCollisionRadius()),
									p.getSnakeColor());
				}

				storageCanvas
						.drawCircle(
								transformLocX2(p.getElements()
										.get((p.getElements().size() - 1))
										.getX()),
								transformLocY2(p.getElements()
										.get((p.getElements().size() - 1))
										.getY()),
								transformSize(p.getCollisionRadius()),
								p.getSnakeColor());
				// Stores a new Coordinates object holding the newest element's values, rather than
				// a reference to that element.
				p.setLastDrawnCoordinates(new Coordinates(p.getElements()
						.get((p.getElements().size() - 1)).getX(),
						p.getElements().get((p.getElements().size() - 1))
								.getY()));
			}
		}
	}

	/**
	 * Uses the screen transforms, not X2/Y2, because it draws on the frame canvas rather than into
	 * canvasBack.
	 */
	private void drawWholeSnake(Canvas canvas, Player p) {
		// draw the whole snake directly on the canvas
		synchronized (p.getElementsSyncObject()) {
			for (Coordinates coordinates : p.getElements()) {
				canvas.drawCircle(transformLocX(coordinates.getX()),
						transformLocY(coordinates.getY()),
						transformSize(p.getCollisionRadius()),
						p.getSnakeColor());
			}
		}
	}

	/**
	 * Each active head gets its circle. Live heads also get one required sparkle when gfxMode is
	 * not 0, checked here before the call.
	 */
	private void drawSnakeHeadsAndSparkles(Canvas canvas) {
		for (Player p : Game.getGame().getPlayers()) {
			synchronized (p.getHeadSyncObject()) {
				if (p.isActive()) {
					canvas.drawCircle(transformLocX(p.getHeadCoordinates()
							.getX()), transformLocY(p.getHeadCoordinates()
							.getY()), transformSize(p.getCollisionRadius()),
							p.getSnakeColor());
					if (SideInformation.getSideInformation().getPreferences()
							.getInt("gfxMode", DefaultPreferences.gfxMode) != 0
							&& !p.getIsDead()) {
						drawSparkles(canvas, p.getHeadCoordinates(),
								p.getSparklesColor(), false, 20);
					}
				}
			}
		}
	}

	/**
	 * Local multiplayer puts each player's small arrows in their own corner: player 1 bottom-left,
	 * 2 bottom-right, 3 top-left and 4 top-right. Single player and online show one large pair on
	 * both sides of the bottom edge. A player holding both directions gets both the left and right
	 * images drawn.
	 */
	private void drawControls(Canvas canvas) {
		// local multiplayer: arrows in the corners
		if ((!Game.getGame().getSinglePlayer() && !Game.getGame().getOnline())) {
			for (Player p : Game.getGame().getPlayers()) {
				// getWereActiveThisGame is indexed by id minus 1, so ids must run from 1 to its
				// length. Screens larger than 6.4 inches show the arrows of all players, even
				// those who were not active this game.
				if (Game.getGame().getWereActiveThisGame()[(p.getId() - 1)]
						|| SideInformation.getSideInformation()
								.getSizeInInches() > 6.4) {
					synchronized (p.getDirectionSyncObject()) {
						// Holds the direction lock, so the left and right flags are read as one
						// consistent pair.
						if (p.getGoLeft() || p.getGoRight()) {
							if (p.getGoLeft()) {
								switch (p.getId()) {
								case 1:
									canvas.drawBitmap(
											arrows1b,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - arrows1b
													.getHeight()), null);
									break;
								case 2:
									canvas.drawBitmap(
											arrows2b,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - arrows2b
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - arrows2b
													.getHeight()), null);
									break;
								case 3:
									canvas.drawBitmap(arrows3b, 0, 0, null);
									break;
								case 4:
									canvas.drawBitmap(
											arrows4b,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - arrows4b
													.getWidth()), 0, null);
									break;
								default:
									break;
								}
							}
							// This check is separate from the left check, not an else. With both
							// flags set, the right image is drawn over the left one.
							if (p.getGoRight()) {
								switch (p.getId()) {
								case 1:
									canvas.drawBitmap(
											arrows1c,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - arrows1c
													.getHeight()), null);
									break;
								case 2:
									canvas.drawBitmap(
											arrows2c,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - arrows2c
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - arrows2c
													.getHeight()), null);
									break;
								case 3:
									canvas.drawBitmap(arrows3c, 0, 0, null);
									break;
								case 4:
									canvas.drawBitmap(
											arrows4c,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - arrows4c
													.getWidth()), 0, null);
									break;
								default:
									break;
								}
							}
						} else {
							// Neither direction is held, so the neutral image is shown.
							switch (p.getId()) {
							case 1:
								canvas.drawBitmap(
										arrows1a,
										0,
										(SideInformation
												.getSideInformation()
												.getScreenSize().getY() - arrows1a
												.getHeight()), null);
								break;
							case 2:
								canvas.drawBitmap(
										arrows2a,
										(SideInformation
												.getSideInformation()
												.getScreenSize().getX() - arrows2a
												.getWidth()),
										(SideInformation
												.getSideInformation()
												.getScreenSize().getY() - arrows2a
												.getHeight()), null);
								break;
							case 3:
								canvas.drawBitmap(arrows3a, 0, 0, null);
								break;
							case 4:
								canvas.drawBitmap(
										arrows4a,
										(SideInformation
												.getSideInformation()
												.getScreenSize().getX() - arrows4c
												.getWidth()), 0, null);
								break;
							default:
								break;
							}
						}
					}
				}
			}
		} else {
			// single player or online: large arrows on both sides
			for (Player p : Game.getGame().getPlayers()) {
				// The large arrows appear for the active player in single player, or for the
				// locally controlled player when online.
				synchronized (p.getDirectionSyncObject()) {
					if ((p.isActive() && Game.getGame().getSinglePlayer())
							|| (p.isControlled() && Game.getGame().getOnline())) {
						if (p.getGoLeft() || p.getGoRight()) {
							if (p.getGoLeft()) {
								switch (p.getId()) {
								case 1:
									canvas.drawBitmap(
											sparrows1la,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									// Every large arrow is placed using player 1's bitmap sizes.
									// All four sets line up only if they share those dimensions.
									canvas.drawBitmap(
											sparrows1r,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - sparrows1r
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									break;
								case 2:
									canvas.drawBitmap(
											sparrows2la,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									canvas.drawBitmap(
											sparrows2r,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - sparrows1r
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									break;
								case 3:
									canvas.drawBitmap(
											sparrows3la,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									canvas.drawBitmap(
											sparrows3r,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - sparrows1r
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									break;
								case 4:
									canvas.drawBitmap(
											sparrows4la,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									canvas.drawBitmap(
											sparrows4r,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - sparrows1r
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									break;
								default:
									break;
								}
							}
							if (p.getGoRight()) {
								switch (p.getId()) {
								case 1:
									canvas.drawBitmap(
											sparrows1l,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1l
													.getHeight()), null);
									canvas.drawBitmap(
											sparrows1ra,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - sparrows1ra
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									break;
								case 2:
									canvas.drawBitmap(
											sparrows2l,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1l
													.getHeight()), null);
									canvas.drawBitmap(
											sparrows2ra,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - sparrows1ra
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									break;
								case 3:
									canvas.drawBitmap(
											sparrows3l,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1l
													.getHeight()), null);
									canvas.drawBitmap(
											sparrows3ra,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - sparrows1ra
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									break;
								case 4:
									canvas.drawBitmap(
											sparrows4l,
											0,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1l
													.getHeight()), null);
									canvas.drawBitmap(
											sparrows4ra,
											(SideInformation
													.getSideInformation()
													.getScreenSize().getX() - sparrows1ra
													.getWidth()),
											(SideInformation
													.getSideInformation()
													.getScreenSize().getY() - sparrows1la
													.getHeight()), null);
									break;
								default:
									break;
								}
							}
						} else {
							// With no direction held, both idle arrows are shown.
							switch (p.getId()) {
							case 1:
								canvas.drawBitmap(
										sparrows1l,
										0,
										(SideInformation.getSideInformation()
												.getScreenSize().getY() - sparrows1l
												.getHeight()), null);
								canvas.drawBitmap(
										sparrows1r,
										(SideInformation.getSideInformation()
												.getScreenSize().getX() - sparrows1r
												.getWidth()),
										(SideInformation.getSideInformation()
												.getScreenSize().getY() - sparrows1la
												.getHeight()), null);
								break;
							case 2:
								canvas.drawBitmap(
										sparrows2l,
										0,
										(SideInformation.getSideInformation()
												.getScreenSize().getY() - sparrows1l
												.getHeight()), null);
								canvas.drawBitmap(
										sparrows2r,
										(SideInformation.getSideInformation()
												.getScreenSize().getX() - sparrows1r
												.getWidth()),
										(SideInformation.getSideInformation()
												.getScreenSize().getY() - sparrows1la
												.getHeight()), null);
								break;
							case 3:
								canvas.drawBitmap(
										sparrows3l,
										0,
										(SideInformation.getSideInformation()
												.getScreenSize().getY() - sparrows1l
												.getHeight()), null);
								canvas.drawBitmap(
										sparrows3r,
										(SideInformation.getSideInformation()
												.getScreenSize().getX() - sparrows1r
												.getWidth()),
										(SideInformation.getSideInformation()
												.getScreenSize().getY() - sparrows1la
												.getHeight()), null);
								break;
							case 4:
								canvas.drawBitmap(
										sparrows4l,
										0,
										(SideInformation.getSideInformation()
												.getScreenSize().getY() - sparrows1l
												.getHeight()), null);
								canvas.drawBitmap(
										sparrows4r,
										(SideInformation.getSideInformation()
												.getScreenSize().getX() - sparrows1r
												.getWidth()),
										(SideInformation.getSideInformation()
												.getScreenSize().getY() - sparrows1la
												.getHeight()), null);
								break;
							default:
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Works under the power-up lock, so the current and last-caught power-ups cannot change
	 * partway through a frame.
	 */
	private void drawPowerUps(Canvas canvas) {
		// The current power-up is an outer disc, an inner disc and one required sparkle within 30
		// units, all drawn straight onto the frame.
		synchronized (Game.getGame().getPowerUpSyncObject()) {
			if (Game.getGame().getPowerUp() != null) {
				// draw outer bal
				canvas.drawCircle(transformLocX(Game.getGame().getPowerUp()
						.getCoordinates().getX()), transformLocY(Game.getGame()
						.getPowerUp().getCoordinates().getY()),
						transformSize(Game.getGame().getPowerUp()
								.getOuterSize()), Game.getGame().getPowerUp()
								.getOuterPaint());
				// draw inner bal
				canvas.drawCircle(transformLocX(Game.getGame().getPowerUp()
						.getCoordinates().getX()), transformLocY(Game.getGame()
						.getPowerUp().getCoordinates().getY()),
						transformSize(Game.getGame().getPowerUp()
								.getInnerSize()), Game.getGame().getPowerUp()
								.getInnerPaint());
				// draw sparkles
				drawSparkles(canvas, Game.getGame().getPowerUp()
						.getCoordinates(), Game.getGame().getPowerUp()
						.getInnerPaint(), false, 30);
			}

			// check if last caught power up exists and last caught by exists
			if (Game.getGame().getLastCaughtPowerUp() != null
					&& Game.getGame().getPlayerWhoCaughtTheLastPowerUp() != null) {
				// The rotation applies only to the label. save and restore stop it from affecting
				// later drawing.
				canvas.save();
				if (!Game.getGame().getOnline()) {
					// Locally, the label is turned toward the corner of the player who caught it:
					// 35, -35, 145 or -145 degrees, each around a point 20 units from the
					// power-up. Online, it always uses 35 degrees.
					switch (Game.getGame().getPlayerWhoCaughtTheLastPowerUp()
							.getId()) {
					case 1:
						canvas.rotate(
								35,
								transformLocX(Game.getGame()
										.getLastCaughtPowerUp().getCoordinates()
										.getX()),
								transformLocY(Game.getGame()
										.getLastCaughtPowerUp().getCoordinates()
										.getY() + 20));
						break;
					case 2:
						canvas.rotate(-35,
								transformLocX(Game.getGame()
										.getLastCaughtPowerUp().getCoordinates()
										.getX() - 20),
								transformLocY(Game.getGame()
										.getLastCaughtPowerUp().getCoordinates()
										.getY() - 20));
						break;
					case 3:
						canvas.rotate(
								145,
								transformLocX(Game.getGame()
										.getLastCaughtPowerUp().getCoordinates()
										.getX() + 20),
								transformLocY(Game.getGame()
										.getLastCaughtPowerUp().getCoordinates()
										.getY()));
						break;
					case 4:
						canvas.rotate(
								-145,
								transformLocX(Game.getGame()
										.getLastCaughtPowerUp().getCoordinates()
										.getX()),
								transformLocY(Game.getGame()
										.getLastCaughtPowerUp().getCoordinates()
										.getY() + 20));
						break;

					}
				} else {
					canvas.rotate(
							35,
							transformLocX(Game.getGame()
									.getLastCaughtPowerUp().getCoordinates()
									.getX()),
							transformLocY(Game.getGame()
									.getLastCaughtPowerUp().getCoordinates()
									.getY() + 20));
				}
				// Copies the paint so that changing its size does not alter the power-up's own
				// text paint.
				powerupTextPaint = new Paint(Game.getGame()
						.getLastCaughtPowerUp().getTextPaint());
				// The size grows linearly with screen height from 20 at 752 pixels. For example,
				// 1280 gives 0.0133 × 528 + 20 ≈ 27.0.
				powerupTextPaint.setTextSize(.0133f * (SideInformation
						.getSideInformation().getScreenSize().getY() - 752f)
						+ 20);
				canvas.drawText(Game.getGame().getLastCaughtPowerUp().getText(),
						transformLocX(Game.getGame().getLastCaughtPowerUp()
								.getCoordinates().getX() - 20),
						transformLocY(Game.getGame().getLastCaughtPowerUp()
								.getCoordinates().getY() - 20), powerupTextPaint);

				canvas.restore();
			}
		}

	}

	/**
	 * Local games draw each score rotated in its owner's corner. Online games spread scores and
	 * names along the bottom edge.
	 */
	private void drawScores(Canvas canvas) {
		// draw scores local
		if (!Game.getGame().getSinglePlayer()
				&& !Game.getGame().getOnline()) {
			for (Player p : Game.getGame().getPlayers()) {

				// Shown for active players and for any player whose score is zero or more.
				if (p.isActive() || p.getScore() >= 0) {
					canvas.save();

					// check length in pixels of text
					if (p.getScore() < 10) {
						// Measures one character for scores below 10 and two otherwise. This
						// measurement uses the paint from the previous player or frame, since
						// scores is replaced only afterwards.
						scores.getTextBounds("" + p.getScore(), 0, 1,
								scoreBounds);
					} else {
						scores.getTextBounds("" + p.getScore(), 0, 2,
								scoreBounds);
					}

					// scores now refers to the player's own paint, so setTextSize changes that
					// player's paint as well.
					scores = p.getOriginalSnakeColor();
					scores.setTextSize(0.0665f
							* SideInformation.getSideInformation()
									.getScreenSize().getY());

					// Each score is rotated about a point three quarters of the corner arrow's
					// size in from its corner, at 45, -45, 135 or -135 degrees. Subtracting the
					// centre of the text bounds roughly centres the digits on that point.
					switch (p.getId()) {
					case 1:
						canvas.rotate(
								45,
								arrows1a.getWidth() * 0.75f,
								SideInformation.getSideInformation()
										.getScreenSize().getY()
										- (arrows1a.getHeight() * 0.75f));
						canvas.drawText("" + p.getScore(), (arrows1a.getWidth() * 0.75f)
								- Math.abs(scoreBounds.exactCenterX()), Math
								.abs((SideInformation.getSideInformation()
										.getScreenSize().getY()
										- (arrows1a.getHeight() * 0.75f) - scoreBounds
										.exactCenterY())), scores);
						break;
					case 2:
						canvas.rotate(
								-45,
								SideInformation.getSideInformation()
										.getScreenSize().getX()
										- (arrows2a.getWidth() * 0.75f),
								SideInformation.getSideInformation()
										.getScreenSize().getY()
										- (arrows2a.getHeight() * 0.75f));
						canvas.drawText(
								"" + p.getScore(),
								(SideInformation.getSideInformation()
										.getScreenSize().getX()
										- (arrows2a.getWidth() * 0.75f) - Math
										.abs(scoreBounds.exactCenterX())), Math
										.abs((SideInformation
												.getSideInformation()
												.getScreenSize().getY()
												- (arrows4a.getHeight() * 0.75f) - scoreBounds
												.exactCenterY())), scores);
						break;
					case 3:
						canvas.rotate(135, (arrows3a.getWidth() * 0.75f),
								(arrows3a.getHeight() * 0.75f));
						canvas.drawText("" + p.getScore(),
								(arrows3a.getWidth() * 0.75f) - Math.abs(scoreBounds
										.exactCenterX()), Math
										.abs(((arrows4a.getHeight() * 0.75f) - scoreBounds
												.exactCenterY())), scores);
						break;
					case 4:
						canvas.rotate(
								-135,
								(SideInformation.getSideInformation()
										.getScreenSize().getX() - (arrows4a
										.getWidth() * 0.75f)),
								(arrows4a.getHeight() * 0.75f));
						canvas.drawText("" + p.getScore(),
								(SideInformation.getSideInformation()
										.getScreenSize().getX() - (arrows4a
										.getWidth() * 0.75f))
										- Math.abs(scoreBounds.exactCenterX()), Math
										.abs((arrows4a.getHeight() * 0.75f)
												- scoreBounds.exactCenterY()),
								scores);
						break;
					default:
						break;
					}

					canvas.restore();
				}
			}
		}

		// draw scores online
		if (!Game.getGame().getSinglePlayer()
				&& Game.getGame().getOnline()) {
			// county counts every player in the list, including skipped ones, so a player's slot
			// is their list position rather than their rank among those drawn.
			int county = 0;
			for (Player p : Game.getGame().getPlayers()) {
				// draw the score if active player
				if (p.isActive() || p.getScore() >= 0) {
					scores = p.getOriginalSnakeColor();
					scores.setTextSize(0.0665f
							* SideInformation.getSideInformation()
									.getScreenSize().getY());

					// check length in pixels of text
					if (p.getScore() < 10) {
						scores.getTextBounds("" + p.getScore(), 0, 1,
								scoreBounds);
					} else {
						scores.getTextBounds("" + p.getScore(), 0, 2,
								scoreBounds);
					}

					// draw players name
					scoresNames[county] = p.getOriginalSnakeColor();

					// With n active players this round, slot k is centred at (k + 1)/(n + 1) of
					// the screen width. For two players on a 1200-wide screen that is 400 and 800.
					// County values beyond n - 1 match no case and are not drawn.
					if (Game.getGame().getAmountOfActivePlayersThisRound() == 2) {
						switch (county) {
						case 0:
							canvas.drawText(
									"" + p.getScore(),
									(SideInformation.getSideInformation()
											.getScreenSize().getX() / 3f)
											- scoreBounds.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- scoreBounds.height(), scores);
							// The size is set on the player's own paint, since scoresNames[county]
							// now refers to it.
							scoresNames[county].setTextSize(SideInformation
									.getSideInformation().getScreenSize()
									.getY() * 0.0332f);
							scoresNames[county].getTextBounds(
									p.getName() + "", 0, p.getName().length(),
									scoreBounds2);
							// In the two-player layout, the name baseline sits 2.5 score heights
							// above the bottom, above the score's baseline at one score height.
							canvas.drawText(p.getName(),
									(SideInformation.getSideInformation()
											.getScreenSize().getX() / 3f)
											- scoreBounds2.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- (scoreBounds.height() * 2.5f),
									scoresNames[county]);
							break;
						case 1:
							canvas.drawText(
									"" + p.getScore(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 3f) * 2f)
											- scoreBounds.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- scoreBounds.height(), scores);
							scoresNames[county].setTextSize(SideInformation
									.getSideInformation().getScreenSize()
									.getY() * 0.0332f);
							scoresNames[county].getTextBounds(
									p.getName() + "", 0, p.getName().length(),
									scoreBounds2);
							canvas.drawText(p.getName(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 3f) * 2f)
											- scoreBounds2.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- (scoreBounds.height() * 2.5f),
									scoresNames[county]);
							break;
						}
					}

					// Three players use quarters of the width, at 1/4, 2/4 and 3/4.
					if (Game.getGame().getAmountOfActivePlayersThisRound() == 3) {
						switch (county) {
						case 0:
							canvas.drawText(
									"" + p.getScore(),
									(SideInformation.getSideInformation()
											.getScreenSize().getX() / 4f)
											- scoreBounds.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- scoreBounds.height(), scores);
							scoresNames[county].setTextSize(SideInformation
									.getSideInformation().getScreenSize()
									.getY() * 0.0332f);
							scoresNames[county].getTextBounds(
									p.getName() + "", 0, p.getName().length(),
									scoreBounds2);
							// For three or four players, the name is placed one score height plus
							// two name heights above the bottom.
							canvas.drawText(p.getName(),
									(SideInformation.getSideInformation()
											.getScreenSize().getX() / 4f)
											- scoreBounds2.width() / 2,
									(SideInformation.getSideInformation()
											.getScreenSize().getY())
											- (scoreBounds.height() + scoreBounds2
													.height() * 2),
									scoresNames[county]);
							break;
						case 1:
							canvas.drawText(
									"" + p.getScore(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 4f) * 2f)
											- scoreBounds.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- scoreBounds.height(), scores);
							scoresNames[county].setTextSize(SideInformation
									.getSideInformation().getScreenSize()
									.getY() * 0.0332f);
							scoresNames[county].getTextBounds(
									p.getName() + "", 0, p.getName().length(),
									scoreBounds2);
							canvas.drawText(p.getName(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 4f) * 2f)
											- scoreBounds2.width() / 2,
									(SideInformation.getSideInformation()
											.getScreenSize().getY())
											- (scoreBounds.height() + scoreBounds2
													.height() * 2),
									scoresNames[county]);
							break;
						case 2:
							canvas.drawText(
									"" + p.getScore(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 4f) * 3f)
											- scoreBounds.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- scoreBounds.height(), scores);
							scoresNames[county].setTextSize(SideInformation
									.getSideInformation().getScreenSize()
									.getY() * 0.0332f);
							scoresNames[county].getTextBounds(
									p.getName() + "", 0, p.getName().length(),
									scoreBounds2);
							canvas.drawText(p.getName(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 4f) * 3f)
											- scoreBounds2.width() / 2,
									(SideInformation.getSideInformation()
											.getScreenSize().getY())
											- (scoreBounds.height() + scoreBounds2
													.height() * 2),
									scoresNames[county]);
							break;
						}
					}

					// Four players use fifths of the width, at 1/5 to 4/5.
					if (Game.getGame().getAmountOfActivePlayersThisRound() == 4) {
						switch (county) {
						case 0:
							canvas.drawText(
									"" + p.getScore(),
									(SideInformation.getSideInformation()
											.getScreenSize().getX() / 5f)
											- scoreBounds.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- scoreBounds.height(), scores);
							scoresNames[county].setTextSize(SideInformation
									.getSideInformation().getScreenSize()
									.getY() * 0.0332f);
							scoresNames[county].getTextBounds(
									p.getName() + "", 0, p.getName().length(),
									scoreBounds2);
							canvas.drawText(p.getName(),
									(SideInformation.getSideInformation()
											.getScreenSize().getX() / 5f)
											- scoreBounds2.width() / 2,
									(SideInformation.getSideInformation()
											.getScreenSize().getY())
											- (scoreBounds.height() + scoreBounds2
													.height() * 2),
									scoresNames[county]);
							break;
						case 1:
							canvas.drawText(
									"" + p.getScore(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 5f) * 2f)
											- scoreBounds.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- scoreBounds.height(), scores);
							scoresNames[county].setTextSize(SideInformation
									.getSideInformation().getScreenSize()
									.getY() * 0.0332f);
							scoresNames[county].getTextBounds(
									p.getName() + "", 0, p.getName().length(),
									scoreBounds2);
							canvas.drawText(p.getName(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 5f) * 2f)
											- scoreBounds2.width() / 2,
									(SideInformation.getSideInformation()
											.getScreenSize().getY())
											- (scoreBounds.height() + scoreBounds2
													.height() * 2),
									scoresNames[county]);
							break;
						case 2:
							canvas.drawText(
									"" + p.getScore(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 5f) * 3f)
											- scoreBounds.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- scoreBounds.height(), scores);
							scoresNames[county].setTextSize(SideInformation
									.getSideInformation().getScreenSize()
									.getY() * 0.0332f);
							scoresNames[county].getTextBounds(
									p.getName() + "", 0, p.getName().length(),
									scoreBounds2);
							canvas.drawText(p.getName(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 5f) * 3f)
											- scoreBounds2.width() / 2,
									(SideInformation.getSideInformation()
											.getScreenSize().getY())
											- (scoreBounds.height() + scoreBounds2
													.height() * 2),
									scoresNames[county]);
							break;
						case 3:
							canvas.drawText(
									"" + p.getScore(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 5f) * 4f)
											- scoreBounds.width() / 2,
									SideInformation.getSideInformation()
											.getScreenSize().getY()
											- scoreBounds.height(), scores);
							scoresNames[county].setTextSize(SideInformation
									.getSideInformation().getScreenSize()
									.getY() * 0.0332f);
							scoresNames[county].getTextBounds(
									p.getName() + "", 0, p.getName().length(),
									scoreBounds2);
							canvas.drawText(p.getName(),
									((SideInformation.getSideInformation()
											.getScreenSize().getX() / 5f) * 4f)
											- scoreBounds2.width() / 2,
									(SideInformation.getSideInformation()
											.getScreenSize().getY())
											- (scoreBounds.height() + scoreBounds2
													.height() * 2),
									scoresNames[county]);
							break;
						}
					}
				}

				// Incremented even when the player is not drawn, keeping slots tied to list order.
				county++;
			}
		}

	}

	/**
	 * Draws only while the intro runs. A title line goes just above the centre, with the seconds
	 * left just below it: "round N" in multiplayer, "deathmatch!" in deathmatch, and "get the
	 * coin!" in single player. Direction arrows are drawn at every active head.
	 */
	private void drawCounter(Canvas canvas) {
		// draw text when not finished
		if (controleActivity.playIntro()) {
			// draw multiplayer intro
			if (!Game.getGame().getSinglePlayer()) {
				if (!controleActivity.isDeathMatch()) {
					// set size
					if (controleActivity.getRoundNumber() >= 10) {
						// "round " is six characters, so the bounds cover 8 characters for
						// two-digit rounds and 7 for one digit. The text is centred horizontally
						// with its baseline one text height above the middle, since (h + h)/2 = h.
						counterPaint.getTextBounds("round "
								+ controleActivity.getRoundNumber(), 0, 8,
								scoreBounds);
					} else {
						counterPaint.getTextBounds("round "
								+ controleActivity.getRoundNumber(), 0, 7,
								scoreBounds);
					}

					// draw text
					canvas.drawText("round " + controleActivity.getRoundNumber(),
							SideInformation.getSideInformation().getScreenSize()
									.getX()
									/ 2f - scoreBounds.width() / 2, SideInformation
									.getSideInformation().getScreenSize().getY()
							/ 2f - (scoreBounds.height() + scoreBounds.height())
							/ 2, counterPaint);

					// set size
					counterPaint.getTextBounds(""
							+ controleActivity.getHowLongIntro(), 0, 1,
							scoreBounds);

					// draw text
					canvas.drawText("" + (controleActivity.getHowLongIntro()),
							SideInformation.getSideInformation().getScreenSize()
									.getX()
									/ 2f - scoreBounds.width() / 2, SideInformation
									.getSideInformation().getScreenSize().getY()
									/ 2f + scoreBounds.height() / 2,
							counterPaint);
				} else {
					// draw deathmatch intro
					// set size
					counterPaint.getTextBounds("deathmatch!", 0, 11, scoreBounds);

					// draw text
					switch (controleActivity.getDeathMatchCountDown()) {
					// The deathmatch countdown value chooses which player's colour the title
					// takes. Values outside 1 to 4 draw no title.
					case 1:
						canvas.drawText(
								"deathmatch!",
								SideInformation.getSideInformation().getScreenSize()
										.getX()
										/ 2f - scoreBounds.width() / 2,
								SideInformation.getSideInformation().getScreenSize()
										.getY()
										/ 2f
										- (scoreBounds.height() + scoreBounds
												.height()) / 2, deathmatch1);
						break;
					case 2:
						canvas.drawText(
								"deathmatch!",
								SideInformation.getSideInformation().getScreenSize()
										.getX()
										/ 2f - scoreBounds.width() / 2,
								SideInformation.getSideInformation().getScreenSize()
										.getY()
										/ 2f
										- (scoreBounds.height() + scoreBounds
												.height()) / 2, deathmatch2);
						break;
					case 3:
						canvas.drawText(
								"deathmatch!",
								SideInformation.getSideInformation().getScreenSize()
										.getX()
										/ 2f - scoreBounds.width() / 2,
								SideInformation.getSideInformation().getScreenSize()
										.getY()
										/ 2f
										- (scoreBounds.height() + scoreBounds
												.height()) / 2, deathmatch3);
						break;
					case 4:
						canvas.drawText(
								"deathmatch!",
								SideInformation.getSideInformation().getScreenSize()
										.getX()
										/ 2f - scoreBounds.width() / 2,
								SideInformation.getSideInformation().getScreenSize()
										.getY()
										/ 2f
										- (scoreBounds.height() + scoreBounds
												.height()) / 2, deathmatch4);
						break;

					}

					// set size
					counterPaint.getTextBounds(""
							+ controleActivity.getHowLongIntro(), 0, 1,
							scoreBounds);

					// draw text
					canvas.drawText("" + (controleActivity.getHowLongIntro()),
							SideInformation.getSideInformation().getScreenSize()
									.getX()
									/ 2f - scoreBounds.width() / 2, SideInformation
									.getSideInformation().getScreenSize().getY()
									/ 2f + scoreBounds.height() / 2,
							counterPaint);
				}

			} else {
				// draw singleplayer intro

				// set size
				counterPaint.getTextBounds("get the coin!", 0, 13, scoreBounds);

				// draw text
				canvas.drawText(
						"get the coin!",
						SideInformation.getSideInformation().getScreenSize()
								.getX()
								/ 2f - scoreBounds.width() / 2,
						SideInformation.getSideInformation().getScreenSize().getY()
								/ 2f
								- (scoreBounds.height() + scoreBounds.height())
								/ 2, counterPaint);

				// set size
				counterPaint.getTextBounds(""
						+ (controleActivity.getHowLongIntro()), 0, 1,
						scoreBounds);

				// draw text
				canvas.drawText("" + (controleActivity.getHowLongIntro()),
						SideInformation.getSideInformation().getScreenSize()
								.getX()
								/ 2f - scoreBounds.width() / 2,
						SideInformation.getSideInformation().getScreenSize().getY()
								/ 2f + scoreBounds.height() / 2, counterPaint);
			}

			// draw directions
			for (Player p : Game.getGame().getPlayers()) {
				// Holds the head lock, so the position and direction come from the same update.
				synchronized (p.getHeadSyncObject()) {
					if (p.isActive()) {
						canvas.save();
						// Turns the direction into degrees using 1.57 as a quarter turn, then
						// subtracts 90. A direction of 1.57 gives 0 degrees and 0 gives -90. The
						// canvas rotates about the head.
						canvas.rotate(
								(float) (-90 + (p.getDirection() / 1.57f) * 90),
								(transformLocX(p.getHeadCoordinates().getX())),
								(transformLocY(p.getHeadCoordinates().getY())));
						// Each arrow is drawn one bitmap height below the head in the rotated
						// frame, so after rotation it sits ahead of the snake. Any exception here
						// is caught and ignored, and restore still runs.
						try {
							switch (p.getId()) {
							case 1:
								canvas.drawBitmap(
										richtingpijl1,
										(transformLocX(p.getHeadCoordinates()
												.getX()))
												- richtingpijl1.getWidth() / 2,
										(transformLocY(p.getHeadCoordinates()
												.getY()))
												+ richtingpijl1.getHeight(),
										null);
								break;
							case 2:
								canvas.drawBitmap(
										richtingpijl2,
										(transformLocX(p.getHeadCoordinates()
												.getX()))
												- richtingpijl2.getWidth() / 2,
										(transformLocY(p.getHeadCoordinates()
												.getY()))
												+ richtingpijl2.getHeight(),
										null);
								break;
							case 3:
								canvas.drawBitmap(
										richtingpijl3,
										(transformLocX(p.getHeadCoordinates()
												.getX()))
												- richtingpijl3.getWidth() / 2,
										(transformLocY(p.getHeadCoordinates()
												.getY()))
												+ richtingpijl3.getHeight(),
										null);
								break;
							case 4:
								canvas.drawBitmap(
										richtingpijl4,
										(transformLocX(p.getHeadCoordinates()
												.getX()))
												- richtingpijl4.getWidth() / 2,
										(transformLocY(p.getHeadCoordinates()
												.getY()))
												+ richtingpijl4.getHeight(),
										null);
								break;
							}
						} catch (Exception e) {
						}
						canvas.restore();
					}
				}
			}
		}
	}

	/**
	 * The value is used directly as the alpha of a black overlay across the whole frame. For
	 * example, 128 darkens everything by about half.
	 */
	private void drawFadeOut(Canvas canvas) {
		if (controleActivity.getHowLongFadeOut() > 0) {
			canvas.drawARGB(controleActivity.getHowLongFadeOut(), 0, 0, 0);
		}
	}

	/**
	 * While a dead player's countdown is above zero, five required sparkles are drawn around the
	 * head each frame, spread over half the countdown. The spread shrinks as the countdown falls.
	 */
	private void drawDeathAnimations(Canvas canvas) {
		// show sparkles while the death countdown runs
		for (Player p : Game.getGame().getPlayers()) {
			synchronized (p.getHeadSyncObject()) {
				if (p.getIsDead() && p.getOnDeathCountdown() > 0) {
					drawSparkles(canvas, p.getHeadCoordinates(),
							p.getSparklesColor(), false, (int) Math.ceil(p
									.getOnDeathCountdown() / 2));
					drawSparkles(canvas, p.getHeadCoordinates(),
							p.getSparklesColor(), false, (int) Math.ceil(p
									.getOnDeathCountdown() / 2));
					drawSparkles(canvas, p.getHeadCoordinates(),
							p.getSparklesColor(), false, (int) Math.ceil(p
									.getOnDeathCountdown() / 2));
					drawSparkles(canvas, p.getHeadCoordinates(),
							p.getSparklesColor(), false, (int) Math.ceil(p
									.getOnDeathCountdown() / 2));
					drawSparkles(canvas, p.getHeadCoordinates(),
							p.getSparklesColor(), false, (int) Math.ceil(p
									.getOnDeathCountdown() / 2));
				}
			}
		}
	}

	/**
	 * Iterates over a copy of the keys, so changes to the bomb map's keys during the loop do not
	 * break the iteration. Each bomb's time is read once; a bomb removed since the copy has none.
	 */
	private void drawBombAnimations(Canvas canvas) {
		// draw sparkles when needed
		for (Bomb b : new ArrayList<Bomb>(Game.getGame().getBombTimes()
				.keySet())) {
			// Read once, so the null check and the radius use the same value.
			Integer bombTime = Game.getGame().getBombTimes().get(b);
			// Only bombs with a time above 1 sparkle. Zero or one draws nothing.
			if(bombTime != null && bombTime > 1){
			// draw sparkles on a flashing bomb
			for (int i = 0; i <= 25; i++) {
				// 26 required sparkles per bomb per frame, for i from 0 to 25. bombTime / 2 is
				// integer division before Math.ceil, so for example a time of 7 gives a radius of
				// 3.
				drawSparkles(
						canvas,
						b.getCoordinates(),
						b.getOuterPaint(),
						false,
						(int) Math.ceil(bombTime / 2));
			}
			}
		}
	}

	/**
	 * Empties the trail bitmap without replacing it, so storageCanvas stays valid. It does nothing
	 * while canvasBack is null.
	 */
	public void clearBM() {
		if (canvasBack != null) {
			canvasBack.eraseColor(Color.TRANSPARENT);
			System.gc();
		}
	}

	/**
	 * Drops the trail bitmap, after which onDraw skips drawing it. storageCanvas keeps its
	 * reference to the old bitmap.
	 */
	public void resetBackCanvas() {
		if (canvasBack != null) {
			canvasBack = null;
			System.gc();
		}
	}

	public void clearReference() {
	}

}
