/*
 * Holds the state of one log upload task as a mutable bean with public fields, getters and
 * setters, and moves it across Android process boundaries as a Parcelable. writeToParcel and
 * readFromParcel must list the same fields in the same order, because a Parcel carries no field
 * names. CREATOR routes unparceling through the private constructor into readFromParcel. The patch
 * list, patchNum, patchListCursor, uploadFile, uploadPeriod and connectUrl are not written to the
 * parcel, so a copy built from one has them at their Java defaults. The nested PatchUploadInfo
 * describes one patch piece and is Serializable rather than Parcelable.
 */
package com.hihonor.beta.logupload;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Parcelable bean describing a log upload task.
 */
public class LogUpload implements Parcelable {
    /**
     * Required by the Parcelable contract; Android looks up this static field by name to rebuild
     * instances on the receiving side.
     */
    public static final Creator<LogUpload> CREATOR = new Creator<LogUpload>() {
        public LogUpload createFromParcel(Parcel in) {
            // Delegates to the private constructor, which reads the fields in the same order
            // writeToParcel wrote them.
            return new LogUpload(in);
        }

        public LogUpload[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new LogUpload[size];
        }
    };

    public static final int STATUS_NOTIFY = 1;

    public boolean visible;

    public String filePath;

    public long id;

    public long size;

    public boolean encrypt;

    public boolean privacy;

    public int flags;

    public int channelId;

    public String feedBackPackageName;

    public String feedBackClassName;

    public String policy;

    public String accessToken;

    public String secret;

    public String contentRange;

    public long taskId;

    public long startTime;

    public int userType;

    public String romVersion;

    public String zipTime;

    /**
     * Like uploadPeriod and connectUrl below, this initializer equals the Java default. Of the
     * three, only paused is restored from a parcel; the other two are null in any rebuilt copy.
     */
    public boolean paused = false;

    public int patchNum;

    public String fileUniqueFlag;

    public String currentTime;

    public String uploadPeriod = null;

    public String model;

    public String emuiVersion;

    public String systemVersion;

    public String mcc;

    public String shaSn;

    public String serverAddress;

    public String appId;

    public String connectUrl = null;

    /**
     * Index into patchUploadInfoList. Read it through getPatchListCursor, which turns a value too
     * large for the current list into 0.
     */
    public int patchListCursor;

    /**
     * Stored by reference exactly as passed to setPatchUploadInfoList. patchNum mirrors its size
     * only when the list is set through that method, so direct writes to this public field leave
     * patchNum unchanged.
     */
    public List<PatchUploadInfo> patchUploadInfoList;

    public int status;

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Prints every field, including uploadFile and the patch list that the parcel leaves out.
        // Each list element renders through PatchUploadInfo.toString.
        return "LogUpload{"
            + "visible=" + visible
            + ", filePath='" + filePath + '\''
            + ", id=" + id
            + ", size=" + size
            + ", encrypt=" + encrypt
            + ", privacy=" + privacy
            + ", flags=" + flags
            + ", channelId=" + channelId
            + ", feedBackPackageName='" + feedBackPackageName + '\''
            + ", feedBackClassName='" + feedBackClassName + '\''
            + ", policy='" + policy + '\''
            + ", accessToken='" + accessToken + '\''
            + ", secret='" + secret + '\''
            + ", contentRange='" + contentRange + '\''
            + ", taskId=" + taskId
            + ", startTime=" + startTime
            + ", userType=" + userType
            + ", romVersion='" + romVersion + '\''
            + ", zipTime='" + zipTime + '\''
            + ", paused=" + paused
            + ", patchNum=" + patchNum
            + ", fileUniqueFlag='" + fileUniqueFlag + '\''
            + ", currentTime='" + currentTime + '\''
            + ", uploadPeriod='" + uploadPeriod + '\''
            + ", model='" + model + '\''
            + ", emuiVersion='" + emuiVersion + '\''
            + ", systemVersion='" + systemVersion + '\''
            + ", mcc='" + mcc + '\''
            + ", shaSn='" + shaSn + '\''
            + ", serverAddress='" + serverAddress + '\''
            + ", uploadFile=" + uploadFile
            + ", connectUrl='" + connectUrl + '\''
            + ", patchListCursor=" + patchListCursor
            + ", patchUploadInfoList=" + patchUploadInfoList
            + ", status=" + status
            + ", appId=" + appId
            + '}';
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public String getContentRange() {
        return contentRange;
    }

    public void setContentRange(String contentRange) {
        this.contentRange = contentRange;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEmuiVersion() {
        return emuiVersion;
    }

    public void setEmuiVersion(String emuiVersion) {
        this.emuiVersion = emuiVersion;
    }

    public String getFeedBackClassName() {
        return feedBackClassName;
    }

    public void setFeedBackClassName(String feedBackClassName) {
        this.feedBackClassName = feedBackClassName;
    }

    public String getFeedBackPackageName() {
        return feedBackPackageName;
    }

    public void setFeedBackPackageName(String feedBackPackageName) {
        this.feedBackPackageName = feedBackPackageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUniqueFlag() {
        return fileUniqueFlag;
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    // falls back to 0 when there is no list or the cursor is out of range
    public int getPatchListCursor() {
        if (patchUploadInfoList == null) {
            return 0;
        }
        // With three patches, a stored cursor of 2 is returned as is, while 3 or more yields 0. A
        // cursor left over from a longer list therefore points at the first patch.
        return patchListCursor < patchUploadInfoList.size() ? patchListCursor : 0;
    }

    public void setPatchListCursor(int patchListCursor) {
        this.patchListCursor = patchListCursor;
    }

    public int getPatchNum() {
        return patchNum;
    }

    public void setPatchNum(int patchNum) {
        this.patchNum = patchNum;
    }

    public List<PatchUploadInfo> getPatchUploadInfoList() {
        return patchUploadInfoList;
    }

    /**
     * set patchUploadInfoList and update patchNum; a null list clears the patch state
     *
     * @param patchUploadInfoList patch upload info list
     * @param resetCursor         whether reset cursor
     */
    public void setPatchUploadInfoList(List<PatchUploadInfo> patchUploadInfoList, boolean resetCursor) {
        if (patchUploadInfoList == null) {
            this.patchUploadInfoList = null;
            this.patchNum = 0;
            // The cursor is reset here even when resetCursor is false, since no list remains for
            // it to index.
            this.patchListCursor = 0;

            return;
        }
        // Keeps the caller's list object itself, so later additions to it show through here but
        // leave patchNum at the size counted at this call.
        this.patchUploadInfoList = patchUploadInfoList;
        // For example, a four-element list sets patchNum to 4.
        this.patchNum = patchUploadInfoList.size();

        // When false, the old cursor is kept. If it no longer fits the new list, for instance
        // cursor 4 with a two-element list, getPatchListCursor reports 0 rather than an
        // out-of-range index.
        if (resetCursor) {
            this.patchListCursor = 0;
        }
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getShaSn() {
        return shaSn;
    }

    public void setShaSn(String shaSn) {
        this.shaSn = shaSn;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getUploadPeriod() {
        return uploadPeriod;
    }

    public void setUploadPeriod(String uploadPeriod) {
        this.uploadPeriod = uploadPeriod;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getZipTime() {
        return zipTime;
    }

    public void setZipTime(String zipTime) {
        this.zipTime = zipTime;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Declared apart from the other fields but used the same way. It is not parceled, so it is
     * null after createFromParcel.
     */
    public File uploadFile;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as single bytes, 1 for true and 0 for false. readFromParcel treats any
        // nonzero byte as true.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeString(filePath);
        dest.writeLong(id);
        dest.writeLong(size);
        dest.writeByte((byte) (encrypt ? 1 : 0));
        dest.writeByte((byte) (privacy ? 1 : 0));
        // The flags parameter shadows the field, so this. is needed to write the task's own flags
        // rather than the parcel write flags.
        dest.writeInt(this.flags);
        dest.writeInt(channelId);
        dest.writeString(feedBackPackageName);
        dest.writeString(feedBackClassName);
        dest.writeString(policy);
        dest.writeString(accessToken);
        dest.writeString(secret);
        dest.writeString(contentRange);
        dest.writeLong(taskId);
        dest.writeLong(startTime);
        dest.writeInt(userType);
        dest.writeString(romVersion);
        dest.writeString(zipTime);
        dest.writeByte((byte) (paused ? 1 : 0));
        dest.writeString(fileUniqueFlag);
        dest.writeString(currentTime);
        dest.writeString(model);
        dest.writeString(emuiVersion);
        dest.writeString(systemVersion);
        dest.writeString(mcc);
        dest.writeString(shaSn);
        dest.writeString(serverAddress);
        // appId and status come last here and also in readFromParcel. A new field must be added at
        // the same position in both methods.
        dest.writeString(appId);
        dest.writeInt(status);
    }

    /**
     * Describes one patch file by path, hashes and size, and how to send it by method, URL and
     * headers. It is Serializable so it can travel through Java serialization, but the parcel code
     * in this class never writes it.
     */
    public static class PatchUploadInfo implements Serializable {
        public String mFilePath;

        public String mFileMd5;

        public String mFileSha256;

        public long mFileSize;

        public String mUploadMethod;

        public String mUploadUrl;

        public String mUploadHeaders;

        public PatchUploadInfo() {
        }

        public String getFileMd5() {
            return mFileMd5;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public String getFileSha256() {
            return mFileSha256;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public String getUploadHeaders() {
            return mUploadHeaders;
        }

        public String getUploadMethod() {
            return mUploadMethod;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        /**
         * Each setter returns this so calls can chain, for example new
         * PatchUploadInfo().setFilePath(p).setFileSize(n).
         */
        public PatchUploadInfo setFileMd5(String fileMd5) {
            mFileMd5 = fileMd5;
            return this;
        }

        public PatchUploadInfo setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public PatchUploadInfo setFileSha256(String fileSha256) {
            mFileSha256 = fileSha256;
            return this;
        }

        public PatchUploadInfo setFileSize(long fileSize) {
            mFileSize = fileSize;
            return this;
        }

        public PatchUploadInfo setUploadHeaders(String uploadHeaders) {
            mUploadHeaders = uploadHeaders;
            return this;
        }

        public PatchUploadInfo setUploadMethod(String uploadMethod) {
            mUploadMethod = uploadMethod;
            return this;
        }

        public PatchUploadInfo setUploadUrl(String uploadUrl) {
            mUploadUrl = uploadUrl;
            return this;
        }

        public String toString() {
            return "PatchUploadInfo{"
                + "mFilePath='" + mFilePath + '\''
                + ", mFileMd5='" + mFileMd5 + '\''
                + ", mFileSha256='" + mFileSha256 + '\''
                + ", mFileSize=" + mFileSize
                + ", mUploadMethod='" + mUploadMethod + '\''
                + ", mUploadUrl='" + mUploadUrl + '\''
                + ", mUploadHeaders='" + mUploadHeaders + '\''
                + '}';
        }
    }

    /**
     * Public so an existing instance can be refilled. Fields this method does not read, such as
     * uploadFile and the patch list, keep whatever values that instance already had.
     */
    public void readFromParcel(Parcel in) {
        // The read order must match writeToParcel exactly. A single mismatch shifts every later
        // field onto the wrong bytes.
        this.visible = in.readByte() != 0;
        this.filePath = in.readString();
        this.id = in.readLong();
        this.size = in.readLong();
        this.encrypt = in.readByte() != 0;
        this.privacy = in.readByte() != 0;
        this.flags = in.readInt();
        this.channelId = in.readInt();
        this.feedBackPackageName = in.readString();
        this.feedBackClassName = in.readString();
        this.policy = in.readString();
        this.accessToken = in.readString();
        this.secret = in.readString();
        this.contentRange = in.readString();
        this.taskId = in.readLong();
        this.startTime = in.readLong();
        this.userType = in.readInt();
        this.romVersion = in.readString();
        this.zipTime = in.readString();
        this.paused = in.readByte() != 0;
        this.fileUniqueFlag = in.readString();
        this.currentTime = in.readString();
        this.model = in.readString();
        this.emuiVersion = in.readString();
        this.systemVersion = in.readString();
        this.mcc = in.readString();
        this.shaSn = in.readString();
        this.serverAddress = in.readString();
        this.appId = in.readString();
        this.status = in.readInt();
    }

    /**
     * No-arg constructor for callers that build the task through setters; all fields start at
     * their declared or Java default values.
     */
    public LogUpload() {
    }

    /**
     * Private and reached only through CREATOR, so every instance rebuilt from a parcel goes
     * through readFromParcel.
     */
    private LogUpload(Parcel in) {
        readFromParcel(in);
    }
}
