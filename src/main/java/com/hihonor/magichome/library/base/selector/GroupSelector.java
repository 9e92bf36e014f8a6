/*
 * Applies select and deselect operations to grouped items held by a GroupSource, keeping each
 * group's header in step with its items. selectInGroup reads a GroupSelContext: index -1 sets the
 * header and every item, while any other index sets one item and then recomputes the header. The
 * static helpers apply one value to all groups, to one group or to one item.
 */
package com.hihonor.magichome.library.base.selector;

import com.hihonor.magichome.library.base.selector.core.Group;
import com.hihonor.magichome.library.base.selector.core.GroupSelContext;
import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.library.base.selector.core.ISelector;

/**
 * 说明:多选器,实现多选操作和结果统计.
 */
public class GroupSelector<G extends Group<?, ?>> implements ISelector<GroupSelContext> {

    public final GroupSource<G> source;

    public GroupSelector(GroupSource<G> source) {
        this.source = source;
    }

    public void selectInGroup(GroupSelContext context) {
        Group<? extends ISelectItem, ? extends ISelectItem> group = source.getGroups().get(context.groupKey);

        // A groupKey with no group is ignored silently.
        if (group == null) {
            return;
        }

        if (context.index == -1) {
            //The group is selected as a whole
            group.header.setSelect(context.select);
            group.items.forEach(i -> applyContextToItem(context, i));
        } else {
            //Single selection
            group.items.get(context.index).setSelect(context.select);
            // The header ends up selected only when all items are. For example, 3 of 4 selected
            // clears it, while 4 of 4 sets it. An out-of-range index has already thrown from
            // List.get above.
            long selectedCount = group.items.stream().filter(ISelectItem::isSelect).count();
            group.header.setSelect(selectedCount == group.items.size());
        }
    }

    public static void applyContextToItem(GroupSelContext context, ISelectItem item) {
        item.setSelect(context.select);
    }

    public void setAllGroupsSelected(Boolean select) {
        source.getGroups().values().forEach(g -> setGroupSelected(select, g));
    }

    /**
     * Sets the header and every item of one group to the same value.
     */
    public static void setGroupSelected(Boolean select, Group<?, ?> g) {
        g.header.setSelect(select);
        g.items.forEach(i -> setItemSelected(select, i));
    }

    public static void setItemSelected(Boolean select, ISelectItem i) {
        i.setSelect(select);
    }

}
