/*
 * ActiveAndroid model for table Configurazione, with no declared columns.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

@Table(name = "Configurazione")
public class Configurazione extends Model {
}
