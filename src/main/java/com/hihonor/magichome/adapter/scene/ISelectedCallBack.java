package com.hihonor.magichome.adapter.scene;

/**
 * 本地媒体相关Selected Call Back接口
 *
 */
public interface ISelectedCallBack<DATA> {
    /**
     * OnSelected
     *
     * @param data item data
     */
    void onSelected(DATA data);
}
