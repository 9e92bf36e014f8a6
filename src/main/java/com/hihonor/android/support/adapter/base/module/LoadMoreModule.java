package com.hihonor.android.support.adapter.base.module;

/**
 * Marks a BaseQuickAdapter that pages its list: it gets a BaseLoadMoreModule and a footer row.
 */
public interface LoadMoreModule {
}
