/*
 * Holds the parsed product list config: a description and the list of product entries.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.productlist.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 云端接口返回json对应的实体类
 *
 */
@Keep
public class ProductInfoBean implements Serializable {

  private static final long serialVersionUID = 5160183993775837301L;
  /**
   * 添加配置列表的描述信息
   */
  private String description;
  /**
   * 配置列表内容信息
   */
  private List<ProductListBean> ble_product_list;

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * The accessor names differ from the field ble_product_list. Field-based JSON mapping such as
   * Gson's uses the field name, not the accessor name.
   */
  public List<ProductListBean> getProductList() {
    return ble_product_list;
  }

  public void setProductList(List<ProductListBean> productList) {
    this.ble_product_list = productList;
  }
}
