// Stand-in for com.crashlytics.android.answers.Answers: the crash-reporting SDK is not served by Maven
// Central. logCustom writes the event name to the log instead of sending it.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "custom event: " + event.eventName);
    }
}
