/*
 * Routes content URIs for eight feedback tables to one SQLite database opened through
 * FeedBackDatabean_ry. onCreate registers two matcher codes per table, and database() opens the
 * writable database and adds the tables the helper lacks. Each operation finds the table from the
 * URI, narrows a row URI to its _id, and runs inside the shared lock.
 */
package com.hihonor.crowdtestsdk.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;

/**
 * Provider of the feedback database (feedback history, projects, issues, tasks, comment history,
 * lookups and issue searches). Each table answers at content://{authority}/{path} and a row at
 * .../{path}/{_id}. Writers of the log-upload results take {@link #lock} around their reads and
 * writes.
 */
public class FeedBackContentProvider extends ContentProvider {
    /**
     * Every provider operation synchronizes on this monitor, so outside code that holds it also
     * blocks provider reads and writes for that time.
     */
    public static final Object lock = new Object();

    /**
     * Each entry pairs a URI path with a table name; entry i answers to matcher code 2i for the
     * table and 2i+1 for a single row.
     */
    private static final String[][] TABLES = {
        {"feedback_history", FeedbackHistoryConstants.TABLE_NAME},
        {"feedback_project", FeedbackProjectConstants.TABLE_NAME},
        {"feedback_issue", FeedbackIssueConstants.TABLE_NAME},
        {"task_content", TaskContentConstants.TABLE_NAME},
        {"task_system", TaskSystemConstants.TABLE_NAME},
        {"comment_history", CommentHistoryConstants.TABLE_NAME},
        {"lookup", FeedbackLookupConstants.TABLE_NAME},
        {"issue_search", IssueSearchHistoryConstants.TABLE_NAME},
    };

    /** Tables that FeedBackDatabean_ry does not create. */
    private static final String[] EXTRA_TABLES = {
        "CREATE TABLE IF NOT EXISTS " + CommentHistoryConstants.TABLE_NAME + " (_id INTEGER PRIMARY KEY,"
            + "type INTEGER,feature TEXT,overall_comment TEXT,describe TEXT,version TEXT,history_id TEXT,"
            + "hot_point_comment TEXT,last_updated_date TEXT)",
        "CREATE TABLE IF NOT EXISTS " + FeedbackLookupConstants.TABLE_NAME + " (_id INTEGER PRIMARY KEY,"
            + "category TEXT,code TEXT,value TEXT)",
        "CREATE TABLE IF NOT EXISTS " + IssueSearchHistoryConstants.TABLE_NAME + " (_id INTEGER PRIMARY KEY,"
            + "search_key_name TEXT,create_date TEXT)",
    };

    private UriMatcher uriMatcher;

    private FeedBackDatabean_ry dbHelper;

    private boolean extraTablesReady = false;

    @Override
    public boolean onCreate() {
        // Fills the shared AppContext when nothing has set it yet, because the Constants URI
        // helpers build their authority from AppContext.getContext().
        if (AppContext.getContext() == null) {
            AppContext.setContext(getContext().getApplicationContext());
        }
        String authority = DBConstants.getAuthorities(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        for (int i = 0; i < TABLES.length; i++) {
            // For example, feedback_issue is entry 2, so .../feedback_issue matches 4 and
            // .../feedback_issue/7 matches 5; # accepts digits only.
            uriMatcher.addURI(authority, TABLES[i][0], i * 2);
            uriMatcher.addURI(authority, TABLES[i][0] + "/#", i * 2 + 1);
        }
        dbHelper = new FeedBackDatabean_ry(getContext());
        return true;
    }

    private SQLiteDatabase database() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The IF NOT EXISTS statements run on this instance's first database access; the flag is
        // only touched under lock, and running them again would do no harm.
        if (!extraTablesReady) {
            for (String sql : EXTRA_TABLES) {
                db.execSQL(sql);
            }
            extraTablesReady = true;
        }
        return db;
    }

    private String table(Uri uri) {
        int match = uriMatcher.match(uri);
        // UriMatcher gives NO_MATCH (-1) for any path not registered, so that URI fails here.
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Halving the code maps both the table code and the row code to one entry: for example, 5
        // / 2 = 2.
        return TABLES[match / 2][1];
    }

    private static boolean isRow(UriMatcher matcher, Uri uri) {
        // Odd codes are row URIs; NO_MATCH is -1, and -1 % 2 is -1 in Java, so it is not a row.
        return matcher.match(uri) % 2 == 1;
    }

    private String where(Uri uri, String selection) {
        if (!isRow(uriMatcher, uri)) {
            return selection;
        }
        // For example, .../feedback_issue/7 with selection type = 1 gives _id = 7 AND (type = 1);
        // the parentheses keep an OR inside the caller's selection from widening the match.
        String idSelection = "_id = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? idSelection : idSelection + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        synchronized (lock) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(table(uri));
            Cursor cursor = builder.query(database(), projection, where(uri, selection), selectionArgs, null, null,
                    TextUtils.isEmpty(sortOrder) ? "_id ASC" : sortOrder);
            // The cursor hears the notifyChange calls that insert, update and delete make on the
            // same URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (lock) {
            String table = table(uri);
            // Null values become an empty set; insert returns -1 instead of throwing when SQLite
            // rejects the row.
            long id = database().insert(table, null, values == null ? new ContentValues() : values);
            if (id < 0) {
                L.e("BETACLUB_SDK_ALL", "[FeedBackContentProvider.insert]failed:" + uri);
                return null;
            }
            Uri rowUri = ContentUris.withAppendedId(uri, id);
            // Observers are told about the table URI that was passed in, while the caller gets the
            // new row's URI.
            getContext().getContentResolver().notifyChange(uri, null);
            return rowUri;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (lock) {
            int count = database().delete(table(uri), where(uri, selection), selectionArgs);
            // Observers are notified even when no row matched and count is 0.
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        synchronized (lock) {
            int count = database().update(table(uri), values, where(uri, selection), selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
    }
}
