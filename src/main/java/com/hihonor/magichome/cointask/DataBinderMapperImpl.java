/*
 * Data-binding mapper for this module. It has no layouts of its own, so both getDataBinder
 * overloads return null. Its main job is to list the mappers of 19 dependency modules through
 * collectDependencies, which the data-binding runtime can search in turn. It also maps binding ids
 * 0 to 5 to property names for convertBrIdToString.
 */
package com.hihonor.magichome.cointask;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * binder mapper impl
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout-to-tag table; it is built empty in the static block.
     */
    public static final SparseIntArray layoutTagIds;

    static {
        SparseIntArray tempIds = new SparseIntArray(0);
        layoutTagIds = tempIds;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get gives 0 for an id with no entry, and only a positive mapping makes a
        // tag required. Every path ends by returning null.
        int localizedLayoutId = layoutTagIds.get(layoutId);
        if(localizedLayoutId > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                         int layoutId) {
        // The null or empty check must come before views[0] is read.
        if (views == null || views.length == 0) return null;
        // check if there is a tag on the first one and it is one of ours
        int localizedLayoutId = layoutTagIds.get(layoutId);
        if (localizedLayoutId > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag missing from layoutIds both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for unknown ids; for example, 3 gives "dateDay" and 9 gives
        // null.
        String tmpVal = InnerBrLookup.brNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 19 matches the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.account.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.base.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.blur.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.familyspace_api.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.grs.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.base.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.widget.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.network.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.webViewLib.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.webview.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        /**
         * Binding property names indexed by id, with 0 reserved for "_all".
         */
        public static final SparseArray<String> brNames = new SparseArray<String>(6);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "canClick");
            brNames.put(2, "checked");
            brNames.put(3, "dateDay");
            brNames.put(4, "day");
            brNames.put(5, "dialog");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Empty tag-to-layout table, so getLayoutId finds no match for any tag.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

    }
}
