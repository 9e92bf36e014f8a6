package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

/**
 * GSON中用来序列化CategoryProdBaseInfo列表的类型
 */
class CategoryProdBaseInfoListType extends  GsonUtil.MyTypeToken<List<CategoryProdBaseInfo>> {
}
