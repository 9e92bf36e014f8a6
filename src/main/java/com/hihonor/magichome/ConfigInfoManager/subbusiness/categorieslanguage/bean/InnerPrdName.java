/*
 * Serializable wrapper whose single data field holds a PrdNameListInfo of product names. Its
 * accessors only read and write that field.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.profile.PrdNameListInfo;

import java.io.Serializable;

@Keep
public class InnerPrdName implements Serializable {

    private static final long serialVersionUID = 2877992723204669136L;

    private PrdNameListInfo data;

    public PrdNameListInfo getData() {
        return data;
    }

    public void setData(PrdNameListInfo data) {
        this.data = data;
    }
}
