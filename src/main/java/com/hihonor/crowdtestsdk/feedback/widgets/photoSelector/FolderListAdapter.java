/*
 * Base adapter for grid or list views whose subclasses only implement convert to fill one row.
 * getView reuses the ViewHolder stored on a recycled view, or builds a new one from mItemLayoutId,
 * then passes it and the item at that position to convert. A null mDatas shows as an empty list.
 */
package com.hihonor.crowdtestsdk.feedback.widgets.photoSelector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 网格/列表通用适配器，子类在convert中绑定每一项
 */
public abstract class FolderListAdapter<T> extends BaseAdapter {
    public Context mContext;

    public List<T> mDatas;

    public final int mItemLayoutId;

    public FolderListAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not reached for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(mContext, parent, mItemLayoutId, position);
        } else {
            // A recycled view's tag must hold a ViewHolder; only its position is refreshed before
            // rebinding.
            holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
        }
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);

    public static class ViewHolder extends com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.ViewHolder {
        public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            super(context, parent, layoutId, position);
        }
    }
}
