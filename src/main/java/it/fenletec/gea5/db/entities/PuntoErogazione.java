/*
 * ActiveAndroid model with one int column, punto_erogazione_id, which
 * PreseDAO.getPuntoErogazioneById queries.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "PuntoErogazione")
public class PuntoErogazione extends Model {
    @Column public int punto_erogazione_id;
}
