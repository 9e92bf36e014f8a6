/*
 * Maps layout tags, layout ids and numeric binding ids for this package within the Android data
 * binding library. Neither getDataBinder overload builds a binding: each checks a per-layout tag
 * rule and then returns null. collectDependencies hands the library the mappers of other packages.
 * The two inner lookup tables answer getLayoutId and convertBrIdToString.
 */
package com.hihonor.magichome.launcher_widget_controller;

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
   * Per-layout count of required tags. SparseIntArray.get yields 0 for absent ids, so a layout
   * demands a tag only when it has a positive entry.
   */
  public static final SparseIntArray tagRequirements = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A view without a tag fails here only when its layout requires one. Otherwise the method
    // falls through to null.
    if (tagRequirements.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequirements.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list is built on each call, and the capacity 13 equals the number of mappers added
    // below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.familyspace_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.msgcenter_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.network.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.widget_core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 without touching the map, and an unknown tag also gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent ids. For example, 3 gives "dateDay" and 6 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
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
