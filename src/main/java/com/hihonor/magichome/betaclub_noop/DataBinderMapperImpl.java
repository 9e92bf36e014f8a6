/*
 * Answers data binding lookups for this module with empty tables. No layout maps to a binding,
 * only BR id 0 has a name, and the base adapters mapper is the one dependency it hands back.
 */
package com.hihonor.magichome.betaclub_noop;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings(value = {"unchecked", "Convert2Diamond"})
public class DataBinderMapperImpl extends DataBinderMapper {
  // Empty, so get returns 0 for every layoutId and the tag checks below never run; both
  // getDataBinder methods end by returning null.
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @SuppressLint(value = "RestrictedApi")
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                       View view, int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @SuppressLint(value = "RestrictedApi")
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                       View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // A null or empty array returns before views[0] is read; otherwise the first view's tag is
    // checked only when this layout has a positive entry.
    int minId = tagRequiredIds.get(layoutId);
    if (minId <= 0) {
      return null;
    }
    Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The returned mapper joins the ones the data binding library searches.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get yields null for absent keys, so only id 0 gives a name, "_all".
    return InnerBrLookup.brNames.get(id);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

    static {
    }
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null tags and tags missing from the empty map both give 0.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
