/*
 * Bridge handler that gathers device and service facts into a body bean and a header bean, then
 * replies SUCCESS with them nested as data.body and data.header; the request data is ignored. The
 * body holds the scene service version code, supported boutique scene codes, custom scene types, a
 * filter flag, the device type and the smart switch state. The header holds the awareness package
 * version code and the GPS and NFC support flags from OperationRepository.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.SceneCommonBodyBean;
import com.hihonor.magichome.activity.home.jsBridge.bean.SceneCommonHeaderBean;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.sceneservice.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取tp body和header参数.
 *
 */
public class SceneCommonBodyAndHeaderHandle extends BridgeHandler {

    private static final String TAG = "SceneCommonBodyAndHeaderHandle";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.i(TAG, "SceneCommonBodyAndHeaderHandle start!");
        SceneCommonBodyBean sceneCommonBodyBean = new SceneCommonBodyBean();
	// 场景服务版本号
        sceneCommonBodyBean.setBaseServiceVersionNum(String.valueOf(SysUtil.getPackageVersionCode(
            "com.hihonor.sceneservice")));
	// 支持设备品类集合
        List<String> boutiqueSceneCodes = null;
        // A failure reading supported scene codes is logged and treated like null. Either way
        // boutiqueSceneTypeList is set, falling back to an empty list.
        try {
            boutiqueSceneCodes =
                MagicHomeDorneRoManager.getInstance().getSupportSceneCodesForCloudSync();
        } catch (Exception e) {
            LogUtil.e(TAG, "getSupportSceneListCodeForCloud error ", e);
        }
        sceneCommonBodyBean.setBoutiqueSceneTypeList(
            boutiqueSceneCodes == null ? new ArrayList<>() : boutiqueSceneCodes);
	// 自定义场景支持集合
        sceneCommonBodyBean.setCustomSceneTypeList(SceneUtil.getCustomSceneTypes());
	// 是否新架包
        if (SceneAbilityProxy.isNewSceneAbilityEnabled(HonorApplication.getAppContext())) {
            sceneCommonBodyBean.setFilterSceneService("2");
        } else {
            sceneCommonBodyBean.setFilterSceneService("1");
        }
        // 基于requestType用来标识设备类型
        sceneCommonBodyBean.setRequestType(AppUtil.getDeviceType());
	// 智能化开关状态
        sceneCommonBodyBean.setSmartSwitch(getSmartSwitch());

        SceneCommonHeaderBean sceneCommonHeaderBean = new SceneCommonHeaderBean();
    // 幻风版本
        sceneCommonHeaderBean.setxAwarenessVersionNum(getAwarenessVersion());
	// 是否支持GPS
        sceneCommonHeaderBean.setxGpsSupport(OperationRepository.getInstance().getGpsSupportFlag());
	// 是否支持NFC
        sceneCommonHeaderBean.setxNfcSupport(OperationRepository.getInstance().getNfcSupportFlag());

        // The beans go into the response as objects, not as pre-serialized strings, unlike
        // sceneData in RequestAllScenePermissionHandle.
        JSONObject body = new JSONObject();
        body.put("body", sceneCommonBodyBean);
        body.put("header", sceneCommonHeaderBean);

        JSONObject data1 = new JSONObject();
        data1.put("data", body);
        respondWithError(JsErrorCode.SUCCESS, data1, function);
        LogUtil.i(TAG, "SceneCommonBodyAndHeaderHandle end!");
    }

    /**
     * 获取幻风版本信息.
     *
     * @return 幻风版本号
     */
    public String getAwarenessVersion() {
        // String.valueOf turns the package version code from SysUtil into decimal text for the
        // header field.
        return String.valueOf(SysUtil.getPackageVersionCode("com.hihonor.awareness"));
    }

    /**
     * 获取智能化开关状态.
     *
     * @return 开关状态 0 关闭，1开启
     */
    public int getSmartSwitch() {
        // The body field is an int, so the boolean from Utils.INSTANCE.isIntelliabilityEnabled is
        // turned into 1 or 0 here.
        boolean smartState = Utils.INSTANCE.isIntelliabilityEnabled(HonorApplication.getAppContext());
        return smartState ? 1 : 0;
    }
}
