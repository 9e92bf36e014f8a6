/*
 * Describes one product list slot: how to read it from and write it into the combined config, plus
 * its remote URL and file name.
 */
package com.hihonor.magichome.ble_config.bean;

import com.hihonor.magichome.datastore.bean.BleAllProductListConfig;
import com.hihonor.magichome.datastore.bean.BleProductListConfig;

public interface IProductListSetting {

    BleProductListConfig extractConfig(BleAllProductListConfig allConfig);

    String getUrl();

    String getFileName();

    void applyTo(BleAllProductListConfig.Builder allConfBuilder, BleProductListConfig conf);

}
