/*
 * Plain data holder for one scene execution log as handed to the detail page; all fields are
 * public and filled by whoever builds it, and nothing here checks or derives a value.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import android.util.Pair;

import java.util.List;

/**
 * 一条场景执行日志，场景消息详情页的一张卡片
 */
public class UserSceneMsg {
    /**
     * 日志id，卡片与其动作日志的键
     */
    public String tagId;
    public String sceneId;
    /**
     * 场景名
     */
    public String title;
    /**
     * 子场景的显示名，titleType >= 1 时代替 title
     */
    public String alternateTitle;
    /**
     * 子场景序号，0 为主场景
     */
    public int titleType;
    /**
     * 触发时间与执行结果的描述
     */
    public String summary;
    public String sceneTriggerType;
    public int sceneIsExist;
    public String subBusinessType;
    /**
     * 动作日志：名称与结果，执行成功时为 null
     */
    public List<Pair<String, String>> actionLogs;
}
