/*
 * Forwards analytics reporting from the feedback module to HAUtil: clicks go to
 * reportViewClickWithName and device events go to reportEvent880012100.
 */
package com.hihonor.magichome.activity.mine.feedback;

import com.hihonor.magichome.help_feedback_api.service.HaUtilService;
import com.hihonor.magichome.utils.HAUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.LinkedHashMap;

@ServiceImpl
public class HaUtilServiceImpl implements HaUtilService {
    @Override
    public void reportClickEvent(String eventID, String eventName, String from) {
        HAUtil.reportViewClickWithName(eventID, eventName, from);
    }

    @Override
    public void reportDeviceEvent(LinkedHashMap<String, String> map) {
        // The map is passed on as it is; because it is a LinkedHashMap, its entries keep their
        // insertion order.
        HAUtil.reportEvent880012100(map);
    }
}
