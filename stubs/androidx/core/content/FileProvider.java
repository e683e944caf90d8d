/* Stand-in for AndroidX Core's FileProvider, which no reachable registry serves: only the Uri it hands out. */
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    /** A content Uri under the given authority whose path is the file's. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
