/*
 * ActiveAndroid model queried by punto_presa_id. Its list has no @Column; the tests expect its
 * items to be stored as PuntoErogazione rows.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

@Table(name = "PuntoPresa")
public class PuntoPresa extends Model {
    @Column public int punto_presa_id;
    public List<PuntoErogazione> puntiErogazione;
}
