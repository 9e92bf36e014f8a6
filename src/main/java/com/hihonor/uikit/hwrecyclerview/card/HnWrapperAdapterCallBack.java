package com.hihonor.uikit.hwrecyclerview.card;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback of an adapter that wraps another adapter.
 *
 */
public interface HnWrapperAdapterCallBack {
    /**
     * Get the instance of RecyclerView.Adapter.
     *
     * @return The instance of RecyclerView.Adapter.
     *
     */
    RecyclerView.Adapter getAdapter();
}
