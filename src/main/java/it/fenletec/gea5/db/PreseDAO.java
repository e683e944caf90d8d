/*
 * Looks up one PuntoPresa or PuntoErogazione by its numeric id column through an ActiveAndroid
 * Select; executeSingle returns the first match, or null when none matches.
 */
package it.fenletec.gea5.db;

import com.activeandroid.query.Select;

import it.fenletec.gea5.db.entities.PuntoErogazione;
import it.fenletec.gea5.db.entities.PuntoPresa;

public class PreseDAO {

    public static PuntoPresa getPuntoPresaById(int puntoPresaId) {
        return new Select().from(PuntoPresa.class).where("punto_presa_id = ?", puntoPresaId).executeSingle();
    }

    public static PuntoErogazione getPuntoErogazioneById(int puntoErogazioneId) {
        return new Select().from(PuntoErogazione.class).where("punto_erogazione_id = ?", puntoErogazioneId).executeSingle();
    }
}
