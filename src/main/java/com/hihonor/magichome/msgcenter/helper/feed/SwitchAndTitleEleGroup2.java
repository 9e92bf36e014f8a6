/*
 * Builds a settings feed group made of a title, one switch and an entry card that leads to
 * details; the entry card is listed only while the switch is on. getItems reads switchItem.isOpen
 * on every call, so the visible list follows the switch state without rebuilding the group. get
 * returns a single element for an ItemRequest constant, regardless of that state.
 */
package com.hihonor.magichome.msgcenter.helper.feed;

import android.content.Context;

import com.hihonor.magichome.msgcenter.helper.LItemViewData;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingEnterCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingSwitchVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgTitleSubHeaderVH;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 消息Feed流处理帮助类
 *
 *     1.按钮元素数据：
 *     2.标题元素数据
 *
 */
public class SwitchAndTitleEleGroup2 implements
        ElementGroup<SwitchAndTitleEleGroup2.ItemRequest, SimpleLItemData> {

    public final MsgSettingSwitchVH.ItemViewData switchItem;
    public final MsgSettingEnterCardVH.ItemViewData detailEnterItem;
    public final MsgTitleSubHeaderVH.ItemViewData titleItem;
    public final Context context;

    public SwitchAndTitleEleGroup2(MsgTitleSubHeaderVH.ItemViewData titleItem,
                                   MsgSettingSwitchVH.ItemViewData switchItem,
                                   MsgSettingEnterCardVH.ItemViewData detailEnterItem,
                                   Context context) {
        this.switchItem = switchItem;
        this.titleItem = titleItem;
        this.detailEnterItem = detailEnterItem;
        this.context = context;
    }

    @Override
    public List<SimpleLItemData> getItems() {
        // Open: the switch and the entry card are styled together as a two-card block and returned
        // after the title, giving [title, switch, entry]. Closed: only the switch is styled, on
        // its own, giving [title, switch].
        if (switchItem.isOpen) {
            LItemViewData.applyDefaultCardStyles(
                    Arrays.asList(switchItem, detailEnterItem), context);
            return Arrays.asList(titleItem, switchItem, detailEnterItem);
        }
        LItemViewData.applyDefaultCardStyles(Collections.singletonList(switchItem), context);
        return Arrays.asList(titleItem, switchItem);
    }

    @Override
    public <D extends SimpleLItemData> D get(ItemRequest request) {
        // Switching on a null enum throws NullPointerException, so null is screened first.
        if (request == null) {
            return null;
        }
        switch (request) {
            case TITLE:
                return (D) titleItem;
            case DETAIL_ENTER:
                // This card is returned even while the switch is off and getItems does not list
                // it.
                return (D) detailEnterItem;
            case SWITCH:
                return (D) switchItem;
            default:
                return null;
        }
    }

    /**
     * Selects the element that get returns. Declaration order does not decide display order;
     * getItems fixes that as title, switch, entry card.
     */
    public enum ItemRequest {
        TITLE,
        SWITCH,
        DETAIL_ENTER
    }
}
