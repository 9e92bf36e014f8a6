package com.hihonor.crowdtestsdk.feedback.description.common;

import android.content.Context;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The labels of an issue's probability by the index the description page keeps (-1, not picked
 * yet, has none): the same arrays that its picker shows, for the home and the overseas version.
 */
public class DescriptionParas {
    public static final Map<Integer, String> recure = load(R.array.description_probability);

    public static final Map<Integer, String> recure_oversea = load(R.array.description_probability_oversea);

    private DescriptionParas() {
    }

    private static Map<Integer, String> load(int arrayId) {
        Context context = AppContext.getContext();
        if (context == null) {
            return Collections.emptyMap();
        }
        String[] labels = context.getResources().getStringArray(arrayId);
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < labels.length; i++) {
            map.put(i, labels[i]);
        }
        return Collections.unmodifiableMap(map);
    }
}
