package com.hihonor.crowdtestsdk.task.entity;

import java.util.List;

/**
 * 提交任务统计信息
 */
public class TaskStatusPostItemEntity
{
    /**
     * 用户任务ID
     */
    public long id;
    
    /**
     * 阶段任务list
     */
    public List<TaskStagesItemEntity> stages;
    
    /**
     * 未读消息标识
     */
    public Integer unRead;
    
    /**
     * 用户任务状态
     */
    public String userTaskStatus;
    
    /**
     * 服务器当前时间
     */
    public String todayTime;
    
    /**
     * 获取用户任务ID
     * @return 用户任务ID
     */
    public long getId()
    {
        return id;
    }
    
    /**
     * 获取阶段任务list
     * @return 阶段任务list
     */
    public List<TaskStagesItemEntity> getStages()
    {
        // Returns the stored list reference, which may be null.
        return stages;
    }
    
    /**
     * 获取服务器当前时间
     * @return 服务器当前时间
     */
    public String getTodayTime()
    {
        return todayTime;
    }
    
    /**
     * 获取未读消息标识
     * @return 未读消息标识
     */
    public int getUnRead()
    {
        // Auto-unboxes the Integer field, so calling this while unRead is null throws
        // NullPointerException.
        return unRead;
    }
    
    /**
     * 获取用户任务状态
     * @return 用户任务状态
     */
    public String getUserTaskStatus()
    {
        return userTaskStatus;
    }
    
    /**
     * 设置用户任务ID
     * @param id 用户任务ID
     */
    public void setId(long id)
    {
        this.id = id;
    }
    
    /**
     * 设置阶段任务list
     * @param stages 阶段任务list
     */
    public void setStages(List<TaskStagesItemEntity> stages)
    {
        this.stages = stages;
    }
    
    /**
     * 设置服务器当前时间
     * @param todayTime 服务器当前时间
     */
    public void setTodayTime(String todayTime)
    {
        this.todayTime = todayTime;
    }

    /**
     * 设置未读消息标识
     * @param unRead 未读消息标识
     */
    public void setUnRead(Integer unRead)
    {
        // This overload accepts null. The int overload below boxes its argument, so a null can
        // only come from here or from deserialization.
        this.unRead = unRead;
    }

	/**
     * 设置用户任务状态
     * @param userTaskStatus 用户任务状态
     */
    public void setUserTaskStatus(String userTaskStatus)
    {
        this.userTaskStatus = userTaskStatus;
    }
    
    @Override
    public String toString()
    {
        // Prints unRead as "null" when it is unset, where getUnRead would throw instead. The
        // stages list is printed with each TaskStagesItemEntity.toString.
        return "TaskStatusPostItemEntity{" + "id=" + id + ", stages=" + stages + ", unRead=" + unRead
            + ", userTaskStatus='" + userTaskStatus + '\'' + ", todayTime='" + todayTime + '\'' + '}';
    }

    /**
     * 以基本类型设置未读消息标识
     * @param unRead 未读消息标识
     */
    public void setUnRead(int unRead) {
    	// Autoboxes to Integer. A call with an int literal resolves to this overload rather than
    	// setUnRead(Integer).
    	this.unRead = unRead;
    }
}
