/*
 * Holds an automation scene being created or edited, with validation annotations on its fields and
 * a list of sub scenes that carry actions and conditions. Beyond the accessors, three groups of
 * operations work on the first sub scene. For boutique scenes, collapseDeviceToDeviceMulti and
 * expandDeviceMultiToDevice convert between per-device actions and grouped multi-device actions in
 * opposite directions. For custom template scenes, collapseSceneInfoToCustomMulti pushes sub-scene
 * data into a list of view items, and checkParamValid walks every sub scene and calls each item's
 * own validation. The sub-scene list and update time are copied on the way in and out, but the
 * SubSceneBO objects are shared, so the conversion methods change this DTO in place.
 */
package com.hihonor.magichome.scene.base.model.base.scene;

import android.content.Context;
import android.icu.util.TimeZone;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.DeviceActionBO;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.action.devicemulti.DeviceMultiActionBo;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.scene.template.noticeaction.NoticeActionDto;
import com.hihonor.magichome.scene.template.playaudio.PlayLocalAudioActionDto;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 创建/编辑自动化场景信息
 */
public class SceneDetailDto {
    /**
     * Value of subBusinessType that marks a boutique scene; only such scenes are changed by the
     * device collapse and expand methods.
     */
    public static final String SCENE_TYPE_BOUTIQUE = "boutiqueScene";
    /**
     * Log tag used by the warnings in collapseSceneInfoToCustomMulti.
     */
    private static final String TAG = "SceneDetailDto";
    /**
     * 用户id
     */
    private String userId;

    /**
     * 自动化场景名称
     */
    @NotBlank
    private String name;

    /**
     * 自动关闭时间
     */
    private int autoExecuteTime;

    /**
     * 自动化开关，默认开
     */
    @FiledValues(in = {"on", "off"})
    @NotNull
    private String status = "on";

    /**
     * 是否添加快捷入口，默认是
     * 0-不是，1-是
     */
    @FiledValues(in = {"0", "1"}, message = "shortcut只能为0、1")
    private String shortcut = "1";

    /**
     * 自动化排序值
     */
    private Integer order;

    /**
     * 时区
     */
    @NotBlank
    private String timeZone = TimeZone.getDefault().getDisplayName();

    /**
     * 场景id
     */
    private String sceneId;

    /**
     * 分享场景id
     */
    private String shareSceneId;

    /**
     * Stored only as a private copy; see setUpdateTime and getUpdateTime.
     */
    private Date updateTime;

    private String description;

    /**
     * 子场景列表
     */
    private List<SubSceneBO> subSceneList;

    /**
     * 自动化类型，默认空间自动化
     */
    private String businessType = "AISpace";

    /**
     * 精灵自动化id
     */
    private String wi;

    /**
     * 精灵自动化跳转链接
     */
    private String deeplink;

    private String conditionTitle;

    /**
     * 家庭id
     */
    @NotBlank
    private String homeId;

    /**
     * 是否全屋模式
     */
    private boolean isFullMode;

    /**
     * 是否支持一键关闭，0-不支持，1-支持
     */
    @FiledValues(in = {"0", "1"}, message = "execStatusSwitch只能为0、1")
    @NotNull
    private String execStatusSwitch = null;

    /**
     * 关闭触发条件
     */
    private int closeAutoExeType;

    /**
     * 关闭条件参数
     */
    private String closeAutoExeInfo;

    /**
     * 是否已添加到空间
     */
    private boolean hasAdd;

    /**
     * 自动化来源token，需要端侧进行判空
     */
    private String executorId;

    /**
     * 自动化来源，需要端侧进行判空
     */
    private String executor;

    /**
     * hms subBusinessType
     */
    private String subBusinessType;

    /**
     * hms subBusinessCode
     */
    private String subBusinessCode;

    /**
     * hms subName
     */
    private String subName;

    private Boolean haveAutoCondition;

    private Boolean haveHandCondition;

    /**
     * 来源于模板或者分享id
     */
    private String templateId;

    /**
     * Public as well as exposed through its accessor pair, so it can be set directly; defaults to
     * false.
     */
    public boolean useRecommendName = false;

    private Boolean fromTemplate;

    // region 获取字段信息

    public int getAutoExecuteTime() {
        return autoExecuteTime;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCloseAutoExeInfo() {
        return closeAutoExeInfo;
    }

    public int getCloseAutoExeType() {
        return closeAutoExeType;
    }

    public String getConditionTitle() {
        return conditionTitle;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDescription() {
        return description;
    }

    public String getExecStatusSwitch() {
        return execStatusSwitch;
    }

    public String getExecutor() {
        return executor;
    }

    public String getExecutorId() {
        return executorId;
    }

    public Boolean getFromTemplate() {
        return fromTemplate;
    }

    public Boolean getHaveAutoCondition() {
        return haveAutoCondition;
    }

    public Boolean getHaveHandCondition() {
        return haveHandCondition;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getShareSceneId() {
        return shareSceneId;
    }

    public String getShortcut() {
        return shortcut;
    }

    public String getStatus() {
        return status;
    }

    public String getSubBusinessCode() {
        return subBusinessCode;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public String getSubName() {
        return subName;
    }

    public List<SubSceneBO> getSubSceneList() {
        // Returns a new list each call, and an empty list when none is set. Adding or removing
        // entries on the result does not change this DTO, but the SubSceneBO elements are the same
        // objects.
        return Optional.ofNullable(subSceneList).map(ArrayList::new).orElse(new ArrayList<>());
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Date getUpdateTime() {
        // Hands out a fresh Date so callers cannot change the stored time; null stays null.
        return Optional.ofNullable(updateTime).map(item -> new Date(item.getTime())).orElse(null);
    }

    public String getUserId() {
        return userId;
    }

    public String getWi() {
        return wi;
    }

    /**
     * Compares against subBusinessType, not businessType; a null subBusinessType gives false.
     */
    public boolean isBoutiqueScene() {
        return SCENE_TYPE_BOUTIQUE.equals(subBusinessType);
    }

    /**
     * True only for the exact subBusinessType "customTemplateScene", which gates
     * collapseSceneInfoToCustomMulti.
     */
    public boolean isCustomTemplateScene() {
        return "customTemplateScene".equals(subBusinessType);
    }

    public boolean isFullMode() {
        return isFullMode;
    }

    public boolean isHasAdd() {
        // Derived from sceneId rather than from the hasAdd field: true as soon as sceneId is
        // non-null and non-empty, whatever setHasAdd stored.
        return !StringUtil.isNullOrEmpty(sceneId);
    }

    /**
     * Determine whether the scenario supports automation
     *
     * @return 是否支持
     */
    public boolean isSupportAuto() {
        // Works on the copy from getSubSceneList, so a null field counts as empty and yields
        // false.
        List<SubSceneBO> subSceneBOS = getSubSceneList();
        if (ListUtil.isEmpty(subSceneBOS)) {
            return false;
        }

        // Two or more sub scenes count as automatic without looking at their conditions.
        if (subSceneBOS.size() > 1) {
            return true;
        }

        // With a single sub scene, a non-hand condition is needed. For example, conditions [hand]
        // give false, while [hand, time] give true because the time condition is not a
        // HandConditionBO.
        return subSceneBOS.get(0).getConditionList().stream()
                .anyMatch(item -> !(item instanceof HandConditionBO));
    }

    public boolean isUseRecommendName() {
        return useRecommendName;
    }

    public void setAutoExecuteTime(int autoExecuteTime) {
        this.autoExecuteTime = autoExecuteTime;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCloseAutoExeInfo(String closeAutoExeInfo) {
        this.closeAutoExeInfo = closeAutoExeInfo;
    }

    public void setCloseAutoExeType(int closeAutoExeType) {
        this.closeAutoExeType = closeAutoExeType;
    }

    public void setConditionTitle(String conditionTitle) {
        this.conditionTitle = conditionTitle;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExecStatusSwitch(String execStatusSwitch) {
        this.execStatusSwitch = execStatusSwitch;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public void setFromTemplate(Boolean fromTemplate) {
        this.fromTemplate = fromTemplate;
    }

    public void setFullMode(boolean fullMode) {
        isFullMode = fullMode;
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public void setHaveAutoCondition(Boolean haveAutoCondition) {
        this.haveAutoCondition = haveAutoCondition;
    }

    public void setHaveHandCondition(Boolean haveHandCondition) {
        this.haveHandCondition = haveHandCondition;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setShareSceneId(String shareSceneId) {
        this.shareSceneId = shareSceneId;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setSubSceneList(List<SubSceneBO> tempSubSceneBOS) {
        // Always replaces the list with a new one, so later changes to the caller's list do not
        // reach this DTO. The argument must not be null, since isEmpty is called on it.
        subSceneList = new ArrayList<>();
        // An empty argument leaves an empty, non-null list.
        if (!tempSubSceneBOS.isEmpty()) {
            subSceneList.addAll(tempSubSceneBOS);
        }
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUpdateTime(Date updateTime) {
        // Keeps its own Date copy so later changes to the caller's Date do not alter the stored
        // time.
        if (updateTime != null) {
            this.updateTime = new Date(updateTime.getTime());
        } else {
            this.updateTime = null;
        }
    }

    public void setUseRecommendName(boolean useRecommendName) {
        this.useRecommendName = useRecommendName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }
    // endregion 获取字段信息

    // region 自动化转换专有转换方法

    private PlayLocalAudioActionDto initPlayAudioDto(int selectActionIndex) {
        // Reads the app Context from LibContext, so it can only run once LibContext has been set
        // up with app info.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        PlayLocalAudioActionDto dto = new PlayLocalAudioActionDto();
        // The source label comes from the string resource local_audio in the current locale.
        dto.setFrom(context.getString(R.string.local_audio));
        dto.setSelectActionIndex(selectActionIndex);
        return dto;
    }

    private static int getActionIndex(List<CustomSceneInfoDto> customSceneInfoDtos) {
        // Scans in list order and uses the first item whose viewType is "noticeAction".
        for (CustomSceneInfoDto dto : customSceneInfoDtos) {
            if ("noticeAction".equals(dto.getViewType())) {
                // Assumes that item is a NoticeActionDto and that its selected index is a decimal
                // string; a non-numeric value makes parseInt throw NumberFormatException, and a
                // null value throws too.
                return Integer.parseInt(((NoticeActionDto) dto).getSelectedIndex());
            }
        }
        // With no notice item, index 0 is used.
        return 0;
    }

    private void mapDeviceMultiToDevice(@NonNull DeviceMultiActionBo deviceMultiBO,
            @NonNull DeviceActionBO newAction) {
        // Copies the shared action settings from the group onto a single-device action. Device id
        // and name are not copied here; the caller sets them per device.
        newAction.setActionId(deviceMultiBO.getActionId());
        newAction.setDelayMills(deviceMultiBO.getDelayMills());
        newAction.setActionFormat(deviceMultiBO.getActionFormat());
        newAction.setSelected(deviceMultiBO.getSelected());
        newAction.setOrder(deviceMultiBO.getOrder());
        newAction.setVersion(deviceMultiBO.getVersion());
        // The type string switches back to "device" so the result is handled as a single-device
        // action.
        newAction.setType("device");
        newAction.setEditable(deviceMultiBO.isEditable());
        newAction.setAdditionalConditionList(deviceMultiBO.getAdditionalConditionList());
        newAction.setKeyWords(deviceMultiBO.getKeyWords());
        newAction.setPrdId(deviceMultiBO.getPrdId());
        newAction.setPrdIds(deviceMultiBO.getPrdIds());
        newAction.setPropertyList(deviceMultiBO.getPropertyList());
        newAction.setCatgId(deviceMultiBO.getCatgId());
        newAction.setServiceId(deviceMultiBO.getServiceId());
        newAction.setServiceName(deviceMultiBO.getServiceName());
        newAction.setTypeId(deviceMultiBO.getTypeId());
        newAction.setDefaultDevName(deviceMultiBO.getDefaultDevName());
        newAction.setCaTemplateId(deviceMultiBO.getCaTemplateId());
    }

    private void mapDeviceToDeviceMulti(@NonNull DeviceActionBO deviceBO,
            @NonNull DeviceMultiActionBo newAction) {
        // Copies the settings of the first device action in a group onto the new multi-device
        // action; the ids of the other grouped devices are added later by
        // collapseDeviceToDeviceMulti.
        newAction.setActionId(deviceBO.getActionId());
        newAction.setDelayMills(deviceBO.getDelayMills());
        newAction.setActionFormat(deviceBO.getActionFormat());
        newAction.setSelected(deviceBO.getSelected());
        newAction.setOrder(deviceBO.getOrder());
        newAction.setVersion(deviceBO.getVersion());
        // The type string becomes "deviceMulti" for the grouped action.
        newAction.setType("deviceMulti");
        newAction.setEditable(deviceBO.isEditable());
        newAction.setAdditionalConditionList(deviceBO.getAdditionalConditionList());
        newAction.setKeyWords(deviceBO.getKeyWords());
        newAction.setPrdId(deviceBO.getPrdId());
        newAction.setPrdIds(deviceBO.getPrdIds());
        newAction.setPropertyList(deviceBO.getPropertyList());
        newAction.setCatgId(deviceBO.getCatgId());
        newAction.setServiceId(deviceBO.getServiceId());
        newAction.setServiceName(deviceBO.getServiceName());
        newAction.setTypeId(deviceBO.getTypeId());
        // Starts the device id, name and product id lists and the id set empty, because
        // collapseDeviceToDeviceMulti appends to them with add and would fail on null collections.
        newAction.setDevIdList(new ArrayList<>());
        newAction.setDevNameList(new ArrayList<>());
        newAction.setPrdIdsList(new ArrayList<>());
        newAction.setDevIdSet(new HashSet<>());
        newAction.setDefaultDevName(deviceBO.getDefaultDevName());
        newAction.setCaTemplateId(deviceBO.getCaTemplateId());
    }

    /**
     * Validates each action and then the additional conditions attached to that action; a null
     * list is skipped.
     */
    private void checkAction(List<AbstractActionBO> list) {
        if (list == null) {
            return;
        }
        for (AbstractActionBO actionBO : list) {
            actionBO.checkParamValid();
            checkAdditionalCondition(actionBO.getAdditionalConditionList());
        }
    }

    /**
     * Same walk as checkAction, for trigger conditions and their additional conditions.
     */
    private void checkCondition(List<AbstractConditionBO> list) {
        if (list == null) {
            return;
        }
        for (AbstractConditionBO conditionBO : list) {
            conditionBO.checkParamValid();
            checkAdditionalCondition(conditionBO.getAdditionalConditionList());
        }
    }

    /**
     * Last level of the walk; additional conditions have no further nesting here.
     */
    private void checkAdditionalCondition(List<AbstractAdditionalConditionBO> list) {
        if (list == null) {
            return;
        }
        for (AbstractAdditionalConditionBO additionalConditionBO : list) {
            additionalConditionBO.checkParamValid();
        }
    }

    /**
     * Runs every item's own checkParamValid for each sub scene: its actions, its conditions and
     * its own additional conditions. Failures surface from those calls, because this method
     * returns nothing. A null or empty sub-scene list does nothing.
     */
    public void checkParamValid() {
        if (ListUtil.isNotEmpty(subSceneList)) {
            for (SubSceneBO subSceneBO : subSceneList) {
                checkAction(subSceneBO.getActionList());
                checkCondition(subSceneBO.getConditionList());
                checkAdditionalCondition(subSceneBO.getAdditionalConditionList());
            }
        }
    }

    /**
     * 将多设备操作合并到多选设备操作里面.
     */
    public void collapseDeviceToDeviceMulti() {
        // 非精品自动化不处理
        if (!isBoutiqueScene()) {
            return;
        }

        // getSubSceneList returns a copied list, but item below is the stored SubSceneBO, so
        // setActionList at the end changes this DTO.
        List<SubSceneBO> subSceneBOList = getSubSceneList();
        if (!ArrayUtils.isNotEmptyList(subSceneBOList)) {
            return;
        }

        // Only the first sub scene is converted; any others keep their actions unchanged.
        SubSceneBO item = subSceneBOList.get(0);
        if (item == null) {
            return;
        }
        List<AbstractActionBO> actionBOList = item.getActionList();
        if (!ArrayUtils.isNotEmptyList(actionBOList)) {
            return;
        }
        // Device actions are split from the rest so they can be grouped while other actions keep
        // their relative order.
        List<AbstractActionBO> deviceActionBOList = new ArrayList<>();
        List<AbstractActionBO> abstractActionBOList = new ArrayList<>();
        for (AbstractActionBO action : actionBOList) {
            if (action instanceof DeviceActionBO) {
                deviceActionBOList.add(action);
            } else {
                abstractActionBOList.add(action);
            }
        }
        // LinkedHashMap keeps groups in the order their first device action appeared.
        Map<String, DeviceMultiActionBo> deviceMultiBOMap = new LinkedHashMap<>();
        for (AbstractActionBO action : deviceActionBOList) {
            if (action instanceof DeviceActionBO) {
                DeviceActionBO deviceBO = (DeviceActionBO) action;
                int typeId = deviceBO.getTypeId();
                String serviceId = deviceBO.getServiceId();
                DevicePropertyBO devicePropertyBO = deviceBO.getProperty();
                String propertyId = null;
                String popertyValue = null;
                if (devicePropertyBO != null) {
                    propertyId = devicePropertyBO.getPropertyId();
                    popertyValue = devicePropertyBO.getPropertyValue();
                }
                // Actions that share type, service, property id and property value form one group.
                // For example, two actions with typeId 3, serviceId "switch", property "on" = "1"
                // on devices A and B both get key "3-switch-on-1" and become one multi action. A
                // null property makes both parts the text "null".
                String deviceTypeGroupByKey = typeId + "-" + serviceId + "-" + propertyId + "-"
                        + popertyValue;
                // 合并设备动作转成多选设备动作，并根据判条件分组，将多组转成多个多选设备动作
                DeviceMultiActionBo deviceMultiBO =
                        deviceMultiBOMap.get(deviceTypeGroupByKey);
                // The first action of a group supplies the multi action's settings, actionId
                // included.
                if (deviceMultiBO == null) {
                    deviceMultiBO = new DeviceMultiActionBo();
                    mapDeviceToDeviceMulti(deviceBO, deviceMultiBO);
                    deviceMultiBOMap.put(deviceTypeGroupByKey, deviceMultiBO);
                }
                // Empty device ids are skipped, and the set rejects a repeated id, so each device
                // appears once in the group's lists. Name and product id are appended in step with
                // the id, keeping the three lists index-aligned.
                if (!TextUtils.isEmpty(deviceBO.getDevId()) && deviceMultiBO.getDevIdSet()
                        .add(deviceBO.getDevId())) {
                    deviceMultiBO.getDevIdList().add(deviceBO.getDevId());
                    deviceMultiBO.getDevNameList().add(deviceBO.getDevName());
                    deviceMultiBO.getPrdIdsList().add(deviceBO.getPrdId());
                }
            }
        }
        // The result puts all grouped device actions first, then the other actions, so the device
        // actions' original position among other actions is not kept.
        List<AbstractActionBO> collapseActionBOList = new ArrayList<>(deviceMultiBOMap.values());
        collapseActionBOList.addAll(abstractActionBOList);
        // Replaces the first sub scene's actions in place.
        item.setActionList(collapseActionBOList);
    }

    /**
     * 将多选设备操作拆开为多个单设备操作.
     */
    public void expandDeviceMultiToDevice() {
        // 非精品自动化不处理
        if (!isBoutiqueScene()) {
            return;
        }

        // As in collapse, the list is a copy but its first SubSceneBO is the stored one, so the
        // rewrite below changes this DTO.
        List<SubSceneBO> subSceneBOList = getSubSceneList();
        if (!ArrayUtils.isNotEmptyList(subSceneBOList)) {
            return;
        }

        // Only the first sub scene's multi actions are expanded.
        SubSceneBO item = subSceneBOList.get(0);
        if (item == null) {
            return;
        }
        List<AbstractActionBO> actionBOList = item.getActionList();
        if (!ArrayUtils.isNotEmptyList(actionBOList)) {
            return;
        }
        // Multi actions are separated so the expanded single actions can be placed ahead of the
        // rest.
        List<AbstractActionBO> deviceMultiActionBOs = new ArrayList<>();
        List<AbstractActionBO> othersActionBOs = new ArrayList<>();
        for (AbstractActionBO action : actionBOList) {
            if (action instanceof DeviceMultiActionBo) {
                deviceMultiActionBOs.add(action);
            } else {
                othersActionBOs.add(action);
            }
        }
        // Collects the expanded single-device actions, followed later by the untouched other
        // actions.
        List<AbstractActionBO> collapseActionBOList = new ArrayList<>();
        for (AbstractActionBO action : deviceMultiActionBOs) {
            if (action instanceof DeviceMultiActionBo) {
                DeviceMultiActionBo deviceMultiBO = (DeviceMultiActionBo) action;
                List<String> devIdList = deviceMultiBO.getDevIdList();
                List<String> devNameList = deviceMultiBO.getDevNameList();
                List<String> prdIdsList = deviceMultiBO.getPrdIdsList();
                // 未选择设备时，生成一个设备为空的单设备动作
                if (ArrayUtils.isEmptyCollection(devIdList)) {
                    // An empty device id list still yields one single action with empty id and
                    // name, so the chosen operation is not lost.
                    DeviceActionBO newAction = new DeviceActionBO();
                    mapDeviceMultiToDevice(deviceMultiBO, newAction);
                    newAction.setDevId("");
                    newAction.setDevName("");
                    newAction.setActionId(null);
                    collapseActionBOList.add(newAction);
                } else {
                    // 多选设备转多个单选设备
                    for (int i = 0; i < devIdList.size(); i++) {
                        // One single action per device id, in list order. For example, ids [A, B]
                        // with names [Lamp] give A named Lamp and B with an empty name.
                        DeviceActionBO newAction = new DeviceActionBO();
                        mapDeviceMultiToDevice(deviceMultiBO, newAction);
                        newAction.setDevId(devIdList.get(i));
                        // Names are matched by index; a shorter name list gives "" for the missing
                        // entries.
                        newAction
                                .setDevName(devNameList.size() > i ? devNameList.get(i) : "");
                        // A product id at the same index replaces the group's prdId copied above;
                        // otherwise that group value stays.
                        if (prdIdsList != null && prdIdsList.size() > i) {
                            newAction.setPrdId(prdIdsList.get(i));
                        }
                        // Clearing actionId leaves each expanded action without the group's id.
                        newAction.setActionId(null);
                        collapseActionBOList.add(newAction);
                    }
                }
            }
        }
        // Non-multi actions follow the expanded device actions, the reverse of the grouping step's
        // ordering of devices first.
        collapseActionBOList.addAll(othersActionBOs);
        item.setActionList(collapseActionBOList);
    }
    // endregion 自动化转换专有转换方法

    /**
     * 用首个子场景的数据填充自定义模板场景的各项信息，缺少本地音频项时先补上
     */
    public void collapseSceneInfoToCustomMulti(List<CustomSceneInfoDto> customSceneInfoDtos) {
        // Only custom template scenes are filled; other scenes log a warning and leave the list
        // untouched.
        if (!isCustomTemplateScene()) {
            LogUtil.logWarn(TAG,
                    "collapseSceneInfoToCustomMulti() no customTemplateScene return");
            return;
        }

        // A null or empty list is also logged and left alone.
        if (ListUtil.isEmpty(customSceneInfoDtos)) {
            LogUtil.logWarn(TAG,
                    "collapseSceneInfoToCustomMulti() customSceneInfoDtos is empty return");
            return;
        }

        // Read before any audio item is inserted so the new item shares the notice item's selected
        // index.
        int selectActionIndex = getActionIndex(customSceneInfoDtos);

        // When no local-audio item exists, one is built and inserted at position 2. The list must
        // be modifiable and hold at least two items, or add throws.
        if (customSceneInfoDtos.stream()
                .noneMatch(item -> item instanceof PlayLocalAudioActionDto)) {
            CustomSceneInfoDto playAudioDto = initPlayAudioDto(selectActionIndex);
            playAudioDto.setViewType("playLocalAudioFilesAction");
            // Changes the caller's list in place, and every later index in it shifts by one.
            customSceneInfoDtos.add(2, playAudioDto);
        }

        LibContext.getInstance().getAppInfo().getContext();

        // Fill data comes only from the first sub scene; a missing sub scene or a null first entry
        // leaves the items unfilled.
        List<SubSceneBO> subSceneBOS = getSubSceneList();
        if (ListUtil.isNotEmpty(subSceneBOS)) {
            SubSceneBO subSceneBO = subSceneBOS.get(0);
            if (subSceneBO != null) {
                // Each view item, including a newly inserted audio item, reads the fields it needs
                // from the same sub scene.
                for (CustomSceneInfoDto dto : customSceneInfoDtos) {
                    dto.fillSceneData(subSceneBO);
                }
            }
        }
    }
}
