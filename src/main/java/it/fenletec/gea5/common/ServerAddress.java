package it.fenletec.gea5.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Each server's address and user are kept in the app's default preferences under
 * "&lt;Name&gt;.server" and "&lt;Name&gt;.user"; an unset value is null.
 */
public enum ServerAddress {
    Rest, Ftp, CrashReport, Update;

    public String getServerAddress() {
        return preferences().getString(name() + ".server", null);
    }

    public String getUser() {
        return preferences().getString(name() + ".user", null);
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context);
    }
}
