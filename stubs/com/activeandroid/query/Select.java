/* Stand-in for ActiveAndroid, which no reachable registry serves: only what the app calls. */
package com.activeandroid.query;

import com.activeandroid.Model;

/** Selects every column, or only those named; a select of some columns fills just those fields. */
public final class Select {
    private final String columns;

    public Select(String... columns) {
        this.columns = columns.length == 0 ? "*" : String.join(", ", columns);
    }

    public From from(Class<? extends Model> type) {
        return new From(type, "SELECT " + columns);
    }
}
