/*
 * Serves as the data-binding mapper for this package, but its lookup tables are created empty, so
 * it builds no bindings itself. Both getDataBinder overloads read tagRequired, which yields 0 for
 * an unknown layout, and return null; a positive entry would only add a check that the first view
 * has a tag, and the result would still be null. collectDependencies hands other layouts to the
 * base-adapters mapper, convertBrIdToString reads InnerBrLookup, and getLayoutId reads
 * InnerLayoutIdLookup.
 */
package com.dorbebex.media_store;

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
  public static final SparseIntArray tagRequired = new SparseIntArray(0);
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = tagRequired.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
       return null;
    }
    int localizedLayoutId = tagRequired.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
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
    String localizedName = InnerBrLookup.brNames.get(localId);
    return localizedName;
  }
  
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // An unknown tag also maps to 0, the same value a null tag gets.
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
