/*
 * ActiveAndroid model tied to a Lettura by let_lettura_id; the tests fill rilevazione_id as 200
 * plus the reading's id.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "LetturaRilevazione")
public class LetturaRilevazione extends Model {
    @Column public int let_lettura_id;
    @Column public int rilevazione_id;
}
