/*
 * ActiveAndroid model whose id column shares the name form_id with its one field.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Form", id = "form_id")
public class Form extends Model {
    @Column public int form_id;
}
