/*
 * Wraps a list of HisDataRowDTO rows so they travel as one Serializable object; the list is stored
 * and returned by reference and stays null until set.
 */
package com.hihonor.magichome.adddevice.models;

import java.io.Serializable;
import java.util.List;

public class HisData implements Serializable {

    private static final long serialVersionUID = -440919509964117799L;

    private List<HisDataRowDTO> hisDataList;

    //getter and setter
    public List<HisDataRowDTO> getHisDataList() {
        return hisDataList;
    }

    public void setHisDataList(List<HisDataRowDTO> hisDataList) {
        this.hisDataList = hisDataList;
    }

}
