/*
 * Declares the Retrofit endpoints for fetching product names and category names from the content
 * platform, each returning an RxJava Flowable of ResponseEntity. The language argument is
 * substituted into the file name, e.g. "en" gives devContent-en.json. The relative paths resolve
 * against the base URL that ContentPlatRestAPIServiceCreator supplies.
 */
package com.hihonor.magichome.content_plat_config;

import com.hihonor.magichome.profile.CategoryNameListInfo;
import com.hihonor.magichome.profile.PrdNameListInfo;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ContentPlatRestAPIService {
    /**
     * 从内容平台获取产品名称列表
     *
     * @return 产品名称列表实例
     */
    @GET("magichome-device/dev-Category/devContent-{language}.json")
    Flowable<ResponseEntity<PrdNameListInfo>> getPrdNameList(@Path("language") String language);

    /**
     * 从内容平台获取分类名称列表
     *
     * @return 分类名称实例
     */
    @GET("magichome-device/dev-Category/honorFamilySpaceCatgContent-{language}.json")
    Flowable<ResponseEntity<CategoryNameListInfo>> getCategoryNameList(@Path("language") String language);
}
