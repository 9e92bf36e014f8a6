/*
 * Holds a flat, selectable list of system message entries, each pairing a date title with a
 * message card, and reports which message ids are selected. Selection state lives on the wrapped
 * card's isSelectDel field, so ItemDataComponent only forwards to it, and getSelectedMsgIds reads
 * that state to produce the ids of the selected cards.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import com.hihonor.magichome.library.base.selector.Source;
import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.msgcenter.ui.vh.MsgDateTextVH;
import com.hihonor.magichome.msgcenter_api.bean.SystemDetailMsgCardItemViewData;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class SystemDetailSource extends Source<SystemDetailSource.ItemDataComponent> {

    /**
     * Used as a method reference; reads msgId from the wrapped card.
     */
    public static String getMsgId(ItemDataComponent it) {
        return it.msgCardData.msgId;
    }

    public void addComponent(ItemDataComponent component) {
        items.add(component);
    }

    public List<String> getSelectedMsgIds() {
        return this.items.stream()
                .filter(ItemDataComponent::isSelect)
                .map(SystemDetailSource::getMsgId)
                .collect(Collectors.toList());
    }

    /**
     * Clears first, so the list ends up holding exactly the given components in their iteration
     * order.
     */
    public void replaceComponents(Collection<ItemDataComponent> componentList) {
        this.items.clear();
        this.items.addAll(componentList);
    }

    public static class ItemDataComponent implements ISelectItem {
        public MsgDateTextVH.ItemViewData titleData;
        public SystemDetailMsgCardItemViewData msgCardData;

        public static ItemDataComponent of(MsgDateTextVH.ItemViewData titleData, SystemDetailMsgCardItemViewData msgCardData) {
            ItemDataComponent component = new ItemDataComponent();
            component.titleData = titleData;
            component.msgCardData = msgCardData;
            return component;
        }

        @Override
        public Boolean isSelect() {
            // Selection is read from and written to the card itself, so any other holder of the
            // same card object sees the change.
            return this.msgCardData.isSelectDel;
        }

        @Override
        public void setSelect(Boolean select) {
            this.msgCardData.isSelectDel = select;
        }
    }
}
