/*
 * Describes one application package (reference id, version name, name, package name, version code
 * and project id) as public fields with plain getters and setters that do no validation.
 */
package com.hihonor.crowdtestsdk.bases;

public class ApkItem {

//    应用id
    public  int  apkRefId;
    //应用版本
    public String apkVer;
    //应用名
    public String  apkName ;
    //应用包名
    public String apkPackageName;

    //版本号
    public int verCode;


    /**
     * Stored as an int, whereas AliasItem keeps its project id as a String, so matching the two
     * needs a conversion.
     */
    public int projectId;

    public String getApkName() {
        return apkName;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public int getApkRefId() {
        return apkRefId;
    }

    public String getApkVer() {
        return apkVer;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setApkRefId(int apkRefId) {
        this.apkRefId = apkRefId;
    }

    public void setApkVer(String apkVer) {
        this.apkVer = apkVer;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
}
