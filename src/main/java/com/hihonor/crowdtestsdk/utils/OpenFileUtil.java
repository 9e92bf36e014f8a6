/*
 * Opens an existing file in another app through an ACTION_VIEW intent with a FileProvider content
 * URI. The MIME type is guessed from the file extension.
 */
package com.hihonor.crowdtestsdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.hihonor.beta.common.log.L;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded or attached file in an app that views its type.
 */
public final class OpenFileUtil {
    private OpenFileUtil() {
    }

    public static void openFileByPath(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            L.i("BETACLUB_SDK_ALL", "[OpenFileUtil.openFileByPath]no file:" + path);
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is the text after the last dot, in lower case: "Report.PDF" gives "pdf",
        // and a name with no dot gives "".
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // The authority is the app's package name plus a fixed suffix. It must match a
        // FileProvider declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".crowdtest.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        // Read access is granted on the URI, and NEW_TASK lets a context that is not an activity
        // start the viewer.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e("BETACLUB_SDK_ALL", "[OpenFileUtil.openFileByPath]no viewer for " + mime);
        }
    }
}
