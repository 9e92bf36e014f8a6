/*
 * Holds the fields of a received response (brand, OS and product versions, package name, error
 * code and description, product type), built through a fluent Builder. The fields are
 * package-private and have no getters, so only code in this package reads them, and the two int
 * fields stay 0 unless set.
 */
package com.hihonor.devicemanager.dfx;

/**
 * 输出获取的响应报文信息
 */
public class GetResponseInfo {
    String brand;
    String errDesc;
    int errorCode;
    String osVer;
    String pkgName;
    String prodName;
    String prodVer;
    int productType;

    private GetResponseInfo() {
    }

    public static class Builder {
        /**
         * The builder creates one instance up front and every setter writes into it. build()
         * returns that same object each time, so setters called after build() still change it.
         */
        GetResponseInfo responseInfo = new GetResponseInfo();

        public GetResponseInfo build() {
            return responseInfo;
        }

        public Builder setBrand(String brand) {
            responseInfo.brand = brand;
            return this;
        }

        public Builder setErrDesc(String errDesc) {
            responseInfo.errDesc = errDesc;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            responseInfo.errorCode = errorCode;
            return this;
        }

        public Builder setOsVer(String osVer) {
            responseInfo.osVer = osVer;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            responseInfo.pkgName = pkgName;
            return this;
        }

        public Builder setProdName(String prodName) {
            responseInfo.prodName = prodName;
            return this;
        }

        public Builder setProdVer(String prodVer) {
            responseInfo.prodVer = prodVer;
            return this;
        }

        public Builder setProductType(int productType) {
            responseInfo.productType = productType;
            return this;
        }
    }
}
