/*
 * WLAN and WAN requests for the router. Reads are sent with hiLinkGet: default WAN info, the WAN
 * list with or without VLAN mode, link status, WiFi dial failure status, the enhanced filter list,
 * scan settings and results, and station information. Writes wrap the caller's model in a builder
 * and are sent with hiLinkPost: creating a WAN link, setting default WAN info, WiFi dial and scan
 * settings. All requests go through the shared entity from Entity.getIentity(), every result comes
 * back through the caller's callback, and the class holds no state.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.net.DefaultWanInfoBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WifiDialBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WifiDialFailedStatusBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WifiScanBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WifiScanResultBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WifiStationInformationBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WlanFilterEnhanceBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WlanLinkStatusBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.wlan.WlanListBuilder;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiDialRequestEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiScanIoEntityModel;

/**
 * WLAN 无线接口
 */
public class JsonWlanApi {
    /**
     * Private constructor; all methods are static.
     */
    private JsonWlanApi() {}

    /**
     * 创建wlan链接
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void createWanLink(DefaultWanInfoEntityModel entity,
        EntityResponseCallback callback) {
        DefaultWanInfoBuilder builder = new DefaultWanInfoBuilder(entity);
        // Marks the post with the action "create". setDefaultWanInfo below posts the same builder
        // type from the same model without setting an action.
        builder.setAction("create");
        Entity.getIentity().hiLinkPost(builder, callback);
    }

    /**
     * 获取默认WAN口信息：获取默认WAN口信息
     *
     * @param callback 执行结果回调
     */
    public static void getDefaultWanInfo(EntityResponseCallback callback) {
        // The no-argument builder is used for this read, while the model-taking constructor is
        // used by the two POST methods.
        DefaultWanInfoBuilder builder = new DefaultWanInfoBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * VLAN模式下获取WAN列表，同时返回路由当前模式
     *
     * @param callback 执行结果回调
     * @param isVlanMode 是否是vlan模式
     */
    public static void getVlanModeList(EntityResponseCallback callback, boolean isVlanMode) {
        // The VLAN flag is passed to the builder; getWanList uses the no-argument constructor
        // instead.
        WlanListBuilder builder = new WlanListBuilder(isVlanMode);
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 查询wlan链接状态
     *
     * @param callback 执行结果回调
     */
    public static void getWanLinkStatus(EntityResponseCallback callback) {
        // Link status is read with no builder settings changed before the GET.
        WlanLinkStatusBuilder builder = new WlanLinkStatusBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 查询wlan wan信息
     *
     * @param callback 执行结果回调
     */
    public static void getWanList(EntityResponseCallback callback) {
        WlanListBuilder builder = new WlanListBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 获取WiFi拨号失败状态信息
     *
     * @param callback 执行结果回调
     */
    public static void getWiFiDialFailedStatus(EntityResponseCallback callback) {
        // The failure status for WiFi dialing is fetched with a default builder; setWlanDial is
        // the matching write.
        WifiDialFailedStatusBuilder builder = new WifiDialFailedStatusBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 获取网络共享：增强过滤的list和信息
     *
     * @param callback 执行结果回调
     */
    public static void getWlanFilterEnhance(EntityResponseCallback callback) {
        BaseBuilder builder = new WlanFilterEnhanceBuilder();
        // This is the only method in the class that pins its builder to the LOCAL adapter; the
        // others keep the builder's default.
        builder.setAdapter(BaseBuilder.RequestAdapter.LOCAL);
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 获取无线扫描设置
     *
     * @param callback 执行结果回调
     */
    public static void getWlanScan(EntityResponseCallback callback) {
        // The no-argument WifiScanBuilder reads the scan settings, and setWlanScan constructs it
        // with a model and posts it.
        WifiScanBuilder builder = new WifiScanBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 获取无线扫描结果
     *
     * @param callback 执行结果回调
     */
    public static void getWlanScanResult(EntityResponseCallback callback) {
        // Scan results use their own builder, separate from the scan settings read by getWlanScan.
        WifiScanResultBuilder builder = new WifiScanResultBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 获取无线链接内网信息
     *
     * @param callback 执行结果回调
     */
    public static void getWlanStationInformation(EntityResponseCallback callback) {
        WifiStationInformationBuilder builder = new WifiStationInformationBuilder();
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 设置默认WAN接口信息
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void setDefaultWanInfo(DefaultWanInfoEntityModel entity,
        EntityResponseCallback callback) {
        DefaultWanInfoBuilder builder = new DefaultWanInfoBuilder(entity);
        // Uses the same builder type as createWanLink, built from the model but without an action
        // set.
        Entity.getIentity().hiLinkPost(builder, callback);
    }

    /**
     * 任务：设置wifi拨号
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void setWlanDial(WifiDialRequestEntityModel entity,
        EntityResponseCallback callback) {
        WifiDialBuilder builder = new WifiDialBuilder(entity);
        // The dial request model is carried by the builder and posted; failures can then be read
        // with getWiFiDialFailedStatus.
        Entity.getIentity().hiLinkPost(builder, callback);
    }

    /**
     * 任务：设置无线扫描
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void setWlanScan(WifiScanIoEntityModel entity, EntityResponseCallback callback) {
        WifiScanBuilder builder = new WifiScanBuilder(entity);
        // Posts new scan settings built from the model; getWlanScan reads them back using the same
        // builder class without a model.
        Entity.getIentity().hiLinkPost(builder, callback);
    }
}
