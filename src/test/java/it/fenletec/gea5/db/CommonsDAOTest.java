/*
 * Robolectric tests of CommonsDAO against the ActiveAndroid database, one group of behaviour per
 * test. The groups are reading upsert and reset, message lists, generic upserts, label fallbacks,
 * stock queries, id lookups, radio alarms, and the single device and reader rows. Helpers build
 * unsaved entities, except messaggio, consumabile and radioDato, which save directly; count gives
 * a table's row count.
 */
package it.fenletec.gea5.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.Model;
import com.activeandroid.query.Select;

import it.fenletec.gea5.db.entities.Alert;
import it.fenletec.gea5.db.entities.Appalto;
import it.fenletec.gea5.db.entities.CaricoTerminale;
import it.fenletec.gea5.db.entities.Dispositivo;
import it.fenletec.gea5.db.entities.Fascetta;
import it.fenletec.gea5.db.entities.Form;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonsDAOTest {

    private static int count(Class<? extends Model> type) {
        return new Select().from(type).count();
    }

    /**
     * Builds an unsaved Lettura with matricola "M"+id, a fixed address and one LetturaRilevazione
     * whose rilevazione_id is 200 + id. For example, id 3 gives M3 and 203.
     */
    private static Lettura lettura(int id, String stato, String utente, String dataFine, String fascia, String radio, String chiave) {
        Lettura lettura = new Lettura();
        lettura.lettura_id = id;
        lettura.stato = stato;
        lettura.utente = utente;
        lettura.matricola = "M" + id;
        lettura.comune = "Roma";
        lettura.indirizzo = "Via Po";
        lettura.civico = "1";
        lettura.esito_contatto = "";
        lettura.data_fine = dataFine;
        lettura.fascia_oraria = fascia;
        lettura.matricola_radio = radio;
        lettura.chiave_decriptazione = chiave;
        LetturaRilevazione rilevazione = new LetturaRilevazione();
        rilevazione.let_lettura_id = id;
        rilevazione.rilevazione_id = 200 + id;
        lettura.Rilevazioni = Collections.singletonList(rilevazione);
        return lettura;
    }

    /**
     * Seeds three readings with states LET, DAF and SPE, all at the same address. Only readings 1
     * and 2 get a photo.
     */
    private static void saveReadings() {
        CommonsDAO.createOrUpdateLetture(asList(lettura(1, "LET", "Bianchi", "2026-12-01", "M", "R1", "K1"),
                lettura(2, "DAF", "Verdi", "2026-12-01", "M", "R2", "K 2"),
                lettura(3, "SPE", "Neri", "2026-12-02", "P", "R3", "K3")));
        for (int id = 1; id <= 2; id++) {
            LetturaFoto foto = new LetturaFoto();
            foto.lettura_id = id;
            foto.save();
        }
    }

    @Test public void readingsKeepLetRowsUpdateOthersAndAreMappedByAddressDateAndKey() {
        saveReadings();
        // The second batch changes reading 1, which is still LET, and moves reading 2 from DAF to
        // LET. The assertions show that the stored LET row is kept and the DAF row is overwritten.
        CommonsDAO.createOrUpdateLetture(asList(lettura(1, "LET", "changed", "", "", "", ""),
                lettura(2, "LET", "changed", "2026-12-01", "M", "R2", "K 2")));

        assertEquals("Bianchi", Lettura.load(Lettura.class, 1).utente);
        assertEquals("changed", Lettura.load(Lettura.class, 2).utente);
        // The second batch carries lists for readings 1 and 2, yet the count stays at three.
        assertEquals(3, count(LetturaRilevazione.class));
        // Readings share comune, indirizzo and civico with reading 1; the result leaves out 1
        // itself and is expected as 2 then 3.
        List<Lettura> sameAddress = CommonsDAO.getLettureByCommonAddress(Lettura.load(Lettura.class, 1));
        assertEquals(asList(2L, 3L), asList(sameAddress.get(0).getId(), sameAddress.get(1).getId()));
        // Readings 1 and 2 both give 2026-12-01 with fascia M, and the expected list holds M only
        // once. Reading 3's 2026-12-02 with P is absent.
        assertEquals(Collections.singletonMap("2026-12-01", asList("M")), CommonsDAO.getReadingDatetime());
        // Only R1 maps to K1; R2 with key "K 2" and R3 with K3 are expected to be left out.
        assertEquals(Collections.singletonMap("R1", "K1"), CommonsDAO.getEncryptionKeys());
    }

    @Test public void resetKeepsLetReadingsWithTheirRilevazioniAndPhotosThenClearsAll() {
        saveReadings();
        new Sniffer().save();
        CommonsDAO.createOrUpdate(new Appalto());

        // The returned text lists each kept reading as a newline, its matricola, " - ", then its
        // utente. Only reading 1 is LET, so only M1 appears.
        assertEquals("\nM1 - Bianchi", CommonsDAO.clearMainTablesRipristinaDati());
        // After the reset, the LET reading remains with one rilevazione and one photo, Appalto is
        // emptied, and the Sniffer row survives.
        assertEquals(asList(1, 1, 1, 0, 1), asList(count(Lettura.class), count(LetturaRilevazione.class),
                count(LetturaFoto.class), count(Appalto.class), count(Sniffer.class)));
        // Both survivors belong to reading 1 (1 rilevazione + 1 photo = 2), so reading 2's photo
        // was removed with its reading.
        assertEquals(2, new Select().from(LetturaRilevazione.class).where("let_lettura_id = 1").count()
                + new Select().from(LetturaFoto.class).where("lettura_id = 1").count());
        // Unlike the reset, clearMainTables leaves no Lettura, LetturaFoto or Sniffer rows.
        CommonsDAO.clearMainTables();
        assertEquals(0, count(Lettura.class) + count(LetturaFoto.class) + count(Sniffer.class));
    }

    private static Messaggio messaggio(boolean letto, boolean inviato, String dataOra) {
        Messaggio messaggio = new Messaggio();
        messaggio.flag_letto = letto;
        messaggio.flag_inviato = inviato;
        messaggio.data_ora = dataOra;
        messaggio.save();
        return messaggio;
    }

    @Test public void messagesAreListedUnreadOldestFirstToSendAndNewestFirst() {
        messaggio(false, false, "2026-12-02");
        messaggio(false, false, "2026-12-01");
        Messaggio toSend = messaggio(true, false, "2026-12-03");
        messaggio(true, true, "2026-12-04");

        // Unread means flag_letto false. The two unread messages are expected oldest first by
        // data_ora, although they were saved newest first.
        List<Messaggio> unread = CommonsDAO.getUndreadMessaggi();
        assertEquals(asList("2026-12-01", "2026-12-02"), asList(unread.get(0).data_ora, unread.get(1).data_ora));
        // Only the message with flag_letto true and flag_inviato false is expected; unread and
        // already-sent ones are excluded.
        assertEquals(toSend.getId(), CommonsDAO.getMessaggiToSend().get(0).getId());
        assertEquals(1, CommonsDAO.getMessaggiToSend().size());
        // The display list starts with the newest data_ora, 2026-12-04, whatever its flags.
        assertEquals("2026-12-04", CommonsDAO.getMessaggioForList().get(0).data_ora);
        assertEquals("2026-12-03", CommonsDAO.getMessaggioById(toSend.getId().intValue()).data_ora);
    }

    private static Appalto appalto(int id, int enteId, String label) {
        Appalto appalto = new Appalto();
        appalto.appalto_id = id;
        appalto.ente_id = enteId;
        appalto.pdr_alternative_label = label;
        return appalto;
    }

    /**
     * Builds an unsaved PuntoPresa whose list holds one new PuntoErogazione per given id; for
     * example, presa(1, 10, 11) has two.
     */
    private static PuntoPresa presa(int id, int... erogazioni) {
        PuntoPresa presa = new PuntoPresa();
        presa.punto_presa_id = id;
        presa.puntiErogazione = new ArrayList<>();
        for (int erogazioneId : erogazioni) {
            PuntoErogazione erogazione = new PuntoErogazione();
            erogazione.punto_erogazione_id = erogazioneId;
            presa.puntiErogazione.add(erogazione);
        }
        return presa;
    }

    @Test public void upsertsUpdateInPlaceOrReplaceAndPuntiPresaAreNotDuplicated() {
        // Without a flag, saving id 5 again updates it in place. With true, id 6 is replaced by a
        // row whose ente_id is 8.
        CommonsDAO.createOrUpdate(asList(appalto(5, 9, "A"), appalto(6, 9, "B")));
        CommonsDAO.createOrUpdate(appalto(5, 9, "updated"));
        CommonsDAO.createOrUpdate(asList(appalto(6, 8, "replaced")), true);

        assertEquals("updated", CommonsDAO.getAppaltoById(5).pdr_alternative_label);
        assertEquals("replaced", CommonsDAO.getAppaltoByEnteId(8).pdr_alternative_label);
        // There are two rows, not three or four: neither the update nor the replacement adds a
        // row.
        assertEquals(2, count(Appalto.class));

        CommonsDAO.createOrUpdatePuntiPresa(asList(presa(1, 10, 11)));
        // Saving presa 1 twice leaves it and its two erogazioni stored once each. Presa 2 adds one
        // of each, giving 2 and 3.
        CommonsDAO.createOrUpdatePuntiPresa(asList(presa(1, 10, 11), presa(2, 12)));
        assertEquals(asList(2, 3), asList(count(PuntoPresa.class), count(PuntoErogazione.class)));
    }

    @Test public void contractsFallBackToPdrLabelAndFindSignalAndSystem() {
        CommonsDAO.createOrUpdate(asList(appalto(5, 9, ""), appalto(6, 7, "POD")));
        Segnalazione segnalazione = new Segnalazione();
        segnalazione.flag_consumo = "S";
        segnalazione.ente_id = 9;
        segnalazione.save();

        // An empty label falls back to PDR, while a set label such as POD is returned as is.
        assertEquals("PDR", CommonsDAO.getPDRLabelByAppaltoId(5));
        assertEquals("POD", CommonsDAO.getPDRLabelByAppaltoId(6));
        // A signal is found only when both flag_consumo S and ente_id 9 match; ente 7 has none, so
        // the lookup gives null.
        assertEquals(9, CommonsDAO.getSignalForConsume("S", 9).ente_id);
        assertNull(CommonsDAO.getSignalForConsume("S", 7));
        // No GeaSystem row was saved, so the lookup yields null.
        assertNull(CommonsDAO.getGeaSystem());
    }

    private static MagazzinoConsumabili consumabile(int enteId, String articolo, int quantita) {
        MagazzinoConsumabili consumabile = new MagazzinoConsumabili();
        consumabile.ente_id = enteId;
        consumabile.articolo = articolo;
        consumabile.quantita_residua = quantita;
        consumabile.save();
        return consumabile;
    }

    @Test public void stockListsPositiveQuantitiesSortedAndFindsArticles() {
        consumabile(1, "B", 2);
        consumabile(1, "A", 1);
        consumabile(1, "C", 0);
        consumabile(2, "D", 5);
        Magazzino magazzino = new Magazzino();
        magazzino.articolo = "A";
        magazzino.matricola = "X1";
        magazzino.save();
        // Each list item becomes its own row, so two empty Fascette make two rows.
        CommonsDAO.insertFascette(asList(new Fascetta(), new Fascetta()));

        // Ente 1 has B:2, A:1 and C:0, and ente 2 has D:5. Only A then B are expected, so zero
        // stock and other entes are excluded and the list is ordered by articolo.
        List<MagazzinoConsumabili> available = CommonsDAO.getAvailableConsumabiliByEnte(1);
        assertEquals(asList("A", "B"), asList(available.get(0).articolo, available.get(1).articolo));
        assertEquals(2, available.size());
        // The single-item lookup still returns C although its quantity is 0.
        assertEquals(0, CommonsDAO.getConsumabileByArticoloAndEnte("C", 1).quantita_residua);
        // The row is matched on both articolo and matricola, returning the same id that was saved
        // above.
        assertEquals(magazzino.getId(), CommonsDAO.getMagazzinoByArticoloAndMatricola("A", "X1").getId());
        assertEquals(2, count(Fascetta.class));
    }

    @Test public void loadsFormsAndAlertsAreFoundById() {
        CaricoTerminale carico = new CaricoTerminale();
        carico.carico_id = 3;
        Form form = new Form();
        form.form_id = 4;
        Alert alert = new Alert();
        alert.alert_id = 5;
        // Each entity is saved through createOrUpdate, in list or single form, then looked up by
        // its own id field.
        CommonsDAO.createOrUpdate(asList(carico));
        CommonsDAO.createOrUpdate(form);
        CommonsDAO.createOrUpdate(alert);

        assertEquals(3, CommonsDAO.getCaricoById(3).carico_id);
        assertEquals(1, CommonsDAO.getCarichi().size());
        assertEquals(4, CommonsDAO.getForm(4).form_id);
        assertEquals(5, CommonsDAO.getAlert(5).alert_id);
    }

    private static void radioDato(String matricola, String chiave) {
        RadioDato dato = new RadioDato();
        dato.matricola_radio = matricola;
        dato.chiave = chiave;
        dato.save();
    }

    @Test public void alarmsAreErrorFlagsWhileErrorAppRowsAreReturned() {
        radioDato("R1", "ERROR_FLAGS");
        radioDato("R2", "ERROR_APP");

        // R1, whose chiave is ERROR_FLAGS, has an alarm; R2 with ERROR_APP has none.
        assertTrue(CommonsDAO.hasAlarms("R1"));
        assertFalse(CommonsDAO.hasAlarms("R2"));
        // getAlarms, by contrast, returns R2's ERROR_APP row and nothing for R1.
        assertEquals(0, CommonsDAO.getAlarms("R1").size());
        assertEquals("ERROR_APP", CommonsDAO.getAlarms("R2").get(0).chiave);
    }

    @Test public void deviceIsUpdatedInPlaceAndReaderLeavesOneRow() {
        Dispositivo dispositivo = new Dispositivo();
        dispositivo.dispositivo_id = 4;
        dispositivo.uid = "old";
        CommonsDAO.createOrUpdateDispositivo(dispositivo);
        // A second Dispositivo with the same dispositivo_id 4 replaces uid "old" with "new" rather
        // than adding a row.
        dispositivo = new Dispositivo();
        dispositivo.dispositivo_id = 4;
        dispositivo.uid = "new";
        CommonsDAO.createOrUpdateDispositivo(dispositivo);
        Letturista letturista = new Letturista();
        letturista.dispositivo_id = 4;
        letturista.letturista_nome = "Rossi";
        CommonsDAO.saveOrUpdateLetturista(letturista);
        // Saving the same Letturista object twice with a changed name leaves one row holding the
        // later name.
        letturista.letturista_nome = "Gialli";
        CommonsDAO.saveOrUpdateLetturista(letturista);

        assertEquals("new", CommonsDAO.getDispositivo().uid);
        assertEquals(4, CommonsDAO.getDispositivoById("new").dispositivo_id);
        // A null uid finds no device.
        assertNull(CommonsDAO.getDispositivoById(null));
        assertEquals("Gialli", CommonsDAO.getLetturista().letturista_nome);
        assertEquals(1, count(Letturista.class));
    }
}
