package com.hihonor.magichome.vivo_push;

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
 * Binding mapper for this module. It has no layouts of its own, so lookups return null or 0 and
 * real bindings come from the dependency mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The table is empty, so get() returns 0 for every layout id and the tag checks below never
     * run.
     */
    public static final SparseIntArray viewIdFlags = new SparseIntArray(0);

    public static class InnerBrLookup {
        public static final SparseArray<String> brIdToName = new SparseArray<>(1);

        static {
            // Id 0 is the catch-all "_all" property.
            brIdToName.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);

    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (viewIdFlags.get(layoutId) > 0) {
            // This check is not robust because it expects the tag on the root element
            // even in <merge> or <include>, but otherwise will fall through and eventually
            // return null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } 
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns early, before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (viewIdFlags.get(layoutId) > 0) {
            // This check is not robust because it expects the tag on the root element
            // even in <merge> or <include>, but otherwise will fall through and eventually
            // return null.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } 
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both map to 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String id = InnerBrLookup.brIdToName.get(localId);
        return id;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 6 matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.push_api.DataBinderMapperImpl());
        return result;
    }
}
