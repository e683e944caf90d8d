/*
 * Initializes ActiveAndroid at startup and puts the application context in AppContext.context,
 * where ServerAddress reads preferences.
 */
package it.fenletec.gea5;

import android.app.Application;

import com.activeandroid.ActiveAndroid;

import it.fenletec.gea5.common.AppContext;

public class MainApplication extends Application {

    @Override public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        AppContext.context = getApplicationContext();
    }
}
