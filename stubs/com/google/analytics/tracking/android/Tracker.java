// Stand-in for Google Analytics' Tracker: keeps each event in memory and logs it.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    final List<String> events = new ArrayList<String>();

    public void sendEvent(String category, String action, String label, Long value) {
        String event = category + "/" + action + "/" + label + "/" + value;
        synchronized (events) {
            events.add(event);
        }
        System.out.println("analytics event " + event);
    }
}
