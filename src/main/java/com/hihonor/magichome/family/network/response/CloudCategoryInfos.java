/*
 * Wraps the category list that FamilyService.queryCloudCategories returns inside a ResponseEntity.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 服务端品类信息列表
 *
 */
@Keep
public class CloudCategoryInfos {
    public List<CloudCategoryInfo> categoryList;
}
