/*
 * Supplies this module's data-binding lookups and lists the mappers of the modules it depends on.
 * Both getDataBinder overloads return null on every path, and they can throw only when layoutFlags
 * holds a positive value for the id and the view has no tag. collectDependencies returns seven
 * mappers in a fixed order. convertBrIdToString and getLayoutId read the two nested static tables,
 * which hold one name and no layouts.
 */
package com.hihonor.magichome.haw_push;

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
   * Starts with no entries, and SparseIntArray.get returns 0 for a missing key, so with this table
   * as built the tag check is skipped.
   */
  public static final SparseIntArray layoutFlags = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in layoutFlags gives 0 here, which fails the > 0 test below.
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
    // Returns null for a null or empty array before views[0] is read, which would otherwise fail.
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
    // The capacity of 7 matches the seven mappers added below, and the list is returned in the
    // order they are added.
    ArrayList<DataBinderMapper> mappers = new ArrayList<>(7);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.msgcenter_api.DataBinderMapperImpl());
    mappers.add(new com.hihonor.magichome.push_api.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id other than 0, the only key stored.
    return InnerBrLookup.brNames.get(id);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // Unboxes only a non-null value, so getLayoutId("x") returns 0 while the map is empty.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Holds one name, with id 0 mapped to "_all".
     */
    public static final SparseArray<String> brNames = new SparseArray<>(1);
    static {
      brNames.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Empty, so every lookup in getLayoutId falls back to 0.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }
}
