/*
 * Extracts a ProductModel from a response in three nested reads. The JSON is first read as a
 * DataBean envelope whose data field is turned back into a string. That string is read as a
 * ProductModelBean, and the bean's productModel string is then read as the ProductModel itself.
 * parseProductModel returns null as soon as an envelope, bean or model string is missing.
 */
package com.hihonor.devicemanager.utils.parser;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.bean.DataBean;
import com.hihonor.devicemanager.utils.bean.ProductModelBean;

/**
 * parse ProductModel
 *
 */
public class ProductModelParser {
    private static final String TAG = "ProdModelParser";

    /**
     * parseProductBasicInfo
     *
     * @param json json
     * @return String
     */
    public String parseProductBasicInfo(String json) {
        // A null envelope yields "", which parseProductModel treats as no data.
        DataBean dataBean = JsonUtils.readObjectFromJson(json, DataBean.class);
        if (dataBean == null) {
            DMLog.e(TAG, "parseProductBasicInfo, json not contain data");
            return "";
        }
        return dataBean.getData().toString();
    }

    /**
     * parseProductModel
     *
     * @param json json
     * @return ProductModel
     */
    @Nullable
    public ProductModel parseProductModel(String json) {
        String basicInfoStr = parseProductBasicInfo(json);
        if (TextUtils.isEmpty(basicInfoStr)) {
            DMLog.e(TAG, "parseProductModel, json not contain data");
            return null;
        }
        ProductModelBean modelBean = JsonUtils.readObjectFromJson(basicInfoStr, ProductModelBean.class);
        if (modelBean == null) {
            return null;
        }

        String productModelStr = modelBean.getProductModel();
        if (TextUtils.isEmpty(productModelStr)) {
            return null;
        }

        ProductModel productModel = JsonUtils.readObjectFromJson(productModelStr, ProductModel.class);
        // The raw productModel JSON string is kept on the result alongside its parsed fields.
        productModel.setBasicInfo(productModelStr);
        return productModel;
    }
}
