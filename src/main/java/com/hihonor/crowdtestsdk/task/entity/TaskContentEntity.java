package com.hihonor.crowdtestsdk.task.entity;

import com.hihonor.crowdtestsdk.task.widget.BaseStageView;

import java.io.Serializable;

/**
 * 任务内容
 */
public class TaskContentEntity implements Serializable {
	
	/**
	 * 任务内容序列化ID
	 */
	public static final long serialVersionUID = -1907529642567667993L;
	
	/**
	 * 阶段任务编号
	 */
    public long id;
    
    /**
	 * 阶段任务名
	 */
	public String stageTaskType;
	
	/**
	 * 阶段任务内容
	 */
	public String stageTaskContent;
	
	/**
	 * 阶段任务内容说明
	 */
	public String stageTips;
	
	/**
	 * 阶段任务验收类型
	 */
	public String acceptanceSecondType;
	
	/**
     * 阶段任务验收值
	 */
	public int acceptanceValue;
	
	/**
	 * 阶段任务单项积分
	 */
	public double singleIntegral;
	
	/**
	 * 阶段任务验收方式
	 */
	public String acceptanceType;
	
	/**
	 * 顺序
	 */
	public int stageTaskOrder;
	
	/**
	 * 任务ID
	 */
    public long taskId;
    
    /**
     * 額外屬性信息
     */
    public String extraAttributes;
    
    /**
     * 测量源
     */
    public String measureSource;
    
    /**
     * AppPackageName
     */
    public String appPackageName;
    
    /**
     * AppVersion
     */
    public String appVersion;
    
    /**
	 * 视图
	 */
	public transient BaseStageView view;

	/**
	 * 获取阶段任务验收类型
	 * @return 阶段任务验收类型
	 */
	public String getAcceptanceSecondType() {
		// acceptanceSecondType, acceptanceValue and acceptanceType are plain stored values. This
		// class does not check them against each other.
		return acceptanceSecondType;
	}

	/**
	 * 获取阶段任务验收方式
	 * @return 阶段任务验收方式
	 */
	public String getAcceptanceType() {
		return acceptanceType;
	}

    /**
	 * 获取阶段任务验收值
	 * @return 阶段任务验收值
	 */
	public int getAcceptanceValue() {
		return acceptanceValue;
	}
	
    /**
     * 获取AppPackageName
     * @return AppPackageName
     */
    public String getAppPackageName()
    {
        return appPackageName;
    }

	/**
	 * 获取AppVersion
	 * @return AppVersion
	 */
	public String getAppVersion()
    {
        return appVersion;
    }

    /**
     * 获取額外屬性信息
     * @return 額外屬性信息
     */
    public String getExtraAttributes()
    {
        return extraAttributes;
    }

    /**
     * 获取阶段任务编号
     * @return 阶段任务编号
     */
    public long getId()
    {
        return id;
    }

    /**
	 * 获取测量源
	 * @return 测量源
	 */
	public String getMeasureSource() {
		return measureSource;
	}

	/**
	 * 获取阶段任务单项积分
	 * @return 阶段任务单项积分
	 */
	public double getSingleIntegral() {
		return singleIntegral;
	}

    /**
	 * 获取阶段任务内容
	 * @return 阶段任务内容
	 */
	public String getStageTaskContent() {
		return stageTaskContent;
	}

    /**
	 * 获取顺序
	 * @return 顺序
	 */
	public int getStageTaskOrder() {
		// The order is stored as given and is not validated, so duplicates or gaps are possible.
		return stageTaskOrder;
	}

	/**
	 * 获取阶段任务名
	 * @return 阶段任务名
	 */
	public String getStageTaskType() {
		return stageTaskType;
	}
	
	/**
     * 获取阶段任务内容说明
     * @return 阶段任务说明
     */
    public String getStageTips()
    {
        return stageTips;
    }

    /**
	 * 获取任务ID
	 * @return 任务ID
	 */
	public long getTaskId() {
		return taskId;
	}

	/**
	 * 获取视图
	 * @return 视图
	 */
	public BaseStageView getView() {
		// The view is transient, so it is null after Java deserialization and is skipped by Gson
		// by default. It must be set again after a task is restored.
		return view;
	}

	/**
     * 设置阶段任务验收类型
     * @param acceptanceSecondType 阶段任务验收类型
     */
    public void setAcceptanceSecondType(String acceptanceSecondType)
    {
        this.acceptanceSecondType = acceptanceSecondType;
    }

	/**
	 * 设置阶段任务验收方式
	 * @param acceptanceType 阶段任务验收方式
	 */
	public void setAcceptanceType(String acceptanceType) {
		this.acceptanceType = acceptanceType;
	}

    /**
	 * 设置阶段任务验收值
	 * @param acceptanceValue 阶段任务验收值
	 */
	public void setAcceptanceValue(int acceptanceValue) {
		this.acceptanceValue = acceptanceValue;
	}
	
    /**
     * 设置AppPackageName
     * @param appPackageName AppPackageName
     */
    public void setAppPackageName(String appPackageName)
    {
        this.appPackageName = appPackageName;
    }

	/**
	 * 设置AppVersion
	 * @param appVersion AppVersion
	 */
	public void setAppVersion(String appVersion)
    {
        this.appVersion = appVersion;
    }

    /**
     * 设置額外屬性信息
     * @param externalPropertyInformation 額外屬性信息
     */
    public void setExtraAttributes(String externalPropertyInformation)
    {
        // The parameter name differs from the field, but it is stored unchanged into
        // extraAttributes.
        extraAttributes = externalPropertyInformation;
    }

    /**
     * 设置阶段任务编号
     * @param id 阶段任务编号
     */
    public void setId(long id)
    {
        this.id = id;
    }

	/**
	 * 设置测量源
	 * @param measureSource 测量源
	 */
	public void setMeasureSource(String measureSource) {
		this.measureSource = measureSource;
	}

	/**
	 * 设置阶段任务单项积分
	 * @param singleIntegral 阶段任务单项积分
	 */
	public void setSingleIntegral(double singleIntegral) {
		this.singleIntegral = singleIntegral;
	}

    /**
	 * 设置阶段任务内容
	 * @param stageTaskContent 阶段任务内容
	 */
	public void setStageTaskContent(String stageTaskContent) {
		this.stageTaskContent = stageTaskContent;
	}

    /**
	 * 设置顺序
	 * @param stageTaskOrder 顺序
	 */
	public void setStageTaskOrder(int stageTaskOrder) {
		this.stageTaskOrder = stageTaskOrder;
	}

	/**
	 * 设置阶段任务名
	 * @param taskName 阶段任务名
	 */
	public void setStageTaskType(String taskName) {
		this.stageTaskType = taskName;
	}

	/**
     * 设置阶段任务内容说明
     * @param stageTips 阶段任务内容说明
     */
    public void setStageTips(String stageTips)
    {
        this.stageTips = stageTips;
    }

    /**
	 * 设置任务ID
	 * @param taskId 任务ID
	 */
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	/**
	 * 设置视图
	 * @param view 视图
	 */
	public void setView(BaseStageView view) {
		// This only stores the reference. The view is excluded from serialization, so the entity
		// can be serialized even though the view itself is not Serializable.
		this.view = view;
	}

	/**
	 * 获取序列化ID
	 * @return 序列化ID
	 */
	public static long getSerialVersionUID() {
		// Changing serialVersionUID makes instances serialized under the old value fail to
		// deserialize with InvalidClassException.
		return serialVersionUID;
	}
}
