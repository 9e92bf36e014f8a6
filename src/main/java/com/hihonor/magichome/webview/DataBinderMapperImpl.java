/*
 * Supplies the data-binding mapper for this module. It resolves no bindings of its own and hands
 * back the mappers of eleven other modules. It also answers binding-id and layout-tag lookups from
 * static tables. In the code shown, tagRequiredIds and layoutIdsByName receive no entries, while
 * the binding-name table holds six.
 */
package com.hihonor.magichome.webview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>DataBinderMapperImpl class.</p>
 *
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Built empty. SparseIntArray.get returns 0 for a missing key, so the tag checks below fire only
   * for layout ids stored here with a positive value.
   */
  public static final SparseIntArray tagRequiredIds;
  static {
    tagRequiredIds = new SparseIntArray(0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // A null or empty array returns null before view[0] is read, so the tag check never indexes an
    // empty array.
    if(view == null || view.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * {@inheritDoc}
   *
   * @return a {@link java.util.List} object.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 matches the eleven mappers added, and their order here is the order
    // handed to the data-binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.grs.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.widget.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.webViewLib.DataBinderMapperImpl());
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * @param localId a int.
   * @return a {@link java.lang.String} object.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrId = null;
    // Ids 0 to 5 give the names below; for example, 3 gives dateDay. Any other id is absent from
    // the SparseArray and yields null.
    tmpBrId = InnerBrLookup.brNamesById.get(localId);
    return tmpBrId;
  }

  /**
   * {@inheritDoc}
   *
   * @param tag a {@link java.lang.String} object.
   * @return a int.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the map both give 0, so callers cannot tell the two cases
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> brNamesById = new SparseArray<String>(6);
    static {
      brNamesById.put(0, "_all");
      brNamesById.put(1, "canClick");
      brNamesById.put(2, "checked");
      brNamesById.put(3, "dateDay");
      brNamesById.put(4, "day");
      brNamesById.put(5, "dialog");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
  }
}
