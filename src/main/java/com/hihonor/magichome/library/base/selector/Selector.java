/*
 * Sets the selection flag on items of a flat Source, either one item by index taken from a
 * SelContext or all items at once.
 */
package com.hihonor.magichome.library.base.selector;

import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.library.base.selector.core.ISelector;
import com.hihonor.magichome.library.base.selector.core.SelContext;

/**
 * 说明:多选器,实现多选操作和结果统计
 */
public class Selector<T extends ISelectItem> implements ISelector<SelContext> {

    public final Source<T> source;

    public Selector(Source<T> source) {
        this.source = source;
    }

    /**
     * contract: context.index  >= 0
     */
    public void selectItem(SelContext context) {
        // An index outside 0 to size minus 1 makes List.get throw IndexOutOfBoundsException.
        source.getItems().get(context.index).setSelect(context.selected);
    }

    public void setAllItemsSelected(Boolean selected) {
        source.getItems().forEach(i -> setItemSelected(selected, i));
    }

    public static void setItemSelected(Boolean select, ISelectItem item) {
        item.setSelect(select);
    }
}
