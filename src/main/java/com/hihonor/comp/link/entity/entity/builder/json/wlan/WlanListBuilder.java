/*
 * Reads the reply of /api/ntwk/wan in one of two ways, chosen by the constructor. The default mode
 * fills a WanListResponseEntityModel with one DefaultWanInfoEntityModel per map, taking the error
 * code from the last list element. When mIsGetVlanMode is true, parseToVlanModel instead finds the
 * first map that has a VLANData key and converts its list through addDataToList into a
 * VlanModelListModel. The two modes return different model types, so callers must cast according
 * to the constructor they used.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.VlanModeModel;
import com.hihonor.comp.link.entity.entity.model.VlanModelListModel;
import com.hihonor.comp.link.entity.entity.model.WanListResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WlanListBuilder extends BaseBuilder {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7805306870726448329L;
    /**
     * TAG
     */
    private static final String TAG = WlanListBuilder.class.getSimpleName();
    /**
     * VLANData
     */
    private static final String VLAN_DATA = "VLANData";
    /**
     * VLANId
     */
    private static final String VLAN_ID = "VLANId";
    /**
     * VLAN1p
     */
    private static final String VLAN_1P = "VLAN1p";
    /**
     * VLANMode
     */
    private static final String VLAN_MODE = "VLANMode";
    /**
     * DEFAULT_SIZE
     */
    private static final int DEFAULT_SIZE = 10;
    /**
     * 是否获取VLAN模式
     */
    private boolean mIsGetVlanMode;

    /**
     * 构造函数
     */
    public WlanListBuilder() {
        uri = "/api/ntwk/wan";
    }

    /**
     * The flag passed here selects the VLAN parsing path in makeResponseEntity.
     */
    public WlanListBuilder(boolean isGetUplineSetting) {
        uri = "/api/ntwk/wan";
        this.mIsGetVlanMode = isGetUplineSetting;
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String tempStr) {
        // The VLAN path returns a VlanModelListModel and sets no error code.
        if (mIsGetVlanMode) {
            VlanModelListModel entire = new VlanModelListModel();
            if (TextUtils.isEmpty(tempStr)) {
                return entire;
            }
            return parseToVlanModel(tempStr);
        }
        WanListResponseEntityModel responseModel = new WanListResponseEntityModel();
        if (TextUtils.isEmpty(tempStr)) {
            return responseModel;
        }
        List<Object> dataList = JsonParser.loadJsonToList(tempStr);
        if (dataList.isEmpty()) {
            return responseModel;
        }
        // Same list layout as the other builders: the last element carries the error code, and the
        // elements that are maps become items.
        responseModel.errorCode = NumberParser.parseObjectNum(dataList.get(dataList.size() - 1));
        for (Object tempObj : dataList) {
            if (!(tempObj instanceof Map)) {
                continue;
            }
            DefaultWanInfoEntityModel tempItem = new DefaultWanInfoEntityModel();
            try {
                Map<String, Object> itemMap = (Map<String, Object>) (tempObj);
                Parser.setJsonEntityValue(itemMap, tempItem);
            } catch (ClassCastException e) {
                LogUtil.warn(TAG, "makeResponseEntity Exception");
            }
            responseModel.getWanList().add(tempItem);
        }
        return responseModel;
    }

    /**
     * 解析响应中的VLAN模式列表
     *
     * @param response String
     * @return VlanModelListModel
     */
    private VlanModelListModel parseToVlanModel(String response) {
        VlanModelListModel model = new VlanModelListModel();
        if (TextUtils.isEmpty(response)) {
            return model;
        }
        List<Object> jsonList = JsonParser.loadJsonToList(response);
        if (jsonList.isEmpty()) {
            return model;
        }
        Object data = null;
        Map<String, Object> jsonMap;
        // Only the first map that contains VLANData is used; later maps are ignored.
        for (Object obj : jsonList) {
            if (!(obj instanceof Map)) {
                continue;
            }
            jsonMap = (Map<String, Object>) obj;
            if (jsonMap.containsKey(VLAN_DATA)) {
                data = jsonMap.get(VLAN_DATA);
                break;
            }
        }
        // A VLANData value that is not a list leaves the VLAN mode list unset.
        if (data instanceof List) {
            List<VlanModeModel> list = addDataToList((List<Object>) data);
            model.setVlanModeList(list);
        }
        return model;
    }

    /**
     * 把list里面的数据转换成VlanModeModel列表
     *
     * @param modeList List<Object>
     * @return List<VlanModeModel>
     */
    private List<VlanModeModel> addDataToList(List<Object> modeList) {
        VlanModeModel model;
        // Starts with room for DEFAULT_SIZE (10) entries and grows as needed.
        List<VlanModeModel> vlanModeList = new ArrayList<VlanModeModel>(DEFAULT_SIZE);
        Object modeValue;
        Object idValue;
        for (Object modeData : modeList) {
            if (!(modeData instanceof Map)) {
                continue;
            }
            try {
                Map<String, Object> dataMap = (Map<String, Object>) modeData;
                model = new VlanModeModel();
                // An entry is kept only if all three keys, VLANId, VLAN1p and VLANMode, are
                // present, even when their values are null.
                if (!dataMap.containsKey(VLAN_ID) || !dataMap.containsKey(VLAN_1P)
                        || !dataMap.containsKey(VLAN_MODE)) {
                    continue;
                }
                modeValue = dataMap.get(VLAN_MODE);
                idValue = dataMap.get(VLAN_ID);
                // A null or empty VLANMode drops the entry, because the mode becomes the operator.
                if (modeValue == null || TextUtils.isEmpty(modeValue.toString())) {
                    continue;
                }
                model.setOperator(modeValue.toString());
                // A null VLANId or VLAN1p becomes "". For example, {VLANId:"10", VLAN1p:null,
                // VLANMode:"m"} gives id "10", 1p "" and operator "m".
                if (idValue != null) {
                    model.setVlanId(idValue.toString());
                } else {
                    model.setVlanId("");
                }
                Object value = dataMap.get(VLAN_1P);
                if (value != null) {
                    model.setVlanIp(value.toString());
                } else {
                    model.setVlanIp("");
                }
                vlanModeList.add(model);
            } catch (ClassCastException e) {
                LogUtil.warn(TAG, "makeResponseEntity Exception");
            }
        }
        return vlanModeList;
    }
}
