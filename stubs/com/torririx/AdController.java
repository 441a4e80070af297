// Stand-in for the ad SDK's controller: serves no ads. decodeString decodes nothing (the
// SDK's hidden strings stay hidden), so it hands back an empty string.
package com.torririx;

public class AdController {

    public static String decodeString(String encoded) {
        return "";
    }

    /** Asks for an ad to show; none is served, so the answer is always false. */
    public boolean loadAd() {
        return false;
    }

    public void audioAdRetrieved(int status) {
        AdLog.d("AdController", "audio ad status " + status);
    }
}
