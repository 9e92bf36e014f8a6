/*
 * Exposes two fixed lists of router product id strings, one list per product series.
 */
package com.hihonor.comp.common.lib.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouterProdIdConstant {
    private static final String[] HONOR_ROUTER_4_SERIES_PRODUCT_ID_ARRAY = {"A400", "A401", "A402", "A403"};
    private static final String[] HONOR_ROUTER_X4_SERIES_PRODUCT_ID_ARRAY = {"A404", "A405", "A406"};

    public static List getHonorRouter4SeriesProductIdList() {
        // Arrays.asList is backed by the private array, so the unmodifiable wrapper stops callers
        // from writing into the constant through set.
        return Collections.unmodifiableList(Arrays.asList(HONOR_ROUTER_4_SERIES_PRODUCT_ID_ARRAY));
    }

    public static List getHonorRouterX4SeriesProductIdList() {
        return Collections.unmodifiableList(Arrays.asList(HONOR_ROUTER_X4_SERIES_PRODUCT_ID_ARRAY));
    }
}
