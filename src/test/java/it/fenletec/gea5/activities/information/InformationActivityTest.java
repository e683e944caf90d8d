/*
 * Seeds a device, a reader and server preferences, then opens InformationActivity under
 * Robolectric. It checks eleven label texts and that clicking the layout's last child finishes the
 * activity. Preference keys use the <Name>.server and <Name>.user form that ServerAddress reads.
 */
package it.fenletec.gea5.activities.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import it.fenletec.gea5.MainApplication;
import it.fenletec.gea5.R;
import it.fenletec.gea5.common.AppContext;
import it.fenletec.gea5.db.CommonsDAO;
import it.fenletec.gea5.db.entities.Dispositivo;
import it.fenletec.gea5.db.entities.Letturista;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Test public void showsRegisteredDeviceReaderAndServersAndCancelCloses() {
        // This holds only if Robolectric ran MainApplication.onCreate, which must set
        // AppContext.context before any preference or database access below.
        assertTrue(AppContext.context instanceof MainApplication);
        Dispositivo dispositivo = new Dispositivo();
        dispositivo.dispositivo_id = 12;
        dispositivo.uid = "uid-12";
        CommonsDAO.createOrUpdateDispositivo(dispositivo);
        Letturista letturista = new Letturista();
        letturista.dispositivo_id = 12;
        letturista.letturista_numero = 7;
        letturista.letturista_nome = "Rossi";
        CommonsDAO.saveOrUpdateLetturista(letturista);
        // commit, unlike apply, writes before it returns, so the activity sees these values as
        // soon as it reads them.
        PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit()
                .putString("Rest.server", "https://rest").putString("Ftp.server", "ftp://files").putString("Ftp.user", "ftpuser")
                .putString("CrashReport.server", "https://crash").putString("CrashReport.user", "crashuser")
                .putString("Update.server", "https://update/update.json").commit();

        // setupActivity drives create, start and resume, so the views are filled before they are
        // read.
        InformationActivity activity = Robolectric.setupActivity(InformationActivity.class);

        // ids and shown are parallel arrays: shown[i] is the expected text of view ids[i]. For
        // example, infoTerminale shows letturista_numero 7.
        int[] ids = {R.id.infoDeviceIdLabel, R.id.infoAppVersionLabel, R.id.infoServerLabel, R.id.infoFtpServerLabel,
                R.id.infoUsernameLabel, R.id.infoCrashReportServer, R.id.infoCrashReportUsernameLabel, R.id.infoUpdateServer,
                R.id.infoDispositivoId, R.id.infoTerminale, R.id.infoLetturista};
        String[] shown = {"uid-12", "367", "https://rest", "ftp://files", "ftpuser", "https://crash", "crashuser",
                "https://update/update.json", "12", "7", "Rossi"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
        // The first child of the content root is the inflated layout, and its last child is taken
        // as the cancel control. Reordering the layout's children breaks this lookup.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }
}
