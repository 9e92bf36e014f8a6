package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.DomesticCategoriesLanguageBean;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.OverseaCategoriesLanguageBean;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 配置info接口
 *
 */
public interface ICategoriesPrdInfoApi {
    /**
     * 获取海外品类及其翻译信息
     *
     * @param mParam mParam
     * @return 返回结果 OverseaCategoriesLanguageBean
     */
    Flowable<OverseaCategoriesLanguageBean> fetchOverseaCategoriesLanguage(String mParam);

    /**
     * 获取国内品类及产品名称的多语言信息
     *
     * @param mParam mParam
     * @return 返回结果 DomesticCategoriesLanguageBean
     */
    Flowable<DomesticCategoriesLanguageBean> fetchDomesticCategoriesLanguage(String mParam);
}
