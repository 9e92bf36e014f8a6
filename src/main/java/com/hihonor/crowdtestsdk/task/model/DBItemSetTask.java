/*
 * Holds the settings of one issue report as public fields and carries them between Android
 * components as a Parcelable. The full constructor fills every field, while the shorter one fills
 * only the log, issue, activity and module fields and leaves the rest null or zero. writeToParcel
 * and the Parcel constructor must write and read the fields in exactly the same order and with the
 * same types. CREATOR is the entry point Android uses to rebuild an instance from a Parcel.
 * Attachments are kept as a set, so duplicate paths are dropped and their order is not kept.
 */
package com.hihonor.crowdtestsdk.task.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 任务设置参数
 */
public class DBItemSetTask implements Parcelable {

    /**
     * 日志的id
     */
    public  long logId;

    /**
     * 问题的类型分类id
     */
    public  int typeId;

    /**
     * 问题出现的概率index，索引
     */
    public  int issueProbabilityIndex;

    /**
     * 出现问题的场景索引
     */
    public  int issueProblemSceneIndex;


    /**
     * 问题的等级
     */
    public  int issueLevelIndex;

    /**
     * 问题发生的时间
     */
    public  long occurrenceTime;

    /**
     * 问题的描述
     */
    public  String issueDescription;

    /**
     * 压缩路径
     */
    public  String mCompressdLogPath;

    /**
     * 日志的路径
     */
    public  String logPath;

    /**
     * 附件list
     */
    public Set<String> attachList;

    /**
     * 活动id
     */
    public  String activityID;

    /**
     * 活动名称
     */
    public String activityName;

    /**
     * 当前tbdts的名称
     */
    public String tbdtsNo;
    /**
     *当前在该tbdts下的分类subId
     */
    public String subId;

    /**
     * 创建的类型
     */
    public int createType;


    /**
     * 发送类型
     */
    public int sendType;

    /**
     * 当前模块名称
     */
    public String moduleName;

    /**
     * 草稿箱中的数据
     */
    public String draftString;

    /**
     * 问题描述
     */
    public String descriptiveInformation;

    /**
     * 缺陷原因
     */
    public String causeOfTheProblem;

    /**
     * Boolean  true   /false
     */
    public String checkSendAvailableBoolean;

    /**
     * 故障码信息
     */
    public String localFaultCodeList;

    /**
     * 选择故障树的答案信息
     */
    public String localResultList;

    /**
     * 离线的需求id
     */
    public String localSubId;

    /**
     * 已操作的故障树信息
     */
    public String localFaultTreeList;

    /**
     * 已操作故障树对应答案信息
     */
    public String localFaultTreeAnswerList;

    /**
     * 是否选择新场景
     */
    public int selectTheSceneint;

    /**
     * 是否选择分类产品信息
     */
    public String theRadioIsStored;

    /**
     *返回值是否带有全部信息
     */
    public int returnAllDataBoolean;

    /**
     *true or false
     */
    public String isTtDevice;
    /**
     *公共数据回显值
     */
    public int toleranceDataEcho;
    /**
     *列表上的附件分类
     */
    public int sharedAttachments;
    /**
     *沟通标识相关的问题列表问题
     */
    public String communicationMap;
    /**
     *详细描述
     */
    public String detailedDescription;

    /**
     *最终编辑时间
     */
    public String lastEdition;
    /**
     *判断该进行导入的故障树是哪个
     */
    public String applyingFault;


    /**
     *选中的log路径
     */
    public String choosedLogPath;

    /**
     * Android looks up this public static field named CREATOR when unparcelling, so without it a
     * DBItemSetTask cannot be read back from a Parcel.
     */
    public static final Creator<DBItemSetTask> CREATOR = new Creator<DBItemSetTask>() {
        @Override
        public DBItemSetTask createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields back in the order
            // writeToParcel wrote them.
            return new DBItemSetTask(in);
        }

        @Override
        public DBItemSetTask[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new DBItemSetTask[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the flattened data holds no file descriptors, which matches
        // writeToParcel writing only longs, ints, strings and a string list.
        return 0;
    }

    /**
     * new
     *
     * @param id   id
     * @param typeId  typeId
     * @param issueDescription  issueDescription
     * @param issueProbabilityIndex   issueProbabilityIndex
     * @param issueProblemSceneIndex  issueProblemSceneIndex
     * @param issueLevelIndex  issueLevelIndex
     * @param occurrenceTime    occurrenceTime
     * @param compressdLogPath    compressdLogPath
     * @param logPath    logPath path
     * @param attachList    attachList
     * @param activityID activityID
     * @param activityName   activityName
     * @param tbdtsNo  tbdtsNo
     * @param createType  createType
     * @param sendType  sendType
     * @param moduleName  moduleName
     * @param draftString  draftString
     * @param subId  subId
     */
    public DBItemSetTask(long id, int typeId, String issueDescription,
                         int issueProbabilityIndex, int issueProblemSceneIndex,
                         int issueLevelIndex, long occurrenceTime, String compressdLogPath,
            String logPath, List<String> attachList, String activityID, String activityName, String tbdtsNo, int createType,
                         int sendType, String moduleName, String draftString, String subId,
                         String descriptiveInformation, String causeOfTheProblem,
            String checkSendAvailableBoolean, String localFaultCodeList, String localResultList, String localSubId
                       , String localFaultTreeList, String localFaultTreeAnswerList, int selectTheSceneint,
                         String theRadioIsStored, int returnAllDataBoolean, String isTtDevice,
                         int toleranceDataEcho,int sharedAttachments,String communicationMap,
            String detailedDescription,String lastEdition,String applyingFault,String choosedLogPath) {
        // Each argument is copied to the field of the same name, except id, which becomes logId,
        // and compressdLogPath, which becomes mCompressdLogPath.
        this.logId = id;
        this.typeId = typeId;
        this.issueProbabilityIndex = issueProbabilityIndex;
        this.issueProblemSceneIndex = issueProblemSceneIndex;
        this.issueLevelIndex = issueLevelIndex;
        this.occurrenceTime = occurrenceTime;
        this.issueDescription = issueDescription;
        this.mCompressdLogPath = compressdLogPath;
        this.logPath = logPath;
        // attachList must not be null, because the HashSet constructor throws NullPointerException
        // on a null collection. Copying into a set drops duplicates and list order, so ["a.jpg",
        // "a.jpg", "b.log"] becomes a set of two paths.
        this.attachList = new HashSet<>(attachList);
        this.activityID = activityID;
        this.activityName = activityName;
        this.tbdtsNo = tbdtsNo;
        this.createType = createType;
        this.sendType = sendType;
        this.moduleName = moduleName;
        this.draftString = draftString;
        this.subId = subId;
        this.descriptiveInformation = descriptiveInformation;
        this.causeOfTheProblem = causeOfTheProblem;
        this.checkSendAvailableBoolean = checkSendAvailableBoolean;
        this.localFaultCodeList = localFaultCodeList;
        this.localResultList = localResultList;
        this.localSubId = localSubId;
        this.localFaultTreeList = localFaultTreeList;
        this.localFaultTreeAnswerList = localFaultTreeAnswerList;
        this.selectTheSceneint = selectTheSceneint;
        this.theRadioIsStored = theRadioIsStored;
        this.returnAllDataBoolean = returnAllDataBoolean;
        this.isTtDevice = isTtDevice;
        this.toleranceDataEcho = toleranceDataEcho;
        this.sharedAttachments = sharedAttachments;
        this.communicationMap = communicationMap;
        this.detailedDescription = detailedDescription;
        this.lastEdition = lastEdition;
        this.applyingFault = applyingFault;
        this.choosedLogPath = choosedLogPath;
    }


    /**
     * new
     *
     * @param id   id
     * @param typeId  typeId
     * @param issueDescription  issueDescription
     * @param issueProbabilityIndex   issueProbabilityIndex
     * @param issueProblemSceneIndex  issueProblemSceneIndex
     * @param issueLevelIndex  issueLevelIndex
     * @param occurrenceTime    occurrenceTime
     * @param compressdLogPath    compressdLogPath
     * @param logPath    logPath path
     * @param attachList    attachList
     * @param activityID activityID
     * @param activityName   activityName
     * @param tbdtsNo  tbdtsNo
     * @param createType  createType
     * @param sendType  sendType
     * @param moduleName  moduleName
     * @param draftString  draftString
     * @param subId  subId
     */
    public DBItemSetTask(long id, int typeId, String issueDescription,
                         int issueProbabilityIndex, int issueProblemSceneIndex,
                         int issueLevelIndex, long occurrenceTime, String compressdLogPath,
                         String logPath, List<String> attachList, String activityID, String activityName, String tbdtsNo, int createType,
                         int sendType, String moduleName, String draftString, String subId) {
        // Only the first eighteen fields are set here. descriptiveInformation through
        // choosedLogPath keep their defaults, null for strings and 0 for ints, and writeToParcel
        // sends those defaults unchanged.
        this.logId = id;
        this.typeId = typeId;
        this.issueProbabilityIndex = issueProbabilityIndex;
        this.issueProblemSceneIndex = issueProblemSceneIndex;
        this.issueLevelIndex = issueLevelIndex;
        this.occurrenceTime = occurrenceTime;
        this.issueDescription = issueDescription;
        this.mCompressdLogPath = compressdLogPath;
        this.logPath = logPath;
        // The same non-null rule and de-duplication apply as in the full constructor.
        this.attachList = new HashSet<>(attachList);
        this.activityID = activityID;
        this.activityName = activityName;
        this.tbdtsNo = tbdtsNo;
        this.createType = createType;
        this.sendType = sendType;
        this.moduleName = moduleName;
        this.draftString = draftString;
        this.subId = subId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the wire format, and the Parcel constructor reads the same fields
        // in the same order with matching types. Any added, removed or reordered field must change
        // identically in both places, or every later read picks up the wrong data.
        dest.writeLong(logId);
        dest.writeInt(typeId);
        dest.writeInt(issueProbabilityIndex);
        dest.writeInt(issueProblemSceneIndex);
        dest.writeInt(issueLevelIndex);
        dest.writeLong(occurrenceTime);
        // writeString accepts null and readString returns null for it, so string fields left unset
        // survive the round trip as null.
        dest.writeString(issueDescription);
        dest.writeString(mCompressdLogPath);
        dest.writeString(logPath);
        // The set is copied into a list because Parcel writes string lists, not sets, and a null
        // attachList throws NullPointerException here. The list order is whatever the HashSet
        // iteration yields.
        dest.writeStringList(new ArrayList<String>(attachList));
        dest.writeString(activityID);
        dest.writeString(activityName);
        dest.writeString(tbdtsNo);
        dest.writeInt(createType);
        dest.writeInt(sendType);
        dest.writeString(moduleName);
        dest.writeString(draftString);
        dest.writeString(subId);
        // From here on, the fields are filled only by the full constructor or the Parcel
        // constructor.
        dest.writeString(descriptiveInformation);
        dest.writeString(causeOfTheProblem);
        dest.writeString(checkSendAvailableBoolean);
        dest.writeString(localFaultCodeList);
        dest.writeString(localResultList);
        dest.writeString(localSubId);
        dest.writeString(localFaultTreeList);
        dest.writeString(localFaultTreeAnswerList);
        // Ints and strings alternate from here on, so reading one of these as the other type on
        // the receiving side would shift every following field.
        dest.writeInt(selectTheSceneint);
        dest.writeString(theRadioIsStored);
        dest.writeInt(returnAllDataBoolean);
        dest.writeString(isTtDevice);
        dest.writeInt(toleranceDataEcho);
        dest.writeInt(sharedAttachments);
        dest.writeString(communicationMap);
        dest.writeString(detailedDescription);
        dest.writeString(lastEdition);
        dest.writeString(applyingFault);
        dest.writeString(choosedLogPath);
    }

    /**
     * DBItemSetTask
     *
     * @param in  parcel
     */
    public DBItemSetTask(Parcel in) {
        // Each read mirrors writeToParcel one for one and must stay in step with it.
        logId = in.readLong();
        typeId = in.readInt();
        issueProbabilityIndex = in.readInt();
        issueProblemSceneIndex = in.readInt();
        issueLevelIndex = in.readInt();
        occurrenceTime = in.readLong();
        issueDescription = in.readString();
        mCompressdLogPath = in.readString();
        logPath = in.readString();
        // readStringList fills an existing list, so an empty list is created first and then turned
        // back into a set.
        ArrayList<String> temp = new ArrayList<>();
        in.readStringList(temp);
        attachList = new HashSet<>(temp);
        activityID = in.readString();
        activityName = in.readString();
        tbdtsNo = in.readString();
        createType = in.readInt();
        sendType = in.readInt();
        moduleName = in.readString();
        draftString = in.readString();
        subId = in.readString();
        descriptiveInformation = in.readString();
        causeOfTheProblem = in.readString();
        checkSendAvailableBoolean = in.readString();
        localFaultCodeList = in.readString();
        localResultList = in.readString();
        localSubId = in.readString();
        localFaultTreeList = in.readString();
        localFaultTreeAnswerList = in.readString();
        selectTheSceneint = in.readInt();
        theRadioIsStored = in.readString();
        returnAllDataBoolean = in.readInt();
        isTtDevice = in.readString();
        toleranceDataEcho = in.readInt();
        sharedAttachments = in.readInt();
        communicationMap = in.readString();
        detailedDescription = in.readString();
        lastEdition = in.readString();
        applyingFault = in.readString();
        choosedLogPath = in.readString();
    }
}
