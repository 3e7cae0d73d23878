// Stand-in for the analytics core's public consent type (com.flurry.android.Consent, not served).
package com.flurry.android;

public abstract class Consent {
}
