/*
 * Holds one scoring line of a result: an item name, an item type and an integer score. When Gson
 * is set to honour @Expose, scoreType and score are both read from and written to JSON, while
 * scoreName is read but never written.
 */
package com.hihonor.crowdtestsdk.task.entity;

import com.google.gson.annotations.Expose;

/**
 * 评分表Item实体
 */
public class ScoreItemEntity
{
    /**
     * 评分项名称，不参与序列化
     */
    @Expose(serialize = false)
    public String scoreName;
    
    /**
     * 评分项类型
     */
    @Expose
    public String scoreType;
    
    /**
     * 评分
     */
    @Expose
    public int score;
    
    /**
     * 获取评分
     * @return 评分
     */
    public int getScore()
    {
        return score;
    }
    
    /**
     * 获取评分项名称
     * @return 评分项名称
     */
    public String getScoreName()
    {
        return scoreName;
    }
    
    /**
     * 获取评分项类型
     * @return 评分项类型
     */
    public String getScoreType()
    {
        return scoreType;
    }
    
    /**
     * 设置评分
     * @param score 评分
     */
    public void setScore(int score)
    {
        this.score = score;
    }
    
    /**
     * 设置评分项名称
     * @param scoreName 评分项名称
     */
    public void setScoreName(String scoreName)
    {
        // A name set here stays local: under Expose filtering it is left out when this item is
        // serialized.
        this.scoreName = scoreName;
    }
    
    /**
     * 设置评分项类型
     * @param scoreType 评分项类型
     */
    public void setScoreType(String scoreType)
    {
        this.scoreType = scoreType;
    }
    
    @Override
    public String toString()
    {
        // Unlike the serialized form, this text also shows scoreName.
        return "ScoreItemEntity{" + "scoreName='" + scoreName + '\'' + ", scoreType='" + scoreType + '\'' + ", score="
            + score + '}';
    }
}
