/*
 * Room DAO over tb_scene exposing only one operation: deleting every row.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Query;

@SuppressWarnings("checkstyle:Indentation")
@Dao
public interface SceneDao {

    @Query("DELETE FROM tb_scene")
    void deleteAll();
}
