// Stand-in for the ad SDK's request: serves no ads; decodeString decodes nothing.
package com.torririx;

public class AdRequest {

    public static String decodeString(String encoded) {
        return "";
    }
}
