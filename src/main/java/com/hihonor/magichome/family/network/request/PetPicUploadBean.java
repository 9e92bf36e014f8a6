/*
 * Carries an image path, a session id and a risk-control flag for a pet picture upload. @Keep
 * stops code shrinking from renaming its members.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

/**
 * Pet upload request body.
 *
 */
@Keep
public class PetPicUploadBean {
    private String imgPath;
    private String sessionId;
    /**
     * Defaults to false unless setUseRiskCtrl(true) is called.
     */
    private boolean useRiskCtrl;

    public String getImgPath() {
        return imgPath;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isUseRiskCtrl() {
        return useRiskCtrl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUseRiskCtrl(boolean useRiskCtrl) {
        this.useRiskCtrl = useRiskCtrl;
    }
}
