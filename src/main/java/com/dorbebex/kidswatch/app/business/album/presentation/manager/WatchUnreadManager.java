package com.dorbebex.kidswatch.app.business.album.presentation.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The paths of the watch pages that hold news the user has not seen (the red dots of the watch
 * home and the album disk list), kept per watch in the app's preferences.
 */
public class WatchUnreadManager {
    private static final String SP_NAME = "kidswatch_unread_path";

    private WatchUnreadManager() {
    }

    private static final class Holder {
        private static final WatchUnreadManager INSTANCE = new WatchUnreadManager();
    }

    public static WatchUnreadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The unread page paths of a watch; empty when it has none.
     */
    public List<String> getUnreadPath(Context context, String deviceId) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Set<String> paths = sp.getStringSet(deviceId, null);
        return paths == null ? new ArrayList<>() : new ArrayList<>(paths);
    }
}
