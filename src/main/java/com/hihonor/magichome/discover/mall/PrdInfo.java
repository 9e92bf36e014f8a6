package com.hihonor.magichome.discover.mall;

/**
 * A product of the mall's recommendation lists, as the discover page's product cards bind it.
 */
public class PrdInfo {
    private String skuName;

    public String getSkuName() {
        return skuName;
    }
}
