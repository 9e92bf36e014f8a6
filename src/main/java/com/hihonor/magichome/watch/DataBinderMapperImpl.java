/*
 * Data binding mapper for the watch module, which declares no layouts of its own. With
 * tagRequiredIds and layoutIdMap empty, both getDataBinder overloads return null, and getLayoutId
 * returns 0 for every tag. Binding ids 0 to 5 map to property names. collectDependencies hands
 * data binding the mappers of ten other modules, which handle their own layouts.
 */
package com.hihonor.magichome.watch;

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
   * Empty, so get returns 0 for any layout id and the tag check in getDataBinder never runs.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }

  public static class InnerBrLookup {
    /**
     * Capacity 6 matches the six ids put below; any other id gives null from convertBrIdToString.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(6);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "canClick");
      brIdNames.put(2, "checked");
      brIdNames.put(3, "dateDay");
      brIdNames.put(4, "day");
      brIdNames.put(5, "dialog");
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
    // A value above zero would mean the layout needs a tag on its root view; a missing tag throws.
    int tagMatchIndex = tagRequiredIds.get(localizedLayoutId);
    if (tagMatchIndex > 0) {
      final Object tag = view.getTag();
      if(tag  == null ) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int localizedLayoutId) {
    // A null or empty view array returns null before index 0 is read.
    if(view == null || view.length == 0){
      return null;
    }
    int tagMatchIndex = tagRequiredIds.get(localizedLayoutId);
    if(tagMatchIndex > 0){
      final Object tag = view[0].getTag();
      if(tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String  tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags, like a null tag, give 0.
    Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.brIdNames.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds 10 mappers, matching the initial capacity.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.devicemanager.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.widget.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.network.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    return result;
  }
}
