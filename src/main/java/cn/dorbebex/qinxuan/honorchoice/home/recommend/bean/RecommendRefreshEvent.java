package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

/**
 * Posted when the recommend page has refreshed.
 */
public class RecommendRefreshEvent {
    public final boolean refreshed;

    public RecommendRefreshEvent(boolean refreshed) {
        this.refreshed = refreshed;
    }
}
