/*
 * Links a version and a project id to an alias, all held as strings with plain accessors and no
 * validation.
 */
package com.hihonor.crowdtestsdk.bases;

public class AliasItem {

    //应用头版本
    public String prodVer;

    //应用项目id
    public String  projectId;

    //别名
    public String  verAlias;


    public String getProdVer() {
        return prodVer;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getVerAlias() {
        return verAlias;
    }

    public void setProdVer(String prodVer) {
        this.prodVer = prodVer;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setVerAlias(String verAlias) {
        this.verAlias = verAlias;
    }
}
