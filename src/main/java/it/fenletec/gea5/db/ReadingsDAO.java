/*
 * Returns every stored Lettura through an unfiltered ActiveAndroid Select, in no stated order.
 */
package it.fenletec.gea5.db;

import com.activeandroid.query.Select;

import it.fenletec.gea5.db.entities.Lettura;

import java.util.List;

public class ReadingsDAO {

    public static List<Lettura> getAllReading() {
        return new Select().from(Lettura.class).execute();
    }
}
