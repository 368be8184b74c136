// Stand-in for androidx.core.content.FileProvider: builds a content:// Uri for a file.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    /** content://<authority>/<absolute path of the file> */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Unlike the library, no configured paths are read or checked.
        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .encodedPath(Uri.encode(file.getAbsolutePath(), "/"))
                .build();
    }
}
