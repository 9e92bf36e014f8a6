package com.hihonor.devicemanager.database.kvdb;

import com.hihonor.devicemanager.database.exception.NeedRetryException;

import java.util.Set;

/**
 * Contract for a key-value store partitioned by module id. A NeedRetryException means the store
 * has already tried to recover, and the caller should repeat the call.
 */
public interface IDBHelper {
    /**
     * Interface fields are implicitly public static final, so this is always false. An
     * implementing class's own isDBOpen field hides it rather than updating it.
     */
    boolean isDBOpen = false;

    /**
     * kv数据库插入数据
     *
     * @param id        模块id
     * @param subkey    数据key
     * @param subvalues 数据
     * @return 插入结果
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    boolean insert(String id, String subkey, String subvalues) throws NeedRetryException;

    /**
     * kv数据库移除数据
     *
     * @param id     模块id
     * @param subkey 数据key
     * @return 移除结果
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    boolean remove(String id, String subkey) throws NeedRetryException;

    /**
     * kv数据库插入数据
     *
     * @param id        模块id
     * @param subkey    数据key
     * @param subvalues 数据
     * @return 插入结果
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    boolean insert(String id, String subkey, byte[] subvalues) throws NeedRetryException;

    /**
     * kv数据库变更密钥
     *
     * @param key key
     * @param i   新的加密密钥
     * @return 修改结果
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    boolean changeEncryptKey(String key, byte[] i) throws NeedRetryException;

    /**
     * kv数据库close
     */
    void close();

    /**
     * kv数据库删除模块下的所有key
     *
     * @param id id
     * @return 删除结果
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    boolean deleteAll(String id) throws NeedRetryException;

    /**
     * kv数据库获取数据
     *
     * @param id     模块id
     * @param subkey 数据key
     * @return 数据
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    String get(String id, String subkey) throws NeedRetryException;

    /**
     * kv数据库获取所有key
     *
     * @param id id
     * @return 所有key
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    Set<String> getAllKeys(String id) throws NeedRetryException;

    /**
     * kv数据库获取key数量
     *
     * @param id kvdb id
     * @return 数量
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    int getKeyNumber(String id) throws NeedRetryException;

    /**
     * kv数据库获取key符合prefix的数据
     *
     * @param id            kvdb id
     * @param subKeyPrefix  prefix
     * @return 元素
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    Set<String> getWithPrefix(String id, String subKeyPrefix) throws NeedRetryException;

    /**
     * kv数据库查询key
     *
     * @param id     kvdb id
     * @param subKey sub key
     * @return 是否存在
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    boolean hasKey(String id, String subKey) throws NeedRetryException;

    /**
     * kv数据库打开
     *
     * @throws NeedRetryException 抛出该异常时需要重试
     */
    void open() throws NeedRetryException;

    /**
     * 若异常，再次进行kv数据库开启
     */
    void openWithRetry();
}
