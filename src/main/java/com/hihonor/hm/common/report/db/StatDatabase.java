/*
 * Stores statistics rows in a single SQLite table through a SQLiteOpenHelper, with all reads and
 * writes going through the StatDao it owns. getInstance builds one helper per process on the
 * application context. Callers then use statDao() to query rows by date and event, insert batches,
 * and delete rows by id. Dates are kept as "yyyy-MM-dd" text, formatted on insert and parsed back
 * on query, so a row's time of day is dropped.
 */
package com.hihonor.hm.common.report.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.hm.common.report.db.dao.StatDao;
import com.hihonor.hm.common.report.db.entity.StatInfo;
import com.hihonor.hm.common.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The statistics database (one table, stat_info, laid out as the StatInfo entity declares it).
 * One instance per process.
 */
public final class StatDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "hm_stat_info.db";
    private static final String TABLE = "stat_info";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built helper to other
     * threads.
     */
    private static volatile StatDatabase instance;

    private final StatDao statDao = new SqlStatDao();

    private StatDatabase(Context context) {
        // The schema is version 1. Raising it runs onUpgrade, which drops the table and every
        // stored row.
        super(context, DB_NAME, null, 1);
    }

    public static StatDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    // The helper keeps the application context rather than the caller's, so the
                    // process-wide instance does not hold on to an activity.
                    instance = new StatDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public StatDao statDao() {
        return statDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " serviceTag TEXT NOT NULL, date TEXT NOT NULL, eventId TEXT NOT NULL, dimension TEXT,"
            + " statObj TEXT NOT NULL, statMethod TEXT NOT NULL, statValue INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all rows instead of migrating them, then recreates the table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private static String format(Date date) {
        return DateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    private final class SqlStatDao implements StatDao {
        @Override
        public List<StatInfo> queryByDate(String date, String eventId) {
            return query("date = ? AND eventId = ?", date, eventId);
        }

        @Override
        public List<StatInfo> queryNotToday(String date, String eventId) {
            return query("date != ? AND eventId = ?", date, eventId);
        }

        private List<StatInfo> query(String where, String... args) {
            List<StatInfo> result = new ArrayList<>();
            // Rows come back in ascending id order. The cursor closes through try-with-resources
            // even if reading a row throws.
            try (Cursor cursor = getReadableDatabase().query(TABLE, null, where, args, null, null, "id")) {
                while (cursor.moveToNext()) {
                    StatInfo info = new StatInfo(cursor.getString(cursor.getColumnIndexOrThrow("serviceTag")),
                        cursor.getString(cursor.getColumnIndexOrThrow("eventId")));
                    info.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    try {
                        info.date = DateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                            .parse(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                    } catch (ParseException e) {
                        // Date text that cannot be parsed becomes the epoch, so the rest of the
                        // query still runs.
                        info.date = new Date(0);
                    }
                    info.dimension = cursor.getString(cursor.getColumnIndexOrThrow("dimension"));
                    info.statObj = cursor.getString(cursor.getColumnIndexOrThrow("statObj"));
                    // valueOf throws IllegalArgumentException for a stored method name that is not
                    // a StatMethod constant, and that exception ends the query.
                    info.statMethod = StatInfo.StatMethod.valueOf(
                        cursor.getString(cursor.getColumnIndexOrThrow("statMethod")));
                    info.statValue = cursor.getLong(cursor.getColumnIndexOrThrow("statValue"));
                    result.add(info);
                }
            }
            return result;
        }

        @Override
        public void insert(List<StatInfo> infos) {
            SQLiteDatabase db = getWritableDatabase();
            // All rows go in one transaction. If any insert throws, setTransactionSuccessful is
            // never reached and endTransaction rolls back the whole batch.
            db.beginTransaction();
            try {
                for (StatInfo info : infos) {
                    ContentValues values = new ContentValues();
                    // A row that has an id keeps it, and CONFLICT_REPLACE then overwrites the
                    // stored row with that id. A row without one gets a new id from AUTOINCREMENT.
                    if (info.id != null) {
                        values.put("id", info.id);
                    }
                    values.put("serviceTag", info.serviceTag);
                    values.put("date", format(info.date));
                    values.put("eventId", info.eventId);
                    values.put("dimension", info.dimension);
                    values.put("statObj", info.statObj);
                    values.put("statMethod", info.statMethod.name());
                    values.put("statValue", info.statValue);
                    // The returned row id is written back into the entity so a later delete can
                    // find the row. When the insert fails this call returns -1, and that value is
                    // stored.
                    info.id = db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void delete(List<StatInfo> infos) {
            SQLiteDatabase db = getWritableDatabase();
            for (StatInfo info : infos) {
                // Rows that were never inserted have no id and are skipped.
                if (info.id != null) {
                    db.delete(TABLE, "id = ?", new String[] {String.valueOf(info.id)});
                }
            }
        }
    }
}
