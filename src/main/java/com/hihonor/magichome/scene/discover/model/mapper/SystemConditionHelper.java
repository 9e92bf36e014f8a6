/*
 * Builds a SystemConditionCapability for a scene condition. It resolves an item mapper from the
 * condition type alone and checks that mapper's type against the repository's "condition" support
 * list to set the status.
 */
package com.hihonor.magichome.scene.discover.model.mapper;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.additionalCondition.phone.SystemConditionCapability;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.condition.ConditionCapabilityItemType;
import com.hihonor.magichome.scene.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.scene.service.mapper.condition.SceneServiceCondition;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class SystemConditionHelper {
    private static final String TAG = "SystemConditionHelper";

    @NonNull
    public static SystemConditionCapability getSystemConditionCapability(String conditionType, String conditionValue, String description) {
        // Only conditionType picks the mapper; conditionValue is used later for item info and has
        // no effect on the choice.
        ISystemCapabilityItemMapper itemMapper = SystemCapabilityMapper.findItemMapper(conditionType, ConditionCapabilityItemType.values(), SceneServiceCondition.values());

        SystemConditionCapability capability = new SystemConditionCapability();

        List<String> supportList = SystemCapabilityRepositoryProxy
                .querySupportList("condition");
        // Becomes Normal only when a mapper exists and the support list contains its type. For
        // example, a mapper of type T with support list [T] gives Normal, while a list of [U] or
        // an empty list keeps SCENE_SERVICE_PROBLEM.
        SceneConstant.EcaSupportStatus ability = SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        if (itemMapper != null && ListUtil.isNotEmpty(supportList)) {
            if (supportList.contains(itemMapper.getType())) {
                ability = SceneConstant.EcaSupportStatus.Normal;
            }
        } else {
            // Logged only when the mapper is missing or the list is empty. A type absent from a
            // non-empty list keeps the default status without a log.
            LogUtil.logWarn(TAG, "dtoToVo: support list is empty.");
        }
        capability.setStatus(ability);
        // The parsed value, which can be null, goes to buildItemInfo along with the description
        // and a mapper that can also be null.
        JsonObject content = GsonUtil.parseJsonObject(conditionValue);
        capability.setItemInfo(SystemCapabilityMapper.buildItemInfo(itemMapper, content, description));
        return capability;
    }
}
