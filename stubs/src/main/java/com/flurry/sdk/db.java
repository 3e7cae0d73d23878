// Stand-in for the analytics core's module registry (com.flurry.sdk, not served).
package com.flurry.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class db {
    private static final List<dc> modules = new ArrayList<>();
    private static final Set<dc> initialized = new HashSet<>();

    public static synchronized void a(dc module) {
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    /** Inits each registered module not yet initialised; a module that throws da stays uninitialised. */
    public static synchronized void b(Context context) {
        for (dc module : new ArrayList<>(modules)) {
            if (!initialized.add(module)) {
                continue;
            }
            try {
                module.init(context);
            } catch (da e) {
                initialized.remove(module);
                cy.a("FlurryModuleManager", "Can't init module " + module.getClass().getName(), e);
            }
        }
    }

    static synchronized void destroyModules() {
        for (dc module : new ArrayList<>(modules)) {
            if (initialized.remove(module)) {
                module.destroy();
            }
        }
    }

    static synchronized void clear() {
        modules.clear();
        initialized.clear();
    }
}
