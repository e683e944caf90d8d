/* Stand-in for ActiveAndroid, which no reachable registry serves: only what the app calls. */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    private final String tableName;
    private final String idName;
    /** Column name to field; the id column is one of them when a field carries its name. */
    final Map<String, Field> columns = new LinkedHashMap<>();

    TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table.name();
        idName = table.id();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    columns.put(column.name().isEmpty() ? field.getName() : column.name(), field);
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (" + idName + " INTEGER PRIMARY KEY");
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            if (!column.getKey().equals(idName)) {
                // Every field that is not a String gets INTEGER in this stub, unlike
                // ActiveAndroid, which declares float and double fields REAL.
                sql.append(", ").append(column.getKey()).append(column.getValue().getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        return sql.append(')').toString();
    }
}
