// Stand-in for com.crashlytics.android.answers.CustomEvent: the crash-reporting SDK is not served by
// Maven Central. Holds the event name that Answers.logCustom logs.
package com.crashlytics.android.answers;

public class CustomEvent {
    final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }
}
