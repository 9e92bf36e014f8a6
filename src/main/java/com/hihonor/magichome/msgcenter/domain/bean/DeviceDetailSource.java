/*
 * Groups device message cards under date headers for a selectable list and gathers the selected
 * cards. createGroup supplies empty groups to the GroupSource base, and collectSelected walks
 * every group in the groups map, mapping each selected card with the caller's function.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import com.hihonor.magichome.library.base.selector.GroupSource;
import com.hihonor.magichome.library.base.selector.core.Group;
import com.hihonor.magichome.library.base.selector.core.ISelectItem;
import com.hihonor.magichome.msgcenter.ui.vh.DeviceDetailMsgCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgDateTextVH2;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DeviceDetailSource extends GroupSource<Group<MsgDateTextVH2.ItemViewData, DeviceDetailMsgCardVH.ItemViewData>> {
    @Override
    public Group<MsgDateTextVH2.ItemViewData, DeviceDetailMsgCardVH.ItemViewData> createGroup() {
        return new Group<>();
    }

    /**
     * 获取所有已经选中的数据
     */
    public <R> List<R> collectSelected(Function<DeviceDetailMsgCardVH.ItemViewData, ? extends R> func) {
        // The result follows the iteration order of the values in groups, then the order of each
        // group's items; a null select flag would throw NullPointerException when the filter
        // unboxes it.
        return groups
                .values()
                .stream()
                .flatMap(DeviceDetailSource::streamGroupItems)
                .filter(ISelectItem::isSelect)
                .map(func)
                .collect(Collectors.toList());
    }

    public static Stream<DeviceDetailMsgCardVH.ItemViewData> streamGroupItems(Group<MsgDateTextVH2.ItemViewData, DeviceDetailMsgCardVH.ItemViewData> group) {
        return group.items.stream();
    }
}
