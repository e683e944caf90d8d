/*
 * ActiveAndroid model keyed by appalto_id; the tests expect getPDRLabelByAppaltoId to give "PDR"
 * when pdr_alternative_label is empty.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Appalto", id = "appalto_id")
public class Appalto extends Model {
    @Column public int appalto_id;
    @Column public int ente_id;
    @Column public String pdr_alternative_label;
}
