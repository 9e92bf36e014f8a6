/*
 * Gives Room data access to tb_widget: read every row, insert with REPLACE, delete or update one
 * row by primary key, or clear the table.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Delete and update match rows by primary_key alone, so an entity whose key is not stored changes
 * nothing.
 */
@Dao
public interface WidgetDao {
    /**
     * 获取列表的方法
     *
     * @return 返回列表
     */
    @Query("SELECT * FROM tb_widget")
    List<WidgetCreateDialog> getAll();

    /**
     * 插入
     *
     * @param widgetEntity 小组件数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WidgetCreateDialog widgetEntity);

    /**
     * 删除
     *
     * @param widgetEntity 小组件数据
     */
    @Delete
    void delete(WidgetCreateDialog widgetEntity);

    /**
     * 删除所有
     *
     */
    @Query("DELETE FROM tb_widget")
    void deleteAll();

    /**
     * 更新
     *
     * @param widgetEntity 小组件数据
     */
    @Update
    void update(WidgetCreateDialog widgetEntity);
}
