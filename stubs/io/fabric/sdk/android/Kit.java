// Stand-in for the Fabric SDK's kit type (cloud services, not served): a part handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
