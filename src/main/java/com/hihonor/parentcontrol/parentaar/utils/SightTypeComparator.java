/*
 * Orders SightTypeBean items by degree, highest first, then by priority, lowest first; a null on
 * either side counts as equal. Example: degree 3 sorts before degree 1, and at equal degree
 * priority 1 sorts before priority 2.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.datastructure.SightTypeBean;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.Comparator;

public class SightTypeComparator implements Comparator<SightTypeBean> {
    private static final String TAG = "ListCompareUtils";

    @Override
    public int compare(SightTypeBean o1, SightTypeBean o2) {
        if (o1 == null || o2 == null) {
            Logger2.error(TAG, "compare -> o1 or o2 is null");
            return 0;
        }
        if (o1.getDegree() == o2.getDegree()) {
            return o1.getPriority() - o2.getPriority();
        }
        return o2.getDegree() - o1.getDegree();
    }
}
