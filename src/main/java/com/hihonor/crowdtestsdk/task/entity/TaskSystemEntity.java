package com.hihonor.crowdtestsdk.task.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 任务体系
 */
public class TaskSystemEntity implements Serializable {
	
	/**
	 * 任务系统序列化ID
	 */
	public static final long serialVersionUID = 7745103013211683160L;

	/**
	 * 任务ID
	 */
    public long id;
    
    /**
	 * 任务名称
	 */
	public String taskName;
	
	/**
	 * 任务类型
	 */
	public String taskType;
	
	/**
	 * 下载地址
	 */
	public String downLoadUrl;
	
	/**
	 * 任务概要
	 */
	public String taskSketch;
	
	/**
	 * 任务描述
	 */
	public String taskDesc;
	
	/**
	 * 触发条件
	 */
	public String triggerCondition;
	
	/**
     * 阶段任务完成百分比
	 */
	public int stageTaskProcess;
	
	/**
	 * 阶段任务总数
	 */
	public int stageTaskNumber;
	
	/**
	 * 阶段任务内容列表
	 */
	public List<TaskContentEntity> taskContents;
	
	/**
	 * 是否允许退出
	 */
	public String isAllowQuit;
	
	/**
	 * 每日可获取总积分上限
	 */
	public double upperLimitSingleDayIntegral;
	
	/**
	 * 完成百分比
	 */
	public int taskProcess;
	
	/**
	 * 用户任务状态
	 */
	public String userTaskStatus;
	
	/**
	 * 阶段任务完成比例
	 */
	public String stageTaskStatistic;
	
	/**
	 * 阶段任务更新日期
	 */
	public String lastUpdatedDate;
	
	/**
	 * 阶段任务结束日期
	 */
	public String endDate;
	
	/**
	 * 所有阶段任务验收总数
	 */
	public int allAcceptanceValue;
	
	/**
	 * 消息数量
	 */
	public int messageNumber;
	
	/**
	 * 项目名称
	 */
	public String projectName;
	
	/**
	 * 是否未读
	 */
	public int unRead;
	
	/**
	 * 阶段任务完成百分比(本地统计)
	 */
	public int localStageTaskProcess;
	
	/**
	 * 阶段任务完成百分比(从服务器获取)
	 */
	public int webStageTaskProcess;
	
	/**
	 * 权重
	 */
	public int weight;
	
	/**
	 * 备注
	 */
	public String remarks;
	
	/**
	 * 项目开始时间
	 */
	public String startDate;
	
	/**
	 * 当前使用的测量源
	 */
	public String currentMeasureSource;
	
	/**
	 * 采集开始时间
	 */
	public String gatherStartTime;
	
	/**
	 * 采集结束时间
	 */
	public String gatherEndTime;
	
	/**
	 * 阶段任务可申报积分
	 */
	public int stagePointAdded;
	
	/**
	 * 归属任务类型
	 */
	public String specialTaskType;
	
	/**
	 * 任务提交次数
	 */
	public int uploadCount;
	
	/**
	 * 最大提交次数
	 */
	public int maxUploadCount;
	
	/**
	 * 单项总积分
	 */
	public float singleTotalIntegral;
	
	/**
	 * 任务说明
	 */
	public String gpDescription;
	
	/**
	 * 获取所有阶段任务验收总数
	 * @return 所有阶段任务验收总数
	 */
	public int getAllAcceptanceValue() {
		// This is stored separately from the acceptanceValue of each content. Nothing here keeps
		// the two in sync.
		return allAcceptanceValue;
	}

	/**
	 * 获取当前测量源
	 * @return 当前测量源
	 */
	public String getCurrentMeasureSource() {
		return currentMeasureSource;
	}

	/**
     * 获取下载地址
	 * @return 下载地址
	 */
	public String getDownLoadUrl()
    {
        // Returned unchanged and not validated.
        return downLoadUrl;
    }

    /**
	 * 获取阶段任务结束日期
	 * @return 阶段任务结束日期
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * 获取采集结束时间
	 * @return 采集结束时间
	 */
	public String getGatherEndTime() {
		return gatherEndTime;
	}

	/**
	 * 获取采集开始时间
	 * @return 采集开始时间
	 */
	public String getGatherStartTime() {
		return gatherStartTime;
	}

	/**
     * 获取任务说明
	 * @return 任务说明
	 */
	public String getGpDescription()
    {
        return gpDescription;
    }

	/**
	 * 获取任务ID
	 * @return 任务ID
	 */
	public long getId() {
		return id;
	}

	/**
	 * 获取任务是否允许退出
	 * @return 任务是否允许退出
	 */
	public String getIsAllowQuit() {
		// This is a String rather than a boolean, so callers compare text values.
		return isAllowQuit;
	}

	/**
	 * 获取阶段任务更新日期
	 * @return 阶段任务更新日期
	 */
	public String getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	/**
	 * 获取本地阶段任务完成百分比
	 * @return 本地阶段任务完成百分比
	 */
	public int getLocalStageTaskProcess() {
		// Local and server percentages are kept in separate fields. This class never merges them
		// into stageTaskProcess.
		return localStageTaskProcess;
	}
	
	/**
	 * 获取最大提交次数
	 * @return 最大提交次数
	 */
	public int getMaxUploadCount()
    {
        // This class does not compare uploadCount with maxUploadCount. Any limit must be enforced
        // by callers.
        return maxUploadCount;
    }

	/**
	 * 获取消息数量
	 * @return 消息数量
	 */
	public int getMessageNumber() {
		return messageNumber;
	}

	/**
	 * 获取项目名称
	 * @return 项目名称
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * 获取备注
	 * @return 备注
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * 获取单项总积分
	 * @return 单项总积分
	 */
	public float getSingleTotalIntegral()
    {
        return singleTotalIntegral;
    }

    /**
     * 获取归属任务类型
     * @return 归属任务类型
     */
    public String getSpecialTaskType()
    {
        return specialTaskType;
    }
    
    /**
	 * 获取阶段任务可申报积分
	 * @return 阶段任务可申报积分
	 */
	public int getStagePointAdded() {
		return stagePointAdded;
	}
	
    /**
	 * 获取阶段任务总数
	 * @return 阶段任务总数
	 */
	public int getStageTaskNumber() {
		return stageTaskNumber;
	}
	
	/**
     * 获取阶段任务完成百分比
	 * @return 阶段任务完成百分比
	 */
	public int getStageTaskProcess() {
		return stageTaskProcess;
	}
	/**
	 * 获取阶段任务完成比例
	 * @return 阶段任务完成比例
	 */
	public String getStageTaskStatistic() {
		return stageTaskStatistic;
	}
	/**
	 * 获取项目开始时间
	 * @return 项目开始时间
	 */
	public String getStartDate() {
		return startDate;
	}
	
	/**
	 * 获取阶段任务内容列表
	 * @return 阶段任务内容列表
	 */
	public List<TaskContentEntity> getTaskContents() {
		// The elements are TaskContentEntity instances, which are Serializable, so this list
		// serializes with the task. Each element's transient view is dropped.
		return taskContents;
	}

	/**
	 * 获取任务描述
	 * @return 任务描述
	 */
	public String getTaskDesc() {
		return taskDesc;
	}

	/**
	 * 获取任务名称
	 * @return 任务名称
	 */
	public String getTaskName() {
		return taskName;
	}

	/**
	 * 获取任务完成百分比
	 * @return 完成任务百分比
	 */
	public int getTaskProcess() {
		return taskProcess;
	}

	/**
     * 获取任务概要
	 * @return 任务概要
	 */
	public String getTaskSketch()
    {
        return taskSketch;
    }

	/**
	 * 获取任务类型
	 * @return 任务类型
	 */
	public String getTaskType() {
		return taskType;
	}

	/**
	 * 获取触发条件
	 * @return 触发条件
	 */
	public String getTriggerCondition() {
		return triggerCondition;
	}

	/**
	 * 获取是否未读
	 * @return 是否未读
	 */
	public int getUnRead() {
		return unRead;
	}

	/**
	 * 获取任务已提交次数
	 * @return 任务已提交次数
	 */
	public int getUploadCount()
    {
        return uploadCount;
    }

	/**
	 * 获取每日可获取总积分上限
	 * @return 每日可获取总积分上限
	 */
	public double getUpperLimitSingleDayIntegral() {
		// This is a double, while singleTotalIntegral is a float. Mixing the two in arithmetic
		// widens the float value.
		return upperLimitSingleDayIntegral;
	}

    /**
	 * 获取用户任务状态
	 * @return 用户任务状态
	 */
	public String getUserTaskStatus() {
		return userTaskStatus;
	}

	/**
	 * 获取阶段任务完成百分比(从服务器获取)
	 * @return 阶段任务完成百分比(从服务器获取)
	 */
	public int getWebStageTaskProcess() {
		// This is the server-side counterpart of localStageTaskProcess and is only stored here.
		return webStageTaskProcess;
	}

	/**
	 * 获取权重
	 * @return 权重
	 */
	public int getWeight() {
		return weight;
	}

	/**
	 * 设置所有阶段任务验收总数
	 * @param allAcceptanceValue 所有阶段任务验收总数
	 */
	public void setAllAcceptanceValue(int allAcceptanceValue) {
		this.allAcceptanceValue = allAcceptanceValue;
	}

	/**
     * 设置当前测量源
	 * @param currentMeasureSource 当前测量源
	 */
	public void setCurrentMeasureSource(String currentMeasureSource)
    {
        this.currentMeasureSource = currentMeasureSource;
    }
	
	/**
	 * 设置下载地址
	 * @param downLoadUrl 下载地址
	 */
	public void setDownLoadUrl(String downLoadUrl)
    {
        this.downLoadUrl = downLoadUrl;
    }
	
    /**
	 * 设置阶段任务结束日期
	 * @param endDate 阶段任务结束日期
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * 设置采集结束时间
	 * @param gatherEndTime 采集结束时间
	 */
	public void setGatherEndTime(String gatherEndTime) {
		this.gatherEndTime = gatherEndTime;
	}

	/**
	 * 设置采集开始时间
	 * @param gatherStartTime 采集开始时间
	 */
	public void setGatherStartTime(String gatherStartTime) {
		this.gatherStartTime = gatherStartTime;
	}
	
	/**
     * 设置任务说明
     * @param gpDescription 任务说明
     */
    public void setGpDescription(String gpDescription)
    {
        this.gpDescription = gpDescription;
    }
	
	/**
	 * 设置任务ID
	 * @param id 任务ID
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * 设置任务是否允许退出
	 * @param isAllowQuit 任务是否允许退出
	 */
	public void setIsAllowQuit(String isAllowQuit) {
		this.isAllowQuit = isAllowQuit;
	}
	
	/**
	 * 设置阶段任务更新日期
	 * @param lastUpdatedDate 阶段任务更新日期
	 */
	public void setLastUpdatedDate(String lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}
	
	/**
	 * 设置本地阶段任务完成百分比
	 * @param localStageTaskProcess 本地阶段任务完成百分比
	 */
	public void setLocalStageTaskProcess(int localStageTaskProcess) {
		this.localStageTaskProcess = localStageTaskProcess;
	}
	
    /**
     * 设置最大提交次数
     * @param maxUploadCount 最大提交次数
     */
	public void setMaxUploadCount(int maxUploadCount)
    {
        this.maxUploadCount = maxUploadCount;
    }
	
	/**
	 * 设置消息数量
	 * @param messageNumber 消息数量
	 */
	public void setMessageNumber(int messageNumber) {
		this.messageNumber = messageNumber;
	}
	
	/**
	 * 设置项目名称
	 * @param projectName 项目名称
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	/**
	 * 设置备注
	 * @param remarks 备注
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	/**
     * 设置单项总积分
     * @param singleTotalIntegral 单项总积分
     */
	public void setSingleTotalIntegral(float singleTotalIntegral)
    {
        this.singleTotalIntegral = singleTotalIntegral;
    }

    /**
     * 设置归属任务类型
     * @param specialTaskType 归属任务类型
     */
    public void setSpecialTaskType(String specialTaskType)
    {
        this.specialTaskType = specialTaskType;
    }
    
    /**
	 * 设置阶段任务可申报积分
	 * @param stagePointAdded 阶段任务可申报积分
	 */
	public void setStagePointAdded(int stagePointAdded) {
		this.stagePointAdded = stagePointAdded;
	}
	
	/**
	 * 设置阶段任务总数
	 * @param stageTaskNumber 阶段任务总数
	 */
	public void setStageTaskNumber(int stageTaskNumber) {
		this.stageTaskNumber = stageTaskNumber;
	}
	
	/**
	 * 设置阶段任务完成百分比
	 * @param stageTaskProcess 阶段任务完成百分比
	 */
	public void setStageTaskProcess(int stageTaskProcess) {
		// No range check is done, so values outside 0 to 100 are stored as given.
		this.stageTaskProcess = stageTaskProcess;
	}
	
	/**
	 * 设置阶段任务完成比例
	 * @param stageTaskStatistic 阶段任务完成比例
	 */
	public void setStageTaskStatistic(String stageTaskStatistic) {
		this.stageTaskStatistic = stageTaskStatistic;
	}
	/**
	 * 设置项目开始时间
	 * @param startDate 项目开始时间
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	/**
	 * 设置阶段任务内容列表
	 * @param taskContents 阶段任务内容列表
	 */
	public void setTaskContents(List<TaskContentEntity> taskContents) {
		// Keeps the caller's list reference and does not copy it.
		this.taskContents = taskContents;
	}

	/**
	 * 设置任务描述
	 * @param taskDesc 任务描述
	 */
	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}
	
	/**
	 * 设置任务名称
	 * @param taskName 任务名称
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	
	/**
	 * 设置任务完成百分比
	 * @param taskProcess 任务完成百分比
	 */
	public void setTaskProcess(int taskProcess) {
		this.taskProcess = taskProcess;
	}
	
	/**
     * 设置任务概要
	 * @param taskSketch 任务概要
	 */
	public void setTaskSketch(String taskSketch)
    {
        this.taskSketch = taskSketch;
    }
	
	/**
	 * 设置任务类型
	 * @param taskType 任务类型
	 */
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	/**
	 * 设置触发条件
	 * @param triggerCondition 触发条件
	 */
	public void setTriggerCondition(String triggerCondition) {
		this.triggerCondition = triggerCondition;
	}
	
	/**
	 * 设置是否未读
	 * @param unRead 是否未读
	 */
	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

	/**
	 * 设置任务已提交次数
	 * @param uploadCount 任务已提交次数
	 */
	public void setUploadCount(int uploadCount)
    {
        this.uploadCount = uploadCount;
    }

	/**
	 * 设置每日可获取总积分上限
	 * @param upperLimitSingleDayIntegral 每日可获取总积分上限
	 */
	public void setUpperLimitSingleDayIntegral(double upperLimitSingleDayIntegral) {
		this.upperLimitSingleDayIntegral = upperLimitSingleDayIntegral;
	}
	
    /**
     * 设置用户任务状态
	 * @param userTaskStatus 用户任务状态
	 */
	public void setUserTaskStatus(String userTaskStatus) {
		this.userTaskStatus = userTaskStatus;
	}
	/**
	 * 设置阶段任务完成百分比(从服务器获取)
	 * @param webStageTaskProcess 阶段任务完成百分比(从服务器获取)
	 */
	public void setWebStageTaskProcess(int webStageTaskProcess) {
		this.webStageTaskProcess = webStageTaskProcess;
	}
	/**
	 * 设置权重
	 * @param weight 权重
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}
	
	/**
	 * taskContents is printed through List.toString. TaskContentEntity has no toString override,
	 * so each entry shows only its class name and hash.
	 */
	@Override
	public String toString() {
		// Includes downLoadUrl and remarks, so logging this object exposes them.
		return "TaskSystemEntity{" + "id=" + id + ", taskName='" + taskName + '\'' + ", taskType='" + taskType + '\''
				+ ", taskDesc='" + taskDesc + '\'' + ", triggerCondition='" + triggerCondition + '\''
				+ ", stageTaskProcess=" + stageTaskProcess + ", stageTaskNumber=" + stageTaskNumber + ", taskContents="
				+ taskContents + ", isAllowQuit='" + isAllowQuit + '\'' + ", upperLimitSingleDayIntegral="
				+ upperLimitSingleDayIntegral + ", taskProcess=" + taskProcess + ", userTaskStatus='" + userTaskStatus
				+ '\'' + ", stageTaskStatistic='" + stageTaskStatistic + '\'' + ", lastUpdatedDate='" + lastUpdatedDate
				+ '\'' + ", endDate='" + endDate + '\'' + ", allAcceptanceValue=" + allAcceptanceValue
				+ ", messageNumber=" + messageNumber + ", projectName='" + projectName + '\'' + ", unRead=" + unRead
				+ ", localStageTaskProcess=" + localStageTaskProcess + ", webStageTaskProcess=" + webStageTaskProcess
				+ ", weight=" + weight + ", remarks='" + remarks + '\'' + ", startDate='" + startDate + '\''
				+ ", currentMeasureSource='" + currentMeasureSource + '\'' + ", gatherStartTime='" + gatherStartTime
				+ '\'' + ", gatherEndTime='" + gatherEndTime + '\'' + ", stagePointAdded=" + stagePointAdded
				+ ", specialTaskType='" + specialTaskType + '\'' + ", uploadCount=" + uploadCount
				+ ", maxUploadCount=" + maxUploadCount + ", singleTotalIntegral=" + singleTotalIntegral
				+ ", taskSketch='" + taskSketch + '\'' + ", downLoadUrl='" + downLoadUrl + '\''
				+ ", gpDescription='" + gpDescription + '\'' + '}';
	}

}
