/*
 * Wraps a product response that groups goods by category id, and turns it into display beans.
 * adapterOne builds one GoodsListBean from the first category name and the first product list it
 * meets, converting each GoodEntity through GoodEntity.adapter. getSkuCodeList walks every list to
 * collect SKU codes. The constructor gives cidPrdMap an empty HashMap, while categoryIdNameMap
 * starts null, and adapterOne checks both before use.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import android.text.TextUtils;

import com.hihonor.honorchoice.basic.entity.BaseMcpResp;
import com.hihonor.honorchoice.basic.utils.MCPUtils;
import com.hihonor.honorchoice.basic.utils.PriceUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MCPGoodsInfo extends BaseMcpResp {
   private Map<String, String> categoryIdNameMap;
   private Map<String, List<GoodEntity>> cidPrdMap;
   /**
    * Copied into the pager total by adapterOne, so a response that never sets it reports a total
    * of 0.
    */
   private int totalPage = 0;

   public MCPGoodsInfo() {
      this.cidPrdMap = new HashMap<>();
   }

   /**
    * Example: with categoryIdNameMap {"c1"="Phones"} and cidPrdMap {"c1"=[a, b]}, the result has
    * category name Phones, items [a.adapter(), b.adapter()] in list order, and pager total equal
    * to totalPage. With several categories, only the first value each map's iterator yields is
    * used. The name and the list are picked independently, so they need not belong to the same id.
    */
   public GoodsListBean adapterOne() {
      GoodsListBean listBean = new GoodsListBean();
      List<GoodsBean> goodsList = new ArrayList<>();
      PagersBean pageInfo = new PagersBean();
      pageInfo.setTotal(this.totalPage);
      listBean.setPagers(pageInfo);
      // Reads a name only when the map is non-null and its values are non-empty; otherwise the
      // category name stays null.
      if (this.categoryIdNameMap != null && CollectionUtilEx.isNotEmptyCollection(this.categoryIdNameMap.values())) {
         Iterator<String> nameIterator = this.categoryIdNameMap.values().iterator();
         if (nameIterator.hasNext()) {
            listBean.setCategoryName(nameIterator.next());
         }
      }

      // An empty cidPrdMap leaves goodsList empty, so the result always carries a non-null list.
      if (this.cidPrdMap != null && this.cidPrdMap.values().size() > 0) {
         List<GoodEntity> entityList = this.cidPrdMap.values().iterator().next();
         Iterator<GoodEntity> entityIterator = entityList.iterator();

         while(entityIterator.hasNext()) {
            GoodEntity entity = entityIterator.next();
            goodsList.add(entity.adapter());
         }
      }

      listBean.setList(goodsList);
      return listBean;
   }

   public Map<String, String> getCategoryIdNameMap() {
      return this.categoryIdNameMap;
   }

   public Map<String, List<GoodEntity>> getCidPrdMap() {
      return this.cidPrdMap;
   }

   /**
    * Collects codes from every category list in the maps' iteration order. It skips null or empty
    * lists and entities whose skuCode fails StringUtilEx.isNotEmpty. Codes repeated across
    * categories are kept, and the result is a new list, empty when nothing qualifies.
    */
   public List<String> getSkuCodeList() {
      List<String> skuCodeList = new ArrayList<>();
      if (CollectionUtilEx.isNotEmptyMap(this.cidPrdMap)) {
         Iterator<List<GoodEntity>> listIterator = this.cidPrdMap.values().iterator();

         while(listIterator.hasNext()) {
            List<GoodEntity> entityList = listIterator.next();
            if (CollectionUtilEx.isNotEmptyList(entityList)) {
               Iterator<GoodEntity> entityIterator = entityList.iterator();

               while(entityIterator.hasNext()) {
                  GoodEntity entity = entityIterator.next();
                  if (StringUtilEx.isNotEmpty(entity.skuCode)) {
                     skuCodeList.add(entity.skuCode);
                  }
               }
            }
         }
      }

      return skuCodeList;
   }

   public int getTotalPage() {
      return this.totalPage;
   }

   /**
    * One product as stored in cidPrdMap. adapter maps it to a GoodsBean for display.
    */
   public static class GoodEntity {
      public  String disPrdName;
      private String displayTags;
      public  String name;
      public  String onShelfTime;
      public  String photoName;
      public  String photoPath;
      private String prdBriefName;
      public  String prdId;
      public  double price;
      public  int priceMode;
      public  BigDecimal promPrice;
      private List<String> promoLabels;
      public  String promotionWord;
      public  String skuCode;

      /**
       * Copies ids, texts and the shelf time, builds the image URL from photoPath and the
       * size-prefixed photoName, chooses the price pair, then converts promoLabels to GoodsLabel
       * objects.
       */
      public GoodsBean adapter() {
         GoodsBean goodsBean = new GoodsBean();
         goodsBean.setItem_id(this.prdId);
         goodsBean.setSub_title(this.promotionWord);
         goodsBean.setImage_default_id(MCPUtils.buildThumbUrlWithThumb(photoPath, MCPUtils.size428Prefix + photoName));
         String text;
         // Uses disPrdName whenever it is non-null, even when empty; name is the fallback only for
         // null.
         if (this.disPrdName == null) {
            text = this.name;
         } else {
            text = this.disPrdName;
         }

         goodsBean.setTitle(text);
         goodsBean.setSkuCode(this.skuCode);
         goodsBean.setOnShelfTime(this.onShelfTime);
         // Going through String.valueOf keeps the double's printed form. A price of 0.1 becomes
         // exactly 0.1, rather than the long binary expansion that new BigDecimal(0.1) would give.
         BigDecimal basePrice = new BigDecimal(String.valueOf(this.price));
         // compareTo ignores scale, so a promPrice of 99.00 against a price of 99.0 counts as
         // equal and takes the else branch. Example: price 99.0 with promPrice 79.00 sets price
         // from 79.00 and mkt_price from 99.0, both through PriceUtils.trimTrailingZeros, and sets
         // show_mkt_price to 1. A null promPrice shows the base price alone with flag 0.
         if (this.promPrice != null && this.promPrice.compareTo(basePrice) != 0) {
            text = PriceUtils.trimTrailingZeros(String.valueOf(this.promPrice));
            goodsBean.setPrice(text);
            text = PriceUtils.trimTrailingZeros(String.valueOf(this.price));
            goodsBean.setMkt_price(text);
            goodsBean.setShow_mkt_price(1);
         } else {
            goodsBean.setPrice(PriceUtils.trimTrailingZeros(String.valueOf(this.price)));
            goodsBean.setShow_mkt_price(0);
         }

         goodsBean.setPriceMode(this.priceMode);
         goodsBean.setDisplayTags(this.displayTags);
         // The label list is always created, so the bean gets an empty list rather than null when
         // promoLabels is null or empty. Null or empty names are skipped, and only each label's
         // name is set.
         ArrayList<GoodsBean.GoodsLabel> labels = new ArrayList<>();
         if (CollectionUtilEx.isNotEmptyList(this.promoLabels)) {
            Iterator<String> labelIterator = this.promoLabels.iterator();

            while(labelIterator.hasNext()) {
               String labelName = labelIterator.next();
               if (!TextUtils.isEmpty(labelName)) {
                  GoodsBean.GoodsLabel label = new GoodsBean.GoodsLabel();
                  label.setName(labelName);
                  labels.add(label);
               }
            }
         }

         goodsBean.setLabels(labels);
         return goodsBean;
      }
   }
}
