/*
 * Describes one incremental patch: the patch file path, its size and hash, the version codes it
 * moves from and to, and extra and flag strings. Every field is a String or a long, so the shallow
 * super.clone already gives an independent copy; on failure an empty object is returned instead.
 * AppInfo2.clone relies on this to give each copy its own patch.
 */
package com.dorbebex.updater.upsdk.model;

import com.dorbebex.updater.upsdk.util.LogUtil2;

import org.jetbrains.annotations.NotNull;

/**
 * 应用补丁信息模型类
 *
 */
public class AppPatchInfo implements Cloneable {
    /**
     * 补丁文件路径
     */
    private String patchPath;

    /**
     * 补丁文件大小
     */
    private long patchSize;

    /**
     * Hash of the patch file, kept as text.
     */
    private String patchHash;

    /**
     * 源版本代码
     */
    private String sourceVersionCode;

    /**
     * 目标版本代码
     */
    private String targetVersionCode;

    /**
     * Free-form extra text; toString leaves it out, as it does patchHash and patchFlag.
     */
    private String patchExtra;

    private String patchFlag;

    @NotNull
    @Override
    public AppPatchInfo clone() {
        try {
            return (AppPatchInfo) super.clone();
        } catch (Throwable throwable) {
            LogUtil2.logError(this.getClass().getSimpleName(), "clone error");
            return new AppPatchInfo();
        }
    }

    public String getPatchPath() {
        return patchPath;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public String getPatchHash() {
        return patchHash;
    }

    public String getPatchExtra() {
        return patchExtra;
    }

    public String getSourceVersionCode() {
        return sourceVersionCode;
    }

    /**
     * 设置补丁文件路径
     *
     * @param patchPath 补丁文件路径
     */
    public void setPatchPath(String patchPath) {
        this.patchPath = patchPath;
    }

    public void setPatchHash(String patchHash) {
        this.patchHash = patchHash;
    }

    public void setPatchExtra(String patchExtra) {
        this.patchExtra = patchExtra;
    }

    /**
     * 设置源版本代码
     *
     * @param sourceVersionCode 源版本代码
     */
    public void setSourceVersionCode(String sourceVersionCode) {
        this.sourceVersionCode = sourceVersionCode;
    }

    public void setPatchFlag(String patchFlag) {
        this.patchFlag = patchFlag;
    }

    /**
     * 设置目标版本代码
     *
     * @param targetVersionCode 目标版本代码
     */
    public void setTargetVersionCode(String targetVersionCode) {
        this.targetVersionCode = targetVersionCode;
    }

    /**
     * 设置补丁文件大小
     *
     * @param patchSize 补丁文件大小
     */
    public void setPatchSize(long patchSize) {
        // Stored as given; nothing checks for zero or negative sizes.
        this.patchSize = patchSize;
    }

    public String getPatchFlag() {
        return patchFlag;
    }

    public String getTargetVersionCode() {
        return targetVersionCode;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints only the path, the size and the two version codes.
        return "AppPatchInfo{"
                + "patchPath='" + patchPath + '\''
                + ", patchSize=" + patchSize
                + ", sourceVersionCode='" + sourceVersionCode + '\''
                + ", targetVersionCode='" + targetVersionCode + '\''
                + '}';
    }
}
