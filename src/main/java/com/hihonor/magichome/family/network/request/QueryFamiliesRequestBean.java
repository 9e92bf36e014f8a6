/*
 * Holds the single image-task value sent with a family list query, null until set; @Keep preserves
 * the member names.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

/**
 * Family list query parameters.
 *
 */
@Keep
public class QueryFamiliesRequestBean {
    private String familyImageTask;

    public String getFamilyImageTask() {
        return familyImageTask;
    }

    public void setFamilyImageTask(String familyImageTask) {
        this.familyImageTask = familyImageTask;
    }
}
