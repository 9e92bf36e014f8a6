/*
 * Pairs two product lists in one serializable holder: the regular list and the MBB list, each a
 * ProductInfoBean.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.productlist.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ProductListInfo implements Serializable {
    private static final long serialVersionUID = -2056783428222176795L;

    /**
     * Product list
     */
    private ProductInfoBean productInfoBean;

    /**
     * MBB product list
     */
    private ProductInfoBean mbbProductInfoBean;

    public ProductInfoBean getProductInfoBean() {
        return productInfoBean;
    }

    public void setProductInfoBean(ProductInfoBean productInfoBean) {
        this.productInfoBean = productInfoBean;
    }

    /**
     * Either getter returns null until its setter is called, because nothing in this class fills
     * them.
     */
    public ProductInfoBean getMbbProductInfoBean() {
        return mbbProductInfoBean;
    }

    public void setMbbProductInfoBean(ProductInfoBean mbbProductInfoBean) {
        this.mbbProductInfoBean = mbbProductInfoBean;
    }
}
