/*
 * Downloads and installs a newer APK of this app when the stored Letturista record reports a
 * higher version code than the running build. update() first tries a file left in the app's
 * external "update" directory by an earlier run. Failing that, it builds the APK URL from the
 * update server address and downloads it on the thread pool, and the download callback applies the
 * same checkLocalFile test before prompting. An archive is offered only when its version code
 * equals the Letturista's and its signatures match the installed package's. After the user
 * confirms a non-cancelable dialog, the system installer receives the file through an ACTION_VIEW
 * intent.
 */
package it.fenletec.gea5.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import it.fenletec.gea5.BuildConfig;
import it.fenletec.gea5.R;

import java.io.File;
import java.util.Arrays;

public class UpdateHelper {

    private Context context;
    /**
     * Fixed path <external files dir>/update/update.apk, used both as the download target and as
     * the archive that is checked and installed.
     */
    private File file;

    /**
     * True only when the file exists, parses as a package archive, carries exactly the version
     * code the Letturista expects and is signed like the installed app, so a stale or partial file
     * fails and a fresh download is started.
     */
    private boolean checkLocalFile() {
        if (!file.exists()) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        return pi != null && pi.versionCode == AppContext.Letturista.app_version_code && isSignedLikeInstalledApp(pm, pi);
    }

    /**
     * Checks the package name first, then compares the whole signature arrays element by element
     * with Arrays.equals; an archive without signatures, or a failed lookup of the installed
     * package, gives false.
     */
    private boolean isSignedLikeInstalledApp(PackageManager pm, PackageInfo archive) {
        String packageName = context.getPackageName();
        if (!packageName.equals(archive.packageName) || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installUpdate() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.alert_update_title)
                .setMessage(R.string.alert_update_message_download)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }

                    context.startActivity(intent);
                })
                .show();
    }

    public void update() {
        // No update is attempted without a Letturista or when its version code is not above this app's.
        if (AppContext.Letturista == null || AppContext.Letturista.app_version_code <= BuildConfig.VERSION_CODE) {
            return;
        }

        if (checkLocalFile()) {
            installUpdate();
            return;
        }

        String url = ServerAddress.Update.getServerAddress();
        if (url == null) {
            return;
        }
        // "update.json" is 11 characters, so "base/update.json" becomes "base/", and with version
        // code 42 the final URL is "base/42.apk".
        if (url.endsWith("update.json"))
        {
            url = url.substring(0,url.length()-11);
        }
        url = url + AppContext.Letturista.app_version_code + ".apk";
        // The callback ignores the download result and re-runs checkLocalFile, so a missing,
        // incomplete or mismatched file ends in the warning alert instead of an install.
        FileDownloaderAsyncTask asyncTaskDownload = new FileDownloaderAsyncTask(context, url, file, (res) -> {

            if (checkLocalFile()) {
                installUpdate();
                return;
            }

            UIHelper.showWarningAlert(context, context.getString(R.string.wrn_failed_update_application));
        });

        asyncTaskDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public UpdateHelper(Context context) {
        this.context = context;

        File path = context.getExternalFilesDir("update");
        this.file = new File(path, "update.apk");
    }
}
