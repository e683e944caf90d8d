/*
 * ActiveAndroid model with articolo and matricola text columns, which the tests use together as a
 * lookup key.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Magazzino")
public class Magazzino extends Model {
    @Column public String articolo;
    @Column public String matricola;
}
