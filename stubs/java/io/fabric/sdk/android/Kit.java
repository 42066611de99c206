/* Stand-in for Crashlytics/Fabric (crash reporting service, not served by a registry): no-op, nothing is sent. */
package io.fabric.sdk.android;

public abstract class Kit {
}
