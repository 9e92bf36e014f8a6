/*
 * Declares the operations on tb_terminal_dev_tips, the table of device ids: insert or replace,
 * batch delete by entity, read all and clear.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TerminalDevTipsDao {
    /**
     * Inserting a dev_id that already exists replaces that row, so each id appears at most once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TerminalDeviceTipsEntity entity);

    @Delete
    void deleteList(List<TerminalDeviceTipsEntity> list);

    @Query(value = "SELECT * FROM tb_terminal_dev_tips")
    List<TerminalDeviceTipsEntity> getDeviceTipsList();

    @Query(value = "DELETE FROM tb_terminal_dev_tips")
    void deleteAll();
}
