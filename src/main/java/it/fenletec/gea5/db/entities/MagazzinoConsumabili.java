/*
 * ActiveAndroid model with ente_id, articolo and quantita_residua; the tests expect rows with
 * quantity 0 to be left out of availability lists.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "MagazzinoConsumabili")
public class MagazzinoConsumabili extends Model {
    @Column public int ente_id;
    @Column public String articolo;
    @Column public int quantita_residua;
}
