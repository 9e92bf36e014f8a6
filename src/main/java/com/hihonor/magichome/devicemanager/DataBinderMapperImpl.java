/*
 * Data-binding mapper for this module. It registers no layouts of its own, so binder and layout-id
 * lookups fall through to null or 0. It supplies names for binding ids 0 to 5 and the mappers of
 * 17 dependent modules, which the data-binding runtime also consults.
 */
package com.hihonor.magichome.devicemanager;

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
     * Maps a global layout id to a local index and is created with no entries; SparseIntArray.get
     * returns 0 for a missing key, and the callers treat 0 as not found.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // With no layout registered, the lookup gives 0 and null is returned. A registered layout
        // would throw if the view has no tag, and otherwise still return null.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty views array returns null before the lookup; only the tag of views[0] is
        // checked.
        if (views != null && views.length != 0) {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // daLayoutIds is empty, so any non-null tag also maps to 0.
            Integer tmpVal = DataBinderMapperImpl.InnerLayoutIdLookup.daLayoutIds.get(tag);
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public String convertBrIdToString(int brId) {
        // For example, 3 gives dateDay; an id outside 0 to 5 gives null.
        String tmpVal = DataBinderMapperImpl.InnerBrLookup.daBrNames.get(brId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 17 matches the 17 mappers added below.
        List<DataBinderMapper> result = new ArrayList<>(17);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.account.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.base.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.content_plat_config.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.familyspace_api.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.grs.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.base.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.network.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
        result.add(new com.hihonor.magichome.threegrassvideo.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        /**
         * Id 0 is _all, the data-binding entry for every property; ids 1 to 5 name single
         * properties.
         */
        public static final SparseArray<String> daBrNames = new SparseArray<>(6);

        static {
            InnerBrLookup.daBrNames.put(0, "_all");
            InnerBrLookup.daBrNames.put(1, "canClick");
            InnerBrLookup.daBrNames.put(2, "checked");
            InnerBrLookup.daBrNames.put(3, "dateDay");
            InnerBrLookup.daBrNames.put(4, "day");
            InnerBrLookup.daBrNames.put(5, "dialog");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Empty map from layout tag to layout id, read by getLayoutId.
         */
        public static final HashMap<String, Integer> daLayoutIds = new HashMap<>(0);
    }
}
