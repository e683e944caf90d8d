/*
 * ActiveAndroid model with flag_letto and flag_inviato booleans and a data_ora string that the
 * tests sort by.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Messaggio")
public class Messaggio extends Model {
    @Column public boolean flag_letto;
    @Column public boolean flag_inviato;
    @Column public String data_ora;
}
