package com.hihonor.android.support.pagemenu.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder基类
 *
 */
public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {
    /**
     * 构造方法 AbstractHolder
     *
     * @param itemView 用于展示内容的view
     */
    public AbstractHolder(@NonNull View itemView) {
        super(itemView);
        // This runs inside the base constructor, before subclass field initializers. Any field an
        // initializer sets is overwritten after initView assigns it.
        initView(itemView);
    }

    /**
     * 控件初始化方法 initView
     *
     * @param itemView 用于展示内容的view
     */
    public abstract void initView(View itemView);

    /**
     * 控件绑定view bindView
     *
     * @param holder   viewHolder
     * @param t        创建view所需内容
     * @param position 当前下标
     */
    public abstract void bindView(RecyclerView.ViewHolder holder, T t, int position);
}
