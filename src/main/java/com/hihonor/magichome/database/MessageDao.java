package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Query;

/**
 * 消息数据访问接口（已废弃）。
 */
@Dao
@Deprecated
public interface MessageDao {

    /** 删除 {@code tb_message} 表中所有的消息记录。 */
    @Query("DELETE FROM tb_message")
    void deleteAll();
}
