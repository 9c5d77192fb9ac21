// Stand-in for com.google.android.gms.analytics.GoogleAnalytics: play-services-analytics 17.0.0's jar
// lacks this class (it lives in an artifact Maven Central does not serve). Hands out trackers that log.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    static final String TAG = "Analytics";
    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        Log.i(TAG, "new tracker " + trackingId);
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        Log.i(TAG, "new tracker from resource " + configResId);
        return new Tracker("resource " + configResId);
    }
}
