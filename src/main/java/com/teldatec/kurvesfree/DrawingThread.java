/*
 * Runs a draw loop on its own thread: while the volatile run flag stays true, it locks the surface
 * canvas, draws the PlayView into it under the holder's lock, posts an invalidate back through a
 * Handler, and pauses 10 ms, so setRunning(false) ends the loop after the current pass.
 */
package com.teldatec.kurvesfree;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;

public class DrawingThread extends Thread {

	private SurfaceHolder surfaceHolder;
	private PlayView playView;

	private volatile boolean run = false;

	// frames per second
	private int FPS = 30;

	// time for each frame in millisecond
	private long ticksPS = 1000 / FPS;

	// start-time and sleep-time (in milliseconds)
	private long startTime;
	private long sleepTime;

	private Handler mHandler;

	public DrawingThread(SurfaceHolder holder, PlayView panel) {

		surfaceHolder = holder;
		playView = panel;
		// The Handler binds to the looper of the thread calling this constructor, so
		// refreshScreen's invalidate runs there rather than on this drawing thread.
		mHandler = new Handler();
	}

	public void setRunning(boolean run) {
		this.run = run;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {

		Canvas c;

		while (run) {
			c = null;

			try {

				startTime = System.currentTimeMillis();

				c = surfaceHolder.lockCanvas(null);

				synchronized (surfaceHolder) {
					if (c != null) {
						playView.onDraw(c);
					}

					refreshScreen();
				}

				// Calculates the amount of time needed to sleep
				sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
				sleep(10);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Unlocks only when a canvas was obtained, and also after a drawing exception, so
				// the surface is not left locked.
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}

	private void refreshScreen() {
		mHandler.post(new Runnable() {
			public void run() {
				playView.invalidate();
			}
		});
	}
}
