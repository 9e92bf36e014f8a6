/*
 * Bundles the settings of one attachment stage: title, maximum count, tip and attachment types.
 * UploadAttachmentsUtil fills it from the task, applies defaults, then copies each value onto
 * UploadAttachmentsViewNew.
 */
package com.hihonor.crowdtestsdk.task.state.stage109.entity;

import java.util.List;

/**
 * 附件上传的UI需要的参数
 */
public class AttachmentParamEntity {
    public String title;

    /**
     * 0 counts as unset, and UploadAttachmentsUtil.initAttachmentParam replaces it with 9.
     */
    public int maxNum;

    public String tip;

    public List<AttachmentFilterEntity> attachmentTypes;

    public String getTitle() {
        return title;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getTip() {
        return tip;
    }

    public List<AttachmentFilterEntity> getAttachmentTypes() {
        return attachmentTypes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setAttachmentTypes(List<AttachmentFilterEntity> attachmentTypes) {
        this.attachmentTypes = attachmentTypes;
    }
}
