// Stand-in for Google Analytics v3 EasyTracker: records activity starts/stops and sent hits in memory, sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

    private static EasyTracker instance;

    private final List<String> startedActivities = new ArrayList<String>();
    private final List<String> stoppedActivities = new ArrayList<String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public synchronized void activityStart(Activity activity) {
        startedActivities.add(activity.getClass().getName());
    }

    public synchronized void activityStop(Activity activity) {
        stoppedActivities.add(activity.getClass().getName());
    }

    /**
     * Keeps a copy of each hit in memory, which getHits returns; the library's send instead queues
     * the hit for delivery to Google Analytics.
     */
    public synchronized void send(Map<String, String> hit) {
        hits.add(new HashMap<String, String>(hit));
    }

    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<Map<String, String>>(hits);
    }
}
