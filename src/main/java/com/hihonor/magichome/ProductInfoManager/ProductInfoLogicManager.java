package com.hihonor.magichome.ProductInfoManager;

/**
 * 产品信息logic管理者
 */
public class ProductInfoLogicManager implements IProductInfoLogicApi {

}
