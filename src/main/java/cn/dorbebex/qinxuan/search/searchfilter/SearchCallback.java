package cn.dorbebex.qinxuan.search.searchfilter;

/**
 * 搜索回调选项 .
 *
 */
public interface SearchCallback {
    /**
     * 展示分类 .
     *
     * @param category category
     */
    void showCategory(String category);

    /**
     * 选择默认的分类 .
     *
     * @param autoApply autoApply
     * @param showDefault showDefault
     */
    void selectDefaultCategory(boolean autoApply, boolean showDefault);

    /**
     * 刷新过滤 .
     */
    void refreshFilter();

    /**
     * 清除 .
     */
    void clear();

    /**
     * 刷新 .
     *
     * @param flag boolean
     */
    void refreshWithFlag(boolean flag);
}
