package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

/**
 * 设置支持多个Item类型。
 *
 */
public interface MultiItemLayoutSupport<T> {
    /**
     * 获取不同ViewType的layoutId。
     *
     * @param viewType item类型
     * @return layout id
     */
    int getLayoutId(int viewType);

    /**
     * 获取不同ViewType。
     *
     * @param position adapter中的position
     * @param t        具体的类
     * @return viewType
     */
    int getItemViewType(int position, T t);
}
