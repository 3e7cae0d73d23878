// Stand-in for the analytics core's ID kinds (com.flurry.sdk, not served).
package com.flurry.sdk;

public enum aj {
    c(14);

    public final int d;

    aj(int d) {
        this.d = d;
    }
}
