// Stand-in for the analytics core's ID provider event kind (com.flurry.sdk, not served).
package com.flurry.sdk;

public enum ai {
    a
}
