/*
 * Data binding mapper for a module with no binding layouts of its own: the layout and required-tag
 * tables are empty, and the BR table holds only id 0 as "_all". So getDataBinder always returns
 * null and getLayoutId returns 0 for every tag. Real bindings come from the mappers returned by
 * collectDependencies, which the data binding runtime also consults.
 */
package com.hihonor.magichome.blur;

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
  
  public static class InnerBrLookup {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }
  
  public static final SparseIntArray requiredTagLookup = new SparseIntArray(0);
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // requiredTagLookup is empty, so mapped is 0 and the tag check is never reached.
    int mapped = requiredTagLookup.get(layoutId);
    if (mapped > 0) {
      Object tag = view.getTag();
      if (tag == null) {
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
    int mapped = requiredTagLookup.get(layoutId);
    if (mapped > 0) {
      Object tag = view[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
    // Any tag missing from the empty map yields 0, the value used for no layout.
    return tmpVal == null ? 0 : tmpVal;
  }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns "_all" for id 0 and null for any other id.
        String tmpVal = InnerBrLookup.brIdNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
      // Holds the base adapters mapper and the resource module mapper, which supply the layouts
      // this module does not define.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
      return result;
    }
  
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }
}
