/*
 * Maps layout ids and binding-variable ids for this module's data binding. Both getDataBinder
 * overloads check for a view tag only when layoutTagRequired holds a positive entry for the
 * layout, and then return null. Bindings from other modules come through the mapper that
 * collectDependencies returns. Names and layout ids come from the two nested lookup tables, which
 * begin empty apart from id 0.
 */
package com.hihonor.magichome.resource;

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

  public static final SparseIntArray layoutTagRequired = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout with no entry requires no tag.
    int tagRequired = layoutTagRequired.get(layoutId);
    if (tagRequired > 0) {
      if (view.getTag() == null) {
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
    int tagRequired = layoutTagRequired.get(layoutId);
    if (tagRequired > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    // The data binding framework also asks this base-adapters mapper to resolve layouts that this
    // mapper does not handle.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an unknown id, so only id 0 resolves to a name here.
    String tmpBrName = InnerBrLookup.brNames.get(localId);
    return tmpBrName;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means "no layout": a null tag and a tag missing from layoutIds both end in 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // A miss yields a null Integer, and unboxing it would throw NullPointerException, so the miss
    // maps to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
