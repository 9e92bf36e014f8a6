/*
 * Exposes three notification tables through one ContentProvider: a static UriMatcher maps each URI
 * to a code, and every operation turns that code into a table name plus, for the single-row forms,
 * an _id condition taken from the second path segment. Query, update, delete and both insert paths
 * do their table work while holding the shared static lock, so these calls run one at a time.
 * Delete, update and single inserts then call notifyChange, and query registers its cursor for its
 * URI, so open cursors learn of changes. The database is opened on demand through the helper made
 * in onCreate.
 */
package com.hihonor.crowdtestsdk.notices.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class NotificationContentProvider extends ContentProvider {
    /**
     * Match codes returned by uriMatcher: each odd value selects a whole table, and the even value
     * after it selects one row of that table by _id.
     */
    public static final int PERSONAL_NOTIFICATION_INDEX = 5;
    public static final int PERSONAL_NOTIFICATION_INDEX_SINGLE = 6;
    public static final int SURVEY_NOTIFICATION_INDEX = 1;
    public static final int SURVEY_NOTIFICATION_INDEX_SINGLE = 2;
    public static final int SYSTEM_NOTIFICATION_INDEX = 3;
    public static final int SYSTEM_NOTIFICATION_INDEX_SINGLE = 4;
    /**
     * Static, so it is shared by all instances; each query, update, delete and insert touches the
     * tables only inside synchronized(lock).
     */
    public static final Object lock = new Object();
    public static final UriMatcher uriMatcher;
    /**
     * Set in onCreate; the methods below use it without a null check, so onCreate must have run
     * first.
     */
    public NotificationDatabaseHelper mNotificationDBHelper;

    /**
     * Returns the number of rows removed, or 0 when the database is unavailable or the URI matches
     * no code; for a row URI the caller's selection is narrowed by ANDing it with the id.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (lock) {
            SQLiteDatabase database = this.mNotificationDBHelper.getWritableDatabase();
            if (database == null) {
                return 0;
            }
            int match = uriMatcher.match(uri);
            String tableName;
            if (match == 1) {
                tableName = "survey_notification_table";
            } else if (match != 2) {
                if (match == 3) {
                    tableName = "system_notification_table";
                } else if (match == 4) {
                    tableName = "system_notification_table";
                    // For a path ending in /sys_no/12 the segments are "sys_no" and "12", so this
                    // yields "_id = 12", and a caller selection "a = ?" becomes "_id = 12 AND a =
                    // ?".
                    String idSelection = "_id = " + uri.getPathSegments().get(1);
                    if (selection != null) {
                        selection = idSelection + " AND " + selection;
                    } else {
                        selection = idSelection;
                    }
                } else if (match == 5) {
                    tableName = "personal_notification_table";
                } else if (match == 6) {
                    tableName = "personal_notification_table";
                    String idSelection = "_id = " + uri.getPathSegments().get(1);
                    if (selection != null) {
                        selection = idSelection + " AND " + selection;
                    } else {
                        selection = idSelection;
                    }
                } else {
                    return 0;
                }
            } else {
                tableName = "survey_notification_table";
                String idSelection = "_id = " + uri.getPathSegments().get(1);
                if (selection != null) {
                    selection = idSelection + " AND " + selection;
                } else {
                    selection = idSelection;
                }
            }
            int count = !(database instanceof SQLiteDatabase) ? database.delete(tableName, selection, selectionArgs) : NBSSQLiteInstrumentation.delete(database, tableName, selection, selectionArgs);
            // Observers of the URI are notified even when count is 0.
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
    }

    /**
     * No MIME type is reported for any URI.
     */
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns the new row's URI, or null when the database or values are missing, when the URI is
     * a row form or unknown, or when the insert fails.
     */
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase database = this.mNotificationDBHelper.getWritableDatabase();
        if (database != null && contentValues != null) {
            synchronized (lock) {
                // The values are copied into a new ContentValues, so the insert works on its own
                // copy rather than on the caller's object.
                return insertData(uri, new ContentValues(contentValues), database);
            }
        }
        return null;
    }

    /**
     * Only builds the helper; no database is opened until a later getWritableDatabase or
     * getReadableDatabase call.
     */
    public boolean onCreate() {
        this.mNotificationDBHelper = new NotificationDatabaseHelper(getContext());
        return false;
    }

    /**
     * Returns null for an unknown URI; row URIs limit the result through the builder's
     * appendWhere, which is combined with the caller's selection.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        synchronized (lock) {
            SQLiteQueryBuilder builder = getSQLiteQueryBuilder(uri);
            if (builder == null) {
                return null;
            }
            if (TextUtils.isEmpty(sortOrder)) {
                // Without a caller sort order, rows come back ordered by the type column, highest
                // first.
                sortOrder = "type DESC";
            }
            Cursor cursor = builder.query(this.mNotificationDBHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
            // Registers the cursor for change notifications on this URI, so the notifyChange calls
            // made by insert, update and delete can prompt a reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
    }

    /**
     * Mirrors delete: the same table choice and _id narrowing, the changed-row count or 0 for an
     * unavailable database or unknown URI, and a notification to observers of the URI afterwards.
     */
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        synchronized (lock) {
            SQLiteDatabase database = this.mNotificationDBHelper.getWritableDatabase();
            if (database == null) {
                return 0;
            }
            int match = uriMatcher.match(uri);
            String tableName;
            if (match == 1) {
                tableName = "survey_notification_table";
            } else if (match != 2) {
                if (match == 3) {
                    tableName = "system_notification_table";
                } else if (match == 4) {
                    tableName = "system_notification_table";
                    String idSelection = "_id = " + uri.getPathSegments().get(1);
                    if (selection != null) {
                        selection = idSelection + " AND " + selection;
                    } else {
                        selection = idSelection;
                    }
                } else if (match == 5) {
                    tableName = "personal_notification_table";
                } else if (match == 6) {
                    tableName = "personal_notification_table";
                    String idSelection = "_id = " + uri.getPathSegments().get(1);
                    if (selection != null) {
                        selection = idSelection + " AND " + selection;
                    } else {
                        selection = idSelection;
                    }
                } else {
                    return 0;
                }
            } else {
                tableName = "survey_notification_table";
                String idSelection = "_id = " + uri.getPathSegments().get(1);
                if (selection != null) {
                    selection = idSelection + " AND " + selection;
                } else {
                    selection = idSelection;
                }
            }
            int count = !(database instanceof SQLiteDatabase) ? database.update(tableName, contentValues, selection, selectionArgs) : NBSSQLiteInstrumentation.update(database, tableName, contentValues, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
    }

    /**
     * Builds a query builder for the table behind the URI; for a row URI such as one ending in
     * /per_no/3 it adds the condition _id=3 from the second path segment. Unknown URIs give null.
     */
    private SQLiteQueryBuilder getSQLiteQueryBuilder(Uri uri) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                builder.setTables("survey_notification_table");
                return builder;
            case 2:
                builder.setTables("survey_notification_table");
                builder.appendWhere("_id=" + uri.getPathSegments().get(1));
                return builder;
            case 3:
                builder.setTables("system_notification_table");
                return builder;
            case 4:
                builder.setTables("system_notification_table");
                builder.appendWhere("_id=" + uri.getPathSegments().get(1));
                return builder;
            case 5:
                builder.setTables("personal_notification_table");
                return builder;
            case 6:
                builder.setTables("personal_notification_table");
                builder.appendWhere("_id=" + uri.getPathSegments().get(1));
                return builder;
            default:
                return null;
        }
    }

    /**
     * A null or empty array, or an unavailable database, returns 0 before the lock is taken.
     */
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        SQLiteDatabase database = this.mNotificationDBHelper.getWritableDatabase();
        if (database == null || valuesArray == null || valuesArray.length == 0) {
            return 0;
        }
        synchronized (lock) {
            return bulkInsertData(uri, valuesArray, database);
        }
    }

    /**
     * Inserts all rows in one transaction into the table picked by a whole-table URI; row URIs and
     * unknown URIs return 0.
     */
    private int bulkInsertData(Uri uri, ContentValues[] valuesArray, SQLiteDatabase database) {
        database.beginTransaction();
        int length = valuesArray.length;
        try {
            int match = uriMatcher.match(uri);
            if (match != 1) {
                if (match != 3) {
                    if (match != 5) {
                        return 0;
                    }
                    for (int i = 0; i < length; i++) {
                        // A negative row id means this insert failed; returning here skips
                        // setTransactionSuccessful, so endTransaction in the finally block rolls
                        // back every row already inserted. With three values and a failure on the
                        // second, the first row is undone and the caller gets 0.
                        if ((!(database instanceof SQLiteDatabase) ? database.insert("personal_notification_table", null, valuesArray[i]) : NBSSQLiteInstrumentation.insert(database, "personal_notification_table", null, valuesArray[i])) < 0) {
                            return 0;
                        }
                    }
                    database.setTransactionSuccessful();
                    // On success the count reported is the array length, since each element
                    // produced one row.
                    return length;
                }
                for (int i2 = 0; i2 < length; i2++) {
                    if ((!(database instanceof SQLiteDatabase) ? database.insert("system_notification_table", null, valuesArray[i2]) : NBSSQLiteInstrumentation.insert(database, "system_notification_table", null, valuesArray[i2])) < 0) {
                        return 0;
                    }
                }
                database.setTransactionSuccessful();
                return length;
            }
            for (int i3 = 0; i3 < length; i3++) {
                if ((!(database instanceof SQLiteDatabase) ? database.insert("survey_notification_table", null, valuesArray[i3]) : NBSSQLiteInstrumentation.insert(database, "survey_notification_table", null, valuesArray[i3])) < 0) {
                    return 0;
                }
            }
            database.setTransactionSuccessful();
            return length;
        } finally {
            // Runs on every exit path and commits only if setTransactionSuccessful was reached.
            database.endTransaction();
        }
    }

    /**
     * Inserts into the table picked by a whole-table URI and returns that table's base URI with
     * the new row id appended, so row id 7 in the survey table gives
     * CONTENT_URI_SURVEY_NOTIFICATION_BASE followed by /7. That URI is also notified.
     */
    private Uri insertData(Uri uri, ContentValues contentValues, SQLiteDatabase database) {
        long surveyRowId;
        long systemRowId;
        long personalRowId;
        int match = uriMatcher.match(uri);
        if (match == 1) {
            if (!(database instanceof SQLiteDatabase)) {
                surveyRowId = database.insert("survey_notification_table", null, contentValues);
            } else {
                surveyRowId = NBSSQLiteInstrumentation.insert(database, "survey_notification_table", null, contentValues);
            }
            // Only a positive row id counts as success; a failed insert gives -1 and falls through
            // to the null return.
            if (surveyRowId > 0) {
                Uri surveyUri = ContentUris.withAppendedId(NotificationTable.CONTENT_URI_SURVEY_NOTIFICATION_BASE, surveyRowId);
                getContext().getContentResolver().notifyChange(surveyUri, null);
                return surveyUri;
            }
        } else if (match != 3) {
            if (match == 5) {
                if (!(database instanceof SQLiteDatabase)) {
                    personalRowId = database.insert("personal_notification_table", null, contentValues);
                } else {
                    personalRowId = NBSSQLiteInstrumentation.insert(database, "personal_notification_table", null, contentValues);
                }
                if (personalRowId > 0) {
                    Uri personalUri = ContentUris.withAppendedId(NotificationTable.CONTENT_URI_PERSONAL_NOTIFICATION_BASE, personalRowId);
                    getContext().getContentResolver().notifyChange(personalUri, null);
                    return personalUri;
                }
            }
        } else {
            if (!(database instanceof SQLiteDatabase)) {
                systemRowId = database.insert("system_notification_table", null, contentValues);
            } else {
                systemRowId = NBSSQLiteInstrumentation.insert(database, "system_notification_table", null, contentValues);
            }
            if (systemRowId > 0) {
                Uri systemUri = ContentUris.withAppendedId(NotificationTable.CONTENT_URI_SYSTEM_NOTIFICATION_BASE, systemRowId);
                getContext().getContentResolver().notifyChange(systemUri, null);
                return systemUri;
            }
        }
        return null;
    }

    static {
        // -1 is UriMatcher.NO_MATCH, returned for URIs that fit no pattern and handled by the
        // default branches above.
        UriMatcher matcher = new UriMatcher(-1);
        uriMatcher = matcher;
        matcher.addURI("com.hihonor.crowdtestsdk.notification", "/suv_no", 1);
        // The # wildcard matches only a numeric segment, so the id read from path segment 1 in the
        // row branches is digits.
        matcher.addURI("com.hihonor.crowdtestsdk.notification", "/suv_no/#", 2);
        matcher.addURI("com.hihonor.crowdtestsdk.notification", "/sys_no", 3);
        matcher.addURI("com.hihonor.crowdtestsdk.notification", "/sys_no/#", 4);
        matcher.addURI("com.hihonor.crowdtestsdk.notification", "/per_no", 5);
        matcher.addURI("com.hihonor.crowdtestsdk.notification", "/per_no/#", 6);
    }
}
