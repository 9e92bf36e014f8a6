package com.hihonor.crowdtestsdk.feedback.common;

import com.hihonor.beta.common.log.L;

import java.io.Serializable;

/**
 * 问题类型bean: one feedback type of the fault tree or the product's type list, with the screen
 * that edits it.
 */
public class IssueType implements Serializable {
    public int bugTypeId;
    public String title;
    public String desc;
    public int imageId;
    public int imageTitleBarId;
    public String logId;
    public int sort;
    public Class<?> myClass;

    public int getBugTypeId() {
        return bugTypeId;
    }

    public void setBugTypeId(int bugTypeId) {
        this.bugTypeId = bugTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getImageTitleBarId() {
        return imageTitleBarId;
    }

    public void setImageTitleBarId(int imageTitleBarId) {
        this.imageTitleBarId = imageTitleBarId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The class of the screen that edits this type.
     */
    public Class<?> getClassName() {
        return myClass;
    }

    /**
     * Takes a fully qualified class name and loads it; a missing class is logged and leaves null.
     */
    public void setClassName(String className) {
        try {
            this.myClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            L.i("BETACLUB_SDK_ALL", "[IssueType.setClassName]Reflect ERROR!" + e);
        }
    }
}
