package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 问卷调查数据访问接口.
 */
@Dao
public interface QuestionInvestigationDao {

    /**
     * 获取所有实体.
     *
     * @return 所有实体列表
     */
    @Query("SELECT * FROM tb_question_investigation")
    List<QuestionInvestigationEntity> getAll();

    /**
     * 根据节点ID获取实体.
     *
     * @param nodeId 节点ID
     * @return 实体对象，如果不存在则返回null
     */
    @Query("SELECT * FROM tb_question_investigation WHERE node_id = :nodeId")
    QuestionInvestigationEntity getByNodeId(String nodeId);

    /**
     * 插入或替换实体.
     *
     * @param entity 实体对象
     * @return 插入行的ID
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(QuestionInvestigationEntity entity);

    /**
     * 更新实体.
     *
     * @param entity 实体对象
     * @return 影响的行数
     */
    @Update
    int update(QuestionInvestigationEntity entity);

    /**
     * 根据节点ID删除实体.
     *
     * @param nodeId 节点ID
     */
    @Query("DELETE FROM tb_question_investigation WHERE node_id = :nodeId")
    void delete(String nodeId);

    /**
     * 删除所有实体.
     */
    @Query("DELETE FROM tb_question_investigation")
    void deleteAll();
}
