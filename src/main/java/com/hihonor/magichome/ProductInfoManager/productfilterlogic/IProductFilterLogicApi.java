package com.hihonor.magichome.ProductInfoManager.productfilterlogic;

/**
 * 设备筛选逻辑api
 */
public interface IProductFilterLogicApi {


}
