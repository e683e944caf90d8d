package it.fenletec.gea5.db;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;

import it.fenletec.gea5.common.JavaHelper;

public class SQLUtils {

    /**
     * Writes the object's values into the row with this id.
     */
    public static void update(Model model, Long id) {
        JavaHelper.set(model, "mId", id);
        model.save();
    }

    /**
     * Deletes the row with this id from the object's table.
     */
    public static void delete(Model model, Long id) {
        new Delete().from(model.getClass()).where(Cache.getTableInfo(model.getClass()).getIdName() + " = ?", id).execute();
    }
}
