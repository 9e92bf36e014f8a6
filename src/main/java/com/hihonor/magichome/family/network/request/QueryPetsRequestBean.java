/*
 * Holds the single image-task value sent with a pet list query, null until set; @Keep preserves
 * the member names.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

/**
 * Query the list parameters of pets
 *
 */
@Keep
public class QueryPetsRequestBean {
    private String petImageTask;

    public String getPetImageTask() {
        return petImageTask;
    }

    public void setPetImageTask(String petImageTask) {
        this.petImageTask = petImageTask;
    }
}
