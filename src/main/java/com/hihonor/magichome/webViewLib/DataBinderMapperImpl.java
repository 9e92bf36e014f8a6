/*
 * Data binding mapper for a module with no layouts of its own. No layout ids are registered, so
 * both getDataBinder overloads return null, and getLayoutId returns 0 for any tag. The only BR
 * name is "_all" at id 0. Real binding lookups are answered by the mappers that
 * collectDependencies lists.
 */
package com.hihonor.magichome.webViewLib;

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
   * Empty, so get(layoutId) returns the default 0 for every id and the tag checks below never
   * throw.
   */
  public static final SparseIntArray viewTagRequiredIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (viewTagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty view array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (viewTagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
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
    // Unknown tags map to 0, the same value returned for a null tag.
    final Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.brNames.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lookups this mapper cannot answer fall to these three mappers; a new list is built on each
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    return result;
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
