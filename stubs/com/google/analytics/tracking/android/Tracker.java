// Stand-in for Google Analytics' Tracker: logs each event.
package com.google.analytics.tracking.android;

public class Tracker {

    public void sendEvent(String category, String action, String label, Long value) {
        System.out.println("analytics event " + category + "/" + action + "/" + label + "/" + value);
    }
}
