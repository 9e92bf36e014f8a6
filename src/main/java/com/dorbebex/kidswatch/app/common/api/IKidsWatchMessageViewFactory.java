package com.dorbebex.kidswatch.app.common.api;

import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;

/**
 * 消息中心工厂接口
 *
 */
public interface IKidsWatchMessageViewFactory {

    <DATA> CommonAdapterItem<DATA> createItemView(Object viewType);

}
