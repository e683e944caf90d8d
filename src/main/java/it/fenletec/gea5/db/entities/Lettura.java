/*
 * ActiveAndroid model keyed by lettura_id, with eleven text columns and one list that is not
 * stored on the row.
 */
package it.fenletec.gea5.db.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

@Table(name = "Lettura", id = "lettura_id")
public class Lettura extends Model {
    @Column public int lettura_id;
    @Column public String comune;
    @Column public String indirizzo;
    @Column public String civico;
    @Column public String esito_contatto;
    @Column public String stato;
    @Column public String data_fine;
    @Column public String fascia_oraria;
    @Column public String matricola;
    @Column public String utente;
    @Column public String matricola_radio;
    @Column public String chiave_decriptazione;
    public List<LetturaRilevazione> Rilevazioni;
}
