/*
 * Static query and persistence helpers over ActiveAndroid entities for the reading data:
 * single-row lookups, filtered lists, bulk upserts and table cleanup. Multi-row writes run between
 * ActiveAndroid.beginTransaction and endTransaction, with setTransactionSuccessful as the last
 * step of the try block, so an exception leaves the transaction unmarked and endTransaction rolls
 * it back. Upserts find an existing row by the entity's own id and either save a new row or pass
 * that row's internal id to SQLUtils.update. The cleanup methods empty the main tables, and one
 * variant keeps readings in state LET together with their detections and photos.
 */
package it.fenletec.gea5.db;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import it.fenletec.gea5.common.JavaHelper;
import it.fenletec.gea5.db.entities.ActivityEntity;
import it.fenletec.gea5.db.entities.Alert;
import it.fenletec.gea5.db.entities.Appalto;
import it.fenletec.gea5.db.entities.Attivita;
import it.fenletec.gea5.db.entities.CaricoTerminale;
import it.fenletec.gea5.db.entities.Configurazione;
import it.fenletec.gea5.db.entities.Dispositivo;
import it.fenletec.gea5.db.entities.Fascetta;
import it.fenletec.gea5.db.entities.Form;
import it.fenletec.gea5.db.entities.GeaSystem;
import it.fenletec.gea5.db.entities.Lettura;
import it.fenletec.gea5.db.entities.LetturaFoto;
import it.fenletec.gea5.db.entities.LetturaRilevazione;
import it.fenletec.gea5.db.entities.Letturista;
import it.fenletec.gea5.db.entities.Magazzino;
import it.fenletec.gea5.db.entities.MagazzinoConsumabili;
import it.fenletec.gea5.db.entities.Messaggio;
import it.fenletec.gea5.db.entities.PuntoErogazione;
import it.fenletec.gea5.db.entities.PuntoPresa;
import it.fenletec.gea5.db.entities.RadioDato;
import it.fenletec.gea5.db.entities.Segnalazione;
import it.fenletec.gea5.db.entities.Sniffer;
import it.fenletec.gea5.db.entities.TipoRilevazione;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonsDAO {

    /**
     * A null id is bound as an empty string so the query parameter is never null; executeSingle
     * gives null when no row matches.
     */
    public static Dispositivo getDispositivoById(String id) {
        Log.d("LOG_DB_QUERY", "getDispositivoById ID " + id);
        return new Select().from(Dispositivo.class).where("uid = ?", (id !=null)?id:"").executeSingle();
    }

    /**
     * Finds other readings with the same comune, indirizzo and civico and an empty esito_contatto,
     * excluding the given reading; null address fields are matched as empty strings and a null id
     * as 0.
     */
    public static List<Lettura> getLettureByCommonAddress(Lettura lettura) {
        Log.d("LOG_DB_QUERY", "getLettureByCommonAddress lettura id: " + lettura.getId());
        return new Select().from(Lettura.class)
                .where("comune = ?", (lettura.comune != null)?lettura.comune:"")
                .where("indirizzo = ?", (lettura.indirizzo != null)?lettura.indirizzo:"")
                .where("civico = ?", (lettura.civico != null)?lettura.civico:"")
                .where("esito_contatto = ''")
                .where("lettura_id != ?",(lettura.getId() != null)?lettura.getId():0)
                .execute();
    }

    /**
     * Returns only the first stored row, or null when the table is empty.
     */
    public static Letturista getLetturista() {
        return new Select().from(Letturista.class).executeSingle();
    }

    public static List<TipoRilevazione> getTipiRilevazione() {
        Log.d("LOG_DB_QUERY", "getTipiRilevazione ");
        return new Select().from(TipoRilevazione.class).execute();
    }

    public static Dispositivo getDispositivo() {
        return new Select().from(Dispositivo.class).executeSingle();
    }

    /**
     * Both the consumption flag and the ente must match; the first matching Segnalazione or null
     * is returned.
     */
    public static Segnalazione getSignalForConsume(String flag, int enteId){
        return new Select().from(Segnalazione.class)
                .where("flag_consumo=?",flag)
                .where("ente_id=?",enteId)
                .executeSingle();
    }

    public static CaricoTerminale getCaricoById(int carico_id) {
        return new Select().from(CaricoTerminale.class)
                .where("carico_id = ?", carico_id)
                .executeSingle();
    }

    public static List<CaricoTerminale> getCarichi() {
        return new Select().from(CaricoTerminale.class).execute();
    }

    public static Form getForm(int formId) {
        return new Select().from(Form.class).where("form_id = ?", formId).executeSingle();
    }

    public static Alert getAlert(int alertId) {
        return new Select().from(Alert.class).where("alert_id = ?", alertId).executeSingle();
    }

    public static Magazzino getMagazzinoByArticoloAndMatricola(final String articolo, final String matricola) {
        return new Select().from(Magazzino.class).where("articolo = ?", articolo).and("matricola = ?", matricola).executeSingle();
    }

    /**
     * Only stock entries of that ente with a remaining quantity above zero, sorted by article.
     */
    public static List<MagazzinoConsumabili> getAvailableConsumabiliByEnte(int enteId) {
        return new Select().from(MagazzinoConsumabili.class).where("ente_id = ?", enteId).and("quantita_residua > 0").orderBy("articolo").execute();
    }

    public static MagazzinoConsumabili getConsumabileByArticoloAndEnte(String articolo, int enteId) {
        return new Select().from(MagazzinoConsumabili.class).where("articolo = ?", articolo).and("ente_id = ?", enteId).executeSingle();
    }




    /**
     * Builds a map from each non-SPE reading's data_fine to the distinct fascia_oraria values seen
     * on that date, selecting only three columns. Example: readings (d1,A), (d1,A), (d1,B) and
     * (d2,null) give {d1:[A,B], d2:[]}, so a date whose slots are all empty still appears with an
     * empty list.
     */
    public static Map<String, List<String>> getReadingDatetime() {
        Log.d("LOG_DB_QUERY", "getReadingDatetime ");
        List<Lettura> letture = new Select("lettura_id", "data_fine", "fascia_oraria").from(Lettura.class).where("stato != 'SPE'").execute();
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        for (Lettura l : letture) {
            if (l.data_fine != null && !l.data_fine.isEmpty()) {
                List<String> list = map.get(l.data_fine);
                // map.get is null on the first occurrence of a date; an existing empty list is
                // also swapped for a fresh one, which changes nothing.
                if (list == null || list.size() == 0) list = new ArrayList<String>();
                if (l.fascia_oraria != null && !l.fascia_oraria.isEmpty() && !list.contains(l.fascia_oraria)) {
                    list.add(l.fascia_oraria);
                }
                map.put(l.data_fine, list);
            }
        }
        return map;
    }

    /**
     * Upserts each reading by lettura_id: a reading not yet stored, or one whose stored state is
     * LET, is written with save(), and any other stored reading is overwritten through
     * SQLUtils.update. Detections are merged only for readings that were not stored before.
     */
    public static void createOrUpdateLetture(List<Lettura> letture) {
        Log.d("LOG_DB_QUERY", "Save Reading List "+letture.size());
        ActiveAndroid.beginTransaction();
        try {
            for (Lettura lettura : letture) {
                Lettura record = Lettura.load(Lettura.class, lettura.lettura_id);

                if (record == null || record.stato.equals("LET")) {
                    lettura.save();
                } else {
                    SQLUtils.update(lettura, record.getId());
                }

                if (lettura.Rilevazioni != null && lettura.Rilevazioni.size() > 0 && record == null) {
                    final From from = new Select().from(LetturaRilevazione.class);
                    from.where("let_lettura_id=?", lettura.lettura_id);
                    List<LetturaRilevazione> rilevazioniOld = from.execute();

                    for (LetturaRilevazione letturaRilevazioneNew : lettura.Rilevazioni) {
                        boolean trovato = false;
                        for (LetturaRilevazione letturaRilevazioneOld : rilevazioniOld) {
                            // A stored detection with the same rilevazione_id is deleted and the
                            // new one saved in its place; new detections with no match are saved
                            // as additional rows.
                            if (letturaRilevazioneOld.rilevazione_id == letturaRilevazioneNew.rilevazione_id) {
                                letturaRilevazioneOld.delete();
                                letturaRilevazioneNew.save();
                                trovato = true;
                            }
                        }
                        if (!trovato) {
                            letturaRilevazioneNew.save();
                        }
                    }
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Saves every band in one transaction without looking for existing rows.
     */
    public static void insertFascette(List<Fascetta> fascette) {
        Log.d("LOG_DB_QUERY", "Save fascette List "+fascette.size());
        ActiveAndroid.beginTransaction();
        try {
            for (Fascetta fascetta : fascette) {
                fascetta.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Single-device upsert keyed by dispositivo_id, in its own transaction.
     */
    public static void createOrUpdateDispositivo(Dispositivo dispositivo) {
        ActiveAndroid.beginTransaction();
        try {
            Dispositivo record = Dispositivo.load(Dispositivo.class, dispositivo.dispositivo_id);
            Log.d("LOG_DB_QUERY", "Dispositivo "+dispositivo.dispositivo_id+" = " + dispositivo.toString());
            if (record == null) {
                dispositivo.save();
            } else {
                SQLUtils.update(dispositivo, record.getId());
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * For each take point and each of its delivery points, an existing row with the same business
     * id has its internal mId copied onto the incoming object by reflection, so save() overwrites
     * that row rather than inserting a new one. puntiErogazione must be non-null on every take
     * point, or the loop throws and the batch rolls back.
     */
    public static void createOrUpdatePuntiPresa(List<PuntoPresa> prese) {
        ActiveAndroid.beginTransaction();
        try {
            for (PuntoPresa puntoPresa : prese) {
                PuntoPresa record = PreseDAO.getPuntoPresaById(puntoPresa.punto_presa_id);
                if (record != null) JavaHelper.set(puntoPresa, "mId", record.getId());
                puntoPresa.save();
                for (PuntoErogazione puntoErogazione : puntoPresa.puntiErogazione) {
                    PuntoErogazione recordErogazione = PreseDAO.getPuntoErogazioneById(puntoErogazione.punto_erogazione_id);
                    if (recordErogazione != null)
                        JavaHelper.set(puntoErogazione, "mId", recordErogazione.getId());
                    puntoErogazione.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Update-in-place mode (deleteBeforeInsert false); the single-object overload below wraps its
     * argument in a one-element list.
     */
    public static <T extends Model> void createOrUpdate(List<T> list) {
        CommonsDAO.createOrUpdate(list, false);
    }

    public static <T extends Model> void createOrUpdate(T object) {
        List<T> list = new ArrayList<T>();
        list.add(object);
        CommonsDAO.createOrUpdate(list, false);
    }

    /**
     * Even this single delete runs in a transaction.
     */
    public static void deletePhoto(LetturaFoto photo){
            ActiveAndroid.beginTransaction();
            try {
                photo.delete();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
    }


    /**
     * Resolves the primary key column name once from the first object's table info, reads that
     * field by reflection and loads the stored row with that value. With deleteBeforeInsert the
     * old row is deleted and the object saved anew; otherwise a missing row is inserted and an
     * existing one updated through SQLUtils.update. Every object is read with the first one's key
     * name, and an empty list commits an empty transaction.
     */
    public static <T extends Model> void createOrUpdate(List<T> list, boolean deleteBeforeInsert) {
        ActiveAndroid.beginTransaction();
        try {
            String primaryKeyName = null;

            for (T object : list) {
                if (primaryKeyName == null) {
                    primaryKeyName = Cache.getTableInfo(object.getClass()).getIdName();
                }

                // The cast unboxes an Integer, so a null key throws NullPointerException and a
                // non-Integer key throws ClassCastException, and either one rolls back the whole
                // batch.
                int value = (int) JavaHelper.get(object, primaryKeyName);
                Model record = Model.load(object.getClass(), value);

                if (deleteBeforeInsert) {
                    if (record != null) {
                        record.delete();
                    }
                    object.save();
                } else {
                    if (record == null) {
                        object.save();
                    } else {
                        SQLUtils.update(object, record.getId());
                    }
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Unread messages, oldest first.
     */
    public static List<Messaggio> getUndreadMessaggi() {
        return new Select().from(Messaggio.class).where("flag_letto = ?", false).orderBy("data_ora asc").execute();
    }

    public static Messaggio getMessaggioById(int id) {
        return new Select().from(Messaggio.class).where("id = ?", id).executeSingle();
    }

    /**
     * Messages already read but not yet sent.
     */
    public static List<Messaggio> getMessaggiToSend() {
        return new Select().from(Messaggio.class).where("flag_letto = ?", true).and("flag_inviato = ?", false).execute();
    }

    public static List<Messaggio> getMessaggioForList() {
        return new Select().from(Messaggio.class).orderBy("data_ora desc").execute();
    }

    /**
     * @param appaltoId
     * @return Appalto
     */
    public static Appalto getAppaltoById(int appaltoId) {
        Log.d("LOG_DB_QUERY", "getAppaltoById "+appaltoId);
        return new Select().from(Appalto.class).where("appalto_id = ?", appaltoId).executeSingle();
    }

    /**
     *
     * @param appaltoId
     * @return PDR Label to use in any case on the APP
     */
    public static String getPDRLabelByAppaltoId(int appaltoId) {
        // Falls back to "PDR" when the contract has no alternative label or an empty one.
        String pdr_label = CommonsDAO.getAppaltoById(appaltoId).pdr_alternative_label;
        if (pdr_label == null || pdr_label.isEmpty()) {
            return "PDR";
        } else {
            return pdr_label;
        }
    }

    /**
     * @param enteId
     * @return Appalto
     */
    public static Appalto getAppaltoByEnteId(int enteId) {
        Log.d("LOG_DB_QUERY", "getAppaltoByEnteId "+enteId);
        return new Select().from(Appalto.class).where("ente_id = ?", enteId).executeSingle();
    }

    public static GeaSystem getGeaSystem() {
        Log.d("LOG_DB_QUERY", "getGeaSystem ");
        return new Select().from(GeaSystem.class).executeSingle();
    }

    /**
     * Puliamo le tabelle principali mantenendo le letture con stato LET, con le loro rilevazioni e foto
     * @return elenco "matricola - utente" delle letture mantenute
     */
    public static String clearMainTablesRipristinaDati() {
        // Deletes every reading whose state is not LET, then removes the detections and photos
        // that belong to none of the readings ReadingsDAO.getAllReading returns afterwards, then
        // empties the other main tables. Unlike clearMainTables, it leaves Sniffer and
        // TipoRilevazione untouched. The result holds one "\nmatricola - utente" line per kept
        // reading.
        ActiveAndroid.beginTransaction();

        try {
            new Delete().from(Lettura.class).where("stato != 'LET'").execute();

            List<Lettura> lettureConDati = ReadingsDAO.getAllReading();

            // Builds a conjunction of exclusions: kept readings 5 and 9 give "let_lettura_id != 5
            // AND let_lettura_id != 9", so only rows outside the kept set are deleted; photos use
            // the lettura_id column the same way.
            StringBuilder whereLetture = new StringBuilder();
            for (Lettura lettura : lettureConDati) {
                if (!whereLetture.toString().equals("")) whereLetture.append(" AND ");
                whereLetture.append("let_lettura_id != ").append(lettura.lettura_id);
            }
            new Delete().from(LetturaRilevazione.class).where(whereLetture.toString()).execute();

            StringBuilder wherePhoto = new StringBuilder();
            for (Lettura lettura : lettureConDati) {
                if (!wherePhoto.toString().equals("")) wherePhoto.append(" AND ");
                wherePhoto.append("lettura_id != ").append(lettura.lettura_id);
            }
            new Delete().from(LetturaFoto.class).where(wherePhoto.toString()).execute();

            new Delete().from(ActivityEntity.class).execute();
            new Delete().from(Fascetta.class).execute();
            new Delete().from(PuntoErogazione.class).execute();
            new Delete().from(PuntoPresa.class).execute();
            new Delete().from(Magazzino.class).execute();

            // ripuliamo anche attività, configurazione e appalti
            new Delete().from(Attivita.class).execute();
            new Delete().from(Configurazione.class).execute();
            new Delete().from(Appalto.class).execute();
            // The transaction is marked successful before the summary string is built, and
            // endTransaction in the finally block commits it.
            ActiveAndroid.setTransactionSuccessful();
            StringBuilder toRet = new StringBuilder();
            toRet.append("");
            if (lettureConDati != null && lettureConDati.size() > 0) {
                for (Lettura lettura : lettureConDati) {
                    toRet.append("\n").append(lettura.matricola).append(" - ").append(lettura.utente);
                }
            }
            return toRet.toString();
        } finally {
            ActiveAndroid.endTransaction();


        }
    }

    /**
     * Empties every main table, including readings, detections, photos, sniffers and detection
     * types, in one transaction.
     */
    public static void clearMainTables() {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(Lettura.class).execute();
            new Delete().from(LetturaRilevazione.class).execute();
            new Delete().from(LetturaFoto.class).execute();
            new Delete().from(ActivityEntity.class).execute();
            new Delete().from(Fascetta.class).execute();
            new Delete().from(PuntoErogazione.class).execute();
            new Delete().from(PuntoPresa.class).execute();
            new Delete().from(Magazzino.class).execute();
            new Delete().from(Attivita.class).execute();
            new Delete().from(Configurazione.class).execute();
            new Delete().from(Appalto.class).execute();
            new Delete().from(Sniffer.class).execute();
            new Delete().from(TipoRilevazione.class).execute();


            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();


        }
    }

    /**
     * Deletes all rows of the given entity class in its own transaction.
     */
    public static void clearTable(Class c) {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(c).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Maps radio serial to decryption key for non-SPE readings, skipping an empty serial, an empty
     * key or a key containing a space. When several readings share a serial, the one read last
     * wins: keys K1 then K2 for serial R1 give {R1: K2}.
     */
    public static Map<String, String> getEncryptionKeys() {
        List<Lettura> lettureConChiave = new Select("lettura_id", "matricola_radio", "chiave_decriptazione").from(Lettura.class).where("stato != 'SPE'").execute();
        Map<String, String> keyMap = new HashMap<String, String>();
        for (Lettura l : lettureConChiave) {
            if (l.matricola_radio != null && !l.matricola_radio.isEmpty()) {
                if (l.chiave_decriptazione != null && !l.chiave_decriptazione.isEmpty() && !l.chiave_decriptazione.contains(" ")) {
                    keyMap.put(l.matricola_radio, l.chiave_decriptazione);
                }
            }
        }
        Log.i("keyMap", "keys: " + keyMap.size());
        return keyMap;
    }

    /**
     * Unlike the bulk deletes above, this delete and the one below run without an explicit
     * transaction.
     */
    public static void dropConfigurazioni() {
        new Delete().from(Configurazione.class).execute();
    }

    public static void dropAppalti() {
        new Delete().from(Appalto.class).execute();
    }

    /**
     * True when at least one radio data row for this serial has key ERROR_FLAGS; String.valueOf
     * turns a null serial into the text "null".
     */
    public static boolean hasAlarms(String matricola) {
        From query = new Select().from(RadioDato.class).where("matricola_radio = ? AND chiave = 'ERROR_FLAGS'", String.valueOf(matricola));
        return query.count() > 0;
    }

    /**
     * Returns the radio data rows for this serial with key ERROR_APP.
     */
    public static List<RadioDato> getAlarms(String matricola) {
        return new Select().from(RadioDato.class).where("matricola_radio = ? AND chiave = 'ERROR_APP'", String.valueOf(matricola)).execute();
    }

    /**
     * Looks up the stored row by dispositivo_id; when found, it is removed through SQLUtils.delete
     * with its internal id before the incoming object is saved, and otherwise the object is saved
     * directly. No transaction wraps these steps.
     */
    public static void saveOrUpdateLetturista(Letturista letturista) {
        Letturista record = Letturista.load(Letturista.class, letturista.dispositivo_id);
        if(record != null) {
            SQLUtils.delete(letturista, record.getId());
            letturista.save();
        } else {
            letturista.save();
        }
    }

}
