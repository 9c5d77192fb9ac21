// Stand-in for com.google.android.gms.analytics.HitBuilders: play-services-analytics 17.0.0's jar lacks
// this class (it lives in an artifact Maven Central does not serve). Builds the parameters of a
// screen-view hit for Tracker.send.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
