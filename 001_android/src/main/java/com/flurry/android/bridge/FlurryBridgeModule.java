/*
 * Creates optional modules by class name during init, keeping each instance that could be built,
 * and destroys whichever ones were created when it is torn down. A module whose class is absent or
 * cannot be instantiated stays null. destroy skips null modules, so calling it without init, or
 * after a failed load, does nothing beyond the cy.a call.
 */
package com.flurry.android.bridge;

import android.content.Context;
import android.util.Log;

import com.flurry.sdk.cy;
import com.flurry.sdk.db;
import com.flurry.sdk.dc;
import com.flurry.sdk.dw;

public class FlurryBridgeModule implements dc {

    private dc flurryAdModule = null;
    private dc yahooAdModule = null;
    private dc extraModule = null;

    public void init(Context context) {
        dw.a("flurryBridge", BuildConfig.VERSION_NAME);

        cy.a(Log.ERROR, TAG, "FlurryBridgeModule init");

        flurryAdModule = registerModule(context, "com.flurry.android.FlurryAdModule");
        yahooAdModule = registerModule(context, "com.flurry.android.ymadlite.YahooAdModule");
    }

    @Override
    public void destroy() {
        cy.a(Log.ERROR, TAG, "FlurryBridgeModule destroy");
        if (flurryAdModule != null) {
            flurryAdModule.destroy();
        }
        if (yahooAdModule != null) {
            yahooAdModule.destroy();
        }
    }

    /**
     * Uses reflection: Class.forName loads the class, newInstance calls its no-argument
     * constructor, then the instance goes to db.a and the context to db.b. Each of the four caught
     * failures returns null instead of throwing, so init still tries the next module.
     */
    private static dc registerModule(Context context,  String moduleClassName){
        dc tempModule = null;
        cy.a(Log.ERROR, TAG, "FlurryBridgeModule registerModule");
        try {
            Class<?> tempModuleClass = Class.forName(moduleClassName);
            if(tempModuleClass != null) {
                tempModule = (dc) tempModuleClass.newInstance();
                db.a(tempModule);
                db.b(context);
            }
        } catch (NoClassDefFoundError | ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            cy.a(DBG_LEVEL, TAG, "Cant create register module " + moduleClassName + e.getMessage());
        }

        return tempModule;
    }

    private static final int DBG_LEVEL = Log.DEBUG;
    private static final String TAG = "FlurryBridgeModule";
}
