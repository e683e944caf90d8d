/*
 * Runs UpdateHelper against a local HTTP server that records each request path and answers every
 * path with the same ten-byte body, which is not an APK. A reader with app_version_code 400 is
 * expected to fetch /gea/400.apk into the update folder and end in the failed-update warning. A
 * code of 367, or no reader at all, is expected to make no request.
 */
package it.fenletec.gea5.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import it.fenletec.gea5.R;
import it.fenletec.gea5.activities.common.BaseActivity;
import it.fenletec.gea5.db.CommonsDAO;
import it.fenletec.gea5.db.entities.Letturista;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    /**
     * This is a CopyOnWriteArrayList because the server's dispatcher thread adds paths while the
     * test thread reads them.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before public void startUpdateServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress().getPort()
        // to build the preference URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = "not an apk".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit()
                .putString("Update.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/gea/update.json").commit();
        // Runs AsyncTask background work inline on the calling thread, so the download ends before
        // the looper is idled and the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After public void stopUpdateServer() {
        server.stop(0);
    }

    private Activity openWithReaderVersion(int appVersionCode) {
        Letturista letturista = new Letturista();
        letturista.app_version_code = appVersionCode;
        // Stores a reader with only this version code set; setupActivity on BaseActivity then
        // loads it into AppContext.Letturista.
        CommonsDAO.saveOrUpdateLetturista(letturista);
        return Robolectric.setupActivity(BaseActivity.class);
    }

    @Test public void newerVersionIsDownloadedAndAFileThatFailsTheChecksEndsInTheWarning() throws Exception {
        Activity activity = openWithReaderVersion(400);
        new UpdateHelper(activity).update();
        shadowOf(Looper.getMainLooper()).idle();

        // Expects exactly one request, for the version-named APK next to update.json, and no
        // request for update.json itself.
        assertEquals(Collections.singletonList("/gea/400.apk"), requests);
        File file = new File(activity.getExternalFilesDir("update"), "update.apk");
        assertEquals("not an apk", new String(Files.readAllBytes(file.toPath())));
        assertEquals(activity.getString(R.string.wrn_failed_update_application),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test public void noNewerVersionOrNoReaderMakesNoRequest() {
        new UpdateHelper(openWithReaderVersion(367)).update();
        // Clearing the reader covers the no-reader case. A plain Activity is opened because
        // BaseActivity's onCreate would load the stored reader back.
        AppContext.Letturista = null;
        new UpdateHelper(Robolectric.setupActivity(Activity.class)).update();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requests.isEmpty());
    }
}
