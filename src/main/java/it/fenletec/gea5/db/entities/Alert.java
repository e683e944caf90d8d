/*
 * ActiveAndroid model whose table names its id column alert_id, like its one field.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Alert", id = "alert_id")
public class Alert extends Model {
    @Column public int alert_id;
}
