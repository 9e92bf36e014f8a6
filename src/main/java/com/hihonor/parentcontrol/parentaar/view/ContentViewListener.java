/*
 * Map screen contract: address-timeout text and map refresh, plus the shared callbacks.
 */
package com.hihonor.parentcontrol.parentaar.view;

public interface ContentViewListener extends AccountAutoCheckView{

    /** 刷新确认地址超时文案 */
    void showAddressTimeout();

    /** 刷新地图事件 */
    void refreshMapView();


}
