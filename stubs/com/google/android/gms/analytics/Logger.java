// Stand-in for com.google.android.gms.analytics.Logger: play-services-analytics 17.0.0's jar lacks
// this class (it lives in an artifact Maven Central does not serve). Logs the level it is set to.
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {
    public static class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
        public static final int ERROR = 3;
    }

    public void setLogLevel(int level) {
        Log.i(GoogleAnalytics.TAG, "log level " + level);
    }
}
