/*
 * ActiveAndroid model keyed by dispositivo_id, as Dispositivo is; UpdateHelperTest sets
 * app_version_code to decide whether a download happens.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Letturista", id = "dispositivo_id")
public class Letturista extends Model {
    @Column public int dispositivo_id;
    @Column public int letturista_numero;
    @Column public String letturista_nome;
    @Column public int app_version_code;
}
