/*
 * Acts as the data binding mapper for the lite process module. It owns no layouts, so lookups by
 * layout id or tag end without a result here. Through collectDependencies it returns eleven
 * mappers from dependent modules, so their bindings can be found. InnerBrLookup names the variable
 * ids 0 to 5, and tagRequiredIds stays empty, so the tag checks in getDataBinder never fire.
 */
package com.hihonor.magichome.liteprocess;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("UnnecessaryLocalVariable")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Lists layouts whose root must carry a tag; with no entries, get returns 0 for every id.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0); 

  /**
  * Get the binder for the given layout.(null if layout binding is not given.)
  */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // check if layoutId is valid for tagged layouts
    if (tagRequiredIds.get(layoutId) > 0) {
      // Throws only for a listed layout whose view lacks a tag, which cannot happen while the
      // table is empty.
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
      // Null tells the caller that this mapper has no binding for the layout.
      return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0)  {
      return null;
    }
    // check if layoutId is valid for tagged layouts
    if (tagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        // Only the first view of the array is checked for a tag.
        throw new RuntimeException("view must have a tag");
      }
    }
      return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 matches the mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.launcher_widget_controller.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.widget_core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, which becomes 0 instead of failing on unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 map to names; any other id gives null.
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
    /**
     * No tags are registered, so getLayoutId returns 0 for every input.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
