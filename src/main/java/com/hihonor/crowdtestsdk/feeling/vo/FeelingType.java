/*
 * Describes one feedback type: display texts, an image id, a Class<?> resolved from a name, and
 * question number, project name and project id strings. Fields are public and start as null or 0.
 * setClassName is the one setter that does more than assign, turning a class name into a Class
 * through reflection. The type is Serializable, and each field type, Class included, is
 * serializable.
 */
package com.hihonor.crowdtestsdk.feeling.vo;

import com.hihonor.beta.common.log.L;

import java.io.Serializable;

/**
 * 问题类型bean
 *
 */
public class FeelingType implements Serializable {
    /**
     * 问题类型id
     */
    public int feelingTypeId;

    /**
     * 问题类型
     */
    public String title;

    /**
     * 上报问题描述
     */
    public String desc;

    /**
     * Title bar 描述
     */
    public String titleBar;

    /**
     * 顶部标题
     */
    public String topTitle;
    /**
     * 问题类型图片id
     */
    public int imageId;

    /**
     * 上报类名
     */
    public Class<?> myClass;
    public String quesNo; // 问题单ID
    public String   projectName; // 项目名
    public String   projectId; // 项目ID

    public FeelingType() {

    }

    /**
     * Returns the Class object, not a name, and stays null until setClassName succeeds.
     */
    public Class<?> getClassName() {
        return myClass;
    }

    public String getDesc() {
        return desc;
    }

    public int getFeelingTypeId() {
        return feelingTypeId;
    }

    public int getImageId() {
        return imageId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getQuesNo() {
        return quesNo;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleBar() {
        return titleBar;
    }

    public String getTopTitle() {
        return topTitle;
    }

    /**
     * Class.forName loads and initializes the named class with this class's loader, so the name
     * must be fully qualified. On ClassNotFoundException the error goes to L.i and myClass keeps
     * its previous value, so a failed call after a good one leaves the older class. A null name
     * throws NullPointerException, which is not caught here.
     */
    public void setClassName(String className) {
        try {
            this.myClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            L.i("BETACLUB_SDK_ALL", "[IssueType.setClassName]Reflect ERROR!" + e);
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFeelingTypeId(int feelingTypeId) {
        this.feelingTypeId = feelingTypeId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBar(String titleBar) {
        this.titleBar = titleBar;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    @Override
    public String toString() {
        // myClass prints through Class.toString, as "class" followed by the full name, or as null
        // when unset.
        return "FeelingType{" +
                "feelingTypeId=" + feelingTypeId +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", titleBar='" + titleBar + '\'' +
                ", topTitle='" + topTitle + '\'' +
                ", imageId=" + imageId +
                ", myClass=" + myClass +
                ", quesNo='" + quesNo + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectId='" + projectId + '\'' +
                '}';
    }
}
