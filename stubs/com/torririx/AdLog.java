// Stand-in for the ad SDK's log: prints the line.
package com.torririx;

public class AdLog {

    public static void d(String tag, String message) {
        System.out.println(tag + ": " + message);
    }
}
