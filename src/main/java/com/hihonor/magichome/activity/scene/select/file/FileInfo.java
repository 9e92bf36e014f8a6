/*
 * Mutable holder for one listed recording or media entry, filled through public fields or setters.
 * Equality and hashing depend only on filePath and fileSize, so two entries with the same path and
 * size count as duplicates whatever their other fields. The two nested comparators sort entries
 * newest first by createTime or in reverse collation order of showName, reading through the static
 * getters. isVideo depends on the attached LocalMediaInfo.
 */
package com.hihonor.magichome.activity.scene.select.file;

import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.scene.bean.LocalMediaInfo;

import java.util.Date;
import java.util.Locale;

public class FileInfo {
    // 是否来自通话
    public boolean fromCall = false;

    public String displayTitle = "";

    // 记录创建时间
    public long createTime = 0;

    // 文件时长
    public long duration = 0;

    // 录音名
    public String fileName = "";
    // 录音路径
    public String filePath = null;
    // 文件大小
    public String fileSize = null;
    // 文件格式
    public String format = null;

    // 是否有录音转文本结果
    public long hasSpeechText = -1;
    // 是否为已上传的文件
    public long fileUploaded = 0;
    // 是否支持录音通话校准功能
    public long supportSessionCalibration = 1;
    // 记录模式
    public long recordMode = -1;

    /**
     * Source of the type checked by isVideo; it may stay null.
     */
    public LocalMediaInfo mediaInfo;

    // 显示名称
    public String showName = "";
    // 用于显示录音时间
    public String showTime = null;

    // 转文本结果
    public String transferVoice = "";

    public Uri uri = null;

    // 起始位置
    public int start;
    // 终止位置
    public int end;
    // 首字母索引
    public String firstLetter;

    public static long getCreateTime(FileInfo info) {
        return info.createTime;
    }

    public static String getShowName(FileInfo item) {
        return item.showName;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * An entry is treated as video only when mediaInfo is set and its type equals 2.
     */
    public boolean isVideo() {
        return mediaInfo != null && mediaInfo.getType() == 2;
    }

    public void setCreateTime(long mCreateTime) {
        this.createTime = mCreateTime;
    }

    public void setDuration(long Duration) {
        duration = Duration;
    }

    /**
     * Equal entries share filePath and either both have a null fileSize or equal ones. filePath
     * must be non-null on this object, or a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FileInfo fileInfo = (FileInfo)obj;
        if (!this.filePath.equals(fileInfo.filePath)) {
            return false;
        }

        if (this.fileSize != null) {
            return this.fileSize.equals(fileInfo.fileSize);
        }

        return fileInfo.fileSize == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal entries get equal hashes; a null
        // filePath throws here too.
        int filePathHashCode = filePath.hashCode();
        int fileSizeHashCode = fileSize != null?fileSize.hashCode() : 0;
        return filePathHashCode * 31 + fileSizeHashCode;
    }

    /**
     * Null or empty names are ignored, keeping the previous value, which starts as "".
     */
    public void setFileName(String mFileName) {
        if (!TextUtils.isEmpty(mFileName)) {
            this.fileName = mFileName;
        }
    }

    public void setFilePath(String mFilePath) {
        this.filePath = mFilePath;
    }

    public void setFileSize(String mFileSize) {
        this.fileSize = mFileSize;
    }

    public void setFileUploaded(long value) {
        this.fileUploaded = value;
    }

    public void setMediaInfo(LocalMediaInfo info) {
        this.mediaInfo = info;
    }

    public void setRecordMode(long value) {
        this.recordMode = value;
    }

    public void setHasSpeechText(long hasSpeechText) {
        this.hasSpeechText = hasSpeechText;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the field names.
        return "FileInfo{" + "isFileFromCall=" + this.fromCall + ", mCreateTime=" + this.createTime + ", mDuration="
            + this.duration + ", mEnd=" + this.end + ", mFileName=" + '\'' + this.fileName + '\'' + ", mFileSize="
            + '\'' + this.fileSize + '\'' + ", mFirstLetter=" + '\'' + this.firstLetter + '\'' + ", mFormat=" + '\''
            + this.format + '\'' + ", mHasSpeechText=" + this.hasSpeechText + ", mIsFileUploaded=" + this.fileUploaded
            + ", mIsSupportSessionCalibration=" + this.supportSessionCalibration + ", mRecordMode=" + this.recordMode
            + ", mShowName=" + '\'' + this.showName + '\'' + ", mShowTime=" + '\'' + this.showTime + '\'' + ", mStart="
            + this.start + ", mTransferVoice=" + '\'' + this.transferVoice + '\'' + ", mUri=" + this.uri + '}';
    }

    public static class ItemComparator implements java.util.Comparator<FileInfo>, java.io.Serializable {
        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 1L;

        /**
         * The arguments are swapped, so the larger createTime sorts first: times 2000 and 1000 put
         * the 2000 entry ahead.
         */
        public int compare(FileInfo lhs, FileInfo rhs) {
            Date lhDate = new Date(getCreateTime(rhs));
            Date rhDate = new Date(getCreateTime(lhs));
            return lhDate.compareTo(rhDate);
        }
    }

    public static class ItemNameComparator implements java.util.Comparator<FileInfo>, java.io.Serializable {
        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 1L;

        /**
         * A collator for the default locale is fetched on each call, and swapping the arguments
         * orders names in reverse of that locale's collation.
         */
        public int compare(FileInfo lhs, FileInfo rhs) {
            java.text.Collator collator = java.text.Collator.getInstance(Locale.getDefault());
            return collator.compare(getShowName(rhs), getShowName(lhs));
        }
    }
}
