/*
 * Pairs an ad image URL with a link URL; HomeRegionInfo.setAds fills the link from a product's
 * href and the image from MCPUtils.buildThumbUrl.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

public class HomeRegionAdsBean {

    private String adsImgUrl;

    private String adsLinkUrl;

    public String getAdsImgUrl() {
        return adsImgUrl;
    }

    public String getAdsLinkUrl() {
        return adsLinkUrl;
    }

    public void setAdsImgUrl(String adsImgUrl) {
        this.adsImgUrl = adsImgUrl;
    }

    public void setAdsLinkUrl(String adsLinkUrl) {
        this.adsLinkUrl = adsLinkUrl;
    }

}
