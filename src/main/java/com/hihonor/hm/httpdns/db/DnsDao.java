/*
 * SQLite store of DNS results, one row per host keyed by the host name, with the IP list kept in a
 * single comma-joined text column. insertOrReplace writes a whole row, updateIps rewrites only the
 * IP column, and query rebuilds a DnsData from a row. One instance per process wraps one open
 * helper, which opens or creates the database file on the first read or write.
 */
package com.hihonor.hm.httpdns.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The DNS results table: one row per host, IPs joined with commas.
 */
public class DnsDao {

    private static final String TABLE = "dns_data";

    private static volatile DnsDao instance;

    private final SQLiteOpenHelper helper;

    private DnsDao(Context context) {
        // Schema version 1; onCreate runs only when the database file is first created.
        helper = new SQLiteOpenHelper(context, "hm_httpdns.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (host TEXT PRIMARY KEY, ips TEXT,"
                        + " ttl INTEGER, dns_type INTEGER, modify_time INTEGER, dns_server_ip TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DnsDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DnsDao.class) {
                if (instance == null) {
                    // The application context is kept when present, so the helper does not hold an
                    // activity. Only the first caller's context is used; later ones are ignored.
                    instance = new DnsDao(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * The instance of the context that HttpDns was initialised with.
     */
    public static DnsDao getInstance() {
        return getInstance(HttpDns.getInstance().getContext());
    }

    @Nullable
    public DnsData query(String host) {
        // host is the primary key, so at most one row matches. try-with-resources closes the
        // cursor on every path.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "host = ?",
                new String[] {host}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String ips = cursor.getString(cursor.getColumnIndexOrThrow("ips"));
            return new DnsData.Builder(host)
                    .setIps(TextUtils.isEmpty(ips) ? new ArrayList<>() : Arrays.asList(ips.split(",")))
                    .setTtl(cursor.getLong(cursor.getColumnIndexOrThrow("ttl")))
                    .setDnsType(cursor.getInt(cursor.getColumnIndexOrThrow("dns_type")))
                    .setModifyTime(cursor.getLong(cursor.getColumnIndexOrThrow("modify_time")))
                    .setDnsServerIp(cursor.getString(cursor.getColumnIndexOrThrow("dns_server_ip")))
                    .setFromCache(true)
                    .build();
        }
    }

    public void insertOrReplace(DnsData data) {
        ContentValues values = new ContentValues();
        values.put("host", data.getHost());
        values.put("ips", TextUtils.join(",", data.getIps()));
        values.put("ttl", data.getTtl());
        values.put("dns_type", data.getDnsType());
        values.put("modify_time", data.getModifyTime());
        values.put("dns_server_ip", data.getDnsServerIp());
        // CONFLICT_REPLACE removes any existing row for the host and inserts the new one, so every
        // column is rewritten.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Replaces the IPs kept for the host, leaving its other fields as they are.
     */
    public void updateIps(String host, List<String> ips) {
        ContentValues values = new ContentValues();
        values.put("ips", TextUtils.join(",", ips));
        // A host with no row stays without one: the update changes nothing and no row is inserted.
        helper.getWritableDatabase().update(TABLE, values, "host = ?", new String[] {host});
    }
}
