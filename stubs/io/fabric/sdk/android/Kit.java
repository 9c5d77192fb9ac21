// Stand-in for Fabric's io.fabric.sdk.android.Kit: the crash-reporting SDK is not served by Maven
// Central. Only a supertype, so a Crashlytics instance can be handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
