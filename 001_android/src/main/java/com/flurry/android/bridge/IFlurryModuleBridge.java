/*
 * Adapts the dc lifecycle to two abstract hooks: init and destroy call only onModuleInit and
 * onModuleDestroy, which subclasses must implement.
 */
package com.flurry.android.bridge;

import android.content.Context;

import com.flurry.sdk.da;
import com.flurry.sdk.dc;

public abstract class IFlurryModuleBridge implements dc {

    public void init(Context context) throws da {
        onModuleInit(context);
    }

    @Override
    public void destroy() {
        onModuleDestroy();
    }

    public abstract void onModuleInit(Context context);
    public abstract void onModuleDestroy();
}
