/*
 * Copies a URL's body into a file on a background thread, then hands the outcome to the listener
 * on the main thread. doInBackground copies until end of stream and yields true. Any IOException,
 * including a malformed URL, is logged with the URL and yields false.
 */
package it.fenletec.gea5.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads url into file and hands the listener true when the whole body was written.
 */
public class FileDownloaderAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface Listener {
        void onDownloadFinished(Boolean result);
    }

    private final String url;
    private final File file;
    private final Listener listener;

    public FileDownloaderAsyncTask(Context context, String url, File file, Listener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    @Override protected Boolean doInBackground(Void... params) {
        // The resources open in order, so if the URL fails to open, the file is never opened or
        // truncated. A failure during copying can leave a partly written file.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and it never returns 0 for a non-empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e("LOG_DOWNLOAD", "Download failed: " + url, e);
            return false;
        }
    }

    @Override protected void onPostExecute(Boolean result) {
        listener.onDownloadFinished(result);
    }
}
