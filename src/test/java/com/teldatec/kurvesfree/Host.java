package com.teldatec.kurvesfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.teldatec.kurvesfree.util.ImageCollection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part in starting the program: track lengths, Splash's loading thread, the start, intent resolution. */
final class Host {

    private Host() {
    }

    /** MediaPlayer.create only returns a player for a track whose length the host knows. */
    static void tellTrackLengths() {
        for (int track : new int[] {R.raw.music_menu, R.raw.music_game}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.teldatec.kurvesfree/" + track),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** Waits (bounded) for the loading thread Splash started, then runs what it posted. */
    static void awaitSplashThread() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getEnclosingClass() == Splash.class) {
                t.join(60000);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the program as the host does: Splash, then the menu it opens. */
    static Menu startToMenu() throws InterruptedException {
        tellTrackLengths();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        awaitSplashThread();
        return Robolectric.buildActivity(Menu.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Starts the program once, unless a start has already scaled the images the screens show. */
    static void startOnce() throws InterruptedException {
        if (ImageCollection.getImageCollection().getImage("play_1") == null) {
            startToMenu();
        }
    }

    /** The activity class the manifest's intent filters give an intent, or null. */
    static Class<?> resolve(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : Class.forName(info.activityInfo.name);
    }
}
