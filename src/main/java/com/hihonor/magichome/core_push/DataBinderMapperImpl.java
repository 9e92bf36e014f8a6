/*
 * Answers the data binding framework's lookups for this module. Neither getDataBinder overload
 * ever builds a binding. Each only checks that a view carries a tag when its layout id is listed
 * in layoutIdsNeedingTag, which gets no entries here, and then returns null. collectDependencies
 * hands back the mappers of ten other modules so that lookups can be answered by them. The two
 * nested tables back convertBrIdToString and getLayoutId.
 */
package com.hihonor.magichome.core_push;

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
   * Layout ids whose root view must carry a tag; a positive value marks the id as requiring it.
   */
  public static final SparseIntArray layoutIdsNeedingTag = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key, so an unlisted layout skips the tag check.
    if (layoutIdsNeedingTag.get(layoutId) > 0) {
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so it never fails with an index
    // error.
    if(views == null || views.length == 0) {
        return null;
    }
    if (layoutIdsNeedingTag.get(layoutId) > 0) {
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 matches the ten mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.haw_push.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.hihonor_push.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.oppo_push.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.push_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.vivo_push.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.xiaomi_push.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is mapped, to "_all"; any other id returns null.
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 explicitly instead of being looked up.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 means an unknown layout; the table is empty here, so every tag yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);
    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

}
