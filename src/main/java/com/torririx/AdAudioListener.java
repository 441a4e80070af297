/*
 * Callbacks an audio ad reports as it loads, fails, caches, plays, finishes, is clicked or closed.
 */
package com.torririx;

public interface AdAudioListener {

    void onAdLoaded();

    void onAdFailed();

    void onAdCached();

    void onAdProgress();

    void onAdFinished();

    void onAdClicked();

    void onAdClosed();

}
