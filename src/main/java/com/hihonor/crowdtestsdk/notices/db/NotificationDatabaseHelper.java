/*
 * Opens the notification database at version 2 and, when the database file is first created,
 * builds the survey, system and personal notification tables that the content provider reads and
 * writes.
 */
package com.hihonor.crowdtestsdk.notices.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "betaclub_notification_ry.db";
    public static final int DATABASE_VERSION = 2;

    public NotificationDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 2);
    }

    /**
     * Runs only for a new database file.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        NotificationTable.createSurveyNotificationTable(database);
        NotificationTable.createSystemNotificationTable(database);
        NotificationTable.createPersonalNotificationTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
