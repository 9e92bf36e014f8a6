/*
 * Maps this module's six data-binding layouts to their binding classes for the androidx data
 * binding framework. getDataBinder first turns a layout resource id into a local constant from 1
 * to 6 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag matches that
 * layout before building the binding. getLayoutId does the reverse, from tag to resource id, and
 * convertBrIdToString turns variable indices into names. collectDependencies supplies the mappers
 * of the other modules this one depends on.
 */
package com.hihonor.magichome.feedback;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.feedback.databinding.ActivityFeedbackListBindingImpl;
import com.hihonor.magichome.feedback.databinding.ActivityLogUpload1BindingImpl;
import com.hihonor.magichome.feedback.databinding.FeedbackListCategoryItemBindingImpl;
import com.hihonor.magichome.feedback.databinding.FeedbackListItemBindingImpl;
import com.hihonor.magichome.feedback.databinding.HelpFeedbackDeviceItemBindingImpl;
import com.hihonor.magichome.feedback.databinding.HelpFeedbackItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYFEEDBACKLIST = 1;

  private static final int LAYOUT_ACTIVITYLOGUPLOAD1 = 2;

  private static final int LAYOUT_FEEDBACKLISTCATEGORYITEM = 3;

  private static final int LAYOUT_FEEDBACKLISTITEM = 4;

  private static final int LAYOUT_HELPFEEDBACKDEVICEITEM = 5;

  private static final int LAYOUT_HELPFEEDBACKITEM = 6;

  /**
   * Sized for the six entries the static block adds; each key is a layout resource id and each
   * value is one of the local constants above.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_list, LAYOUT_ACTIVITYFEEDBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_log_upload1, LAYOUT_ACTIVITYLOGUPLOAD1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_list_category_item, LAYOUT_FEEDBACKLISTCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_list_item, LAYOUT_FEEDBACKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_feedback_device_item, LAYOUT_HELPFEEDBACKDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_feedback_item, LAYOUT_HELPFEEDBACKITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not registered here yields 0, so it skips the whole block and falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A binding can only be built for a tagged root, and a missing tag is an error rather than a
      // null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.feedback_list_item maps to 4, so the tag must equal
      // "layout/feedback_list_item_0" to get a FeedbackListItemBindingImpl; any other tag throws
      // IllegalArgumentException. No default case is needed because the lookup holds only the
      // values 1 to 6.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACKLIST: {
          if ("layout/activity_feedback_list_0".equals(tag)) {
            return new ActivityFeedbackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGUPLOAD1: {
          if ("layout/activity_log_upload1_0".equals(tag)) {
            return new ActivityLogUpload1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_log_upload1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKLISTCATEGORYITEM: {
          if ("layout/feedback_list_category_item_0".equals(tag)) {
            return new FeedbackListCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_list_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKLISTITEM: {
          if ("layout/feedback_list_item_0".equals(tag)) {
            return new FeedbackListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPFEEDBACKDEVICEITEM: {
          if ("layout/help_feedback_device_item_0".equals(tag)) {
            return new HelpFeedbackDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_feedback_device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPFEEDBACKITEM: {
          if ("layout/help_feedback_item_0".equals(tag)) {
            return new HelpFeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_feedback_item is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is indexed.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and for a known layout that tag is required. Even then
    // the method returns null, because no case here builds a binding from several root views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so callers see a single "not found"
    // result.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing of a missing entry.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 9, so unknown ids give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 21 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(21);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.initiativereportlog.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.account.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.devicemanager.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.grs.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.help_feedback_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.widget.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.network.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.scene_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.webview.DataBinderMapperImpl());
    result.add(new com.hihonor.operation.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index-to-name table for binding variables, in alphabetical order with "_all" at 0;
   * convertBrIdToString reads it.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "canClick");
      sKeys.put(2, "checked");
      sKeys.put(3, "dateDay");
      sKeys.put(4, "day");
      sKeys.put(5, "dialog");
      sKeys.put(6, "feedBackCategoryInfo");
      sKeys.put(7, "feedBackDeviceInfo");
      sKeys.put(8, "feedbackCategoryListItem");
      sKeys.put(9, "feedbackListItem");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Its keys must match exactly the tag strings that
   * getDataBinder compares against, or one direction of the mapping will miss.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_feedback_list_0", R.layout.activity_feedback_list);
      sKeys.put("layout/activity_log_upload1_0", R.layout.activity_log_upload1);
      sKeys.put("layout/feedback_list_category_item_0", R.layout.feedback_list_category_item);
      sKeys.put("layout/feedback_list_item_0", R.layout.feedback_list_item);
      sKeys.put("layout/help_feedback_device_item_0", R.layout.help_feedback_device_item);
      sKeys.put("layout/help_feedback_item_0", R.layout.help_feedback_item);
    }
  }
}
