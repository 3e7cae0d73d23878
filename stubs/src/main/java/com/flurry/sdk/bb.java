// Stand-in for the analytics core's session kinds (com.flurry.sdk, not served).
package com.flurry.sdk;

public enum bb {
    c
}
