/*
 * Same date-grouped selection source as for device messages, but for scene message cards, with
 * each group also holding execution-log card data keyed by string. createGroup makes ItemDataGroup
 * instances so that the GroupSource base stores the extra map, and collectSelected flattens all
 * groups and maps each selected scene card with the caller's function.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import com.hihonor.magichome.library.base.selector.GroupSource;
import com.hihonor.magichome.library.base.selector.core.Group;
import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.msgcenter.ui.vh.MsgDateTextVH2;
import com.hihonor.magichome.msgcenter.ui.vh.SceneActionExecLogCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.SceneDetailMsgCardVH;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SceneDetailSource extends GroupSource<SceneDetailSource.ItemDataGroup> {
    @Override
    public ItemDataGroup createGroup() {
        return new ItemDataGroup();
    }

    /**
     * 获取所有已经选中的数据
     */
    public <R> List<R> collectSelected(Function<SceneDetailMsgCardVH.ItemViewData, ? extends R> func) {
        // Only the scene cards in items are visited; entries in execLogs are never filtered or
        // returned here.
        return groups
                .values()
                .stream()
                .flatMap(SceneDetailSource::streamGroupItems)
                .filter(ISelectItem::isSelect)
                .map(func)
                .collect(Collectors.toList());
    }

    public static Stream<SceneDetailMsgCardVH.ItemViewData> streamGroupItems(ItemDataGroup group) {
        return group.items.stream();
    }

    public static class ItemDataGroup extends Group<MsgDateTextVH2.ItemViewData, SceneDetailMsgCardVH.ItemViewData> {
        /**
         * Starts empty for each new group; nothing in this file fills or reads it.
         */
        public Map<String, List<SceneActionExecLogCardVH.ItemViewData>> execLogs = new HashMap<>();
    }
}
