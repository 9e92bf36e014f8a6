/*
 * Keeps the state of one issue's log collection and packaging. startCollectLog records only the
 * bug type and context, and startPackageBug records the record Uri, item set, bug info, a copy of
 * the attachments, the send type and whether the feedback is new. Collection status lives in two
 * flags that other threads may touch: collectLogCompleted, which isCollectingLog reads, and
 * dropLogAfterComplete, which cancelCollectLog sets. getTbdtsNo depends on the bug info that
 * startPackageBug stores.
 */
package com.hihonor.crowdtestsdk.feedback.description.common;

import android.content.Context;
import android.net.Uri;

import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.feedback.common.BugInfo;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackUtils;
import com.huawei.lcagent.client.LogCollectManager;
import com.huawei.lcagent.client.LogMetricInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects the log of one issue and packs it with the issue's record; the local and remote makers
 * do the work, this base only keeps the issue's state.
 */
public class IssueMaker {
    public long id;

    public Context context;

    public Uri uri;

    public DBItemSet dbItemSet;

    public BugInfo bugInfo;

    public Collection<String> attachmentList = new HashSet<>();

    public SendType.SEND_TYPE sendType;

    public boolean isNewFeedback;

    public int bugTypeId;

    public LogMetricInfo metricInfo;

    /**
     * Starts true, so a new maker reports that it is not collecting until
     * setCollectLogCompleted(false) is called. It is atomic so that a change made on one thread is
     * seen on another.
     */
    public final AtomicBoolean collectLogCompleted = new AtomicBoolean(true);

    /**
     * Volatile so that a cancel from one thread is seen by the thread that finishes collecting.
     * Here only cancelCollectLog sets it, and nothing resets it.
     */
    public volatile boolean dropLogAfterComplete = false;

    public String quesNo;

    public String quesMsg;

    public String logPath;

    public String fileLogId;

    public IssueMaker(long id) {
        this.id = id;
    }

    /**
     * Stops nothing by itself; it only marks the log to be dropped once collection completes.
     */
    public void cancelCollectLog() {
        dropLogAfterComplete = true;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns this so calls can be chained.
     */
    public IssueMaker setId(long id) {
        this.id = id;
        return this;
    }

    public String getQuesNo() {
        return quesNo;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public String getQuesMsg() {
        return quesMsg;
    }

    public void setQuesMsg(String quesMsg) {
        this.quesMsg = quesMsg;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setSendType(SendType.SEND_TYPE sendType) {
        this.sendType = sendType;
    }

    public void setCollectLogCompleted(boolean completed) {
        collectLogCompleted.set(completed);
    }

    public String formatSendingStatus(Context context, String path) {
        return FeedbackUtils.formatSendingStatus(context, path);
    }

    public String getTbdtsNo() {
        // Null until startPackageBug has stored a non-null bug info.
        return (bugInfo != null) ? bugInfo.getQuesNo() : null;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isCollectingLog() {
        // The inverse of the completed flag, so a fresh maker reads as not collecting.
        return !collectLogCompleted.get();
    }

    public void startCollectLog(LogCollectManager logCollectClient, int bugTypeId, Context context) {
        // The base records only the bug type and context for later steps.
        this.bugTypeId = bugTypeId;
        this.context = context;
    }

    public void startPackageBug(Uri recordUri, DBItemSet dbItemSet, BugInfo bugInfo,
                                Collection<String> attachmentList, SendType.SEND_TYPE sendType,
                                boolean isNewFeedback) {
        this.uri = recordUri;
        this.dbItemSet = dbItemSet;
        this.bugInfo = bugInfo;
        // Copies into a new set, so later changes to the caller's collection don't reach this
        // maker, and repeated paths collapse to one. A null collection makes the HashSet
        // constructor throw NullPointerException.
        this.attachmentList = new HashSet<>(attachmentList);
        this.sendType = sendType;
        this.isNewFeedback = isNewFeedback;
    }
}
