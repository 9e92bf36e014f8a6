/*
 * Phone action model whose constructor fixes the event id to "recoverVolume", the same id
 * RecoverVolumeActionMapper puts in requests.
 */
package com.hihonor.magichome.scene.template.recovervolume;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;

@Keep
public class RecoveryVolumeAction extends PhoneActionBO {


    public RecoveryVolumeAction() {
        super();
        setEventId("recoverVolume");
    }

}
