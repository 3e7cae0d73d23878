// Stand-in for the analytics core's observer type (com.flurry.sdk, not served).
package com.flurry.sdk;

public interface o<T> {
    void a(T t);
}
