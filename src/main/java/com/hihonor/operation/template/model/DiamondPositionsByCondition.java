/*
 * Holds a list of DiamondPositionDataByCondition groups; two holders are equal when their Gson
 * JSON strings match, which depends on the order of both groups and items.
 */
package com.hihonor.operation.template.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DiamondPositionsByCondition {
    /**
     * An empty list by default, so a new holder's JSON contains an empty array here.
     */
    List<DiamondPositionDataByCondition> diamondPositions = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiamondPositionsByCondition)) {
            return false;
        }
        return new Gson().toJson(this).equals(new Gson().toJson(o));
    }

    public List<DiamondPositionDataByCondition> getDiamondPositions() {
        return diamondPositions;
    }

    public void setDiamondPositions(List<DiamondPositionDataByCondition> diamondPositions) {
        this.diamondPositions = diamondPositions;
    }
}
