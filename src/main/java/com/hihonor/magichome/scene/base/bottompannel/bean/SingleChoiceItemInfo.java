package com.hihonor.magichome.scene.base.bottompannel.bean;

import androidx.annotation.Keep;

@Keep
public class SingleChoiceItemInfo {
    public SingleChoiceItemInfo() {
    }
}
