// Stand-in for the analytics core's public module marker (com.flurry.android.FlurryModule, not served).
package com.flurry.android;

public interface FlurryModule {
}
