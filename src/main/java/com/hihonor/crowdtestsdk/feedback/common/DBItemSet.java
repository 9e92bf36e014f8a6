/*
 * Holds one feedback's stored values in public fields. BaseDescriptionActivity fills it from its
 * page components for a draft or a sent report. It is handed to FeedbackUtils for the history row
 * and to the feedback service for packing. The longer constructor adds the draft text to the
 * shorter one.
 */
package com.hihonor.crowdtestsdk.feedback.common;

import com.hihonor.crowdtestsdk.devices.DeviceHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * One row of the feedback history table (feedback_history_ry) as FeedbackUtils writes and reads it.
 */
public class DBItemSet {
    /**
     * BaseDescriptionActivity passes its issueMakerId here, so in that caller this equals
     * issueMakerId.
     */
    public long logId;

    public int typeId;

    /**
     * Neither constructor sets this; the caller assigns it afterwards, and otherwise it stays
     * null.
     */
    public String typeName;

    public String issueDescription;

    public int issueProbabilityIndex;

    public long occurrenceTime;

    public String mCompressdLogPath;

    public String logPath;

    public String audioString;

    /**
     * In BaseDescriptionActivity these are the paths of type-0 attachments (photos and videos);
     * otherAttachList holds the type-1 files, such as logs.
     */
    public Set<String> cameraAttachList;

    public Set<String> otherAttachList;

    public String activityID;

    public String activityName;

    public DeviceHelper deviceHelper;

    /**
     * Null while the feedback is a draft; it holds the server's question number once the report is
     * created.
     */
    public String tbdtsNo;

    public int createType;

    /**
     * Ordinal of SendType.SEND_TYPE, such as DRAFT or SEND_NOW, as the page chooses.
     */
    public int sendType;

    public long issueMakerId;

    public String draftString;

    public DBItemSet(long logId, int typeId, String issueDescription, int issueProbabilityIndex,
                     long occurrenceTime, String compressdLogPath, String logPath, String audioString,
                     Collection<String> cameraAttachList, Collection<String> otherAttachList, String activityID,
                     String activityName, DeviceHelper deviceHelper, String tbdtsNo, int createType, int sendType,
                     long issueMakerId) {
        this.logId = logId;
        this.typeId = typeId;
        this.issueDescription = issueDescription;
        this.issueProbabilityIndex = issueProbabilityIndex;
        this.occurrenceTime = occurrenceTime;
        this.mCompressdLogPath = compressdLogPath;
        this.logPath = logPath;
        this.audioString = audioString;
        // Copies into new sets, so later changes to the caller's collections do not reach this
        // row; null stays null, duplicates collapse and order is not kept.
        this.cameraAttachList = (cameraAttachList == null) ? null : new HashSet<>(cameraAttachList);
        this.otherAttachList = (otherAttachList == null) ? null : new HashSet<>(otherAttachList);
        this.activityID = activityID;
        this.activityName = activityName;
        this.deviceHelper = deviceHelper;
        this.tbdtsNo = tbdtsNo;
        this.createType = createType;
        this.sendType = sendType;
        this.issueMakerId = issueMakerId;
    }

    public DBItemSet(long logId, int typeId, String issueDescription, int issueProbabilityIndex,
                     long occurrenceTime, String compressdLogPath, String logPath, String audioString,
                     Collection<String> cameraAttachList, Collection<String> otherAttachList, String activityID,
                     String activityName, DeviceHelper deviceHelper, String tbdtsNo, int createType, int sendType,
                     long issueMakerId, String draftString) {
        this(logId, typeId, issueDescription, issueProbabilityIndex, occurrenceTime, compressdLogPath, logPath,
            audioString, cameraAttachList, otherAttachList, activityID, activityName, deviceHelper, tbdtsNo,
            createType, sendType, issueMakerId);
        // Set after delegation; the shorter constructor leaves it null.
        this.draftString = draftString;
    }

    @Override
    public String toString() {
        return "DBItemSet{logId=" + logId + ", typeId=" + typeId + ", logPath=" + logPath + ", compressdLogPath="
            + mCompressdLogPath + ", tbdtsNo=" + tbdtsNo + ", createType=" + createType + ", sendType=" + sendType
            + "}";
    }
}
