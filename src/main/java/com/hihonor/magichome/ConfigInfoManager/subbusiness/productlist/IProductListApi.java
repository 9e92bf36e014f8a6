/*
 * Marker interface with no methods, implemented by InnerProductListManager.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.productlist;

public interface IProductListApi {

}
