// Stand-in for the ad SDK's controller: serves no ads. decodeString decodes nothing (the
// SDK's hidden strings stay hidden), so it hands back an empty string.
package com.torririx;

public class AdController {

    public static String decodeString(String encoded) {
        return "";
    }

    public void audioAdRetrieved(int status) {
        AdLog.d("AdController", "audio ad status " + status);
    }
}
