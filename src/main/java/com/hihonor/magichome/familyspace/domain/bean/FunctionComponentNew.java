/*
 * Holds an isFirst flag, a PtDeviceClickParam and a list of FunctionItemBean entries; the list
 * starts empty, not null.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.app_api.parent.bean.FunctionItemBean;
import com.hihonor.magichome.familyspace.ui.card.PtDeviceClickParam;

import java.util.ArrayList;
import java.util.List;

public class FunctionComponentNew {
    public boolean isFirst;
    public List<FunctionItemBean> list = new ArrayList();
    public PtDeviceClickParam ptDeviceClickParam;

    /**
     * Returns an empty string whatever the list holds.
     */
    public String print() {
        return "";
    }
}
