package com.dorbebex.kidswatch.app.business.wechat.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The watch chats: conversations, their messages (chat messages and the reminders of the message
 * entries) and their members, in one file for all watches.
 */
@Database(entities = {WeChatConversation.class, WeChatMessage.class, WeChatConversationUser.class}, version = 1,
        exportSchema = false)
public abstract class WeChatDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "child-watch-wechat.db";

    private static volatile WeChatDatabase sInstance;

    public static WeChatDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WeChatDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), WeChatDatabase.class,
                            DATABASE_NAME).fallbackToDestructiveMigration().build();
                }
            }
        }
        return sInstance;
    }

    public abstract WeChatConversationDao conversationDao();

    public abstract WeChatMessageDao messageDao();

    public abstract WeChatConversationUserDao conversationUserDao();
}
