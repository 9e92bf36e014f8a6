/*
 * Data binding mapper for the air mouse module. It has no binding layouts or variables of its own,
 * so layout and name lookups come back empty or null. collectDependencies hands the framework the
 * mappers of the modules this one relies on.
 */
package com.hihonor.magichome.airmouse;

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


    /**
     * Layouts whose root view must carry a tag; no entries are ever added, so get returns 0 for
     * every id.
     */
    public static final SparseIntArray tagRequiredLayouts;

    static {
        SparseIntArray tmpTagRequiredLayouts = new SparseIntArray(0);
        tagRequiredLayouts = tmpTagRequiredLayouts;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A positive value would demand a tag on the view; here the check is skipped, and null
        // means this mapper binds nothing for the layout.
        final int localizedLayoutId = tagRequiredLayouts.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty view arrays return null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        final int localizedLayoutId = tagRequiredLayouts.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one absent from the empty layout table, yields 0.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 maps to _all; any other id gets null from the SparseArray.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 6 matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.base.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.devicemanager.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
        return result;
    }
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
