/*
 * Request body holding just the id of the pet to delete, null until setPetId is called.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

/**
 * Pet deletion request body.
 *
 */
@Keep
public class DeletePetRequestBean {

    private String petId;

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }
}
