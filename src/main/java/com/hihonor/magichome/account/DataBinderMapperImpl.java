/*
 * Data-binding mapper for a module that declares no binding layouts of its own. Both getDataBinder
 * overloads look up the layout id in a table that starts empty, and nothing here adds to it. With
 * that table empty they skip the tag check and return null. collectDependencies lists the mappers
 * of eleven other modules and libraries for the binding framework to consult. convertBrIdToString
 * maps six fixed binding ids to names, and getLayoutId returns 0 for null or unknown tags.
 */
package com.hihonor.magichome.account;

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
    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
        int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any layout not in the table skips the
        // tag check.
        int localizedLayoutId = tagRequiredLayouts.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty views give null before any lookup; otherwise only the first view's tag is
        // checked.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = tagRequiredLayouts.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 11 matches the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.grs.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.widget.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.network.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 5.
        String tmpBrName = InnerBrLookup.brNames.get(localId);
        return tmpBrName;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        // Unknown tags map to 0, the same result as a null tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerBrLookup {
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
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }

}
