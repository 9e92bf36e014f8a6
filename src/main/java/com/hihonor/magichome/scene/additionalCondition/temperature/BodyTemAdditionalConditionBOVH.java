/*
 * Minimal holder for body-temperature conditions, registered for the
 * item_additional_condition_detail_v2 layout, that only forwards the inflated view to LVH.
 */
package com.hihonor.magichome.scene.additionalCondition.temperature;

import android.view.View;

import androidx.annotation.NonNull;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "item_additional_condition_detail_v2")
public class BodyTemAdditionalConditionBOVH extends LVH<BodyTemAdditionalConditionBO> {
    public BodyTemAdditionalConditionBOVH(@NonNull View itemView) {
        super(itemView);
    }
}
