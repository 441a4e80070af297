/*
 * Keeps one looping MediaPlayer per track id in a static map and records which track is current
 * and which came before, with -1 meaning none. start plays a track, creating its player on first
 * use; pause, stop and release all set the current track back to -1 and record it as previous.
 * stop and release do nothing while keepPlaying is true.
 */
package com.teldatec.kurvesfree.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

import com.teldatec.kurvesfree.R;

import java.util.Collection;
import java.util.HashMap;

public class MusicManager {

    /**
     * Passing this to start replays whatever previousMusic holds.
     */
    public static final int MUSIC_PREVIOUS = -1;
    public static final int MUSIC_MENU = 0;
    public static final int MUSIC_GAME = 1;

    private static final String TAG = "MusicManager";

    /**
     * Players are created lazily by createPlayer and reused by start. release empties the map, so
     * the next start builds fresh players.
     */
    private static HashMap<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();
    private static int currentMusic = -1;
    private static int previousMusic = -1;
    /**
     * While true, stop and release leave every player and the recorded tracks untouched.
     */
    private static boolean keepPlaying = true;

    public static void start(Context context , int music, SharedPreferences preferences){
        start(context, music, false,preferences);
    }

    public static void setKeepPlaying(boolean keepPlaying) {
        MusicManager.keepPlaying = keepPlaying;
    }

    public static int getCurrentMusic(){
        return currentMusic;
    }

    /**
     * Runs only when the "soundOn" preference (default true) is set and either force is true or
     * nothing is current. For example, with the menu track current, start(GAME, false) does
     * nothing, while start(GAME, true) pauses the menu track, records it as previous and plays the
     * game track.
     */
    public static void start(Context context , int music, boolean force,SharedPreferences preferences){

        if(preferences.getBoolean("soundOn", true) && (force || currentMusic <= -1)){

            // If no previous track is recorded this becomes -1. With force set and a track
            // current, that track is paused and createPlayer then rejects -1.
            if(music == MUSIC_PREVIOUS){
                Log.d(TAG, "Using previous music [" + previousMusic + "]");
                music = previousMusic;
            }

            // Asking for the track that is already current changes nothing.
            if(currentMusic != music){
                if(currentMusic != -1){
                    previousMusic = currentMusic;
                    Log.d(TAG, "Previous music was [" + previousMusic + "]");
                    // pause() also stores the previous track and sets current to -1; the next line
                    // then sets the new current track.
                    pause();
                }
                currentMusic = music;
                Log.d(TAG, "Current music is now [" + currentMusic + "]");

                // Create and start the sound
                MediaPlayer mp = players.get(music);
                if(mp != null){

                    // A player is reused per track. prepare() is needed after stop() before
                    // start(); a player left paused by pause() is still prepared and refuses it.
                    // seekTo(0) restarts from the beginning.
                    if(!mp.isPlaying()){

                        try {
                            try {
                                mp.prepare();
                            } catch (IllegalStateException paused) {
                            }
                            mp.seekTo(0);
                            mp.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }else{

                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // directly. Looping is set only here, and reused players keep that setting.
                    mp = createPlayer(context, music);
                    if(mp == null){
                        Log.e(TAG, "player was not created successfully");
                    }else{
                        try {
                            mp.setLooping(true);
                            mp.start();
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a track id to its raw resource. An unknown id is logged and returns null without
     * touching the map.
     */
    private static MediaPlayer createPlayer(Context context ,int music) {
        MediaPlayer player = null;
        switch (music) {
            case MUSIC_MENU:
                player = MediaPlayer.create(context, R.raw.music_menu);
                break;
            case MUSIC_GAME:
                player = MediaPlayer.create(context, R.raw.music_game);
                break;
            default:
                Log.e(TAG, "unsupported music number - " + music);
                return null;
        }
        // store the music in the map once the player is created
        players.put(music, player);
        return player;
    }

    /**
     * Pauses every playing player, not only the current one, and leaves them prepared for start to
     * resume from the beginning.
     */
    public static void pause(){
        Collection<MediaPlayer> mps = players.values();
        for (MediaPlayer mediaPlayer : mps) {
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
        }
        if(currentMusic != -1){
            previousMusic = currentMusic;
            Log.d(TAG, "Previous music was [" + previousMusic + "]");
        }
        currentMusic = -1;
        Log.d(TAG, "Current music is now [" + currentMusic + "]");
    }

    /**
     * Fades each playing player down over about 0.9 s without stopping it, then FadeOutThread
     * restores full volume. The current and previous tracks are left as they are.
     */
    public static void fadeOutAndComeBack(){

        Collection<MediaPlayer> mps = players.values();

        for (MediaPlayer mp : mps) {

            if(mp != null){

                try{

                    if(mp.isPlaying()){
                        new FadeOutThread(mp, false, 23).start();
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * The fade runs in the background, about 0.4 s with a zero delay, before each player is
     * stopped. The current track is cleared at once, not when the fade ends.
     */
    public static void stop(){

        if(!keepPlaying){

            Collection<MediaPlayer> mps = players.values();
            for (MediaPlayer mp : mps) {

                if(mp != null){

                    try{

                        if(mp.isPlaying()){
                            new FadeOutThread(mp, true, 0).start();
                        }

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if(currentMusic != -1){
                previousMusic = currentMusic;
                Log.d(TAG, "Previous music was [" + previousMusic + "]");
            }        currentMusic = -1;
        }
    }

    public static void release(){

        if(!keepPlaying){

            Log.d(TAG, "Releasing media players");
            Collection<MediaPlayer> mps = players.values();
            for (MediaPlayer mediaPlayer : mps) {
                if(mediaPlayer != null){
                    try {
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
            // Clearing the values view removes every entry from the map itself.
            mps.clear();
            if(currentMusic != -1){
                previousMusic = currentMusic;
                Log.d(TAG, "Previous music was [" + previousMusic + "]");
            }        currentMusic = -1;
            Log.d(TAG, "Current music is now [" + currentMusic + "]");
        }
    }
}
