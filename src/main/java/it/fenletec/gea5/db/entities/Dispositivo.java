/*
 * ActiveAndroid model keyed by dispositivo_id; the tests look a row up by its uid text through
 * getDispositivoById.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Dispositivo", id = "dispositivo_id")
public class Dispositivo extends Model {
    @Column public int dispositivo_id;
    @Column public String uid;
}
