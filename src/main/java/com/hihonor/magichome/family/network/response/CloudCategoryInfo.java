/*
 * Holds one category in public fields with no accessors; CloudCategoryInfos gathers these into a
 * list.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 服务端品类信息
 *
 */
@Keep
public class CloudCategoryInfo {
    public String code;

    public String name;

    public String description;

    public List<String> catgProductList;
}
