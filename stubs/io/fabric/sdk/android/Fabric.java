// Stand-in for Fabric's io.fabric.sdk.android.Fabric: the crash-reporting SDK is not served by Maven
// Central. with() only logs the kits it is given; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "with " + kit.getClass().getName());
        }
        return new Fabric();
    }
}
