/*
 * Exposes the running Application statically; getInstance returns null until onCreate has run.
 */
package com.veldevan.mhub.app;

import android.app.Application;

public class MHubApplication extends Application {

    private static MHubApplication singleton;

    public static MHubApplication getInstance() {
        return singleton;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        singleton = this;
    }

}
