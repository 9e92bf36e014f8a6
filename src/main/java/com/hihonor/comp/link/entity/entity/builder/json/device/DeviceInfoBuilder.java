/*
 * Queries device information with an empty request body and a 3-second timeout, then turns the
 * JSON reply into a DeviceInfoEntityModel. makeResponseEntity first fills the nested parts from
 * the "other", "modcap", "devcap", "custinfo" and "SmartDevInfo" objects and then maps the
 * top-level fields. changeToMacList rebuilds the MAC list on its own so that replies holding [[]]
 * still parse. An empty reply returns a model whose nested parts were never set.
 */
package com.hihonor.comp.link.entity.entity.builder.json.device;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取设备信息，包括：
 * DeviceInfoEntityModel Get返回的设备信息
 *
 */
public class DeviceInfoBuilder extends BaseBuilder {
    private static final String TAG = DeviceInfoBuilder.class.getSimpleName();

    private static final long serialVersionUID = 8247856256407039758L;

    // 秒到毫秒的换算倍数
    private static final int MILLISECOND_LEVEL = 1000;

    private static final int INITIAL_SIZE = 2;

    /**
     * 设备信息默认超时时间3秒
     */
    private static final int DEFAULT_TIMEOUT_DEVICE = 3;

    public DeviceInfoBuilder() {
        this(null);
    }

    /**
     * 创建设备信息Json请求包处理的对象
     *
     * @param entity 用于输入的需要设置的设备信息
     */
    public DeviceInfoBuilder(BaseEntityModel entity) {
        super(entity);
        uri = "/api/system/deviceinfo";
        // 3 × 1000 gives 3000, in milliseconds according to the conversion constant.
        setTimeout(DEFAULT_TIMEOUT_DEVICE * MILLISECOND_LEVEL);
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonValue) {
        DeviceInfoEntityModel response = new DeviceInfoEntityModel();
        if (!TextUtils.isEmpty(jsonValue)) {
            Map<String, Object> mapValue = JsonParser.loadJsonToMap(jsonValue);
            Map<String, Object> otherMap;
            response.setOther(new DeviceInfoEntityModel.OtherInfo());
            // The "other" object is mapped generically first. Its MAC list is then cleared and
            // refilled from changeToMacList, which assumes getPkgSlvMacList returns a list after
            // mapping.
            otherMap = ObjectConvertUtils.convertToMapObject(mapValue.get("other"));
            Parser.setEntityValue(otherMap, response.getOther());
            List<DeviceInfoEntityModel.OtherInfo.MacList> macListFilter = changeToMacList(otherMap);
            response.getOther().getPkgSlvMacList().clear();
            response.getOther().getPkgSlvMacList().addAll(macListFilter);
            response.setHomeWlanModelCap(
                ObjectConvertUtils.convertToMapInteger(mapValue.get("modcap")));
            response.setHomeDeviceCap(
                ObjectConvertUtils.convertToMapObject(mapValue.get("devcap")));
            response.setCustInfo(new DeviceInfoEntityModel.CustomInfo());
            Parser.setEntityValue(
                ObjectConvertUtils.convertToMapObject(mapValue.get("custinfo")),
                response.getCustInfo());
            response.setSmartDevInfo(new DeviceInfoEntityModel.SmartDevInfo());
            Parser.setEntityValue(
                ObjectConvertUtils.convertToMapObject(mapValue.get("SmartDevInfo")),
                response.getSmartDevInfo());
            // Top-level fields are mapped after the nested objects are built, and
            // friendlyNameFromRouter then copies the friendly name that was just read.
            Parser.setEntityValue(mapValue, response);
            response.setFriendlyNameFromRouter(response.getFriendlyName());
        }
        return response;
    }

    /**
     * 部分服务器返回[[]]，需要单独解析
     */
    private List<DeviceInfoEntityModel.OtherInfo.MacList> changeToMacList(Map<String, Object> map) {
        List<DeviceInfoEntityModel.OtherInfo.MacList> otherInfoMacList =
            new ArrayList<DeviceInfoEntityModel.OtherInfo.MacList>(INITIAL_SIZE);
        if (map != null && map.containsKey("pkg_slv_mac_list")) {
            Object object = map.get("pkg_slv_mac_list");
            // Detects the [[]] form by the list's text, not by its structure.
            if (object instanceof List && !"[[]]".equals(object.toString())) {
                // Serialising and reparsing turns the parsed elements into plain string-keyed maps
                // before each one is converted.
                String jsonStr = FastJsonUtils.toJsonString(object);
                List<Map<String, Object>> macList = FastJsonUtils.parseObject(jsonStr,
                    new TypeReference<List<Map<String, Object>>>() {});
                if (macList != null && !macList.isEmpty()) {
                    for (Map<String, Object> innerMap : macList) {
                        if (innerMap != null && !innerMap.isEmpty()) {
                            DeviceInfoEntityModel.OtherInfo.MacList macListFilter =
                                FastJsonUtils.parseObject(
                                    JSON.toJSONString(innerMap), DeviceInfoEntityModel.OtherInfo.MacList.class);
                            otherInfoMacList.add(macListFilter);
                        }
                    }
                    LogUtil.debug(TAG, "otherInfoMacList size is ", otherInfoMacList.size());
                }
            }
        }
        return otherInfoMacList;
    }
}
