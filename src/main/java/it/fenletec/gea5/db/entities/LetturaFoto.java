/*
 * ActiveAndroid model tied to a Lettura through its plain lettura_id column.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "LetturaFoto")
public class LetturaFoto extends Model {
    @Column public int lettura_id;
}
