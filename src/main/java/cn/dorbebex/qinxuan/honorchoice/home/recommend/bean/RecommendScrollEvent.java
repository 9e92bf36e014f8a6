package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

/**
 * Posted when the recommend page scrolls past its top area (true) or back (false).
 */
public class RecommendScrollEvent {
    public final boolean scrolled;

    public RecommendScrollEvent(boolean scrolled) {
        this.scrolled = scrolled;
    }
}
