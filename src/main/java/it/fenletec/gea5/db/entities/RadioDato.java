/*
 * ActiveAndroid model pairing matricola_radio with chiave; the tests expect chiave ERROR_FLAGS to
 * count as an alarm.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "RadioDato")
public class RadioDato extends Model {
    @Column public String matricola_radio;
    @Column public String chiave;
}
