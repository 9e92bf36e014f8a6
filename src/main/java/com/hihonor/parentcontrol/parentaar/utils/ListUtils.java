/*
 * List helpers: a null-or-empty check and an element-wise sum of two integer lists.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static ArrayList<Integer> sumLists(ArrayList<Integer> list1, ArrayList<Integer> list2) {
        ArrayList<Integer> result = new ArrayList<>();
        // When one list is empty, the other list itself is returned, not a copy. If both are
        // empty, list2 is returned, which may be null.
        if (isEmpty(list1)) {
            return list2;
        }
        if (isEmpty(list2)) {
            return list1;
        }

        // Lists of different lengths give a new empty list. Example of a sum: [1,2] and [3,4] give
        // [4,6].
        if (list1.size() != list2.size()) {
            return result;
        }

        int size = list1.size();
        for (int i = 0; i < size; ++i) {
            result.add(list1.get(i) + list2.get(i));
        }
        return result;
    }
}
