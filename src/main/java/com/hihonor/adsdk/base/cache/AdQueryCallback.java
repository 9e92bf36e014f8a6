/*
 * Receives the ads found by a cache query together with a code saying whether any were kept, none
 * were valid, or all were filtered out.
 */
package com.hihonor.adsdk.base.cache;

import androidx.annotation.IntDef;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface AdQueryCallback {
    /**
     * resultCode is checked at compile time against the three constants below.
     */
    void onQueryResult(List<BaseAdInfo> ads, @AdQueryMarker int resultCode);

    @IntDef({RESULT_OK, RESULT_EMPTY, RESULT_FILTERED})
    @Retention(RetentionPolicy.SOURCE)
    @interface AdQueryMarker { }

    int RESULT_OK = 0;
    int RESULT_EMPTY = 1;
    int RESULT_FILTERED = 2;
}
