/*
 * Phone action model whose constructor stamps every instance with the "saveVolume" event id.
 */
package com.hihonor.magichome.scene.template.savevolume;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;

@Keep
public class SaveVolumeAction extends PhoneActionBO {
    public SaveVolumeAction() {
        setEventId("saveVolume");
    }
}
