package com.hihonor.magichome.library.ha;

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
 * This module declares no layouts, so every lookup below falls through to null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutTagRequired = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, int layoutId) {
        // layoutTagRequired has no entries, so get returns 0 and this check passes unless entries
        // are added.
        if (layoutTagRequired.get(layoutId) > 0 && root.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        // Null or empty roots return before roots[0] is read.
        if (roots == null || roots.length == 0) {
            return null;
        }
        if (layoutTagRequired.get(layoutId) > 0 && roots[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Chains the base adapters mapper so its bindings are still found through this one.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is mapped, to "_all"; any other id gives null.
        String shadowResId = InnerBrLookup.sKeys.get(localId);
        return shadowResId;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unknown tags and null tags both map to 0.
        Integer tmpVal = InnerLayoutIdLookup.HASHES.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> HASHES = new HashMap<String, Integer>(0);

    }
}
