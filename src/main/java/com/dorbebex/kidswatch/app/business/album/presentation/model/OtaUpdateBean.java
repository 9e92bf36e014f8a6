package com.dorbebex.kidswatch.app.business.album.presentation.model;

/**
 * The watch's pending firmware update as the album's update dialog shows it: the new software
 * version, the hardware version it is for and the package size.
 */
public class OtaUpdateBean {
    public String otaVersion;

    public String otaDescription;

    public String pkgSize;

    public String getOtaVersion() {
        return otaVersion;
    }

    public void setOtaVersion(String otaVersion) {
        this.otaVersion = otaVersion;
    }

    public String getOtaDescription() {
        return otaDescription;
    }

    public void setOtaDescription(String otaDescription) {
        this.otaDescription = otaDescription;
    }

    public String getPkgSize() {
        return pkgSize;
    }

    public void setPkgSize(String pkgSize) {
        this.pkgSize = pkgSize;
    }
}
