/*
 * Caches the child views of one grid or list row so an adapter can reuse recycled rows without
 * repeated lookups. get either inflates a new row or recovers the holder stored in a recycled
 * row's tag. getView finds each child once and keeps it in a SparseArray keyed by view id. The
 * setter methods return the holder, so calls can be chained.
 */
package com.hihonor.crowdtestsdk.feedback.widgets.photoSelector;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public final SparseArray<View> mViews;
    public int mPosition;
    public View mConvertView;

    /**
     * Inflates with attachToRoot false because the adapter hands the row back to its parent
     * itself. Tagging the root with this holder is what lets get find it again.
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * A non-null convertView must have been created by this class, because its tag is cast to
     * ViewHolder. Only the position is refreshed; the layoutId argument is ignored for a reused
     * row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. A wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 为ImageView设置图片资源
     */
    public ViewHolder setImageIcon(int viewId, int object) {
        ImageView view = getView(viewId);
        view.setImageResource(object);
        return this;
    }

    /**
     * 为ImageView设置图片bm
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String path) {
        // Hands the file path and target ImageView to ImageLoader. setImageByUri below differs
        // only in calling loadImageByUri.
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(path, (ImageView) getView(viewId));
        return this;
    }

    public ViewHolder setImageByUri(int viewId, String uri) {
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImageByUri(uri, (ImageView) getView(viewId));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

}
