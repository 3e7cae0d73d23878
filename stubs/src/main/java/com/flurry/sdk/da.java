// Stand-in for the analytics core's module init failure (com.flurry.sdk, not served).
package com.flurry.sdk;

public class da extends Exception {
    public da(String message) {
        super(message);
    }
}
