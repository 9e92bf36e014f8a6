package com.hihonor.crowdtestsdk.widgets.searchView;

/**
 * Called with the trimmed input after every edit that passes the illegal-character check, unlike
 * ICallBack which fires only on Enter.
 */
public interface ITextChangeCallBack {
    /**
     * 回调搜索方法
     *
     * @param s s
     */
    public void SearchAciton(String s);

}
