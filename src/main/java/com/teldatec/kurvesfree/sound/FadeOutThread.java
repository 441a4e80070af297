/*
 * Fades a media player's volume from full to silent on its own thread, then optionally stops it
 * and always sets the volume back to full. Each pass lowers the volume by 0.05 and sleeps time
 * plus 20 ms, so there are about twenty steps; with time 23 that is roughly 0.9 s.
 */
package com.teldatec.kurvesfree.sound;

import android.media.MediaPlayer;

public class FadeOutThread extends Thread{

    private MediaPlayer mp;
    private int time;
    private float volume;
    private float speed;
    boolean stopPlayer;

    public FadeOutThread(MediaPlayer mp,boolean stopPlayer,int time){
        speed = 0.05f;
        volume = 1;
        this.mp = mp;
        this.stopPlayer = stopPlayer;
        this.time = time;
    }

    @Override
    public void run(){
        while(volume > 0){
            try{
                // MediaPlayer errors are swallowed so that a player released or stopped elsewhere
                // does not end the fade with an exception.
                mp.setVolume(volume, volume);
            }catch (Exception e){
            }
            volume -= speed;

            try{
                sleep(time + 20);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if(stopPlayer){
            try{
                mp.stop();
            }catch (Exception e){
            }
        }

        try{
            // The volume is reset even when the player was not stopped, so a later or continuing
            // playback is heard at full volume again.
            mp.setVolume(1.0f, 1.0f);
        }catch (Exception e){
        }
    }
}
