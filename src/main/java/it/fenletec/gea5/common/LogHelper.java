/*
 * Logs an activity class's simple name at info level, tag LOG_NAVIGATION.
 */
package it.fenletec.gea5.common;

import android.util.Log;

public class LogHelper {

    public static void logActivityNavigation(Class<?> activity) {
        Log.i("LOG_NAVIGATION", activity.getSimpleName());
    }
}
