package com.hihonor.devicemanager.database.kvdb.dbimpl;

import java.util.Set;

/**
 * Key-value access to one table. Implementations scope every call, including deleteAll and the key
 * queries, to that single table. getWithPrefix returns keys, not values.
 */
public interface IDataBase {
    /**
     * Close the kv database.
     */
    void close();

    /**
     * deleteAll
     *
     * @return boolean
     */
    boolean deleteAll();

    /**
     * get
     *
     * @param key key
     * @return String
     */
    String get(String key);

    /**
     * Get all key of the table.
     *
     * @return Set<String>
     */
    Set<String> getAllKeys();

    /**
     * get number of keys.
     *
     * @return int
     */
    int getKeyNumber();

    /**
     * getWithPrefix
     * Get a set of keys based on a prefix.
     *
     * @param keyPrefix key
     * @return Set<String>
     */
    Set<String> getWithPrefix(String keyPrefix);

    /**
     * hasKey
     *
     * @param key key
     * @return boolean
     */
    boolean hasKey(String key);

    /**
     * put
     *
     * @param key Key to be stored.
     * @param value Value to be stored.
     * @return boolean true if store success.
     */
    boolean put(String key, String value);

    /**
     * put
     *
     * @param key Key to be stored.
     * @param value Value to be stored.
     * @return boolean true if store success.
     */
    boolean put(String key, byte[] value);

    /**
     * remove
     *
     * @param key key
     * @return boolean
     */
    boolean remove(String key);
}
