/*
 * Model for the open auto-rotate phone condition. Its event id is fixed in the constructor, and
 * its condition format is built from the localized condition name for that id followed by the
 * given content.
 */
package com.hihonor.magichome.scene.event.phone.switchautorotatecodition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

/**
 * 打开自动旋转条件
 *
 */

@Keep
public class OpenAutoRotateCondition extends PhoneConditionBO {
    public OpenAutoRotateCondition() {
        super();
        // This id is also the key that SingleChoiceType uses to look up the displayed name.
        setEventId("OpenAutoRotate");
    }

    @Override
    public void updateConditionFormat(Context context, String content) {
        super.updateConditionFormat(context, content);
        // Runs after super, so this value replaces any format the base class set.
        setConditionFormat(SingleChoiceType.getConditionName(getEventId()) + content);
    }
}
