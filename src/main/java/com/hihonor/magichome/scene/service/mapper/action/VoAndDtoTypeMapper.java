/*
 * Holds a fixed table from capability (VO) type names to request (DTO) type names, filled once
 * when the class loads, and looks names up in it.
 */
package com.hihonor.magichome.scene.service.mapper.action;

import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityItemType;
import com.hihonor.magichome.utils.StringUtil;

import java.util.HashMap;

/**
 * vo与dto中type对应关系
 */
public class VoAndDtoTypeMapper {
    /**
     * vo与dto中type映射关系
     */
    public static final HashMap<String, String> voToDtoTypes = new HashMap<>();

    static {
        // The two spellings differ only in letter case, so the key must match exactly.
        VoAndDtoTypeMapper.voToDtoTypes.put("DeepLink", "Deeplink");
        // The key is the AMapExit constant's name, so renaming that constant changes which VO type
        // matches.
        VoAndDtoTypeMapper.voToDtoTypes.put(ActionCapabilityItemType.AMapExit.name(), "ExitNavigation");
    }

    /**
     * vo的type转dto的type
     *
     * @param type vo type
     * @return type dto type
     */
    @Nullable
    public static String mapVoTypeToDtoType(String type) {
        String vqType = null;
        // A null or empty type skips the lookup; both that case and an unknown type return null.
        if (StringUtil.isNotEmpty(type)) {
            vqType = VoAndDtoTypeMapper.voToDtoTypes.get(type);
        }
        return vqType;
    }
}
