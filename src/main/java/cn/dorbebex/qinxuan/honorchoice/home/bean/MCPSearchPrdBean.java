/*
 * Converts a product search response into a SearchBean. resultType decides where each PrdInfo
 * goes: 1 builds GoodsBean entries for the goods list, 2 builds PrdRecommendDetailEntity entries
 * for the recommend list, and any other value drops them. With resultType 1, a separate
 * recommendProductResp can append recommendations and supply ruleId and sid; with 2, those two
 * values come from this response's own fields. The two-argument adapt also attaches matching
 * MCPPrdTagBean labels to products and copies labelList. Both paths end by building a PagersBean
 * from pageNum and totalCount.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import android.text.TextUtils;

import cn.dorbebex.qinxuan.search.searchfilter.ProductLabel;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.utils.MCPUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MCPSearchPrdBean {

    /**
     * 状态码
     */
    public int code;
    @SerializedName("success")
    public boolean isSuccess;
    @SerializedName("resultList")
    public PrdInfo[] tabs;
    @SerializedName("labelList")
    public ProductLabel[] labelList;
    @SerializedName("totalCount")
    public int totalCount;
    /**
     * 当前页码，接口中字段名为pageNum
     */
    @SerializedName("pageNum")
    public int pagers;

    /**
     * 为1时转为商品列表，为2时转为推荐列表
     */
    public int resultType;
    public String ruleId;
    public String sid;

    public RecommendProductEntity recommendProductResp;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SearchBean adapt() {
        SearchBean bean = new SearchBean();
        // Returns the same bean it created, after it has been filled.
        return adapt(bean);
    }

    /**
     * When tabs is null, neither products nor extra recommendations are read, yet the ruleId and
     * sid for resultType 2 and the paging data are still set, leaving two empty lists. Example:
     * resultType 1, three tabs and a recommendProductResp with two details gives 3 goods and 2
     * recommendations.
     */
    public SearchBean adapt(SearchBean bean) {
        List<GoodsBean> goodsList = new ArrayList<>();
        List<PrdRecommendDetailEntity> recommendList = new ArrayList<>();
        if (null != tabs) {
            for (PrdInfo info : tabs) {
                if (resultType == 1) {
                    goodsList.add(info.adapt());
                } else if (resultType == 2) {
                    recommendList.add(info.adaptRecommend());
                }
            }
            // Extra recommendations are used only for resultType 1 and are appended after any
            // adapted items. With resultType 2 the recommendProductResp is ignored entirely.
            if (recommendProductResp != null && CollectionUtilEx.isNotEmpty(recommendProductResp.getProductDetailList())) {
                if (resultType == 1) {
                    recommendList.addAll(recommendProductResp.getProductDetailList());
                    bean.setRuleId(recommendProductResp.getRuleId());
                    bean.setsId(recommendProductResp.getSid());
                }
            }
        }
        // This sits outside the tabs check, so ruleId and sid are set even when there are no
        // products.
        if (resultType == 2) {
            bean.setRuleId(ruleId);
            bean.setsId(sid);
        }
        bean.setList(goodsList);
        bean.setRecommendList(recommendList);
        // pageNum is taken from the pagers field and total from totalCount.
        PagersBean pagersBean = new PagersBean();
        pagersBean.setPageNum(pagers);
        pagersBean.setTotal(totalCount);
        bean.setPagers(pagersBean);
        return bean;
    }

    /**
     * Unlike the one-argument overload, this iterates tabs, tagBeans.tabs and labelList directly,
     * so all of them must be non-null. Matching tags are appended to each PrdInfo's label field,
     * which keeps them after the call.
     */
    public SearchBean adapt(MCPPrdTagBean tagBeans, SearchBean bean) {
        List<GoodsBean> goodsList = new ArrayList<>();

        List<PrdRecommendDetailEntity> recommendList = new ArrayList<>();

        List<ProductLabel> label = new ArrayList<>();

        for (PrdInfo info : tabs) {
            if (info != null) {
                // Every tag entry is compared with every product, so a product collects one label
                // per entry with its id. Example: tag ids "A", "A" and "B" give product "A" two
                // labels. Entries with a null or empty id never match.
                for (MCPPrdTagBean.PrdTagInfo tagInfo : tagBeans.tabs) {
                    if (tagInfo != null && !TextUtils.isEmpty(tagInfo.id) && tagInfo.id.equals(info.productId)) {
                        GoodsBean.GoodsLabel nameList = tagInfo.adapt();
                        // The label list is created on the first match, so products without
                        // matches keep a null label.
                        if (null == info.label) {
                            List<GoodsBean.GoodsLabel> goodsLabels = new ArrayList<>();
                            goodsLabels.add(nameList);
                            info.label = goodsLabels;
                        } else {
                            info.label.add(nameList);
                        }
                    }
                }
                if (resultType == 1) {
                    goodsList.add(info.adapt());
                } else if (resultType == 2) {
                    recommendList.add(info.adaptRecommend());
                }
            }
        }
        if (recommendProductResp != null && CollectionUtilEx.isNotEmpty(recommendProductResp.getProductDetailList())) {
            if (resultType == 1) {
                recommendList.addAll(recommendProductResp.getProductDetailList());
                bean.setRuleId(recommendProductResp.getRuleId());
                bean.setsId(recommendProductResp.getSid());
            }
        }
        if (resultType == 2) {
            bean.setRuleId(ruleId);
            bean.setsId(sid);
        }
        // Null entries are skipped and the order is kept. An empty labelList yields an empty label
        // list rather than null.
        for (int i = 0; i < labelList.length; i++) {
            if (null != labelList[i]){
                label.add(labelList[i]);
            }
        }

        bean.setList(goodsList);
        bean.setLabelList(label);
        bean.setRecommendList(recommendList);
        PagersBean pagersBean = new PagersBean();
        pagersBean.setPageNum(pagers);
        pagersBean.setTotal(totalCount);
        LogUtil.logDebug("MCPSearchPrdBean ,adapt ,pagers:" + pagers);
        bean.setPagers(pagersBean);
        return bean;
    }


    /**
     * One entry of "resultList", read by Gson and converted either to a GoodsBean or to a
     * PrdRecommendDetailEntity.
     */
    public static class PrdInfo {
        public List<GoodsBean.GoodsLabel> label;
        public String productId;
        public String photoPath;
        public String photoName;
        public String briefName;
        public String name;
        public String promotionInfo;
        public String price;
        public String promoPrice;
        public int priceMode;
        public String skuCode;
        public String modelId;
        public String displayTags;
        public ArrayList<String> promoLabels;
        public String skuCount;
        private int priceLabel;
        public String couponTag;
        private String buttonMode;
        private String isInv;


        public GoodsBean adapt() {
            GoodsBean bean = new GoodsBean();
            bean.setItem_id(productId);
            // The thumbnail URL is built from photoPath plus photoName with MCPUtils.size428Prefix
            // in front.
            bean.setImage_default_id(MCPUtils.buildThumbUrlWithThumb(photoPath, MCPUtils.size428Prefix + photoName));
            bean.setTitle(name);
            bean.setSub_title(promotionInfo);
            //设置营销价格并显示划线原价
            if (promoPrice != null) {
                bean.setPrice(promoPrice);
                bean.setMkt_price(price);
                bean.setShow_mkt_price(1);
            } else {
                // Without promoPrice, only price is set, and the market price and its display flag
                // keep their defaults. An empty promoPrice string still takes the branch above.
                bean.setPrice(price);
            }
            bean.setPriceLabel(priceLabel);
            List<GoodsBean.GoodsLabel> goodsLabelList = new ArrayList<>();
            // Only non-empty strings become labels, and each carries only a name. For example,
            // ["A", "", null] yields one label.
            if (CollectionUtilEx.isNotEmpty(promoLabels)) {
                for (int i = 0; i < promoLabels.size(); i++) {
                    String name = promoLabels.get(i);
                    if (StringUtilEx.isNotEmpty(name)) {
                        GoodsBean.GoodsLabel label = new GoodsBean.GoodsLabel();
                        label.setName(name);
                        goodsLabelList.add(label);
                    }
                }
            }
            bean.setLabels(goodsLabelList);
            bean.setSkuCode(skuCode);
            bean.setPriceMode(priceMode);
            bean.setDisplayTags(displayTags);
            bean.setSkuCount(skuCount);
            bean.setCouponTag(couponTag);
            bean.setButtonMode(buttonMode);
            bean.setIsInv(isInv);
            return bean;
        }

        /**
         * Fields are copied one to one, and photoPath and photoName stay separate for
         * PrdRecommendDetailEntity.getImageUrl. The promoLabels list object itself is handed over.
         * skuCount, couponTag, buttonMode and isInv are not carried over, so the entity keeps its
         * defaults, including isInv 1.
         */
        public PrdRecommendDetailEntity adaptRecommend() {
            PrdRecommendDetailEntity prdRecommendDetailEntity = new PrdRecommendDetailEntity();
            prdRecommendDetailEntity.setProductId(productId);
            prdRecommendDetailEntity.setPhotoPath(photoPath);
            prdRecommendDetailEntity.setPhotoName(photoName);
            prdRecommendDetailEntity.setName(name);
            prdRecommendDetailEntity.setPromotionInfo(promotionInfo);
            prdRecommendDetailEntity.setPrice(price);
            prdRecommendDetailEntity.setPromoPrice(promoPrice);
            prdRecommendDetailEntity.setPriceMode(priceMode);
            prdRecommendDetailEntity.setSkuCode(skuCode);
            prdRecommendDetailEntity.setModelId(modelId);
            prdRecommendDetailEntity.setDisplayTags(displayTags);
            prdRecommendDetailEntity.setPromoLabels(promoLabels);
            prdRecommendDetailEntity.setPriceLabel(priceLabel);
            return prdRecommendDetailEntity;
        }

    }

}
