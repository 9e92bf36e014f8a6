/*
 * Declares the survey operations on table tb_survey: an insert that replaces on conflict, a lookup
 * and a delete by survey_id, and a full clear. SurveyInfoDaoImpl wraps these calls and
 * SurveyInfoDao_Impl runs them as SQL.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.magichome.nps.SurveyInfoEntity;

@Dao
public abstract class SurveyInfoDao {
    /**
     * 新增问卷信息，冲突时替换
     *
     * @param entity 单条问卷信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(SurveyInfoEntity entity);

    /**
     * Yields one entity, or null when no row has this survey_id.
     */
    @Query("SELECT * FROM tb_survey WHERE survey_id = :surveyId")
    public abstract SurveyInfoEntity getEntityBySurveyId(String surveyId);

    @Query("DELETE FROM tb_survey WHERE survey_id = :surveyId")
    public abstract void deleteBySurveyId(String surveyId);

    @Query("DELETE FROM tb_survey")
    public abstract void deleteAll();
}
