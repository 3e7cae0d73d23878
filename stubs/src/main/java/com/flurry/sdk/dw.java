// Stand-in for the analytics core's utilities (com.flurry.sdk, not served).
package com.flurry.sdk;

import android.os.Build;

public final class dw {
    /** True when the dotted version is at least the required one; false when either is not a dotted number. */
    public static boolean a(String version, String requiredVersion) {
        String[] have = version.split("\\.");
        String[] need = requiredVersion.split("\\.");
        try {
            for (int i = 0; i < Math.max(have.length, need.length); i++) {
                int x = i < have.length ? Integer.parseInt(have[i]) : 0;
                int y = i < need.length ? Integer.parseInt(need[i]) : 0;
                if (x != y) {
                    return x > y;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** True when the device API level is at least the given one. */
    public static boolean a(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /** Lower-case hex text of the bytes. */
    public static String a(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
