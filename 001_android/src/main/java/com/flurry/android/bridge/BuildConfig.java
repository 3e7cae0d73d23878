package com.flurry.android.bridge;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.flurry.android.bridge";
    @Deprecated
    public static final String APPLICATION_ID = "com.flurry.android.bridge";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 12000000;
    public static final String VERSION_NAME = "12.0.0";
}
