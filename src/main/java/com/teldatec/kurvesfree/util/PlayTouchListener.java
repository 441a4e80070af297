/*
 * Turns touches on the play screen into steering or pause-menu actions. A press, an extra pointer
 * or a move sets a player's turn flags through changeDirection, and a release clears them. While
 * the game is paused, a press instead hit-tests the continue and exit images, which are centred
 * horizontally, with continue just above the vertical centre and exit just below it. Every event
 * is reported as handled.
 */
package com.teldatec.kurvesfree.util;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.teldatec.kurvesfree.Play;
import com.teldatec.kurvesfree.gameplay.Coordinates;
import com.teldatec.kurvesfree.gameplay.Game;
import com.teldatec.kurvesfree.sound.SoundPoolPlayer;

public class PlayTouchListener implements View.OnTouchListener {

	private Play play;
	private Coordinates screenSize;
	
	public PlayTouchListener(Play play) {
		this.play = play;
		screenSize = SideInformation.getSideInformation().getScreenSize();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The position comes from the pointer that caused the action; for ACTION_MOVE the action
		// index is 0, so a move reads the first pointer's position.
		float x = event.getX(event.getActionIndex());
		float y = event.getY(event.getActionIndex());
		
		//Finger pressed or moving
		if(event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE)
		{
			if(play.getStatus() != Play.Status.PAUSED) {
				changeDirection(true, x, y);
			}
			else {
				// Both images must already be cached under these keys before a paused screen is
				// touched.
				Bitmap pause_continue = ImageCollection.getImageCollection().getImage("pause_continue");
				Bitmap pause_exit = ImageCollection.getImageCollection().getImage("pause_exit");
				
				// Example: on a 1080x1920 screen with a 400x100 continue image, continue spans x
				// 340 to 740 and y 860 to 960, and exit starts at y 960.
				float continueStartingX = (SideInformation.getSideInformation().getScreenSize().getX() / 2) - (pause_continue.getWidth() / 2);
				float continueStartingY = (SideInformation.getSideInformation().getScreenSize().getY() / 2) - pause_continue.getHeight();
				float exitStartingX = (SideInformation.getSideInformation().getScreenSize().getX() / 2) - (pause_continue.getWidth() / 2);
				float exitStartingY = (SideInformation.getSideInformation().getScreenSize().getY() / 2);
				
				//Determine whether the user has tapped on "continue".
				if(x >= continueStartingX && x <= continueStartingX + pause_continue.getWidth()
						&& y >= continueStartingY && y <= continueStartingY + pause_continue.getHeight()) {
					// Offline, continue resumes by starting a new calculating thread; online there
					// is no resume, so continue returns to the menu just as exit does.
					if(!Game.getGame().getOnline()) {
						SoundPoolPlayer.getSoundPoolPlayer(play).play(SoundPoolPlayer.CLICKSOUND);
						play.startNewCalculatingThread();	
					}
					else {
						SoundPoolPlayer.getSoundPoolPlayer(play).play(SoundPoolPlayer.CLICKSOUND);
						play.stopPlayingAndGoBackToMenu();
					}
				}
				
				//Determine whether the user has tapped on "exit".
				else if(x >= exitStartingX && x <= exitStartingX + pause_exit.getWidth()
						&& y >= exitStartingY && y <= exitStartingY + pause_exit.getHeight()) {
					SoundPoolPlayer.getSoundPoolPlayer(play).play(SoundPoolPlayer.CLICKSOUND);
					play.stopPlayingAndGoBackToMenu();
				}
			}			
		}
		
		if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)
		{
			// A release is matched to a player by where the lifted pointer is, not by which
			// pointer pressed, so it clears the quarter or side under the finger at that moment.
			changeDirection(false, x, y);
		}
		
		return true;
	}
	
	/**
	 * pressed is true on press or move and false on release. Locally, each screen quarter drives one
	 * player: 0 bottom-left, 1 bottom-right, 2 top-left, 3 top-right. A point exactly on a centre
	 * line matches no quarter.
	 */
	private void changeDirection(boolean pressed, float x, float y) {
		if(!Game.getGame().getSinglePlayer() && !Game.getGame().getOnline()) {
			if(x < screenSize.getX() / 2 && y > screenSize.getY() / 2)
			{
				//Bottom left corner
				if(!pressed)
				{
					Game.getGame().getPlayers()[0].setGoLeft(false);
					Game.getGame().getPlayers()[0].setGoRight(false);
				}
				else
				{
					// Each quarter is split by the diagonal from its screen corner. Example on
					// 1080x1920: at (300,1800) the distance to the bottom is 120, which is less
					// than the 300 to the left edge, so the player turns right; at (100,1800) the
					// player turns left.
					if((screenSize.getY() - y) < x)
					{
						Game.getGame().getPlayers()[0].setGoRight(true);
						Game.getGame().getPlayers()[0].setGoLeft(false);
					}
					else
					{
						Game.getGame().getPlayers()[0].setGoLeft(true);
						Game.getGame().getPlayers()[0].setGoRight(false);
					}
				}
			}
			
			if(x < screenSize.getX() / 2 && y < screenSize.getY() / 2)
			{
				//Top left corner
				if(!pressed)
				{
					Game.getGame().getPlayers()[2].setGoLeft(false);
					Game.getGame().getPlayers()[2].setGoRight(false);
				}
				else
				{
					// A touch farther from the top edge than from the left edge turns right, and
					// otherwise it turns left.
					if(y > x)
					{
						Game.getGame().getPlayers()[2].setGoRight(true);
						Game.getGame().getPlayers()[2].setGoLeft(false);
					}
					else
					{
						Game.getGame().getPlayers()[2].setGoLeft(true);
						Game.getGame().getPlayers()[2].setGoRight(false);
					}
				}
			}
			
			if(x > screenSize.getX() / 2 && y > screenSize.getY() / 2)
			{
				//Bottom right corner
				if(!pressed)
				{
					Game.getGame().getPlayers()[1].setGoLeft(false);
					Game.getGame().getPlayers()[1].setGoRight(false);
				}
				else
				{
					// A touch farther from the bottom edge than from the right edge turns right.
					if(screenSize.getY() - y > screenSize.getX() - x)
					{
						Game.getGame().getPlayers()[1].setGoRight(true);
						Game.getGame().getPlayers()[1].setGoLeft(false);
					}
					else
					{
						Game.getGame().getPlayers()[1].setGoLeft(true);
						Game.getGame().getPlayers()[1].setGoRight(false);
					}
				}
			}
			
			if(x > screenSize.getX() / 2 && y < screenSize.getY() / 2)
			{
				//Top right corner
				if(!pressed)
				{
					Game.getGame().getPlayers()[3].setGoLeft(false);
					Game.getGame().getPlayers()[3].setGoRight(false);
				}
				else
				{
					// A touch farther from the right edge than from the top edge turns right.
					// Every move re-runs this test, so sliding across a diagonal switches the
					// direction.
					if(screenSize.getX() - x > y)
					{
						Game.getGame().getPlayers()[3].setGoRight(true);
						Game.getGame().getPlayers()[3].setGoLeft(false);
					}
					else
					{
						Game.getGame().getPlayers()[3].setGoLeft(true);
						Game.getGame().getPlayers()[3].setGoRight(false);
					}
				}
			}			
		}
		else {
			// Single player steers the player the level names, and online play steers this
			// device's spot minus one. In both, a press right of the centre turns right, and a
			// press on or left of it turns left.
			if(Game.getGame().getSinglePlayer()) {
				//Only the player does anything.
				if(!pressed) {
					Game.getGame().getPlayers()[Game.getGame().getLevel().getPlayerId()].setGoLeft(false);
					Game.getGame().getPlayers()[Game.getGame().getLevel().getPlayerId()].setGoRight(false);
				}
				else {
					if(screenSize.getX() / 2 < x) {
						Game.getGame().getPlayers()[Game.getGame().getLevel().getPlayerId()].setGoRight(true);
						Game.getGame().getPlayers()[Game.getGame().getLevel().getPlayerId()].setGoLeft(false);
					}
					else {
						Game.getGame().getPlayers()[Game.getGame().getLevel().getPlayerId()].setGoLeft(true);
						Game.getGame().getPlayers()[Game.getGame().getLevel().getPlayerId()].setGoRight(false);
					}
				}
			}
			else if(Game.getGame().getOnline()) {
				//Only the player does anything.
				if(!pressed) {
					Game.getGame().getPlayers()[Game.getGame().getSpotToFill() - 1].setGoLeft(false);
					Game.getGame().getPlayers()[Game.getGame().getSpotToFill() - 1].setGoRight(false);
				}
				else {
					if(screenSize.getX() / 2 < x) {
						Game.getGame().getPlayers()[Game.getGame().getSpotToFill() - 1].setGoRight(true);
						Game.getGame().getPlayers()[Game.getGame().getSpotToFill() - 1].setGoLeft(false);
					}
					else {
						Game.getGame().getPlayers()[Game.getGame().getSpotToFill() - 1].setGoLeft(true);
						Game.getGame().getPlayers()[Game.getGame().getSpotToFill() - 1].setGoRight(false);
					}
				}
			}
		}
	}

	
}
