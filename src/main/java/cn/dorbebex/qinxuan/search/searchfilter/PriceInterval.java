/*
 * Plain holder for a price range as two strings, filled by
 * LeftSlidingItemEvent.buildPriceInterval; unset fields stay null.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

public class PriceInterval {
    public String minPrice;
    public String maxPrice;

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
