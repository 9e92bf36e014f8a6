package com.hihonor.magichome.ProductInfoManager.productfilterlogic;

/**
 * 定制化需要配置的参数
 */
public class ProductSupportParam {

}
