package com.hihonor.magichome.ProductInfoManager;

import com.hihonor.magichome.ProductInfoManager.productfilterlogic.IProductFilterLogicApi;

/**
 * 产品信息api
 */
public interface IProductInfoLogicApi extends IProductFilterLogicApi {

}
