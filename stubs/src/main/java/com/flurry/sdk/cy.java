// Stand-in for the analytics core's logger (com.flurry.sdk, not served): writes through android.util.Log.
package com.flurry.sdk;

import android.util.Log;

public final class cy {
    public static void a(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void a(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void b(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
