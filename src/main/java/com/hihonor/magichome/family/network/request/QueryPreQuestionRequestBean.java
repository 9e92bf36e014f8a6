/*
 * Carries the pet ids, service ids and source code for a preset-question query. @Keep stops code
 * shrinking from renaming its members.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Query the parameters of the preset problem.
 *
 */
@Keep
public class QueryPreQuestionRequestBean {
    private List<String> petIdList;
    private List<String> serviceIdList;
    /**
     * Defaults to 0 when never set.
     */
    private int source;

    public List<String> getPetIdList() {
        return petIdList;
    }

    public List<String> getServiceIdList() {
        return serviceIdList;
    }

    public int getSource() {
        return source;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up in this
     * request.
     */
    public void setPetIdList(List<String> petIdList) {
        this.petIdList = petIdList;
    }

    public void setServiceIdList(List<String> serviceIdList) {
        this.serviceIdList = serviceIdList;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
