// Stand-in for the plug-in framework's provider client (com.qihoo360.replugin.component.provider),
// which no registry serves. Plug-in providers are not loaded here, so an update goes to the
// system's content resolver and reaches only providers that are really installed.
package com.qihoo360.replugin.component.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public final class PluginProviderClient {
    private PluginProviderClient() {
    }

    public static int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return context.getContentResolver().update(uri, values, selection, selectionArgs);
    }
}
