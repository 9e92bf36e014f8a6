/*
 * Carries one stage's progress in two forms: an integer percentage and a text ratio. Setters store
 * values as given, and nothing ties the two forms together.
 */
package com.hihonor.crowdtestsdk.task.entity;

/**
 * 阶层任务 每个阶段完成进度
 */
public class TaskStagesItemEntity
{
    /**
     * 阶段任务完成百分比
     */
    public int stageTaskProcess;
    /**
     * 阶段任务完成比例
     */
    public String stageTaskStatistic;
    
    /**
     * 获取阶段任务完成百分比
     * @return 阶段任务完成百分比
     */
    public int getStageTaskProcess()
    {
        return stageTaskProcess;
    }
    
    /**
     * 获取阶段任务完成比例
     * @return 阶段任务完成比例
     */
    public String getStageTaskStatistic()
    {
        return stageTaskStatistic;
    }
    
    /**
     * 设置阶段任务完成百分比
     * @param stageTaskProcess 阶段任务完成百分比
     */
    public void setStageTaskProcess(int stageTaskProcess)
    {
        // Stored as given, with no clamping to the range 0 to 100.
        this.stageTaskProcess = stageTaskProcess;
    }
    
    /**
     * 设置阶段任务完成比例
     * @param stageTaskStatistic 阶段任务完成比例
     */
    public void setStageTaskStatistic(String stageTaskStatistic)
    {
        this.stageTaskStatistic = stageTaskStatistic;
    }
    
    @Override
    public String toString()
    {
        // The ratio text is quoted, so a null ratio prints as null inside the quotes.
        return "TaskStagesItemEntity{" + "stageTaskProcess=" + stageTaskProcess + ", stageTaskStatistic='"
            + stageTaskStatistic + '\'' + '}';
    }
}
