/*
 * Carries the reply to PetService.createPet: the new petId, its createTime and a fileIdStatus
 * code, with plain getters and setters.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

/**
 * 创建宠物信息响应
 *
 */
@Keep
public class CreatePetResponseBean {
    /**
     * This field and fileIdStatus read as 0 when the reply omits them, while petId stays null.
     */
    private long createTime;
    private String petId;
    private int fileIdStatus;

    public long getCreateTime() {
        return createTime;
    }

    public int getFileIdStatus() {
        return fileIdStatus;
    }

    public String getPetId() {
        return petId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileIdStatus(int fileIdStatus) {
        this.fileIdStatus = fileIdStatus;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }
}
