package com.dorbebex.kidswatch.app.common.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * One row kind of a {@link CommonRecyclerAdapter}: it names its layout, looks up its views once,
 * and fills them for each bound element.
 *
 * @param <T> element type of the adapter's list
 */
public interface CommonAdapterItem<T> {
    @LayoutRes
    int getLayoutResId();

    void bindViews(@NonNull View root);

    void setViews();

    void handleData(T data, int position);
}
