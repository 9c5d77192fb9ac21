// Stand-in for com.google.android.gms.analytics.Tracker: play-services-analytics 17.0.0's jar lacks
// this class (it lives in an artifact Maven Central does not serve). Keeps the values set on it and
// logs each hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final Map<String, String> values = new HashMap<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(values);
        all.putAll(hit);
        Log.i(GoogleAnalytics.TAG, "hit for " + trackingId + ": " + all);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.i(GoogleAnalytics.TAG, "advertising id collection for " + trackingId + ": " + enabled);
    }
}
