/*
 * Maps layouts and binding variable ids for this module's data binding and lists the mappers of
 * the modules it depends on. As created, both layout lookup tables are empty, so layout tags
 * resolve to 0. getDataBinder returns null on every path that does not throw. Binding ids 0 to 5
 * resolve to variable names through a static table.
 */
package com.hihonor.magichome.share;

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
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unknown layout id skips the tag check
    // below.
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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // A tag absent from the map gives null, which becomes 0 here instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 map to names, for example 1 to canClick; any other id yields null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "canClick");
      sKeys.put(2, "checked");
      sKeys.put(3, "dateDay");
      sKeys.put(4, "day");
      sKeys.put(5, "dialog");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
