package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 响应RecyclerView item的ViewHolder，包含item内各子控件View
 *
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final Context context;

    /**
     * Refers to the same view passed to super, and shadows the inherited itemView field.
     */
    private View itemView;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        this.itemView = itemView;
    }

    /**
     * 通过静态方法返回内部ViewHolder。
     *
     * @param context 上下文
     * @param viewId  item布局文件的资源id
     * @param parent  item所在的父布局
     * @return 获取控件的ViewHolder
     */
    public static CommonViewHolder create(Context context, int viewId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is passed so
        // its layout params are applied.
        View itemView = LayoutInflater.from(context).inflate(viewId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    /**
     * 获取控件。
     *
     * @param viewId 需要获取的view在xml中的id值
     * @param <T>    返回对应类型的
     * @return 对应id值View
     */
    public <T extends View> T findView(int viewId) {
        // The cast is unchecked. A wrong type fails at the caller's assignment, and a missing id
        // returns null.
        View view = itemView.findViewById(viewId);
        return (T) view;
    }

    /**
     * 设置TextView字段值。
     *
     * @param viewId 需要获取的view在xml中的id值
     * @param value  需要设置的值字符串资源id
     * @return 当前ViewHolder，便于多次设置方法调用
     */
    public CommonViewHolder setText4(int viewId, int value) {
        // A missing id throws here, unlike setVisible, which skips a null view.
        HwTextView hwTextView = findView(viewId);
        // value is a string resource id, resolved with the holder's context.
        hwTextView.setText(context.getString(value));
        return this;
    }

    /**
     * 设置TextView字段值。
     *
     * @param viewId 需要获取的view在xml中的id值
     * @param value  需要设置的值
     * @return 当前ViewHolder，便于多次设置方法调用
     */
    public CommonViewHolder setText5(int viewId, String value) {
        HwTextView hwTextView = findView(viewId);
        hwTextView.setText(value);
        return this;
    }

    /**
     * 设置TextView字段值。
     *
     * @param viewId 需要获取的view在xml中的id值
     * @param value  需要设置的值
     * @return 当前ViewHolder，便于多次设置方法调用
     */
    public CommonViewHolder setText6(int viewId, CharSequence value) {
        HwTextView hwTextView = findView(viewId);
        hwTextView.setText(value);
        return this;
    }

    /**
     * 设置ImageView字段值。
     *
     * @param viewId 需要获取的view在xml中的id值
     * @param value  需要设置的值
     * @return 当前ViewHolder，便于多次设置方法调用
     */
    public CommonViewHolder setImageBitmap2(int viewId, Drawable value) {
        HwImageView imageView = findView(viewId);
        // The drawable is turned into a bitmap by BitmapUtils2 first, whereas setImageDrawable2
        // sets the drawable unchanged.
        imageView.setImageBitmap(BitmapUtils2.drawableToBitmap(value));
        return this;
    }
    /**
     * 设置ImageView字段值。
     *
     * @param viewId 需要获取的view在xml中的id值
     * @param value  需要设置的值
     * @return 当前ViewHolder，便于多次设置方法调用
     */
    public CommonViewHolder setImageDrawable2(int viewId, Drawable value) {
        HwImageView imageView = findView(viewId);
        imageView.setImageDrawable(value);
        return this;
    }

    /**
     * 设置item监听事件。
     *
     * @param listener 设置item监听接口方法
     * @return 当前ViewHolder，便于多次设置方法调用
     */
    @Nullable
    public CommonViewHolder setOnClickListener(View.OnClickListener listener) {
        // A null listener leaves any existing listener in place and returns null instead of this,
        // so a chained call after it throws.
        if (listener == null) {
            return null;
        }
        itemView.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置view可视化。
     *
     * @param viewId    需要获取的view在xml中的id值
     * @param isVisible 是否可视化
     * @return 当前ViewHolder，便于多次设置方法调用
     */
    public CommonViewHolder setVisible(int viewId, boolean isVisible) {
        View view = findView(viewId);
        if (view != null) {
            // Hidden views use GONE, so they take no layout space.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
}
