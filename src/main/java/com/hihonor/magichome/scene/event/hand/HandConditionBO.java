/*
 * Condition model for the manual "hand" scene trigger. It tags itself with the hand type, yields a
 * HandEventCapability, and stores its display format wrapped in braces.
 */
package com.hihonor.magichome.scene.event.hand;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;

@Keep
@JsonTypeName("hand")
public class HandConditionBO extends AbstractConditionBO {

    public HandConditionBO() {
        setType("hand");
    }

    @Override
    public EventCapability convertCapability() {
        return new HandEventCapability();
    }

    @Override
    public void updateConditionFormat(Context context, String dialogFormat) {
        super.updateConditionFormat(context, dialogFormat);
        //dialogFormat非空，且不以“{”开头
        if (!TextUtils.isEmpty(dialogFormat) && !dialogFormat.startsWith("{")) {
            dialogFormat = "{" + dialogFormat + "}";
            this.setConditionFormat(dialogFormat);
        } else {
            //dialogFormat为空，或已以“{”开头
            this.setConditionFormat(dialogFormat);
        }
    }
}
