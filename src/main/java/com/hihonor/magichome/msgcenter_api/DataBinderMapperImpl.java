/*
 * Maps layout ids and tags to data bindings for this module, but each lookup table is empty or
 * holds one entry. As a result, both getDataBinder overloads end by returning null and getLayoutId
 * returns 0 for any tag. collectDependencies hands the remaining lookups to the base adapters
 * mapper, and convertBrIdToString resolves only id 0.
 */
package com.hihonor.magichome.msgcenter_api;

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
 * DataBinderMapper
 * this module has no binding layouts of its own, so no binding is ever created here
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get returns the default 0 for every id and the tag checks below are skipped.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent,
                                         View view,
                                         int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A positive mapped id would require a tag on the root view; with no entries this branch
        // never runs.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent,
                                         View[] view,
                                         int layoutId) {
        // A null or empty array returns null before view[0] is read, which avoids an index error.
        if (view == null || view.length == 0)
            return null;
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Gives "_all" for 0 and null for any other id, since SparseArray.get yields null when a
        // key is absent.
        return InnerBrLookup.brIdNames.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The result is kept boxed and checked, because unboxing a missing entry would throw;
        // absent tags map to 0.
        final Integer localizedLayoutId = InnerLayoutIdLookup.layoutIdMap.get(tag);
        return localizedLayoutId == null ? 0 : localizedLayoutId;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> brIdNames = new SparseArray<>(1);
        static {
            brIdNames.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
    }
}
