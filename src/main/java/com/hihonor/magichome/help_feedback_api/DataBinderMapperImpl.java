/*
 * Supplies this module's data-binding lookups and lists six dependency mappers. Both getDataBinder
 * overloads return null on every path, and they throw only when layoutFlags holds a positive value
 * for the id and the first or only view lacks a tag. convertBrIdToString maps ids 0 to 5 to
 * binding property names through a static table. getLayoutId reads an empty table and so yields 0.
 */
package com.hihonor.magichome.help_feedback_api;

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
   * Empty, and SparseIntArray.get returns 0 for a missing key, so with this table as built the tag
   * check never triggers.
   */
  public static final SparseIntArray layoutFlags = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here and skips the tag check.
    int localizedLayoutId = layoutFlags.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutFlags.get(layoutId);
    if ((localizedLayoutId > 0) && (views[0].getTag()) == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added. They are returned in the order added, with
    // the base adapters first.
    ArrayList<DataBinderMapper> mappers = new ArrayList<>(6);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.base.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.devicemanager.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids 0 to 5 resolve through the table. For example, 3 gives "dateDay", while 6 or a negative
    // id gives null.
    return InnerBrLookup.brNames.get(id);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0 instead of reaching the map.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // A missing tag unboxes nothing and yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Six entries, with ids 0 to 5 matching the initial capacity, set once when the class loads.
     */
    public static final SparseArray<String> brNames = new SparseArray<>(6);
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
    /**
     * No layouts are registered, so every getLayoutId call returns 0.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }
}
