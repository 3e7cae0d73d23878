// Stand-in for the analytics core's module registry (com.flurry.sdk, not served).
package com.flurry.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class db {
    private static final List<dc> a = new ArrayList<>();
    private static final Set<dc> b = new HashSet<>();

    public static synchronized void a(dc module) {
        if (!a.contains(module)) {
            a.add(module);
        }
    }

    /** Inits each registered module not yet initialised; a module that throws da stays uninitialised. */
    public static synchronized void b(Context context) {
        for (dc module : new ArrayList<>(a)) {
            if (!b.add(module)) {
                continue;
            }
            try {
                module.init(context);
            } catch (da e) {
                b.remove(module);
                cy.a("FlurryModuleManager", "Can't init module " + module.getClass().getName(), e);
            }
        }
    }

    static synchronized void c() {
        for (dc module : new ArrayList<>(a)) {
            if (b.remove(module)) {
                module.destroy();
            }
        }
    }

    static synchronized void d() {
        a.clear();
        b.clear();
    }
}
