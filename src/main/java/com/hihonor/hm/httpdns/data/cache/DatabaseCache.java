/*
 * Two-level DNS cache. save always passes the list to the memory cache, and writes each result
 * that has IPs to the database table. get reads the database first and falls back to memory only
 * when the table has no row for the host. There is one instance per process, bound to the context
 * of its first getInstance call.
 */
package com.hihonor.hm.httpdns.data.cache;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.db.DnsDao;

import java.util.List;

/**
 * Keeps resolved hosts in the DNS database, with the memory cache in front of it.
 */
public class DatabaseCache implements IDnsCache {

    private static volatile DatabaseCache instance;

    private final DnsDao dao;

    private DatabaseCache(Context context) {
        dao = DnsDao.getInstance(context);
    }

    public static DatabaseCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseCache.class) {
                if (instance == null) {
                    instance = new DatabaseCache(context);
                }
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public DnsData get(String host) {
        DnsData data = dao.query(host);
        // When both hold the host, the database row wins.
        return data != null ? data : MemoryCache.getInstance().get(host);
    }

    @Override
    public void save(List<DnsData> dnsDataList) {
        MemoryCache.getInstance().save(dnsDataList);
        if (dnsDataList == null) {
            return;
        }
        for (DnsData data : dnsDataList) {
            if (data != null && data.hasIps()) {
                dao.insertOrReplace(data);
            }
        }
    }
}
