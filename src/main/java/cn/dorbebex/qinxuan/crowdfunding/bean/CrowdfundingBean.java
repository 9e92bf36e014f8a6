/*
 * Carries one crowdfunding item's data with plain getters and setters, and StayCrowdFundingAdapter
 * reads it to fill a row. Price, unintPrice, total and current are kept as text and parsed only
 * when displayed: prices with BigDecimal and counts with an integer parser. A bad value therefore
 * affects only that row's display. The long constructor sets the display fields, while sbomCode,
 * skuCode, state, priceMode and promotionWord keep their defaults and unintPrice stays 0.0.
 */
package cn.dorbebex.qinxuan.crowdfunding.bean;

import com.hihonor.honorchoice.basic.entity.BaseBean;

public class CrowdfundingBean extends BaseBean {

    private String item_id;

    private String image_default_id;

    private String title;

    private String sub_title;

    /**
     * Sale price as text; the adapter shows it alone, or struck through when it is above a nonzero
     * unintPrice.
     */
    private String price;

    /**
     * Defaults to 0.0 so that, if never set, the adapter's BigDecimal parse succeeds and the zero
     * value sends it to the single-price display.
     */
    private String unintPrice = "0.0";

    /**
     * total and current become the progress bar's max and progress; current also fills the
     * supporter count text.
     */
    private String total;

    private String current;

    private String progress;

    /**
     * The adapter's formatRemainingTime divides this value as milliseconds.
     */
    private long remainingDays;

    private String formatPrice;

    /**
     * Shown unchanged as the adapter's percentage label.
     */
    private String formatProgress;

    private String mkt_price;

    private int show_mkt_price;

    private String color;

    /**
     * 商品Code
     */
    private String sbomCode;

    private String skuCode;

    /**
     * 商品状态
     */
    private int state;

    /*价格模式*/
    private int priceMode;

    private String promotionWord;

    /**
     * Leaves every field at its default: null strings, zero numbers and unintPrice 0.0.
     */
    public CrowdfundingBean() {
    }

    /**
     * Each parameter is stored in the field of the same name.
     */
    public CrowdfundingBean(String item_id, String image_default_id, String title, String sub_title, String price,
                            String total, String current, String progress, long remainingDays, String formatPrice,
                            String formatProgress, String mkt_price, int show_mkt_price, String color) {
        this.item_id = item_id;
        this.image_default_id = image_default_id;
        this.title = title;
        this.sub_title = sub_title;
        this.price = price;
        this.total = total;
        this.current = current;
        this.progress = progress;
        this.remainingDays = remainingDays;
        this.formatPrice = formatPrice;
        this.formatProgress = formatProgress;
        this.mkt_price = mkt_price;
        this.show_mkt_price = show_mkt_price;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public String getCurrent() {
        return current;
    }

    public String getFormatPrice() {
        return formatPrice;
    }

    public String getFormatProgress() {
        return formatProgress;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getMkt_price() {
        return mkt_price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The adapter treats 2 as an unfixed price and shows the price-not-sure text.
     */
    public int getPriceMode() {
        return priceMode;
    }

    public String getProgress() {
        return progress;
    }

    public long getRemainingDays() {
        return remainingDays;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public int getShow_mkt_price() {
        return show_mkt_price;
    }

    public String getSkuCode() {
        return skuCode;
    }

    /**
     * The adapter compares this only with 5, which selects the gray button and the ended label.
     */
    public int getState() {
        return state;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getUnintPrice() {
        return unintPrice;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setFormatPrice(String formatPrice) {
        this.formatPrice = formatPrice;
    }

    public void setFormatProgress(String formatProgress) {
        this.formatProgress = formatProgress;
    }

    public void setImage_default_id(String image_default_id) {
        this.image_default_id = image_default_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setMkt_price(String mkt_price) {
        this.mkt_price = mkt_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRemainingDays(long remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setSbomCode(String sbomCode) {
        this.sbomCode = sbomCode;
    }

    public void setShow_mkt_price(int show_mkt_price) {
        this.show_mkt_price = show_mkt_price;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Any string BigDecimal cannot parse sends the adapter to its fallback, which shows price
     * alone.
     */
    public void setUnintPrice(String unintPrice) {
        this.unintPrice = unintPrice;
    }

    /**
     * Dumps the constructor fields plus sbomCode and unintPrice on one line; remainingDays is
     * quoted like the strings even though it is a number.
     */
    @Override
    public String toString() {
        return "CrowdfundingBean{" +
                "item_id='" + item_id + '\'' +
                ", image_default_id='" + image_default_id + '\'' +
                ", title='" + title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", price='" + price + '\'' +
                ", total='" + total + '\'' +
                ", current='" + current + '\'' +
                ", progress='" + progress + '\'' +
                ", remainingDays='" + remainingDays + '\'' +
                ", formatPrice='" + formatPrice + '\'' +
                ", formatProgress='" + formatProgress + '\'' +
                ", mkt_price='" + mkt_price + '\'' +
                ", show_mkt_price=" + show_mkt_price +
                ", color='" + color + '\'' +
                ", sbomCode='" + sbomCode + '\'' +
                ", unintPrice='" + unintPrice + '\'' +
                '}';
    }
}
