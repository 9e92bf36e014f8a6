package com.hihonor.magichome.devicemanager.data.ble;

/**
 * A repository of entities T with keys K, kept locally and merged with the server's list.
 */
public interface BaseRepository<T, K> {
    boolean removeEntity(T entity);

    boolean deleteById(K id);

    int deleteByIds(java.util.Set<K> ids);

    java.util.List<T> findAllMerged();

    java.util.List<T> findAllLocal();

    T saveEntity(T entity);

    void saveDirect(T entity);

    int countLocal();
}
