/*
 * Static helpers for analytics events. Each one starts from AccessCloudManager.createEmptyParams,
 * fills in fields and sends them with reportAction under a fixed event ID. Several methods pick
 * between two event IDs and field sets depending on HShopBasicConfig.isDcTwelve(). No state is
 * kept between calls.
 */
package cn.dorbebex.qinxuan.search;

import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PrdRecommendDetailEntity;

import com.hihonor.honorchoice.basic.utils.EnvConstants;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.hihonor.hshop.basic.utils.accesscloud.BatchReportParams;

import java.util.List;
import java.util.Map;

public class SearchReportUtils {

    public static void reportSearchLoad(String keyword, String displayType, String urlType) {
        Map<String, Object> map = AccessCloudManager.createEmptyParams();
        map.put("load", "1");
        map.put("searchWord", keyword);
        map.put("type", displayType);
        map.put("urlType", urlType);
        AccessCloudManager.reportAction("100090101", map);
    }

    /**
     * position is 0-based and is reported 1-based: the first item goes out as "1". With isDcTwelve
     * the event carries name and detail link; otherwise keyword, sort type, SKU and product name.
     */
    public static void reportProductClick(int position, GoodsBean bean, String recommendType, String keyword) {
        Map<String, Object> map = AccessCloudManager.createEmptyParams();
        map.put("click", "1");
        map.put("productId", bean.getItem_id());
        map.put("location", String.valueOf(position + 1));
        String eventId;
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            map.put("name", bean.getTitle());
            map.put("linkUrl", String.format(EnvConstants.goodsDetailsUrl, bean.getItem_id()));
            eventId = "100090710";
        } else {
            map.put("searchWord", keyword);
            map.put("searchSort", recommendType);
            map.put("SKUCode", bean.getSkuCode());
            map.put("productname", bean.getTitle());
            eventId = "100090102";
        }
        AccessCloudManager.reportAction(eventId, map);
    }


    /**
     * The three lists are sent as they are, so each index should describe one product.
     * recommendState 1 maps to "2", 2 maps to "3", and any other value maps to "1". A label tag
     * gives type "0".
     */
    public static void reportExposure(List<String> skuCodes, List<String> locations, List<String> productIds,
                                      boolean hasLabelTag, int recommendState, String ruleId, String sessionId) {
        Map<String, Object> map = AccessCloudManager.createEmptyParams();
        map.put("exposure", "1");
        map.put("SKUCode", skuCodes);
        map.put("productId", productIds);
        map.put("location", locations);
        map.put("type", hasLabelTag ? "0" : "1");
        String state = "1";
        if (recommendState == 1) {
            state = "2";
        } else if (recommendState == 2) {
            state = "3";
        }
        map.put("orderCategory", state);
        map.put("ruleId", ruleId);
        map.put("sId", sessionId);
        AccessCloudManager.reportAction("100330501", map);
    }

    /**
     * SKUCode joins SKU, card location and model id with "|", for example "S1|3|M9". Unlike
     * reportExposure, here a label tag gives orderCategory "1".
     */
    public static void reportRecommendClick(PrdRecommendDetailEntity entity, String keyword,
                                            String cardLocation, boolean hasLabelTag, String ruleId, String sessionId) {
        Map<String, Object> map = AccessCloudManager.createEmptyParams();
        map.put("click", "1");
        map.put("SKUCode", entity.getSkuCode() + "|" + cardLocation + "|" + entity.getModelId());
        map.put("searchWord", keyword);
        map.put("productId", entity.getProductId());
        map.put("location", cardLocation);
        map.put("position", "2");
        map.put("type", "2");
        map.put("orderCategory", hasLabelTag ? "1" : "0");
        map.put("ruleId", ruleId);
        map.put("sId",sessionId);
        AccessCloudManager.reportAction("100090005", map);
    }

    public static void reportSearchPageLoad(String keyword) {
        Map<String, Object> map = AccessCloudManager.createEmptyParams();
        map.put("load", "1");
        map.put("searchWord", keyword);
        String eventId;
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            eventId = "100090708";
        } else {
            eventId = "100090002";
        }
        AccessCloudManager.reportAction(eventId, map);
    }

    /**
     * The category name is added only for positions 1 to 4, read from index position - 1; location
     * is always sent.
     */
    public static void reportTabClick(int position) {
        Map<String, Object> map = AccessCloudManager.createEmptyParams();
        map.put("click", "1");
        if(position > 0 && position <= 4){
            map.put("name", BatchReportParams.categoryNames[position - 1]);
        }
        map.put("location", ""+position);
        String eventId;
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            eventId = "100090711";
        } else {
            eventId = "100090010";
        }
        AccessCloudManager.reportAction(eventId, map);
    }

    /**
     * Same field layout as reportRecommendClick, but with lists for SKU, product id and location.
     */
    public static void reportRecommendExposure(List<String> skuCodes, List<String> samplePositions, List<String> prdIds,
                                               String keyword, boolean hasLabelTag, String ruleId, String sessionId) {
        Map<String, Object> map = AccessCloudManager.createEmptyParams();
        map.put("SKUCode", skuCodes);
        map.put("productId", prdIds);
        map.put("exposure", "1");
        map.put("location", samplePositions);
        map.put("position", "2");
        map.put("type", "2");
        map.put("orderCategory", hasLabelTag ? "1" : "0");
        map.put("searchWord", keyword);
        map.put("ruleId", ruleId);
        map.put("sId", sessionId);
        AccessCloudManager.reportAction("100090004", map);
    }

    public static void reportProductExposure(String loc, String productName, String productId, String skuCode) {
        Map<String, Object> map = AccessCloudManager.createEmptyParams();
        map.put("productId", productId);
        map.put("SKUCode", skuCode);
        map.put("name", productName);
        map.put("exposure", "1");
        map.put("location", loc);
        String eventId;
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            eventId = "100090709";
        } else {
            eventId = "100090009";
        }
        AccessCloudManager.reportAction(eventId, map);
    }
}
