/*
 * Carries two picture counts, the number already present and the maximum allowed, as public int
 * fields with plain accessors and no check that one stays below the other.
 */
package com.hihonor.crowdtestsdk.task.entity;

public class UploadPicNumEntity {

    /**
     * 图片已存在数量
     */
    public int pictureCount;
    /**
     * 图片最大可上传数量
     */
    public int pictureMaxCount;

    public int getPictureCount() {
        return pictureCount;
    }

    public int getPictureMaxCount() {
        return pictureMaxCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public void setPictureMaxCount(int pictureMaxCount) {
        this.pictureMaxCount = pictureMaxCount;
    }

    @Override
    public String toString() {
        // Prints the maximum before the current count, the reverse of field order.
        return "UploadPicNumEntity{" +
                "pictureMaxCount=" + pictureMaxCount +
                ", pictureCount=" + pictureCount +
                '}';
    }
}
