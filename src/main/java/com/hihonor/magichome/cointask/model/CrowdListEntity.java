/*
 * Wraps a list of crowd id strings; the list starts empty, not null, but setCrowdIdList can
 * replace it with null.
 */
package com.hihonor.magichome.cointask.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 人群Id解析实体类
 */
@Keep
public class CrowdListEntity {

    List<String> crowdIdList = new ArrayList<>();

    public List<String> getCrowdIdList() {
        return crowdIdList;
    }

    public void setCrowdIdList(List<String> crowdIdList) {
        this.crowdIdList = crowdIdList;
    }

}
