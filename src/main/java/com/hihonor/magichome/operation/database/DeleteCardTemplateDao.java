package com.hihonor.magichome.operation.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 被删除过的卡片模版dao
 */
@Dao
public interface DeleteCardTemplateDao {
    /**
     * 忽略应该忽略的情况，并继续
     *
     * @param entities 卡片模版
     * @return 卡片模版主键
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<DeletedCardTemplateEntity> entities);

    /**
     * 更新卡片模版
     *
     * @param entity 卡片模版
     * @return 受影响的行数
     */
    @Update
    int update(DeletedCardTemplateEntity entity);

    /**
     * 忽略应该忽略的情况，并继续
     *
     * @param entity 卡片模版
     * @return 卡片模版主键
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(DeletedCardTemplateEntity entity);

    /**
     * 删除所有
     */
    @Query("DELETE FROM tb_operation_delete_template")
    void deleteAll();

    /**
     * 删除单个
     *
     * @param code 删除code
     * @return 受影响的行数
     */
    @Query("DELETE FROM tb_operation_delete_template WHERE code = :code")
    int deleteByCode(String code);

    /**
     * 根据内容id获取被删除的卡片模版
     *
     * @param contentId 内容id
     * @return 被删除过的卡片模版
     */
    @Query("SELECT * FROM tb_operation_delete_template WHERE contentId = :contentId")
    List<DeletedCardTemplateEntity> getByContentId(String contentId);
}
