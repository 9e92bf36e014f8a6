/*
 * Condition model for the NFC touch event. Its param holds JSON that is read as NfcTouchInfo. The
 * condition counts as unedited until that JSON gives a non-empty tag uid. Capability conversion
 * goes through the mapper registered under the same event id.
 */
package com.hihonor.magichome.scene.event.phone.nfctouchcondition;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.bean.NfcTouchInfo;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.GsonUtil;

@Keep
public class NfcTouchCondition extends PhoneConditionBO {
    public NfcTouchCondition() {
        setEventId("NfcTouch");
    }

    @Override
    public EventCapability convertCapability() {
        return SceneService.findEventCapabilityMapper("NfcTouch").dtoToVo(this);
    }

    @Override
    public boolean hasUnEdited() {
        NfcTouchInfo bo = GsonUtil.fromJson5(getParam(), NfcTouchInfo.class);
        // A param that yields no object, or an object whose uid is empty, both count as unedited.
        return bo == null || TextUtils.isEmpty(bo.getNfcUid());
    }

    @Override
    public void updateConditionFormat(Context context, String text) {
        super.updateConditionFormat(context, text);
        setConditionFormat(text);
    }
}
