package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of a paged list from the cloud: the items of the page, the page number, the number of
 * pages and the total number of items.
 *
 * @param <T> item type
 */
@Keep
public class ListData<T> {
    private List<T> list;
    private int pageNum;
    private int pages;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
