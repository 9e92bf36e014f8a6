/*
 * Carries the reply to PetService.queryPets, which arrives as a Single: the pets as PetInfoDTO
 * objects and their image tasks as QueryAuditStatusResponseBean entries.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

import com.hihonor.magichome.homemanager.PetInfoDTO;

import java.util.List;

/**
 * 查询宠物信息响应
 *
 */
@Keep
public class QueryPetsResponseBean {
    private List<PetInfoDTO> petList;
    private List<QueryAuditStatusResponseBean> petImageTaskList;

    public List<QueryAuditStatusResponseBean> getPetImageTaskList() {
        return petImageTaskList;
    }

    public List<PetInfoDTO> getPetList() {
        return petList;
    }

    /**
     * The list reference is kept as passed, not copied, and either list reads as null if never
     * set.
     */
    public void setPetImageTaskList(List<QueryAuditStatusResponseBean> petImageTaskList) {
        this.petImageTaskList = petImageTaskList;
    }

    public void setPetList(List<PetInfoDTO> petList) {
        this.petList = petList;
    }
}
