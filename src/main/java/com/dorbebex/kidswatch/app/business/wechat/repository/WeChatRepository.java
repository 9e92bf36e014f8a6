package com.dorbebex.kidswatch.app.business.wechat.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorbebex.kidswatch.app.business.wechat.data.WeChatPrefs;

import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;

import java.io.File;

/**
 * Local store of the watch chats (conversation_table and message_table, see WeChatConversationDao
 * and WeChatMessageDao). Singleton held in a nested class, like WeChatManager.
 */
public class WeChatRepository {
    private static final String DATABASE_NAME = "child-watch-wechat.db";
    private static final String PREFS_NAME = "child-watch-wechat-prefs";

    private WeChatRepository() {
    }

    private static final class Holder {
        private static final WeChatRepository INSTANCE = new WeChatRepository();
    }

    public static WeChatRepository getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Deletes the conversations of a watch and their messages, on the IO executor. Nothing is
     * deleted while no chat has been stored yet.
     */
    public void deleteChatWith(String deviceId) {
        Context context = SystemServiceManager.getAppContext();
        File file = context.getDatabasePath(DATABASE_NAME);
        if (!file.exists()) {
            return;
        }
        ThreadTool.getIOExecutor().execute(() -> {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            try {
                db.execSQL("DELETE FROM message_table WHERE conversation_id IN "
                        + "(SELECT id FROM conversation_table WHERE device_id = ?)", new Object[]{deviceId});
                db.execSQL("DELETE FROM conversation_table WHERE device_id = ?", new Object[]{deviceId});
            } finally {
                db.close();
            }
        });
    }

    /**
     * Stores one setting of the watch pages; a null key stores nothing.
     */
    public void putPrefs(WeChatPrefs prefs) {
        if (prefs == null || prefs.key == null) {
            return;
        }
        SystemServiceManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(prefs.key, prefs.value).apply();
    }

    /**
     * The value stored under key, null when there is none.
     */
    public String getPrefs(String key) {
        return SystemServiceManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, null);
    }
}
