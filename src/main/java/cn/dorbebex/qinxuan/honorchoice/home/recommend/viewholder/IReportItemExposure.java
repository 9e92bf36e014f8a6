/*
 * Lets a list row report exposure of its own child items separately.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder;

/**
 * 单独上报列表内子item的曝光
 */
public interface IReportItemExposure {

    void reportExposure();
}
