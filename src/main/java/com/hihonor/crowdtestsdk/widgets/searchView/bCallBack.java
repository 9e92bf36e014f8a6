package com.hihonor.crowdtestsdk.widgets.searchView;

/**
 * 搜索框返回按钮的回调
 */
public interface bCallBack {
}
