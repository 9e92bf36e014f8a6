/*
 * Product model read by Gson and converted to a GoodsBean. Alternate serialized names let one
 * class read several payload shapes; for example "price", "prdCurrentPrice" or "salePrice" all
 * fill currentPrice. adapt works from the float prices. adaptRecommendHandlePrice chooses between
 * adapt and adaptHandlePrice, which prefers the BigDecimal handPrice. Both builders choose the
 * image source the same way: the display path and name first, then photoPath and photoName.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.base.deserializer.IntBooleanDeserializer;
import com.hihonor.honorchoice.basic.utils.MCPUtils;
import com.hihonor.honorchoice.basic.utils.PriceUtils;

import java.math.BigDecimal;

public class Product {

    private String href;
    @SerializedName("type")
    public String type = "1";
    private String photoName;
    private String photoPath;
    @SerializedName(value = "price", alternate = {"prdCurrentPrice", "salePrice"})
    public float currentPrice;
    @SerializedName(value = "promPrice", alternate = {"prdUnitPrice", "originalPrice"})
    public float origPrice;
    @JsonAdapter(IntBooleanDeserializer.class)
    @SerializedName(value = "isDisplayPrice")
    public boolean isDisplayPrice;
    @SerializedName("displayPhotoPath")
    public String imagePath;
    @SerializedName("displayPhotoName")
    public String imageName;
    @SerializedName(value = "displayName", alternate = {"prdName", "sbomAbbr"})
    public String name;
    @SerializedName("prdDescription")
    public String description;
    @SerializedName("priceMode")
    public int priceMode;
    @SerializedName("prdId")
    public String id;

    @SerializedName("skuCode")
    public String skuCode;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("skuId")
    public long skuId;
    public BigDecimal handPrice;
    public Integer priceType;

    public String getHref() {
        return href;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public GoodsBean adapt() {
        return adapt(false);
    }

    /**
     * isAssemble only picks the AssembleGoodsBean subclass, and every field is filled the same
     * way. Float.toString turns 99f into "99.0" before PriceUtils.trimTrailingZeros is applied.
     */
    public GoodsBean adapt(boolean isAssemble) {
        GoodsBean bean;
        if (isAssemble) {
            bean = new AssembleGoodsBean();
        } else {
            bean = new GoodsBean();
        }
        bean.setItem_id(id);
        bean.setTitle(name);
        bean.setName(name);
        bean.setSub_title(description);
        bean.setDescribe(description);
        String prdCurrentPrice = PriceUtils.trimTrailingZeros(Float.toString(currentPrice));
        bean.setPrice(prdCurrentPrice);
        bean.setSkuCode(skuCode);
        bean.setPriceMode(priceMode);

        // A zero origPrice counts as no original price and is overwritten in the field itself.
        // Later calls therefore see the copied value.
        if (origPrice == 0) {
            origPrice = currentPrice;
        }

        // Example: current 99 and original 129 show a market price of 129. An original of 0 was
        // made equal above, so it shows only when isDisplayPrice is true.
        if (isDisplayPrice || !PriceUtils.isFloatEqual(origPrice, currentPrice)) {
            bean.setShow_mkt_price(1);
            String prdUnitPrice = PriceUtils.trimTrailingZeros(Float.toString(origPrice));
            bean.setMkt_price(prdUnitPrice);
        }

        // The fallback to photoPath and photoName, with the size428Prefix added, happens only when
        // both display fields are empty. Otherwise the display path and name go to buildThumbUrl
        // without that prefix.
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageName)) {
            String photoName = TextUtils.isEmpty(this.photoName) ? null : MCPUtils.size428Prefix + this.photoName;
            String url = MCPUtils.buildThumbUrlWithThumb(photoPath, photoName);
            bean.setImage_default_id(url);
        } else {
            String url = MCPUtils.buildThumbUrl(imagePath, TextUtils.isEmpty(imageName) ? null : imageName);
            bean.setImage_default_id(url);
        }

        return bean;
    }

    /**
     * 按handPrice适配价格的产品
     */
    private GoodsBean adaptHandlePrice() {
        GoodsBean bean = new GoodsBean();
        bean.setItem_id(id);
        bean.setTitle(name);
        bean.setName(name);
        bean.setSub_title(description);
        bean.setDescribe(description);
        bean.setSkuCode(skuCode);
        bean.setPriceMode(priceMode);
        // The shown price is handPrice when present and the float currentPrice otherwise.
        if (handPrice != null) {
            String price = PriceUtils.trimTrailingZeros(handPrice.toString());
            bean.setPrice(price);
        } else {
            String prdCurrentPrice = PriceUtils.trimTrailingZeros(Float.toString(currentPrice));
            bean.setPrice(prdCurrentPrice);
        }

        // Unlike adapt, origPrice is not overwritten. A zero original simply makes mOriginPrice
        // equal mCurrentPrice. String.valueOf keeps the float's printed form, e.g. 99f becomes
        // "99.0", and BigDecimal.equals compares both value and scale.
        BigDecimal mCurrentPrice = handPrice == null ? new BigDecimal(String.valueOf(currentPrice)) : handPrice;
        BigDecimal mOriginPrice = origPrice == 0 ? mCurrentPrice : new BigDecimal(String.valueOf(origPrice));

        if (isDisplayPrice || !mCurrentPrice.equals(mOriginPrice)) {
            bean.setShow_mkt_price(1);
            // The market price text is still formatted from the float origPrice, not from the
            // BigDecimal values.
            String prdUnitPrice = PriceUtils.trimTrailingZeros(Float.toString(origPrice));
            bean.setMkt_price(prdUnitPrice);
        }

        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageName)) {
            String photoName = TextUtils.isEmpty(this.photoName) ? null : MCPUtils.size428Prefix + this.photoName;
            String url = MCPUtils.buildThumbUrlWithThumb(photoPath, photoName);
            bean.setImage_default_id(url);
        } else {
            String url = MCPUtils.buildThumbUrl(imagePath, TextUtils.isEmpty(imageName) ? null : imageName);
            bean.setImage_default_id(url);
        }

        return bean;
    }

    /**
     * priceType为空或0时按普通价格适配，否则按handPrice适配
     */
    public GoodsBean adaptRecommendHandlePrice() {
        // The null test has to come first, because comparing the Integer priceType with 0 unboxes
        // it.
        if (priceType == null) {
            return adapt(false);
        } else {
            if (priceType == 0) {
                return adapt(false);
            } else {
                return adaptHandlePrice();
            }
        }
    }
}
