/*
 * Reads the host list from /api/system/HostInfo and sends updates for a single host's name, icon,
 * MAC and IP address. Both constructors choose the URI with the same test: compressed host data is
 * requested only when CommonUtil.isSupportHostZip() is true and HomeDeviceManager.isbLocal() is
 * false. makeResponseEntity repeats that test to decide whether to decode and unzip the reply
 * before parsing it. Each map in the reply becomes an InnerWlanHostInfoIoEntityModel in the
 * response model's host list.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.model.WlanHostInfoIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanHostInfoIoEntityModel.InnerWlanHostInfoIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WlanHostInfoIoEntityModel.WeakInfo;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WlanHostInfoBuilder extends BaseBuilder {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -186423194394169212L;
    /**
     * TAG
     */
    private static final String TAG = WlanHostInfoBuilder.class.getSimpleName();
    /**
     * WlanHostInfoIoEntityModel
     */
    private WlanHostInfoIoEntityModel mEntity = null;

    /**
     * 构造函数
     */
    public WlanHostInfoBuilder() {
        // The isSupportHostZip query flag is added only for the non-local case when compression is
        // supported; otherwise only filterAndroid is sent.
        if(CommonUtil.isSupportHostZip() && !HomeDeviceManager.isbLocal()) {
            uri = "/api/system/HostInfo?filterAndroid=true&isSupportHostZip=true";
        }else{
            uri = "/api/system/HostInfo?filterAndroid=true";
        }
    }

    /**
     * 构造函数
     *
     * @param entity BaseEntityModel
     */
    public WlanHostInfoBuilder(BaseEntityModel entity) {
        super(entity);
        if(CommonUtil.isSupportHostZip() && !HomeDeviceManager.isbLocal()) {
            uri = "/api/system/HostInfo?filterAndroid=true&isSupportHostZip=true";
        }else{
            uri = "/api/system/HostInfo?filterAndroid=true";
        }
        if (entity instanceof WlanHostInfoIoEntityModel) {
            mEntity = (WlanHostInfoIoEntityModel) entity;
        }
    }

    /**
     * 设置uri
     *
     * @param uri String
     */
    public void setUri(String uri) {
        // Overrides the URI chosen in the constructor, including the compression flag, but
        // makeResponseEntity still decides on unzipping by the runtime check and not by this URI.
        this.uri = uri;
    }

    @Override
    public String makeRequestStream() {
        String requestStr = "";
        // Only the first host in the list is sent, so callers put the host to update at index 0.
        if (mEntity == null || mEntity.getWlanHostList() == null
                || mEntity.getWlanHostList().get(0) == null) {
            return requestStr;
        }
        // The cast assumes the first entry is an InnerWlanHostInfoIoEntityModel.
        InnerWlanHostInfoIoEntityModel model =
                (InnerWlanHostInfoIoEntityModel) mEntity.getWlanHostList().get(0);
        Map<String, Object> wlanHostInfoAction = new HashMap<String, Object>();
        wlanHostInfoAction.put("ID", model.getId());
        wlanHostInfoAction.put("ActualName", model.getActualName());
        wlanHostInfoAction.put("IconType", model.getIconType());
        wlanHostInfoAction.put("MACAddress", model.getMacAddress());
        wlanHostInfoAction.put("IPAddress", model.getIpAddress());

        requestStr = JsonParser.toJson(wlanHostInfoAction, "update").toString();
        return requestStr;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String tempStr) {
        WlanHostInfoIoEntityModel responseModel = new WlanHostInfoIoEntityModel();
        // The XML error-code format is checked before the empty check, so an error reply in that
        // format is handled by the base class.
        if (isXmlErrorCodeFormat(tempStr)) {
            return handleXmlErrorCode(responseModel, tempStr);
        }

        if (TextUtils.isEmpty(tempStr)) {
            return responseModel;
        }
        // Same condition as the URI choice, so a compressed reply is expected exactly when the
        // compressed form was requested.
        if(CommonUtil.isSupportHostZip() && !HomeDeviceManager.isbLocal()) {
            tempStr = CommonUtil.decodeAndUnzip("/api/system/HostInfo", tempStr.toString());
        }
        List<Object> hostList = JsonParser.loadJsonToList(tempStr, "NFD");
        // The error code is taken from the last element of the parsed list.
        responseModel.errorCode = NumberParser.parseObjectNum(hostList.get(hostList.size() - 1));
        for (int i = 0; i < hostList.size(); i++) {
            if (!(hostList.get(i) instanceof Map)) {
                continue;
            }
            InnerWlanHostInfoIoEntityModel innerWlanHostModel =
                    new InnerWlanHostInfoIoEntityModel();
            try {
                Map<String, Object> itemMap = (Map<String, Object>) (hostList.get(i));
                // WeakInfo is created whenever the key is present, even if its value is not a map;
                // only a map value fills its fields.
                if (itemMap.containsKey("WeakInfo")) {
                    innerWlanHostModel.setWeakInfo(new WeakInfo());
                    Object weakInfoObject =
                            ((Map<String, Object>) (hostList.get(i))).get("WeakInfo");
                    if (weakInfoObject instanceof Map) {
                        Parser.setEntityValue((Map<String, Object>) weakInfoObject,
                                innerWlanHostModel.getWeakInfo());
                    }
                }
                // The top-level fields are copied after WeakInfo is set up; a ClassCastException
                // here is logged and the host is still added.
                Parser.setJsonEntityValue(itemMap, innerWlanHostModel);
            } catch (ClassCastException e) {
                LogUtil.warn(TAG, "makeResponseEntity Exception");
            }
            LogUtil.debug(TAG, "innerWlanHostModel.activeName:", innerWlanHostModel.getActualName());
            // A RealWanLine of -1 takes the BindWanLine value, so -1 with BindWanLine 2 becomes 2.
            if (innerWlanHostModel.getRealWanLine() == -1) {
                innerWlanHostModel.setRealWanLine(innerWlanHostModel.getBindWanLine());
            }
            responseModel.getWlanHostList().add(innerWlanHostModel);
        }
        return responseModel;
    }
}
