// Stand-in for the analytics core's API key holder (com.flurry.sdk, not served).
package com.flurry.sdk;

public final class bi {
    private static bi instance = new bi();
    private String apiKey;

    public static bi a() {
        return instance;
    }

    public String b() {
        return apiKey;
    }

    public void a(String apiKey) {
        this.apiKey = apiKey;
    }

    static void reset() {
        instance = new bi();
    }
}
