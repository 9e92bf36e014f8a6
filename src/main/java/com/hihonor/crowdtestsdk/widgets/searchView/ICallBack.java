package com.hihonor.crowdtestsdk.widgets.searchView;

/**
 * 回调接口
 */
public interface ICallBack {
    /**
     * 回调搜索方法
     * 
     * @param s s
     */
    public void SearchAciton(String s);

}
