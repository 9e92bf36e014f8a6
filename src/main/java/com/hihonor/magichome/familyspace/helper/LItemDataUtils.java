package com.hihonor.magichome.familyspace.helper;

import com.melmerix.lrvadapter.LItemData;

import java.util.List;

/**
 * Compares the nested item lists of cards, so a card is rebound when any of its sub items changed.
 */
public final class LItemDataUtils {
    private LItemDataUtils() {
    }

    /**
     * Same when both are null, or both have the same size and each pair has the same content.
     *
     * @param list1 one list
     * @param list2 other list
     * @return whether they show the same
     */
    public static boolean isListContentSame(List<? extends LItemData> list1, List<? extends LItemData> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null || list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            LItemData item1 = list1.get(i);
            LItemData item2 = list2.get(i);
            if (item1 == item2) {
                continue;
            }
            if (item1 == null || item2 == null || !item1.contentSameWith(item2)) {
                return false;
            }
        }
        return true;
    }
}
