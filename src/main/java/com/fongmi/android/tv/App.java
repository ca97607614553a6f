/*
 * Publishes the single Application instance in a static field on creation, which AppHolder and the
 * settings readers rely on.
 */
package com.fongmi.android.tv;

import android.app.Application;

// The program's application; the manifest names it, so Android creates it at start.
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only after super.onCreate, so the field stays null until Android has created the
        // application.
        instance = this;
    }
}
