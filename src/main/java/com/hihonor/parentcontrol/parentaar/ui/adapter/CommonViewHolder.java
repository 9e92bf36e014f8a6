/*
 * Generic view holder that inflates any layout by id and offers chained setters. The setters look
 * child views up by id on each call instead of caching them.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 公共的ViewHolder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private View rootView;

    /**
     * 创建RecyclerView的ViewHolder
     *
     * @param context 上下文
     * @param layoutId 布局资源ID
     * @param parent 父视图
     * @return CommonViewHolder
     */
    public static CommonViewHolder create(Context context, int layoutId,
                                          ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, view);
    }

    /**
     * 获取View
     *
     * @param viewId 视图id
     * @param <T> 泛型
     * @return T 控件
     */
    public <T extends View> T findView(int viewId) {
        // The result type is whatever the caller assigns it to, so a mismatched view type fails
        // with a ClassCastException at the call site.
        T t = rootView.findViewById(viewId);
        return t;
    }

    /**
     * 文本设置
     *
     * @param viewId 视图id
     * @param text 内容
     * @return 当前ViewHolder
     */
    public CommonViewHolder setText(int viewId, String text) {
        // Unlike setVisible, there is no null check here, so the id must exist in the layout and
        // be an HwTextView.
        HwTextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if (view != null) {
            // Hidden views use GONE, so they take no layout space; an id that is not in the layout
            // is ignored.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
    }
}
