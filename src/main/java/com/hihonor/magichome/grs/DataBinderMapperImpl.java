/*
 * Data binding mapper for a module that has no binding layouts of its own. Both getDataBinder
 * overloads run a tag check and then return null. The BR lookup knows only id 0, "_all", and the
 * layout-name lookup is empty. collectDependencies supplies the seven other module mappers that
 * the binding framework can consult.
 */
package com.hihonor.magichome.grs;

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
     * Empty, so get returns 0 for every layout id; the tag checks below then never throw.
     */
    public static final SparseIntArray tagRequiredLayoutIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int tagRequiredId = tagRequiredLayoutIds.get(layoutId);
        if (tagRequiredId > 0) {
            // Check if the View requires a tag for binding but doesn't have it.
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No layout belongs to this module, so no binding is created here.
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int tagRequiredId = tagRequiredLayoutIds.get(layoutId);
        if (tagRequiredId > 0) {
            // Check if the View requires a tag for binding but doesn't have it.
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 matches the seven mappers added below.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
        return result;
    }

    public String convertBrIdToString(int localId) {
        // Only id 0 has a name; SparseArray.get returns null for any other id.
        String name = InnerBrLookup.brNamesById.get(localId);
        return name;
    }

    public int getLayoutId(String tag) {
        if (tag == null) {
            // Null and unknown tags both return 0, and because the map is empty, every tag is
            // unknown.
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutIdsByName.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerBrLookup {

        public static final SparseArray<String> brNamesById = new SparseArray<String>(1);

        static {
            brNamesById.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {

        public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
    }
}
