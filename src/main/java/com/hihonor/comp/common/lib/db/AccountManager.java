/*
 * Lazily creates a single AccountManager that synchronizes on every getInstance call. Its only
 * query forwards to DataBaseApi, so the Honor ID it returns is whatever DataBaseApi.setHonorId
 * last stored, or null before that.
 */
package com.hihonor.comp.common.lib.db;

/**
 * 数据库账号操作
 */
public class AccountManager {
    private static final Object LOCK_OBJECT = new Object();

    private static AccountManager sManagerInstance;

    private AccountManager() {
    }

    /**
     * 获取 AccountManager 的单例
     *
     * @return AccountManager 的单例
     */
    public static AccountManager getInstance() {
        synchronized (LOCK_OBJECT) {
            if (sManagerInstance == null) {
                // Created inside the lock, so concurrent first callers still receive the same
                // instance.
                sManagerInstance = new AccountManager();
            }
            return sManagerInstance;
        }
    }

    /**
     * 获取Honor ID
     *
     * @return Honor ID
     */
    public String getHonorId() {
        return DataBaseApi.getHonorId();
    }
}
