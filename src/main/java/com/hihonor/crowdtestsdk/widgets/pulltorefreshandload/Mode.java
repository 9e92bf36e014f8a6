package com.hihonor.crowdtestsdk.widgets.pulltorefreshandload;

/**
 * Which pulls a {@link PullableListView_ry} answers: down to refresh, up to load more, or both.
 */
public enum Mode {
    BOTH,
    REFRESH_ONLY,
    LOAD_ONLY;

    public boolean canRefresh() {
        return this == BOTH || this == REFRESH_ONLY;
    }

    public boolean canLoadMore() {
        return this == BOTH || this == LOAD_ONLY;
    }
}
