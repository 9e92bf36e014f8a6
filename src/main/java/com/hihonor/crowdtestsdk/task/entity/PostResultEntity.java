package com.hihonor.crowdtestsdk.task.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 評測提交的任务结果
 */
public class PostResultEntity {
	/**
	 * 用户任务ID
	 */
	@Expose
	public long userTaskId;
	
	/**
	 * 子任务ID
	 */
	@Expose
	public int childTaskId;

	/**
	 * 用户SN号
	 */
	@Expose
	public String userSnNo;
	
	/**
	 * 评分项
	 */
	@Expose
    public List<ScoreItemEntity> scores;
	
	/**
	 * 选择故障项
	 */
	@Expose
    public List<String> faultSelect;
	
	/**
	 * 其他故障
	 */
	@Expose
    public String otherFault;
	
	/**
	 * 上传的文件信息
	 */
	@Expose
	public List<UploadFileReturnEntity> files;
	
	/**
	 * 评论
	 */
	@Expose
    public String comment;
	
	/**
	 * 版本号
	 */
	@Expose
    public String version;

	/**
	 * 获取子任务ID
	 * @return 子任务ID
	 */
    public int getChildTaskId()
    {
        // The object's fields are marked @Expose. When Gson is built to require @Expose, these are
        // the only fields written to the submitted result.
        return childTaskId;
    }

    /**
	 * 获取评论
	 * @return 评论
	 */
	public String getComment() {
		return comment;
	}

    /**
     * 获取选择故障项
     * @return 选择故障项
     */
    public List<String> getFaultSelect()
    {
        // Returns the stored list itself. Changes made by the caller show up in the later
        // serialized output.
        return faultSelect;
    }

    /**
	 * 获取上传的文件
	 * @return 上传的文件
	 */
	public List<UploadFileReturnEntity> getFiles() {
		// Returns the stored file list itself. A null list is serialized by Gson as an omitted
		// field unless nulls are enabled, not as an empty array.
		return files;
	}

    /**
     * 获取其他故障
     * @return 其他故障
     */
    public String getOtherFault()
    {
        return otherFault;
    }
    
    /**
	 * 获取评分项
	 * @return 评分项
	 */
	public List<ScoreItemEntity> getScores() {
		// Each item's scoreName is left out on serialization, so the posted scores carry only
		// scoreType and score.
		return scores;
	}

    /**
     * 获取用户SN号
     * @return 用户SN号
     */
    public String getUserSnNo()
    {
        return userSnNo;
    }

    /**
	 * 获取用户任务ID
	 * @return 用户任务ID
	 */
	public long getUserTaskId() {
		return userTaskId;
	}

    /**
     * 获取版本号
     * @return 版本号
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * 设置子任务ID
     * @param childTaskId 子任务ID
     */
    public void setChildTaskId(int childTaskId)
    {
        this.childTaskId = childTaskId;
    }

    /**
     * 设置评论
     * @param comment 评论
     */
    public void setComment(String comment)
    {
        this.comment = comment;
    }

    /**
     * 设置选择故障项
     * @param faultSelect 选择故障项
     */
    public void setFaultSelect(List<String> faultSelect)
    {
        this.faultSelect = faultSelect;
    }

    /**
     * 设置上传的文件
     * @param files 上传的文件
     */
    public void setFiles(List<UploadFileReturnEntity> files)
    {
        this.files = files;
    }

    /**
     * 设置其他故障
     * @param otherFault 其他故障
     */
    public void setOtherFault(String otherFault)
    {
        this.otherFault = otherFault;
    }
    
    /**
	 * 设置评分项
	 * @param scores 评分项
	 */
	public void setScores(List<ScoreItemEntity> scores) {
		// Keeps the caller's list reference and does not copy it.
		this.scores = scores;
	}

    /**
     * 设置用户SN号
     * @param userSnNo 用户SN号
     */
    public void setUserSnNo(String userSnNo)
    {
        this.userSnNo = userSnNo;
    }

    /**
	 * 设置用户任务ID
	 * @param userTaskId 用户任务ID
	 */
	public void setUserTaskId(long userTaskId) {
		this.userTaskId = userTaskId;
	}

    /**
     * 设置版本号
     * @param version 版本号
     */
    public void setVersion(String version)
    {
        this.version = version;
    }
}
