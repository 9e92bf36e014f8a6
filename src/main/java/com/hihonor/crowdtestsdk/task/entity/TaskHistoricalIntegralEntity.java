package com.hihonor.crowdtestsdk.task.entity;

/**
 * 任务历史积分实体
 */
public class TaskHistoricalIntegralEntity
{
    /**
     * 积分获得时间
     */
    public String creationDate;
    
    /**
     * 问卷编号/任务名称
     */
    public String quesNoOrTaskName;
    
    /**
     * 详情
     */
    public String detail;
    
    /**
     * 积分类型
     */
    public int pointType;

	/**
	 * 活动名称
	 */
	public String activityName;

    /**
     * 备注
     */
    public String remark;
    
    /**
     * 积分
     */
    public float point;

	/**
	 * 获取activityName
	 * @return 活动名称
	 */
	public String getActivityName() {
		return activityName;
	}

	/**
     * 获取积分获得时间
     * @return 积分获得时间
     */
    public String getCreationDate()
    {
        return creationDate;
    }
    
    /**
     * 获取详情
     * @return 详情
     */
    public String getDetail()
    {
        return detail;
    }

	/**
	 * 获取积分
	 * @return 积分
	 */
	public float getPoint() {
		// Points are kept as a float, so large or fractional totals can lose precision.
		return point;
	}

	/**
     * 获取积分类型
     * @return 积分类型
     */
    public int getPointType()
    {
        // pointType defaults to 0 when it is never set.
        return pointType;
    }
    
    /**
     * 获取问卷编号/任务名称
     * @return 问卷编号/任务名称
     */
    public String getQuesNoOrTaskName()
    {
        // One field holds either a questionnaire number or a task name. Nothing here records which
        // of the two it is.
        return quesNoOrTaskName;
    }

    /**
     * 获取备注
     * @return 备注
     */
    public String getRemark()
    {
        return remark;
    }
    
    /**
     * 设置activityName
     * @param activityName 活动名称
     */
    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

	/**
     * 设置积分获得时间
     * @param creationDate 积分获得时间
     */
    public void setCreationDate(String creationDate)
    {
        this.creationDate = creationDate;
    }

    /**
     * 设置详情
     * @param detail 详情
     */
    public void setDetail(String detail)
    {
        this.detail = detail;
    }

	/**
	 * 设置积分
	 * @param point 积分
	 */
	public void setPoint(float point) {
		this.point = point;
	}

    /**
     * 设置积分类型
     * @param pointType 积分类型
     */
    public void setPointType(int pointType)
    {
        this.pointType = pointType;
    }
    
    /**
     * 设置问卷编号/任务名称
     * @param quesNoOrTaskName 问卷编号/任务名称
     */
    public void setQuesNoOrTaskName(String quesNoOrTaskName)
    {
        this.quesNoOrTaskName = quesNoOrTaskName;
    }

    /**
     * 设置备注
     * @param remark 备注
     */
    public void setRemark(String remark)
    {
        this.remark = remark;
    }
    
    /**
     * Prints every field, including the float point value and the integer pointType.
     */
    @Override
    public String toString()
    {
        return "TaskHistoricalIntegralEntity{" + "creationDate='" + creationDate + '\'' + ", quesNoOrTaskName='"
            + quesNoOrTaskName + '\'' + ", detail='" + detail + '\'' + ", activityName='" + activityName + '\''
            + ", remark='" + remark + '\'' + ", point=" + point + ", pointType=" + pointType + '}';
    }
}
