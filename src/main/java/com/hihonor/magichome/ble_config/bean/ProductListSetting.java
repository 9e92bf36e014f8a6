/*
 * Points the loader at the product list reached through getConfig and setConfig. The remote URL
 * comes from the content base URL that host lookup returns for the init key, and the file name
 * depends on the oversea flag.
 */
package com.hihonor.magichome.ble_config.bean;

import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.bean.BleAllProductListConfig;
import com.hihonor.magichome.datastore.bean.BleProductListConfig;
import com.hihonor.magichome.utils.LogUtil;

public class ProductListSetting implements IProductListSetting {
    private static final String TAG = ProductListSetting.class.getSimpleName();
    private final InitParams initParams;

    public ProductListSetting(InitParams initParams) {
        this.initParams = initParams;
    }

    @Override
    public BleProductListConfig extractConfig(BleAllProductListConfig allConfig) {
        return allConfig.getConfig();
    }

    @Override
    public String getUrl() {
        // A null or empty base gives a null URL; a base B gives
        // "B/product_list/product_list.json".
        String contentBaseUrl = Server.grsConfig.get().getHost(initParams.getKey()).getContentBaseUrlDevPlat();
            if (TextUtils.isEmpty(contentBaseUrl)) {
                LogUtil.logWarn(TAG, "ProductListSetting contentBaseUrl is null!");
                return null;
            }
            return String.format("%s/product_list/product_list.json", contentBaseUrl);
    }

    @Override
    public String getFileName() {
        // Only the file name depends on oversea; the remote URL is the same either way.
        return initParams.getOversea() ? "product_list_oversea.json" : "product_list.json";
    }

    @Override
    public void applyTo(BleAllProductListConfig.Builder allConfBuilder, BleProductListConfig conf) {
        allConfBuilder.setConfig(conf);
    }
}
