/*
 * Holds an image path and a risk-control flag for a pet picture upload. The fields are protected
 * so subclasses and classes in this package can access them directly.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

/**
 * Pet picture upload request.
 *
 */
@Keep
public class SimplePetPicUploadReq {
    protected String imgPath;
    /**
     * Defaults to false when never set.
     */
    protected boolean useRiskCtrl;

    public String getImgPath() {
        return imgPath;
    }

    public boolean isUseRiskCtrl() {
        return useRiskCtrl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setUseRiskCtrl(boolean useRiskCtrl) {
        this.useRiskCtrl = useRiskCtrl;
    }
}
