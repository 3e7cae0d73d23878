package io.trigger.forge.android.modules.flurry;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
