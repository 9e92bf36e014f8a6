/*
 * Holds four plain strings for a device plugin, manu, prodId, pkgName and apkName, each with a
 * getter and setter that do no checking. All four start as null until set, and the class adds only
 * a fixed serialVersionUID to the state it inherits from BaseEntityModel.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class DevicePluginInfo extends BaseEntityModel {
    private static final long serialVersionUID = -7817722193746482736L;

    private String manu;

    private String prodId;

    private String pkgName;

    private String apkName;

    public String getApkName() {
        return apkName;
    }

    public String getManu() {
        return manu;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getProdId() {
        return prodId;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setManu(String manu) {
        this.manu = manu;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
}
