/*
 * Creates BodyTemAdditionalConditionBOVH holders for the adapter by inflating the detail layout
 * against the parent without attaching it.
 */
package com.hihonor.magichome.scene.additionalCondition.temperature;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.LVHCreator;

public final class BodyTemAdditionalConditionBO_vh_creator implements LVHCreator {
        @Override
        public LVH create(ViewGroup parent) {
            // The layout is looked up by name at run time; if that name is missing, getIdentifier
            // returns 0 and the inflate call fails.
            int resId = parent.getContext().getResources().getIdentifier("item_additional_condition_detail_v2", "layout", parent.getContext().getPackageName());
            return new BodyTemAdditionalConditionBOVH(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
        }
    }
