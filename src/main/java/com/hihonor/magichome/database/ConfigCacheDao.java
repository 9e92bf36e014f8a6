/*
 * Room data-access interface for tb_config_cache: upsert one entry, or look entries up by cache
 * path or by file type.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ConfigCacheDao {
    /**
     * REPLACE: a conflicting row is overwritten rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ConfigCacheEntity config);

    /**
     * Returns a single entity, or null when no row matches.
     */
    @Query("SELECT * FROM tb_config_cache WHERE cache_path=:cachePath")
    ConfigCacheEntity queryByCachePath(String cachePath);

    @Query("SELECT * FROM tb_config_cache WHERE file_type=:fileType")
    List<ConfigCacheEntity> queryByFileType(String fileType);
}
