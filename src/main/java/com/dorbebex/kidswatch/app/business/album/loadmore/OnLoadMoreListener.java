package com.dorbebex.kidswatch.app.business.album.loadmore;

/**
 * Asked by {@link MultiBaseAdapter} for the next page when its footer comes into view
 * (isRetry true when the user taps the footer after a failed load).
 */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isRetry);
}
