/*
 * Serializable wrapper around a single AutoJumpSecondPageExtraData, which is null until set;
 * because the wrapped type is also Serializable, the whole object can be serialized as one unit.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DetailPageExtraData implements Serializable {

    private static final long serialVersionUID = 3898226168636714101L;

    private AutoJumpSecondPageExtraData autoJumpSecondPageExtraData;

    public AutoJumpSecondPageExtraData getAutoJumpSecondPageExtraData() {
        return autoJumpSecondPageExtraData;
    }

    public void setAutoJumpSecondPageExtraData(
            AutoJumpSecondPageExtraData autoJumpSecondPageExtraData) {
        this.autoJumpSecondPageExtraData = autoJumpSecondPageExtraData;
    }
}
