/*
 * Config bean with an int enable flag and a list of SubInfo entries; enable is 0 and the list null
 * until set.
 */
package com.hihonor.magichome.familyspace.data;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PetHealthCloudConfigBean {
    private int enable;

    private ArrayList<SubInfo> subInfos;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public ArrayList<SubInfo> getSubInfos() {
        return subInfos;
    }

    public void setSubInfos(ArrayList<SubInfo> subInfos) {
        this.subInfos = subInfos;
    }
}
