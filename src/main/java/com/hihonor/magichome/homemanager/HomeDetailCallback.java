/*
 * Callback that receives a single HomeDetailInfo through onResult.
 */
package com.hihonor.magichome.homemanager;

public interface HomeDetailCallback {
    void onResult(HomeDetailInfo detailInfo);
}
