package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

/**
 * The home page information: squared entries and the virtual category of the home.
 */
public class MobileHomeInfoResp extends BaseMcpResp {
    public MobileHomeInfo mobileHomeInfo;

    /**
     * @return the home's virtual category id, or null without home information
     */
    public static String getVirtualCategoryId(MobileHomeInfo mobileHomeInfo) {
        return mobileHomeInfo == null ? null : mobileHomeInfo.virtualCategoryId;
    }

    public static class MobileHomeInfo {
        public String virtualCategoryId;
        public DiamondInfo diamondInfo;

        public DiamondInfo getDiamondInfo() {
            return diamondInfo;
        }
    }

    /**
     * One ad of an operated ad slot; adsTxtJson carries extra display settings as JSON.
     */
    public static class AdsActivityInfo {
        public String adsPicPath;
        public String adsVideoPath;
        public String h5Link;
        public String adsTxtJson;

        public static class AdsTxtJsonItem {
            private String backgroundColor;

            public String getBackgroundColor() {
                return backgroundColor;
            }
        }
    }
}
