// Stand-in for the analytics core's public entry (com.flurry.android.FlurryAgent, not served).
package com.flurry.android;

import android.content.Context;

import com.flurry.sdk.n;

public final class FlurryAgent {
    private static String sUserId;
    private static int sAge;
    private static byte sGender = -1;

    public static void init(Context context, String apiKey) {
        n.a().a(context, apiKey);
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void setAge(int age) {
        sAge = age;
    }

    public static void setGender(byte gender) {
        sGender = gender;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static int getAge() {
        return sAge;
    }

    public static byte getGender() {
        return sGender;
    }
}
