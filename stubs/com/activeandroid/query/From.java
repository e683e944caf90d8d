/* Stand-in for ActiveAndroid, which no reachable registry serves: only what the app calls. */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final String head;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, String head) {
        this.type = type;
        this.head = head;
    }

    /** Clauses are joined with AND; an empty clause adds nothing. Booleans bind as 1 and 0. */
    public From where(String clause, Object... args) {
        if (!clause.isEmpty()) {
            where.append(where.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
            for (Object arg : args) {
                arguments.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
            }
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = " ORDER BY " + orderBy;
        return this;
    }

    /** Runs a delete, returning null, or a select, returning its rows. */
    public <T extends Model> List<T> execute() {
        if (head.equals("DELETE")) {
            Cache.openDatabase().execSQL(sql(head), arguments.toArray());
            return null;
        }
        return query("");
    }

    public <T extends Model> T executeSingle() {
        List<T> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    public int count() {
        return (int) DatabaseUtils.longForQuery(Cache.openDatabase(), sql("SELECT COUNT(*)"), arguments.toArray(new String[0]));
    }

    private String sql(String head) {
        return head + " FROM " + Cache.getTableInfo(type).getTableName() + where + (orderBy == null ? "" : orderBy);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = Cache.openDatabase().rawQuery(sql(head) + limit, arguments.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                // Each row builds a new object in this stub, unlike ActiveAndroid, which hands
                // back its cached object for an id it already holds.
                T model = (T) type.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }
}
