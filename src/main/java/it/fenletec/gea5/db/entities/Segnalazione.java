/*
 * ActiveAndroid model that getSignalForConsume matches by flag_consumo together with ente_id.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Segnalazione")
public class Segnalazione extends Model {
    @Column public String flag_consumo;
    @Column public int ente_id;
}
