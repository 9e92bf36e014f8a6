/*
 * Turns a scene action's type string and JSON payload into a SystemActionCapability with a support
 * status and item info. getSystemActionCapability2 maps the type to a view-side name. It fills in
 * a preset payload for two navigation formats whose payload is empty, then picks an item mapper.
 * Deep-link actions go through findCapabilityMapper, which narrows the ActionCapabilityItemType
 * values by type and then by the payload's item_type_name. Other actions use
 * SystemCapabilityMapper.findItemMapper. The status becomes Normal only when a mapper is found and
 * its type is in the repository's "action" support list.
 */
package com.hihonor.magichome.scene.discover.model.mapper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.action.phone.base.SystemActionCapability;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityItemType;
import com.hihonor.magichome.scene.service.mapper.action.SceneServiceAction;
import com.hihonor.magichome.scene.service.mapper.common.SceneServiceTypeMapper;
import com.hihonor.magichome.scene.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ActionCapabilityParser {
    private static final String TAG = "ActionCapabilityParser";

    public static boolean matchesType(String actionType, ActionCapabilityItemType itemType) {
        return StringUtil.isSameString(itemType.getType(), actionType);
    }

    @Nullable
    public static ISystemCapabilityItemMapper findCapabilityMapper(String actionType, String action, @NonNull ActionCapabilityItemType[] values) {
        // Keeps every enum value whose type equals actionType. Several values can share a type,
        // which is why a second pass by name follows.
        List<ActionCapabilityItemType> candidates = Arrays.stream(values)
                .filter(actionCapabilityItemType -> matchesType(actionType, actionCapabilityItemType))
                .collect(Collectors.toList());
        ISystemCapabilityItemMapper mapper = null;
        // With no candidate the payload is never parsed and the result is null.
        if (ListUtil.isNotEmpty(candidates)) {
            // Becomes null when parsing yields null or the payload has no item_type_name key.
            String itemTypeName = Optional.ofNullable(GsonUtil.parseJsonObject(action))
                    .map(ActionCapabilityParser::getItemTypeNameElement)
                    .map(JsonElement::getAsString)
                    .orElse(null);
            // Takes the first candidate, in enum declaration order, whose constant name equals
            // item_type_name. For example, the payload {"item_type_name":"X"} selects only a
            // candidate named X.
            mapper = candidates.stream()
                    .filter(actionCapabilityItemType -> matchesTypeName(itemTypeName, actionCapabilityItemType))
                    .findFirst()
                    .orElse(null);
        }
        return mapper;
    }

    /**
     * Dereferences content directly. In findCapabilityMapper it only runs through Optional.map,
     * which skips a null parse result.
     */
    public static com.google.gson.JsonElement getItemTypeNameElement(com.google.gson.JsonObject content) {
        return content.get("item_type_name");
    }

    /**
     * Compares against the enum constant's name(), not its type string.
     */
    public static boolean matchesTypeName(String itemTypeName, ActionCapabilityItemType actionCapabilityItemType) {
        return StringUtil.isSameString(itemTypeName, actionCapabilityItemType.name());
    }

    @NonNull
    public static SystemActionCapability getSystemActionCapability2(String type, String action, String actionFormat) {

        // This mapped name is what gets compared with SceneServiceAction.DeepLink below.
        String actionType = SceneServiceTypeMapper.dtoToVo(type, SceneServiceAction.values());

        ActionCapabilityItemType[] values = ActionCapabilityItemType.values();
        ISystemCapabilityItemMapper itemMapper;
        JsonObject result = GsonUtil.parseJsonObject(action);
        // Two specific action formats with an empty JSON object get a preset intent payload, so
        // the deep-link lookup still finds an item_type_name. A non-empty object, an unparseable
        // string or any other format keeps the original action.
        if (result != null && result.entrySet().size() == 0 &&
                (TextUtils.equals(actionFormat, "使用高德地图交通方式导航到目的地")
                        || TextUtils.equals(actionFormat, "用高德地图查看到目的地的交通方式路线"))) {
            LogUtil.logInfo(TAG, "getSystemActionCapability() param is empty actionFormat:" + actionFormat);
            if (TextUtils.equals(actionFormat, "使用高德地图交通方式导航到目的地")) {
                // Preset navigation intent with isNavi true and zero coordinates.
                action = "{\"action\":\"android.intent.action.VIEW\",\"package\":\"com.autonavi.minimap\",\"categoryList\":[\"android.intent.category.DEFAULT\"],\"flag\":268435456,\"isNavi\":true,\"mode\":\"-1\",\"modeDesc\":\"交通方式\",\"uri\":\"?dev=0&lon=0.0&sourceApplication=magichome&lat=0.0\",\"item_type_name\":\"AMapNavigation\"}";
            } else if (TextUtils.equals(actionFormat, "用高德地图查看到目的地的交通方式路线")) {
                // Preset route-plan intent with isNavi false and zero coordinates.
                action = "{\"action\":\"android.intent.action.VIEW\",\"package\":\"com.autonavi.minimap\",\"categoryList\":[\"android.intent.category.DEFAULT\"],\"flag\":268435456,\"isNavi\":false,\"mode\":\"-1\",\"modeDesc\":\"交通方式\",\"uri\":\"amapuri://route/plan/?t=-1&dlat=0.0&dev=0&dlon=0.0&sourceApplication=magichome\",\"item_type_name\":\"AMapRoute\"}";
            }
        }

        // 根据DTO类型获取对应的映射器
        if (StringUtil.isSameString(SceneServiceAction.DeepLink.name(), actionType)) {
            // Deep-link actions need the payload to choose among items that share one type.
            itemMapper = findCapabilityMapper(actionType, action, values);
        } else {
            // Other actions resolve from the raw type alone; the payload plays no part in the
            // choice.
            itemMapper = SystemCapabilityMapper.findItemMapper(type, values, SceneServiceAction.values());
        }
        SystemActionCapability capability = new SystemActionCapability();

        List<String> supportList = SystemCapabilityRepositoryProxy.querySupportList("action");
        // Stays SCENE_SERVICE_PROBLEM when the mapper is missing, the support list is empty, or
        // the mapper's type is not in the list.
        SceneConstant.EcaSupportStatus ability = SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        if (itemMapper != null && ListUtil.isNotEmpty(supportList)) {
            if (supportList.contains(itemMapper.getType())) {
                ability = SceneConstant.EcaSupportStatus.Normal;
            }
        } else {
            // Logged only for a missing mapper or an empty list. A type that is absent from a
            // non-empty list keeps the default status without a log.
            LogUtil.logWarn(TAG, "dtoToVo: not support type");
        }
        capability.setStatus(ability);
        // Parsed again because action may have been replaced by a preset payload above. The mapper
        // passed to buildItemInfo can be null.
        JsonObject content = GsonUtil.parseJsonObject(action);
        capability.setItemInfo(SystemCapabilityMapper.buildItemInfo(itemMapper, content, actionFormat));
        return capability;
    }

}
