/*
 * Holds the parameters of one floor-content request and builds a pre-filled instance from device
 * and scene state. createRequestBaseParam is the usual starting point: it fills the scene-service
 * filter flag, the device type, the scene version tag, the supported and custom scene code lists
 * and the smart-switch value from app-wide singletons. Callers then add floor, paging and
 * operation fields through the setters, or use a constructor to set only the floor and operation
 * ids. Per-card display state travels in the nested ContentInfo list, and the allowed filter
 * values are grouped in FilterSceneServiceValue.
 */
package com.hihonor.magichome.operation.network.request;

import androidx.annotation.Keep;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.operation.manager.OperationManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Keep
public class FloorContentRequestBean {
    private static final String TAG = "FloorContentRequestBean";

    /**
     * Stays null unless createRequestBaseParam finds a scene version tag other than the string
     * "0".
     */
    private String baseServiceVersionNum;

    /** 楼层id */
    private String floorId;

    /** 楼层加载楼下标（与运营平台配置有关） */
    private String cursor;

    /** 城市中心code */
    private String code;

    /** 加载页数（与运营平台配置有关） */
    private Integer pageNum;

    /** 加载内容数量（与运营平台配置有关） */
    private Integer pageSize;

    /** 运营承载页id */
    private String operationId;

    /** 包含的子内容个数 */
    private Integer size;

    /** 请求类型 */
    private Integer requestType;

    /** 云端是否需要对场景服务做过滤，取值见FilterSceneServiceValue */
    private int filterSceneService;

    /** 支持的智能场景code */
    private List<String> boutiqueSceneTypeList;

    /**
     * Custom scene codes are filled by createRequestBaseParam from SceneUtil and sit next to the
     * boutique list, but they are gathered without that list's error handling.
     */
    private List<String> customSceneTypeList;

    /** 是否开启动态背景Smart Background */
    private int smartSwitch;

    /** 当前展示的场景卡片列表的编码和展示状态 */
    private List<ContentInfo> visitStatInfo;

    /**
     * Builds a request with the shared scene and device parameters and leaves floor, paging and
     * operation fields null. The filter flag is NOT_FILTER when SceneAbilityProxy reports the new
     * scene ability enabled for the application context, otherwise FILTER. The result therefore
     * always holds 1 or 2 there, never the default 0.
     */
    public static FloorContentRequestBean createRequestBaseParam() {
        FloorContentRequestBean param = new FloorContentRequestBean();
        if (SceneAbilityProxy.isNewSceneAbilityEnabled(HonorApplication.getAppContext())) {
            param.setFilterSceneService(FloorContentRequestBean.FilterSceneServiceValue.NOT_FILTER);
        } else {
            param.setFilterSceneService(FloorContentRequestBean.FilterSceneServiceValue.FILTER);
        }
        param.setRequestType(AppUtil.getDeviceType());
        // 设置场景能力服务的scene_service_version
        if (!"0".equals(OperationManager.getSceneVersionTag())) {
            // A tag equal to "0" leaves the version null. Any other tag is copied in, including
            // null, because "0".equals(null) is false.
            param.setBaseServiceVersionNum(OperationManager.getSceneVersionTag());
            LogUtil.logDebug("SCENE_SERVICE_MANAGER", "scene_service_version：" + param.getBaseServiceVersionNum());
        }
        List<String> boutiqueSceneTypeList = null;
        // A failure while asking MagicHomeDorneRoManager for supported scene codes is logged and
        // swallowed, so the bean is still built and boutiqueSceneTypeList is set to null instead
        // of a list.
        try {
            boutiqueSceneTypeList = MagicHomeDorneRoManager.getInstance().getSupportSceneCodesForCloudSync();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getSupportSceneListCodeForCloud error ", e);
        }
        param.setBoutiqueSceneTypeList(boutiqueSceneTypeList);
        // The smart-switch value from RestAPIManager is copied as is, with no range check here.
        int smartSwitch = RestAPIManager.getInstance().getSmartSwitch();
        param.setSmartSwitch(smartSwitch);
        param.setRequestType(AppUtil.getDeviceType());
        // This call sits outside the try block, so an exception from SceneUtil reaches the caller
        // and no bean is returned.
        List<String> customSceneTypes = SceneUtil.getCustomSceneTypes();
        param.setCustomSceneTypeList(customSceneTypes);
        return param;
    }

    /**
     * Leaves every reference field null and both int fields at 0; createRequestBaseParam starts
     * from this state.
     */
    public FloorContentRequestBean() {
    }

    /**
     * Sets only the floor and operation ids; none of the shared parameters from
     * createRequestBaseParam are filled, and filterSceneService stays 0.
     */
    public FloorContentRequestBean(String floorId, String operationId) {
        this.floorId = floorId;
        this.operationId = operationId;
    }

    /**
     * Like the two-argument constructor, but also sets the count of sub-contents the floor holds.
     */
    public FloorContentRequestBean(String floorId, String operationId, Integer size) {
        this.floorId = floorId;
        this.operationId = operationId;
        this.size = size;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getCode() {
        return code;
    }

    public List<String> getBoutiqueSceneTypeList() {
        return boutiqueSceneTypeList;
    }

    /**
     * Stores the reference as given, null included; createRequestBaseParam passes null when the
     * scene-code lookup failed.
     */
    public void setBoutiqueSceneTypeList(List<String> boutiqueSceneTypeList) {
        this.boutiqueSceneTypeList = boutiqueSceneTypeList;
    }

    public int getSmartSwitch() {
        return smartSwitch;
    }

    public void setSmartSwitch(int smartSwitch) {
        this.smartSwitch = smartSwitch;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getRequestType() {
        return requestType;
    }

    /**
     * Takes a boxed Integer, so null is accepted and clears the type.
     */
    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public int getFilterSceneService() {
        return filterSceneService;
    }

    /**
     * Any int is stored; nothing checks that it is one of the FilterSceneServiceValue constants.
     */
    public void setFilterSceneService(int filterSceneService) {
        this.filterSceneService = filterSceneService;
    }

    public String getBaseServiceVersionNum() {
        return baseServiceVersionNum;
    }

    public void setBaseServiceVersionNum(String baseServiceVersionNum) {
        this.baseServiceVersionNum = baseServiceVersionNum;
    }

    public List<String> getCustomSceneTypeList() {
        return customSceneTypeList;
    }

    public void setCustomSceneTypeList(List<String> customSceneTypeList) {
        this.customSceneTypeList = customSceneTypeList;
    }

    public List<ContentInfo> getVisitStatInfo() {
        return visitStatInfo;
    }

    /**
     * Stores the caller's list reference directly rather than building a new list.
     */
    public void setVisitStatInfo(List<ContentInfo> visitStatInfo) {
        this.visitStatInfo = visitStatInfo;
    }

    /**
     * 楼层是否包含过滤场景服务条件.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface FilterSceneServiceValue {
        /**
         * SOURCE retention drops the annotation at compile time, so it only groups these int
         * constants. Their values match the Condition.FilterSceneServiceValue pair in
         * OperationListRequestBean.
         */
        int FILTER = 1;
        int NOT_FILTER = 2;
    }

    /**
     * 场景卡片信息.
     */
    @Keep
    public static class ContentInfo {
        /**
         * One entry of visitStatInfo, pairing a card's content id with its boolean status;
         * cycleResult is false until set.
         */
        private String contentId;
        private boolean cycleResult;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public boolean isCycleResult() {
            return cycleResult;
        }

        public void setCycleResult(boolean cycleResult) {
            this.cycleResult = cycleResult;
        }

        @Override
        public String toString() {
            // Prints both fields with the id in single quotes, for example
            // ContentInfo{contentId='a1', cycleResult=true}.
            return "ContentInfo{"
                    + "contentId='" + contentId + '\'' + ", cycleResult=" + cycleResult + '}';
        }
    }
}
