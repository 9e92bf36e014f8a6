package com.hihonor.magichome.familyspace_api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 家庭空间常量
 */
public class FamilySpaceConstant {

    /**
     * 支持的插件id集合
     */
    public static final Set<String> pluginIdSet = new HashSet<>(Collections.singletonList("EdU_PLUGIN"));
}
