/*
 * ActiveAndroid model whose id column is carico_id, the same name as its field.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "CaricoTerminale", id = "carico_id")
public class CaricoTerminale extends Model {
    @Column public int carico_id;
}
