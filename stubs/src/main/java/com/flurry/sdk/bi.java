// Stand-in for the analytics core's API key holder (com.flurry.sdk, not served).
package com.flurry.sdk;

public final class bi {
    private static bi a = new bi();
    private String b;

    public static bi a() {
        return a;
    }

    public String b() {
        return b;
    }

    public void a(String apiKey) {
        b = apiKey;
    }

    static void c() {
        a = new bi();
    }
}
