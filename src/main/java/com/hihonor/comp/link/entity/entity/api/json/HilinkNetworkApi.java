/*
 * Static entry points for the router's HiLink network settings. Each method builds one request
 * builder and may pin it to the LOCAL request adapter. It then hands the builder and the caller's
 * callback to the shared entity from Entity.getIentity(), using hiLinkGet for reads and hiLinkPost
 * for writes. No state is kept here, and results reach the caller only through the callback.
 */
package com.hihonor.comp.link.entity.entity.api.json;

import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.HiLinkAutoUpgradeBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.InboxDevIdApproveBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.hilink.MeshNewDeviceBuilder;
import com.hihonor.comp.link.entity.entity.model.HiLinkAutoUpgradeIoEntityModel;
import com.hihonor.comp.link.entity.model.home.IndboxDeviceApproveEntityModel;

/**
 * json数据网络相关API（交换机中具备路由的HiLink网络）
 */
public class HilinkNetworkApi {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private HilinkNetworkApi() {}

    /**
     * 获取路由的HiLink网络：新增设备检测状态
     *
     * @param callback 执行结果回调
     */
    public static void getNewHiLinkDevice(EntityResponseCallback callback) {
        BaseBuilder builder = new MeshNewDeviceBuilder();
        // The new-device query is pinned to the LOCAL adapter before it is sent.
        builder.setAdapter(BaseBuilder.RequestAdapter.LOCAL);
        Entity.getIentity().hiLinkGet(builder, callback);
    }

    /**
     * 设置路由的HiLink网络：自动升级网络共享
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void setAutoUpgrade(HiLinkAutoUpgradeIoEntityModel entity,
        EntityResponseCallback callback) {
        // Unlike the other two methods, this builder's adapter is left at its default.
        Entity.getIentity().hiLinkPost(new HiLinkAutoUpgradeBuilder(entity), callback);
    }

    /**
     * 设置HiLink网络：设置入网设备审批
     *
     * @param entity 请求参数Model
     * @param callback 执行结果回调
     */
    public static void setInboxDeviceIdApprove(IndboxDeviceApproveEntityModel entity,
        EntityResponseCallback callback) {
        BaseBuilder builder = new InboxDevIdApproveBuilder(entity);
        // The inbox approval POST is pinned to the LOCAL adapter, like the new-device query.
        builder.setAdapter(BaseBuilder.RequestAdapter.LOCAL);
        Entity.getIentity().hiLinkPost(builder, callback);
    }
}
