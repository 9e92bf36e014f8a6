/*
 * Plain holder for the parsed product configuration: a version string, an integer shelf version
 * that defaults to 0, and a product list that stays null until a parser sets it.
 */
package com.hihonor.hwddmp.configmanage;

import java.util.List;

/**
 * 对应产品配置文件信息类
 */
public class ProductJsonInfo {
    public String version = null;
    public int shelfVersion = 0;
    public List<ProductInfo> productList = null;

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public int getShelfVersion() {
        return shelfVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    public void setShelfVersion(int shelfVersion) {
        this.shelfVersion = shelfVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
