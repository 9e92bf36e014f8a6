/*
 * Narrows FeedSource to SimpleLItemData items, passing the source list to the FeedSource
 * constructor.
 */
package com.melmerix.lrvadapter.extend;

import com.melmerix.lrvadapter.feed.FeedSource;

import java.util.List;

public class SimpleFeedSource<T> extends FeedSource<T, SimpleLItemData> {

    /**
     * 构造器
     *
     * @param data 任何类型的data，只要支持转换为LItem的类型即可
     */
    public SimpleFeedSource(List<T> data) {
        super(data);
    }
}
