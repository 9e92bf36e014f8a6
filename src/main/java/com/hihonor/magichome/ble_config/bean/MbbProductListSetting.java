/*
 * Points the loader at the Bluetooth product list. It reads and writes the Mbb part of the
 * combined config, builds the remote URL from the content base URL that host lookup returns for
 * the init key, and uses a fixed file name.
 */
package com.hihonor.magichome.ble_config.bean;

import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.bean.BleAllProductListConfig;
import com.hihonor.magichome.datastore.bean.BleProductListConfig;
import com.hihonor.magichome.utils.LogUtil;

public class MbbProductListSetting implements IProductListSetting {
    private static final String TAG = MbbProductListSetting.class.getSimpleName();
    private final InitParams initParams;

    public MbbProductListSetting(InitParams initParams) {
        this.initParams = initParams;
    }

    @Override
    public BleProductListConfig extractConfig(BleAllProductListConfig allConfig) {
        return allConfig.getMbbConfig();
    }

    @Override
    public String getUrl() {
        // An empty or null base URL gives a null URL; a base B gives
        // "B/product_list/Bluetooth_product_list.json".
        String contentBaseUrl = Server.grsConfig.get().getHost(initParams.getKey()).getContentBaseUrlDevPlat();
            if (TextUtils.isEmpty(contentBaseUrl)) {
                LogUtil.logWarn(TAG, "MbbProductListSetting contentBaseUrl is null!");
                return null;
            }
            return String.format("%s/product_list/Bluetooth_product_list.json", contentBaseUrl);
    }

    @Override
    public String getFileName() {
        // The name is the same whether oversea is set or not.
        return "Bluetooth_product_list.json";
    }

    @Override
    public void applyTo(BleAllProductListConfig.Builder allConfBuilder,
                        BleProductListConfig conf
    ) {
        allConfBuilder.setMbbConfig(conf);
    }
}
