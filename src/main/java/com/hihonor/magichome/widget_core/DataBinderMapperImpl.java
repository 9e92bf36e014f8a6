/*
 * Data-binding mapper for a module that declares no layouts of its own. Both getDataBinder
 * variants only enforce the tag requirement and then return null. A tag maps to 0 when it has no
 * entry, and binding-id names resolve through a table that holds only id 0. collectDependencies
 * adds the base-adapters mapper to the mapper list.
 */
package com.hihonor.magichome.widget_core;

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
 
 * DataBinderMapperImpl
 * 适配Mapper

 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Starts empty, and get returns 0 for an absent layout id, so the tag checks below pass unless
     * an entry above 0 is added.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if ((tagRequiredIds.get(layoutId) > 0) && (view.getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Guards the views[0] access below; a null or empty array yields no binding.
        if(views == null || views.length == 0) {
            return null;
        }
        if ((tagRequiredIds.get(layoutId) > 0) && (views[0].getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, and only id 0 is filled in.
        return InnerBrLookup.brNames.get(localId); //获取variable的name
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        // A tag with no entry maps to 0 rather than null, so unboxing cannot throw.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
    
 * InnerLayoutIdLookup
 * 布局 id

     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    /**
    
 * InnerBrLookup
 * BR id 对应的 variable 名称

     */
    public static class InnerBrLookup {
        public static final SparseArray<String> brNames = new SparseArray<>(1);

        static{
            // Id 0 is the name data binding uses for a change to all properties.
            brNames.put(0, "_all");
        }
    }
}
