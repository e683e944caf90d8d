/* Stand-in for ActiveAndroid, which no reachable registry serves: only what the app calls. */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    private static SQLiteDatabase database;
    private static final Map<Class<?>, TableInfo> tables = new HashMap<>();

    static synchronized void initialize(Context context) {
        database = context.openOrCreateDatabase("gea5.db", Context.MODE_PRIVATE, null);
        tables.clear();
    }

    public static SQLiteDatabase openDatabase() {
        return database;
    }

    /** The first use of a model class creates its table. */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            database.execSQL(info.createTableSql());
            tables.put(type, info);
        }
        return info;
    }
}
