/*
 * Provides the androidx data-binding mapper for a package that binds no layouts. Every lookup
 * table is empty apart from the name for id 0. As a result, getLayoutId gives 0 for any name, both
 * getDataBinder overloads return null while tagRequiredIds stays empty, and binding work goes to
 * the base-adapters mapper listed by collectDependencies.
 */
package com.hihonor.magichome.push_api;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    public String convertBrIdToString(int i) {
        return InnerBrLookup.brNames.get(i);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // An empty SparseIntArray returns 0 for any id, so the first test passes and null is
        // returned. The throw needs a listed id and an untagged view.
        if (tagRequiredIds.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // Null or empty arrays return null before viewArr[0] is read, and only the first view's
        // tag is checked.
        if (viewArr == null || viewArr.length == 0 || tagRequiredIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public int getLayoutId(String str) {
        if (str == null) {
            return 0;
        }
        Integer num = InnerLayoutIdLookup.layoutIds.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> brNames = new SparseArray<>(1);

        static {
            // SparseArray.get returns null for absent keys, so any id other than 0 converts to
            // null.
            brNames.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }
}
