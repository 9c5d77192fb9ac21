// Stand-in for com.crashlytics.android.Crashlytics: the crash-reporting SDK is not served by Maven
// Central. A kit that Fabric.with accepts and logs; it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public Crashlytics() {
    }
}
