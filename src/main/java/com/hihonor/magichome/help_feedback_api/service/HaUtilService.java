/*
 * Analytics reporting contract: device events go in as a LinkedHashMap, which keeps its entries in
 * insertion order, and click events go in as a definition, a description and an event type.
 */
package com.hihonor.magichome.help_feedback_api.service;

import com.melmerix.aroute_extension.service.IService;

import java.util.LinkedHashMap;

public interface HaUtilService extends IService {

    String TAG = "HaUtil_service";

    //事件上报
    void reportDeviceEvent(LinkedHashMap<String, String> map);

    //点击上报
    void reportClickEvent(String clickDefine, String desc, String eventType);

}
