/*
 * ActiveAndroid model for table ActivityEntity; it declares no columns of its own.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

@Table(name = "ActivityEntity")
public class ActivityEntity extends Model {
}
