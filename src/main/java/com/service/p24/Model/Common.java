package com.service.p24.Model;

import android.content.Context;

import java.io.File;

/**
 * Shared helpers.
 */
public class Common {

    /**
     * The app's own files folder, external if mounted, else internal; both are exposed by the
     * FileProvider. The path ends with a separator.
     */
    public static String getAppPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Ends with a separator, so callers append a bare file name, e.g. the path plus
        // "report.pdf".
        return dir.getPath() + File.separator;
    }
}
