package com.hihonor.magichome.ProductInfoManager.productfilterlogic;

/**
 * 产品筛选api管理者
 */
public class ProductFilterLogicApiManager {


}
