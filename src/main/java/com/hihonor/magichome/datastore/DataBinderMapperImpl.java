/*
 * Maps layout ids and tag strings to bindings for this package, but its lookup tables are created
 * empty. As a result its own getDataBinder calls return null and getLayoutId returns 0. The only
 * populated entry is BR id 0, mapped to "_all". The part with effect is collectDependencies, which
 * lists three further mappers for the library to consult.
 */
package com.hihonor.magichome.datastore;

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
    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
          // SparseIntArray.get yields 0 for a missing key, and this table has no entries, so
          // localizedLayoutId is 0 and the tag check is skipped.
          int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // A null or empty array returns null before view[0] is read.
        if(view == null || view.length == 0) {
            return null;
        }
          int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
          final Object tag = view[0].getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unknown tag.
        if (tag == null) {
          return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id except 0.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
        return result;
    }
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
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
