/*
 * Reads and writes the active WAN configuration through /api/ntwk/wan. The no-argument and boolean
 * constructors leave mEntity null, so they serve only for reading: makeRequestStream then returns
 * an empty body, and makeResponseEntity parses the reply, including any nested linkdata object,
 * into a DefaultWanInfoEntityModel. The model constructor enables writing: makeRequestStream
 * copies the model's fields into a map, adds device fields and link data depending on the device
 * and mAction, wraps the map with that action and may encrypt it. setAction has effect only when
 * it is called before the body is built.
 */
package com.hihonor.comp.link.entity.entity.builder.json.net;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WanLinkStatusResponseEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 做wan页面提交绑定时需要的默认WAN信息展示列表
 *
 */
public class DefaultWanInfoBuilder extends BaseBuilder {
    /**
     * 30 * 1000, that is 30000, passed to setTimeout by the no-argument and model constructors;
     * the boolean constructor gets it through this().
     */
    private static final int REQUEST_TIMEOUT = 30 * 1000;

    private static final long serialVersionUID = 9201826453947063900L;

    private static final String TAG = DefaultWanInfoBuilder.class.getSimpleName();

    /**
     * Key of the nested link object, used both when writing it into the request and when reading
     * it from the reply.
     */
    private static final String LINK_DATA = "linkdata";

    /**
     * Initial capacity of the nested link-data map built by addCreateDeviceData.
     */
    private static final int INIT_SIZE = 16;

    /**
     * The top-level map can receive 28 common keys, 13 device keys and linkdata, which makes 42. A
     * capacity of 64 at the default 0.75 load factor holds 48 entries without resizing.
     */
    private static final int INIT_JSON_CAP = 64;

    /**
     * Model that supplies the request fields. It is null unless the model constructor received a
     * DefaultWanInfoEntityModel, and while it is null makeRequestStream returns an empty body.
     */
    private DefaultWanInfoEntityModel mEntity;

    /**
     * Action name handed to JsonParser.toJson. It defaults to "update", and it also decides
     * whether link data is sent, which happens only for "create" or "update".
     */
    private String mAction;

    /**
     * Constructor
     */
    public DefaultWanInfoBuilder() {
        uri = "/api/ntwk/wan?type=active";
        setTimeout(REQUEST_TIMEOUT);
        mEntity = null;
        mAction = "update";
    }

    /**
     * Constructor
     *
     * @param isSupportVlan2Pppoe whether to query the second line
     */
    public DefaultWanInfoBuilder(boolean isSupportVlan2Pppoe) {
        // Runs the no-argument constructor first, so the timeout, null entity and "update" action
        // are already set before the uri may be replaced.
        this();
        if (isSupportVlan2Pppoe) {
            // Replaces the active-WAN query with the second-line query; false keeps the default
            // uri.
            uri = "/api/ntwk/wan?line=2";
        }
    }

    /**
     * Constructor
     *
     * @param entityModel DefaultWanInfoEntityModel
     */
    public DefaultWanInfoBuilder(BaseEntityModel entityModel) {
        super(entityModel);
        uri = "/api/ntwk/wan?type=active";
        setTimeout(REQUEST_TIMEOUT);
        mEntity = null;
        mAction = "update";
        if (entityModel instanceof DefaultWanInfoEntityModel) {
            mEntity = (DefaultWanInfoEntityModel) entityModel;
        }
    }

    /**
     * count the phy device data need to submit
     *
     * @return phy device data
     */
    private Map<String, Object> addCreateDeviceData() {
        // Called only when getLinkData() is non-null. Each of the 17 values is read from that
        // nested link item and stored under the device's JSON key names, some of which differ from
        // the getter names, for example VLANId from getLanId.
        Map<String, Object> map = new HashMap<>(INIT_SIZE);
        map.put("SupportRate", mEntity.getLinkData().getSupportRate());
        map.put("VLAN1p", mEntity.getLinkData().getLan1p());
        map.put("MaxBurstRate", mEntity.getLinkData().getMaxBurstRate());
        map.put("PVC", mEntity.getLinkData().getPvc());
        map.put("VLANId", mEntity.getLinkData().getLanId());
        map.put("VLANId_temp", mEntity.getLinkData().getLanIdTemp());
        map.put("Name", mEntity.getLinkData().getName());
        map.put("AccessType", mEntity.getLinkData().getAccessType());
        map.put("PeakRate", mEntity.getLinkData().getPeakRate());
        map.put("LinkType", mEntity.getLinkData().getLinkType());
        map.put("EncapMode", mEntity.getLinkData().getEnCapMode());
        map.put("VLANEnable", mEntity.getLinkData().isLanEnable());
        map.put("ID", mEntity.getLinkData().getId());
        map.put("VLAN1p_temp", mEntity.getLinkData().getLan1pTemp());
        map.put("AtmQoS", mEntity.getLinkData().getAtmQoS());
        map.put("LowerLayer", mEntity.getLinkData().getLowerLayer());
        map.put("VLANMode", mEntity.getLinkData().getLanMode());
        return map;
    }

    /**
     * add new device data
     *
     * @param map map
     */
    private void addNewDeviceData(Map<String, Object> map) {
        // For a device where isWs331Device is true these 13 fields are left out. For other devices
        // they are added to the top-level map next to the common fields.
        if (!mEntity.isWs331Device()) {
            map.put("Alias", mEntity.getAlias());
            map.put("Name", mEntity.getName());
            map.put("PPPTrigger", mEntity.getPppTrigger());
            map.put("PPPIdletime", mEntity.getPppIdleTime());
            map.put("PPPAuthMode", mEntity.getPppAuthMode());
            map.put("MACColone", mEntity.getMacColone());
            map.put("NATType", mEntity.getNatType());
            map.put("MSS", mEntity.getMss());
            map.put("MRU", mEntity.getMru());
            map.put("MACColoneEnable", mEntity.isMacColoneEnable());
            map.put("MTU", mEntity.getMtu());
            map.put("ServiceList", mEntity.getServiceList());
            map.put("LowerLayer", mEntity.getLowerLayer());
        }
    }

    @Override
    public String makeRequestStream() {
        String data = "";
        // Without a model, as with the no-argument or boolean constructor, there is nothing to
        // send, so the body is empty.
        if (mEntity == null) {
            return data;
        }
        Map<String, Object> map = new HashMap<>(INIT_JSON_CAP);
        map.put("TelOperator", mEntity.getTelOperator());
        map.put("AccessStatus", mEntity.getAccessStatus());
        map.put("AccessType", mEntity.getAccessType());
        map.put("ConnectionStatus", mEntity.getConnectionStatus());
        map.put("ConnectionType", mEntity.getConnectionType());
        map.put("Username", mEntity.getUserName());
        map.put("ID", mEntity.getId());
        map.put("IPv4Addr", mEntity.getIpv4Addr());
        map.put("IPv4AddrType", mEntity.getIpv4AddrType());
        map.put("IPv4DnsServers", mEntity.getIpv4DnsServers());
        map.put("IPv4Gateway", mEntity.getIpv4Gateway());
        map.put("IPv4Mask", mEntity.getIpv4Mask());
        map.put("IPv6ConnectionStatus", mEntity.getIpv6ConnectionStatus());
        // The password is left out only when password encoding is supported and the user has not
        // changed it. In every other case it is sent, including always when encoding is
        // unsupported.
        if (CommonUtil.isSupportPassEncode() && !mEntity.isPwdChanged) {
            LogUtil.debug(TAG, "Password is not changed ");
        } else {
            map.put("Password", mEntity.getPassword());
        }
        map.put("IPv6PrefixList", mEntity.getIpv6PrefixList());
        map.put("PPPoEServiceName", mEntity.getPppoeServiceName());
        map.put("PPPDialIpMode", mEntity.getPppDialIpMode());
        map.put("PPPDialIpAddr", mEntity.getPppDialIpAddr());
        map.put("IsDefault", mEntity.getIsDefault());
        map.put("IPv6PrefixLength", mEntity.getIpv6PrefixLength());
        map.put("IPv6Enable", mEntity.isIpv6Enable());
        map.put("IPv4Enable", mEntity.isIpv4Enable());
        map.put("Enable", mEntity.isEnable());
        map.put("UpBandwidth", mEntity.getUpBandwidth());
        map.put("DownBandwidth", mEntity.getDownBandwidth());
        map.put("DNSOverrideAllowed", mEntity.isDnsOverrideAllowed());
        map.put("Bandwidth", mEntity.getBandwidth());
        map.put("WanType", mEntity.getWanType());
        // Adds the device-specific fields after the common ones; none of its keys collide with
        // keys already in this map.
        addNewDeviceData(map);
        // Link data is added only for the create and update actions and only when the model has a
        // link item. Any other action set through setAction, or a null link item, sends the
        // request without linkdata.
        if (("create".equals(mAction) || "update".equals(mAction)) && mEntity.getLinkData() != null) {
            Map<String, Object> createMap = addCreateDeviceData();
            map.put(LINK_DATA, createMap);
        }
        // Wraps the whole map under the current action name.
        data = JsonParser.toJson(map, mAction).toString();
        // When encryption is supported, the JSON text is replaced by its encrypted form and the
        // post encrypt type is set to match, so the returned body is no longer plain JSON.
        if (CommonUtil.getIsSupportEncrypt()) {
            setPostEncryptType(1);
            data = CommonUtil.encryptRestful(data);
        }
        return data;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String stream) {
        DefaultWanInfoEntityModel entityModel = new DefaultWanInfoEntityModel();
        if (!TextUtils.isEmpty(stream)) {
            // Nested linkdata is parsed first, into a fresh LinkStatusItem, and only when that key
            // holds a JSON object; otherwise no link item is created. The top-level fields are
            // copied into the model afterwards.
            Map<String, Object> fromJson = JsonParser.loadJsonToMap(stream, "NFD");
            if (fromJson.get(LINK_DATA) instanceof Map<?, ?>) {
                Map<String, Object> linkData = (Map<String, Object>) fromJson.get(LINK_DATA);
                entityModel.setLinkData(new WanLinkStatusResponseEntityModel.LinkStatusItem());
                Parser.setEntityValue(linkData, entityModel.getLinkData());
            }
            Parser.setEntityValue(fromJson, entityModel);
        }
        return entityModel;
    }

    /**
     * Must be called before makeRequestStream to change both the wrapper action and the link-data
     * decision.
     */
    public void setAction(String action) {
        mAction = action;
    }

    /**
     * Replaces whichever uri the constructor chose.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }
}
