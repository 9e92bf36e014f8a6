/*
 * Callbacks for a global search's start, end and loading indicator.
 */
package cn.dorbebex.qinxuan.search.searchfilter;

/**
 * 全局搜索回调接口类
 */
public interface GlobalSearchCallback {

    /**
     * 搜索开始
     */
    void onSearchStart();

    /**
     * 搜索结束
     */
    void onSearchEnd();

    void onLoadingChanged(boolean show);
}
