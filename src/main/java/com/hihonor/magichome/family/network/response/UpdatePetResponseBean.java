/*
 * Carries the reply to PetService.updatePet, which holds only a fileIdStatus code that reads as 0
 * if the reply omits it.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

/**
 * 修改宠物信息响应
 *
 */
@Keep
public class UpdatePetResponseBean {
    private int fileIdStatus;

    public int getFileIdStatus() {
        return fileIdStatus;
    }

    public void setFileIdStatus(int fileIdStatus) {
        this.fileIdStatus = fileIdStatus;
    }
}
