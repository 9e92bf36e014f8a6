package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import java.util.List;

/**
 * The home banner: its ads, and whether the banner must be drawn again on the next bind.
 */
public class RoundcastModule {
    private List<AdsBean> roundcasts;
    private boolean needRefresh;

    public List<AdsBean> getRoundcasts() {
        return roundcasts;
    }

    public void setRoundcasts(List<AdsBean> roundcasts) {
        this.roundcasts = roundcasts;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
