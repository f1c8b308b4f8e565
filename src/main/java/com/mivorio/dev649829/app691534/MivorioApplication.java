/*
 * Application subclass that installs MultiDex, then in onCreate stores static resources and
 * context, stores a bus instance, and creates config, ad and tracking singletons at startup.
 */
package com.mivorio.dev649829.app691534;

import android.content.Context;
import android.content.res.Resources;

public class MivorioApplication extends AirBopApplication {
    /**
     * Both statics are null until onCreate has run, so static helpers that read them depend on the
     * application being created first.
     */
    private static Resources resources;
    private static Context appContext;

    private com.squareup.a.a busInstance;

    public MivorioApplication() {}

    public static Resources getAppResources() {
        return resources;
    }

    static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installed in attachBaseContext so that secondary dex files can be loaded before onCreate
        // runs.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.busInstance = com.squareup.a.a.a;

        MivorioApplication.resources = getResources();
        MivorioApplication.appContext = getApplicationContext();

        // Access the singletons so they are created at startup
        ConfigManager configManager = ConfigManager.Holder.INSTANCE;

        AdManager.initialize(this);

        TrackingManager trackingManager = TrackingManager.Holder.INSTANCE;
    }
}
