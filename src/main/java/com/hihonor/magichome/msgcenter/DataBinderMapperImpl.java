/*
 * Maps this module's binding layouts to their binding classes, given either a layout resource id
 * and inflated root view or a tag string. getDataBinder turns the resource id into a dense local
 * code from 1 to 22 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag
 * names the expected layout and builds the matching binding implementation. getLayoutId runs the
 * opposite way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns binding variable ids into names through InnerBrLookup. All lookup
 * tables are filled in static initializers when their class loads and are only read afterwards;
 * collectDependencies lists the mappers of the other packages this module builds on.
 */
package com.hihonor.magichome.msgcenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.databinding.ActivityAllMsgSettingBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.ActivityDeviceDetailMsgBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.ActivityDeviceMsgSettingBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.ActivitySceneDetailMsgBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.ActivitySceneMsgSettingBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.ActivitySummaryMsgBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.ActivitySystemDetailMsgBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhCardDeviceDetailMsgBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhCardEmptyBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhCardEmptyMsgBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhCardMsgSettingEnterBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhCardSceneActionExecLogBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhCardSceneDetailMsgBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhCardSummaryMsgBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhCardSystemDetailMsgBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhSubHeaderFamilySelectBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhSubHeaderMsgTitleBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhSwitchMsgSettingBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhSwitchMsgSettingSinglelineBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhSwitchMsgSettingSinglelineLeftIconBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhTextMsgDateBindingImpl;
import com.hihonor.magichome.msgcenter.databinding.VhTextMsgDateV2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the single-view, multi-view, tag and variable-name lookup for this package's layouts;
 * the three tables here must agree on the same 22 layouts, or a layout becomes resolvable one way
 * but not the other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each local layout code is a distinct positive number from 1 to 22; it must stay above zero,
   * because getDataBinder reads 0 from the lookup as "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYALLMSGSETTING = 1;

  private static final int LAYOUT_ACTIVITYDEVICEDETAILMSG = 2;

  private static final int LAYOUT_ACTIVITYDEVICEMSGSETTING = 3;

  private static final int LAYOUT_ACTIVITYSCENEDETAILMSG = 4;

  private static final int LAYOUT_ACTIVITYSCENEMSGSETTING = 5;

  private static final int LAYOUT_ACTIVITYSUMMARYMSG = 6;

  private static final int LAYOUT_ACTIVITYSYSTEMDETAILMSG = 7;

  private static final int LAYOUT_VHCARDDEVICEDETAILMSG = 8;

  private static final int LAYOUT_VHCARDEMPTY = 9;

  private static final int LAYOUT_VHCARDEMPTYMSG = 10;

  private static final int LAYOUT_VHCARDMSGSETTINGENTER = 11;

  private static final int LAYOUT_VHCARDSCENEACTIONEXECLOG = 12;

  private static final int LAYOUT_VHCARDSCENEDETAILMSG = 13;

  private static final int LAYOUT_VHCARDSUMMARYMSG = 14;

  private static final int LAYOUT_VHCARDSYSTEMDETAILMSG = 15;

  private static final int LAYOUT_VHSUBHEADERFAMILYSELECT = 16;

  private static final int LAYOUT_VHSUBHEADERMSGTITLE = 17;

  private static final int LAYOUT_VHSWITCHMSGSETTING = 18;

  private static final int LAYOUT_VHSWITCHMSGSETTINGSINGLELINE = 19;

  private static final int LAYOUT_VHSWITCHMSGSETTINGSINGLELINELEFTICON = 20;

  private static final int LAYOUT_VHTEXTMSGDATE = 21;

  private static final int LAYOUT_VHTEXTMSGDATEV2 = 22;

  /**
   * Keyed by R.layout resource id and valued by the local code; it is sized for exactly the 22
   * entries put below, and it backs both getDataBinder overloads.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Every layout handled by the switch in getDataBinder needs an entry here; a layout missing
    // from this table is never reached by its case and silently yields null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_msg_setting, LAYOUT_ACTIVITYALLMSGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail_msg, LAYOUT_ACTIVITYDEVICEDETAILMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_msg_setting, LAYOUT_ACTIVITYDEVICEMSGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_detail_msg, LAYOUT_ACTIVITYSCENEDETAILMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_msg_setting, LAYOUT_ACTIVITYSCENEMSGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary_msg, LAYOUT_ACTIVITYSUMMARYMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_detail_msg, LAYOUT_ACTIVITYSYSTEMDETAILMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_device_detail_msg, LAYOUT_VHCARDDEVICEDETAILMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_empty, LAYOUT_VHCARDEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_empty_msg, LAYOUT_VHCARDEMPTYMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_msg_setting_enter, LAYOUT_VHCARDMSGSETTINGENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_scene_action_exec_log, LAYOUT_VHCARDSCENEACTIONEXECLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_scene_detail_msg, LAYOUT_VHCARDSCENEDETAILMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_summary_msg, LAYOUT_VHCARDSUMMARYMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_system_detail_msg, LAYOUT_VHCARDSYSTEMDETAILMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_sub_header_family_select, LAYOUT_VHSUBHEADERFAMILYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_sub_header_msg_title, LAYOUT_VHSUBHEADERMSGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_switch_msg_setting, LAYOUT_VHSWITCHMSGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_switch_msg_setting_singleline, LAYOUT_VHSWITCHMSGSETTINGSINGLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_switch_msg_setting_singleline_left_icon, LAYOUT_VHSWITCHMSGSETTINGSINGLELINELEFTICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_text_msg_date, LAYOUT_VHTEXTMSGDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_text_msg_date_v2, LAYOUT_VHTEXTMSGDATEV2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so a layout id from another module gets 0,
    // skips the whole block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is compared with a fixed string in each case, so the binding is only
      // built when the inflated view matches the layout the caller claims it is.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag on a known layout is an error rather than a null result, so the caller
        // cannot mistake it for a layout that simply belongs elsewhere.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string of the form "layout/<name>_0", the same strings
      // that InnerLayoutIdLookup maps back to resource ids.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALLMSGSETTING: {
          // For example, R.layout.activity_all_msg_setting looks up code 1 and lands here; a view
          // tagged "layout/activity_all_msg_setting_0" gets a new ActivityAllMsgSettingBindingImpl
          // bound to the given component.
          if ("layout/activity_all_msg_setting_0".equals(tag)) {
            return new ActivityAllMsgSettingBindingImpl(component, view);
          }
          // A known layout whose view carries any other tag fails loudly, and the message includes
          // the received tag to show which view was passed by mistake.
          throw new IllegalArgumentException("The tag for activity_all_msg_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAILMSG: {
          if ("layout/activity_device_detail_msg_0".equals(tag)) {
            return new ActivityDeviceDetailMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMSGSETTING: {
          if ("layout/activity_device_msg_setting_0".equals(tag)) {
            return new ActivityDeviceMsgSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_msg_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCENEDETAILMSG: {
          if ("layout/activity_scene_detail_msg_0".equals(tag)) {
            return new ActivitySceneDetailMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_detail_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCENEMSGSETTING: {
          if ("layout/activity_scene_msg_setting_0".equals(tag)) {
            return new ActivitySceneMsgSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_msg_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUMMARYMSG: {
          if ("layout/activity_summary_msg_0".equals(tag)) {
            return new ActivitySummaryMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_summary_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMDETAILMSG: {
          if ("layout/activity_system_detail_msg_0".equals(tag)) {
            return new ActivitySystemDetailMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_detail_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDDEVICEDETAILMSG: {
          if ("layout/vh_card_device_detail_msg_0".equals(tag)) {
            return new VhCardDeviceDetailMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_device_detail_msg is invalid. Received: " + tag);
        }
        // Trace: R.layout.vh_card_empty maps to code 9, and a view tagged "layout/vh_card_empty_0"
        // yields a VhCardEmptyBindingImpl; the same layout with the tag
        // "layout/vh_card_empty_msg_0" throws, because each case accepts only its own string.
        case  LAYOUT_VHCARDEMPTY: {
          if ("layout/vh_card_empty_0".equals(tag)) {
            return new VhCardEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDEMPTYMSG: {
          if ("layout/vh_card_empty_msg_0".equals(tag)) {
            return new VhCardEmptyMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_empty_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDMSGSETTINGENTER: {
          if ("layout/vh_card_msg_setting_enter_0".equals(tag)) {
            return new VhCardMsgSettingEnterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_msg_setting_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSCENEACTIONEXECLOG: {
          if ("layout/vh_card_scene_action_exec_log_0".equals(tag)) {
            return new VhCardSceneActionExecLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_scene_action_exec_log is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSCENEDETAILMSG: {
          if ("layout/vh_card_scene_detail_msg_0".equals(tag)) {
            return new VhCardSceneDetailMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_scene_detail_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSUMMARYMSG: {
          if ("layout/vh_card_summary_msg_0".equals(tag)) {
            return new VhCardSummaryMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_summary_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSYSTEMDETAILMSG: {
          if ("layout/vh_card_system_detail_msg_0".equals(tag)) {
            return new VhCardSystemDetailMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_system_detail_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_VHSUBHEADERFAMILYSELECT: {
          if ("layout/vh_sub_header_family_select_0".equals(tag)) {
            return new VhSubHeaderFamilySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_sub_header_family_select is invalid. Received: " + tag);
        }
        case  LAYOUT_VHSUBHEADERMSGTITLE: {
          if ("layout/vh_sub_header_msg_title_0".equals(tag)) {
            return new VhSubHeaderMsgTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_sub_header_msg_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VHSWITCHMSGSETTING: {
          if ("layout/vh_switch_msg_setting_0".equals(tag)) {
            return new VhSwitchMsgSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_switch_msg_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_VHSWITCHMSGSETTINGSINGLELINE: {
          if ("layout/vh_switch_msg_setting_singleline_0".equals(tag)) {
            return new VhSwitchMsgSettingSinglelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_switch_msg_setting_singleline is invalid. Received: " + tag);
        }
        case  LAYOUT_VHSWITCHMSGSETTINGSINGLELINELEFTICON: {
          if ("layout/vh_switch_msg_setting_singleline_left_icon_0".equals(tag)) {
            return new VhSwitchMsgSettingSinglelineLeftIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_switch_msg_setting_singleline_left_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_VHTEXTMSGDATE: {
          if ("layout/vh_text_msg_date_0".equals(tag)) {
            return new VhTextMsgDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_text_msg_date is invalid. Received: " + tag);
        }
        case  LAYOUT_VHTEXTMSGDATEV2: {
          if ("layout/vh_text_msg_date_v2_0".equals(tag)) {
            return new VhTextMsgDateV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_text_msg_date_v2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from INTERNAL_LAYOUT_ID_LOOKUP; each known layout either
    // returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; for a known layout it must still be non-null, or the
      // method throws just as the single-view overload does.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so once the tag check passes the method returns null for every
      // layout id, including the 22 known ones.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag, so callers need only one
    // "not found" check.
    if (tag == null) {
      return 0;
    }
    // The map unboxes to the R.layout id; for example "layout/vh_text_msg_date_v2_0" returns
    // R.layout.vh_text_msg_date_v2.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 5, so unknown variable ids give null
    // rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 18 matches the 18 mappers added below; each call builds fresh mapper
    // instances and a new list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
    // The first entry is the base adapters mapper from the data binding library; the rest are the
    // mappers of the other application packages whose bindings this module can use.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.blur.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.familyspace_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.grs.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.widget.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.msgcenter_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.network.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.push_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.scene_api.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable names indexed by variable id, read only through
   * convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * The table is sized for the six ids from 0 to 5 put in the static block below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 maps to "_all", which is placed at the first index ahead of the five named variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "canClick");
      sKeys.put(2, "checked");
      sKeys.put(3, "dateDay");
      sKeys.put(4, "day");
      sKeys.put(5, "dialog");
    }
  }

  /**
   * Reverse index from root-view tag string to layout resource id, the inverse of the tags checked
   * in getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each key here must match, character for character, the tag string checked for the same
      // layout in the getDataBinder switch, or getLayoutId and getDataBinder disagree about that
      // layout.
      sKeys.put("layout/activity_all_msg_setting_0", R.layout.activity_all_msg_setting);
      sKeys.put("layout/activity_device_detail_msg_0", R.layout.activity_device_detail_msg);
      sKeys.put("layout/activity_device_msg_setting_0", R.layout.activity_device_msg_setting);
      sKeys.put("layout/activity_scene_detail_msg_0", R.layout.activity_scene_detail_msg);
      sKeys.put("layout/activity_scene_msg_setting_0", R.layout.activity_scene_msg_setting);
      sKeys.put("layout/activity_summary_msg_0", R.layout.activity_summary_msg);
      sKeys.put("layout/activity_system_detail_msg_0", R.layout.activity_system_detail_msg);
      sKeys.put("layout/vh_card_device_detail_msg_0", R.layout.vh_card_device_detail_msg);
      sKeys.put("layout/vh_card_empty_0", R.layout.vh_card_empty);
      sKeys.put("layout/vh_card_empty_msg_0", R.layout.vh_card_empty_msg);
      sKeys.put("layout/vh_card_msg_setting_enter_0", R.layout.vh_card_msg_setting_enter);
      sKeys.put("layout/vh_card_scene_action_exec_log_0", R.layout.vh_card_scene_action_exec_log);
      sKeys.put("layout/vh_card_scene_detail_msg_0", R.layout.vh_card_scene_detail_msg);
      sKeys.put("layout/vh_card_summary_msg_0", R.layout.vh_card_summary_msg);
      sKeys.put("layout/vh_card_system_detail_msg_0", R.layout.vh_card_system_detail_msg);
      sKeys.put("layout/vh_sub_header_family_select_0", R.layout.vh_sub_header_family_select);
      sKeys.put("layout/vh_sub_header_msg_title_0", R.layout.vh_sub_header_msg_title);
      sKeys.put("layout/vh_switch_msg_setting_0", R.layout.vh_switch_msg_setting);
      sKeys.put("layout/vh_switch_msg_setting_singleline_0", R.layout.vh_switch_msg_setting_singleline);
      sKeys.put("layout/vh_switch_msg_setting_singleline_left_icon_0", R.layout.vh_switch_msg_setting_singleline_left_icon);
      sKeys.put("layout/vh_text_msg_date_0", R.layout.vh_text_msg_date);
      sKeys.put("layout/vh_text_msg_date_v2_0", R.layout.vh_text_msg_date_v2);
    }
  }
}
