/*
 * Holds the display data of one product card: titles, an image reference, prices kept as strings,
 * stock and price flags, plus a benefit badge and a list of colored labels held in two nested
 * types. Adapters such as MCPGoodsInfo.GoodEntity.adapter and GuessPrd.adapt fill it in. They
 * decide which value goes into price and which into mkt_price, and whether show_mkt_price is 1 or
 * 0. Because prices stay as text, any arithmetic has to parse them first. toString prints a fixed
 * subset of the fields.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.hihonor.honorchoice.basic.entity.BaseBean;

import java.util.List;

public class GoodsBean extends BaseBean {
   /**
    * activity_price, mkt_price and price are plain strings with no numeric check.
    * GoodEntity.adapter writes price and mkt_price after passing them through
    * PriceUtils.trimTrailingZeros.
    */
   private String activity_price;
   private BenefitPoint benefitPoint;
   private String buttonMode;
   private String couponTag;
   private String describe;
   private String displayTags;
   /**
    * Holds whatever image reference an adapter sets. GoodEntity.adapter and GuessPrd.adapt store
    * the result of MCPUtils.buildThumbUrlWithThumb here.
    */
   private String image_default_id;
   /**
    * inventory is a primitive count that reads 0 until set. isInv is a separate String that
    * nothing here ties to it.
    */
   private int inventory;
   private boolean isAssemble;
   private String isInv;
   private String item_id;
   /**
    * Null until setLabels runs. GoodEntity.adapter always passes a list, possibly empty, while
    * GuessPrd.adapt passes its own label field even when that is null.
    */
   private List<GoodsLabel> labels;
   private String mkt_price;
   private String name;
   private String onShelfTime;
   private String price;
   private int priceLabel;
   private int priceMode;
   private int priceType;
   private String promotionWord;
   private String recommend;
   /**
    * An int flag rather than a boolean. GoodEntity.adapter sets 1 only when it also fills
    * mkt_price with the base price, and sets 0 when it leaves mkt_price unset.
    */
   private int show_mkt_price;
   private String skuCode;
   private String skuCount;
   private String sub_title;
   private String title;

   public String getActivity_price() {
      return this.activity_price;
   }

   public BenefitPoint getBenefitPoint() {
      return this.benefitPoint;
   }

   public String getButtonMode() {
      return this.buttonMode;
   }

   public String getCouponTag() {
      return this.couponTag;
   }

   public String getDescribe() {
      return this.describe;
   }

   public String getDisplayTags() {
      return this.displayTags;
   }

   public String getImage_default_id() {
      return this.image_default_id;
   }

   public int getInventory() {
      return this.inventory;
   }

   public String getIsInv() {
      return this.isInv;
   }

   public String getItem_id() {
      return this.item_id;
   }

   public List<GoodsLabel> getLabels() {
      return this.labels;
   }

   public String getMkt_price() {
      return this.mkt_price;
   }

   public String getName() {
      return this.name;
   }

   public String getOnShelfTime() {
      return this.onShelfTime;
   }

   public String getPrice() {
      return this.price;
   }

   public int getPriceLabel() {
      return this.priceLabel;
   }

   public int getPriceMode() {
      return this.priceMode;
   }

   public int getPriceType() {
      return this.priceType;
   }

   public String getPromotionWord() {
      return this.promotionWord;
   }

   public String getRecommend() {
      return this.recommend;
   }

   public int getShow_mkt_price() {
      return this.show_mkt_price;
   }

   public String getSkuCode() {
      return this.skuCode;
   }

   public String getSkuCount() {
      return this.skuCount;
   }

   public String getSub_title() {
      return this.sub_title;
   }

   public String getTitle() {
      return this.title;
   }

   public boolean isAssemble() {
      return this.isAssemble;
   }

   public void setActivity_price(String activity_price) {
      this.activity_price = activity_price;
   }

   /**
    * Setter for isAssemble. It drops the is prefix, matching the getter isAssemble.
    */
   public void setAssemble(boolean isAssemble) {
      this.isAssemble = isAssemble;
   }

   public void setBenefitPoint(BenefitPoint benefitPoint) {
      this.benefitPoint = benefitPoint;
   }

   public void setButtonMode(String buttonMode) {
      this.buttonMode = buttonMode;
   }

   public void setCouponTag(String couponTag) {
      this.couponTag = couponTag;
   }

   public void setDescribe(String describe) {
      this.describe = describe;
   }

   public void setDisplayTags(String displayTags) {
      this.displayTags = displayTags;
   }

   public void setImage_default_id(String image_default_id) {
      this.image_default_id = image_default_id;
   }

   public void setInventory(int inventory) {
      this.inventory = inventory;
   }

   public void setIsInv(String isInv) {
      this.isInv = isInv;
   }

   public void setItem_id(String item_id) {
      this.item_id = item_id;
   }

   public void setLabels(List<GoodsLabel> labels) {
      this.labels = labels;
   }

   public void setMkt_price(String mkt_price) {
      this.mkt_price = mkt_price;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setOnShelfTime(String onShelfTime) {
      this.onShelfTime = onShelfTime;
   }

   public void setPrice(String price) {
      this.price = price;
   }

   public void setPriceLabel(int priceLabel) {
      this.priceLabel = priceLabel;
   }

   public void setPriceMode(int priceMode) {
      this.priceMode = priceMode;
   }

   public void setPriceType(int priceType) {
      this.priceType = priceType;
   }

   public void setPromotionWord(String promotionWord) {
      this.promotionWord = promotionWord;
   }

   public void setRecommend(String recommend) {
      this.recommend = recommend;
   }

   public void setShow_mkt_price(int show_mkt_price) {
      this.show_mkt_price = show_mkt_price;
   }

   public void setSkuCode(String skuCode) {
      this.skuCode = skuCode;
   }

   public void setSkuCount(String skuCount) {
      this.skuCount = skuCount;
   }

   public void setSub_title(String sub_title) {
      this.sub_title = sub_title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   /**
    * Prints item_id through skuCode in a fixed order. String fields are quoted, while
    * show_mkt_price, isAssemble and labels are not, and null fields print as null. labels prints
    * through List.toString and GoodsLabel.toString. Fields such as benefitPoint, priceMode,
    * couponTag and displayTags are left out, so two beans can print alike and still differ.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GoodsBean{item_id='");
      builder.append(this.item_id);
      builder.append('\'');
      builder.append(", sub_title='");
      builder.append(this.sub_title);
      builder.append('\'');
      builder.append(", image_default_id='");
      builder.append(this.image_default_id);
      builder.append('\'');
      builder.append(", price='");
      builder.append(this.price);
      builder.append('\'');
      builder.append(", title='");
      builder.append(this.title);
      builder.append('\'');
      builder.append(", describe='");
      builder.append(this.describe);
      builder.append('\'');
      builder.append(", name='");
      builder.append(this.name);
      builder.append('\'');
      builder.append(", onShelfTime='");
      builder.append(this.onShelfTime);
      builder.append('\'');
      builder.append(", mkt_price='");
      builder.append(this.mkt_price);
      builder.append('\'');
      builder.append(", show_mkt_price=");
      builder.append(this.show_mkt_price);
      builder.append(", labels=");
      builder.append(this.labels);
      builder.append(", recommend='");
      builder.append(this.recommend);
      builder.append('\'');
      builder.append(", activity_price='");
      builder.append(this.activity_price);
      builder.append('\'');
      builder.append(", isAssemble=");
      builder.append(this.isAssemble);
      builder.append(", skuCode='");
      builder.append(this.skuCode);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   /**
    * A badge title and its color as two separate strings; nothing here checks the color's format.
    */
   public static class BenefitPoint {
      private String title;
      private String titleColor;

      public String getTitle() {
         return this.title;
      }

      public String getTitleColor() {
         return this.titleColor;
      }

      public void setTitle(String title) {
         this.title = title;
      }

      public void setTitleColor(String titleColor) {
         this.titleColor = titleColor;
      }
   }

   /**
    * One label as a name and a color. GoodEntity.adapter sets only the name, so the color of those
    * labels stays null.
    */
   public static class GoodsLabel {
      private String color;
      private String name;

      public String getColor() {
         return this.color;
      }

      public String getName() {
         return this.name;
      }

      public void setColor(String color) {
         this.color = color;
      }

      public void setName(String name) {
         this.name = name;
      }

      /**
       * Prints name then color, both quoted, so a label list inside GoodsBean.toString reads as
       * [GoodsLabel{name='...', color='...'}, ...].
       */
      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("GoodsLabel{name='");
         builder.append(this.name);
         builder.append('\'');
         builder.append(", color='");
         builder.append(this.color);
         builder.append('\'');
         builder.append('}');
         return builder.toString();
      }
   }
}
