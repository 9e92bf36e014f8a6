/*
 * Holds a single compare_result integer, -1 until set, reached through camel-case accessors
 * getCompareResult and setCompareResult.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class HiLinkCapScoreEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -5442121401188298039L;

    private int compare_result = -1;

    public int getCompareResult() {
        return compare_result;
    }

    public void setCompareResult(int compare_result) {
        this.compare_result = compare_result;
    }

    @Override
    public String toString() {
        StringBuilder hilinkCapScore = new StringBuilder(256);
        // errorCode is inherited from BaseEntityModel; with compare_result unset the text reads
        // HilinkCapScoreEntityModel{errorCode=<inherited value>, compare_result = -1}.
        hilinkCapScore.append("HilinkCapScoreEntityModel").append('{').append("errorCode=")
                .append(errorCode).append(", compare_result = ").append(compare_result).append('}');
        return hilinkCapScore.toString();
    }
}
