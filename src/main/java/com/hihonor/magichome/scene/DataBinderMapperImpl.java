/*
 * Maps this module's data-bound layouts to their binding classes, and translates between layout
 * resource ids, root-view tag strings and binding-variable names. The forward path runs from a
 * layout resource id through INTERNAL_LAYOUT_ID_LOOKUP to a small private key. A switch on that
 * key then checks the root view's tag and constructs the matching BindingImpl. getLayoutId runs
 * the other way, from a tag string through InnerLayoutIdLookup back to the resource id, and
 * convertBrIdToString names a variable id through InnerBrLookup. The three tables are static,
 * filled once by static initializers before any method can run, and the methods here only read
 * them.
 */
package com.hihonor.magichome.scene;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.databinding.ActivityAddActionNotificationBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivityAddConditionTimeBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivityAppServiceCapabilityBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivityEffectiveSetBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivityPlayRecordingBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivityRemindVoiceCapabilityBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivitySceneCapabilityListBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivitySceneGpsSelectBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivitySystemCapabilityBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivitySystemCapabilityItemBindingImpl;
import com.hihonor.magichome.scene.databinding.ActivityWidgetChooseSceneBindingImpl;
import com.hihonor.magichome.scene.databinding.AddSceneItemBindingImpl;
import com.hihonor.magichome.scene.databinding.EffectSetFragmentBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentCustomContentBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentCustomizationBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentDateRepeatBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentEffecteTimesBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentEffectiveSetPanelBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentEveryMonthBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentEveryWeekBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentEveryYearBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentSceneGpsSelectBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentSelectOrderBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentSelectTargetBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentSpecifyDayBindingImpl;
import com.hihonor.magichome.scene.databinding.FragmentTimeSelectionBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemActionDetailV2BindingImpl;
import com.hihonor.magichome.scene.databinding.ItemAdditionalConditionDetailV2BindingImpl;
import com.hihonor.magichome.scene.databinding.ItemCustomMessageBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemEventDetailV2BindingImpl;
import com.hihonor.magichome.scene.databinding.ItemNoticeActionDetailBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemPlayAudioActionDetailBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemRemindVoiceCapabilityBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemRingModeConditionDetailBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemSceneCapabilityBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemScenesFastBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemSelectDeviceBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemSystemCapabilityBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemTimeConditionDetailBindingImpl;
import com.hihonor.magichome.scene.databinding.ItemVolumeActionDetailBindingImpl;
import com.hihonor.magichome.scene.databinding.SceneActivityCreateSceneBindingImpl;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBindingImpl;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBindingImpl;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBindingImpl;
import com.hihonor.magichome.scene.databinding.SelectDeviceItemBindingImpl;
import com.hihonor.magichome.scene.databinding.VhSendSmsOrderCardBindingImpl;
import com.hihonor.magichome.scene.databinding.VhSendSmsTargetCardBindingImpl;
import com.hihonor.magichome.scene.databinding.VhVoiceTimbreCardBindingImpl;
import com.hihonor.magichome.scene.databinding.WidgetSceneChooseItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every override answers only for the layouts and ids in its own tables, and gives null or 0 for
 * anything else rather than throwing. The only exceptions come from a known layout whose root view
 * has a missing or wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The private keys run densely from 1 to 49, in the same order as the static puts and the switch
   * cases. 0 is never used as a key because SparseIntArray.get returns 0 for a missing entry, and
   * getDataBinder treats any value not above 0 as a layout this mapper does not own. Adding a
   * layout needs a new key, a put in the block below, a switch case and an InnerLayoutIdLookup
   * entry.
   */
  private static final int LAYOUT_ACTIVITYADDACTIONNOTIFICATION = 1;

  private static final int LAYOUT_ACTIVITYADDCONDITIONTIME = 2;

  private static final int LAYOUT_ACTIVITYAPPSERVICECAPABILITY = 3;

  private static final int LAYOUT_ACTIVITYEFFECTIVESET = 4;

  private static final int LAYOUT_ACTIVITYPLAYRECORDING = 5;

  private static final int LAYOUT_ACTIVITYREMINDVOICECAPABILITY = 6;

  private static final int LAYOUT_ACTIVITYSCENECAPABILITYLIST = 7;

  private static final int LAYOUT_ACTIVITYSCENEGPSSELECT = 8;

  private static final int LAYOUT_ACTIVITYSYSTEMCAPABILITY = 9;

  private static final int LAYOUT_ACTIVITYSYSTEMCAPABILITYITEM = 10;

  private static final int LAYOUT_ACTIVITYWIDGETCHOOSESCENE = 11;

  private static final int LAYOUT_ADDSCENEITEM = 12;

  private static final int LAYOUT_EFFECTSETFRAGMENT = 13;

  private static final int LAYOUT_FRAGMENTCUSTOMCONTENT = 14;

  private static final int LAYOUT_FRAGMENTCUSTOMIZATION = 15;

  private static final int LAYOUT_FRAGMENTDATEREPEAT = 16;

  private static final int LAYOUT_FRAGMENTEFFECTETIMES = 17;

  private static final int LAYOUT_FRAGMENTEFFECTIVESETPANEL = 18;

  private static final int LAYOUT_FRAGMENTEVERYMONTH = 19;

  private static final int LAYOUT_FRAGMENTEVERYWEEK = 20;

  private static final int LAYOUT_FRAGMENTEVERYYEAR = 21;

  private static final int LAYOUT_FRAGMENTSCENEGPSSELECT = 22;

  private static final int LAYOUT_FRAGMENTSELECTORDER = 23;

  private static final int LAYOUT_FRAGMENTSELECTTARGET = 24;

  private static final int LAYOUT_FRAGMENTSPECIFYDAY = 25;

  private static final int LAYOUT_FRAGMENTTIMESELECTION = 26;

  private static final int LAYOUT_ITEMACTIONDETAILV2 = 27;

  private static final int LAYOUT_ITEMADDITIONALCONDITIONDETAILV2 = 28;

  private static final int LAYOUT_ITEMCUSTOMMESSAGE = 29;

  private static final int LAYOUT_ITEMEVENTDETAILV2 = 30;

  private static final int LAYOUT_ITEMNOTICEACTIONDETAIL = 31;

  private static final int LAYOUT_ITEMPLAYAUDIOACTIONDETAIL = 32;

  private static final int LAYOUT_ITEMREMINDVOICECAPABILITY = 33;

  private static final int LAYOUT_ITEMRINGMODECONDITIONDETAIL = 34;

  private static final int LAYOUT_ITEMSCENECAPABILITY = 35;

  private static final int LAYOUT_ITEMSCENESFAST = 36;

  private static final int LAYOUT_ITEMSELECTDEVICE = 37;

  private static final int LAYOUT_ITEMSYSTEMCAPABILITY = 38;

  private static final int LAYOUT_ITEMTIMECONDITIONDETAIL = 39;

  private static final int LAYOUT_ITEMVOLUMEACTIONDETAIL = 40;

  private static final int LAYOUT_SCENEACTIVITYCREATESCENE = 41;

  private static final int LAYOUT_SCENEMULTICREATEGLOBALCONDITIONITEM = 42;

  private static final int LAYOUT_SCENEMULTISCENEACTIONITEM = 43;

  private static final int LAYOUT_SCENEMULTISCENECONDITIONITEM = 44;

  private static final int LAYOUT_SELECTDEVICEITEM = 45;

  private static final int LAYOUT_VHSENDSMSORDERCARD = 46;

  private static final int LAYOUT_VHSENDSMSTARGETCARD = 47;

  private static final int LAYOUT_VHVOICETIMBRECARD = 48;

  /**
   * 49 is the highest key and also the initial capacity given to both lookup tables. That capacity
   * is only a starting size, so a 50th entry would still be stored.
   */
  private static final int LAYOUT_WIDGETSCENECHOOSEITEM = 49;

  /**
   * Translates an R.layout resource id into one of the private keys above. The array is public and
   * mutable, but within this class it is written only by the static block that follows and is only
   * read afterwards.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Routing resource ids through these small keys means the switch in getDataBinder runs on
    // values fixed in this class rather than on resource ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_action_notification, LAYOUT_ACTIVITYADDACTIONNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_condition_time, LAYOUT_ACTIVITYADDCONDITIONTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_service_capability, LAYOUT_ACTIVITYAPPSERVICECAPABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_effective_set, LAYOUT_ACTIVITYEFFECTIVESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_recording, LAYOUT_ACTIVITYPLAYRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remind_voice_capability, LAYOUT_ACTIVITYREMINDVOICECAPABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_capability_list, LAYOUT_ACTIVITYSCENECAPABILITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_gps_select, LAYOUT_ACTIVITYSCENEGPSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_capability, LAYOUT_ACTIVITYSYSTEMCAPABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_capability_item, LAYOUT_ACTIVITYSYSTEMCAPABILITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_choose_scene, LAYOUT_ACTIVITYWIDGETCHOOSESCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_scene_item, LAYOUT_ADDSCENEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.effect_set_fragment, LAYOUT_EFFECTSETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_content, LAYOUT_FRAGMENTCUSTOMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customization, LAYOUT_FRAGMENTCUSTOMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_date_repeat, LAYOUT_FRAGMENTDATEREPEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_effecte_times, LAYOUT_FRAGMENTEFFECTETIMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_effective_set_panel, LAYOUT_FRAGMENTEFFECTIVESETPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_every_month, LAYOUT_FRAGMENTEVERYMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_every_week, LAYOUT_FRAGMENTEVERYWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_every_year, LAYOUT_FRAGMENTEVERYYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scene_gps_select, LAYOUT_FRAGMENTSCENEGPSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_order, LAYOUT_FRAGMENTSELECTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_target, LAYOUT_FRAGMENTSELECTTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_specify_day, LAYOUT_FRAGMENTSPECIFYDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time_selection, LAYOUT_FRAGMENTTIMESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_detail_v2, LAYOUT_ITEMACTIONDETAILV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_additional_condition_detail_v2, LAYOUT_ITEMADDITIONALCONDITIONDETAILV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_message, LAYOUT_ITEMCUSTOMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_detail_v2, LAYOUT_ITEMEVENTDETAILV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice_action_detail, LAYOUT_ITEMNOTICEACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_audio_action_detail, LAYOUT_ITEMPLAYAUDIOACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_remind_voice_capability, LAYOUT_ITEMREMINDVOICECAPABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ring_mode_condition_detail, LAYOUT_ITEMRINGMODECONDITIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene_capability, LAYOUT_ITEMSCENECAPABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scenes_fast, LAYOUT_ITEMSCENESFAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_device, LAYOUT_ITEMSELECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_capability, LAYOUT_ITEMSYSTEMCAPABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_condition_detail, LAYOUT_ITEMTIMECONDITIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_volume_action_detail, LAYOUT_ITEMVOLUMEACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_activity_create_scene, LAYOUT_SCENEACTIVITYCREATESCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_multi_create_global_condition_item, LAYOUT_SCENEMULTICREATEGLOBALCONDITIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_multi_scene_action_item, LAYOUT_SCENEMULTISCENEACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_multi_scene_condition_item, LAYOUT_SCENEMULTISCENECONDITIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_device_item, LAYOUT_SELECTDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_send_sms_order_card, LAYOUT_VHSENDSMSORDERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_send_sms_target_card, LAYOUT_VHSENDSMSTARGETCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_voice_timbre_card, LAYOUT_VHVOICETIMBRECARD);
    // For example, R.layout.widget_scene_choose_item maps to 49, the last key. A resource id that
    // is not put in this block reads back as 0, and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_scene_choose_item, LAYOUT_WIDGETSCENECHOOSEITEM);
  }

  /**
   * Builds the binding for one inflated root view. The resource id selects a switch case through
   * INTERNAL_LAYOUT_ID_LOOKUP, and that case constructs its BindingImpl only when the view's tag
   * equals that layout's tag string. An unknown resource id gives null without the tag being read.
   * A known id with a null tag throws RuntimeException. A known id with any other tag, including a
   * non-String object, throws IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId has no entry, and the positive check below relies
    // on that.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive keys are put in the static block, so this test separates this mapper's 49
    // layouts from every other id.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // The null check comes before the switch, so a missing tag gets one message for all 49
      // layouts instead of each case's invalid-tag message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with one literal, construct on a match,
      // throw otherwise. The literals are exactly the keys of InnerLayoutIdLookup, and the two
      // must stay identical or getLayoutId and this method will disagree about a tag.
      switch(localizedLayoutId) {
        // Trace: for layoutId R.layout.activity_add_action_notification the lookup yields 1 and
        // lands here. The tag "layout/activity_add_action_notification_0" gives a new binding,
        // while "layout/activity_add_action_notification_1" or any unrelated string throws below.
        case  LAYOUT_ACTIVITYADDACTIONNOTIFICATION: {
          // The String literal sits on the left of equals, so a tag of any type is compared
          // without a cast. A non-String tag simply fails the test and reaches the throw.
          if ("layout/activity_add_action_notification_0".equals(tag)) {
            return new ActivityAddActionNotificationBindingImpl(component, view);
          }
          // A known layout with a mismatched tag raises an exception instead of returning null.
          // That way a caller cannot mistake the mismatch for a layout this mapper does not
          // handle.
          throw new IllegalArgumentException("The tag for activity_add_action_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDCONDITIONTIME: {
          if ("layout/activity_add_condition_time_0".equals(tag)) {
            return new ActivityAddConditionTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_condition_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPSERVICECAPABILITY: {
          if ("layout/activity_app_service_capability_0".equals(tag)) {
            return new ActivityAppServiceCapabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_service_capability is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEFFECTIVESET: {
          if ("layout/activity_effective_set_0".equals(tag)) {
            return new ActivityEffectiveSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_effective_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYRECORDING: {
          if ("layout/activity_play_recording_0".equals(tag)) {
            return new ActivityPlayRecordingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMINDVOICECAPABILITY: {
          if ("layout/activity_remind_voice_capability_0".equals(tag)) {
            return new ActivityRemindVoiceCapabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_remind_voice_capability is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCENECAPABILITYLIST: {
          if ("layout/activity_scene_capability_list_0".equals(tag)) {
            return new ActivitySceneCapabilityListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_capability_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCENEGPSSELECT: {
          if ("layout/activity_scene_gps_select_0".equals(tag)) {
            return new ActivitySceneGpsSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_gps_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMCAPABILITY: {
          if ("layout/activity_system_capability_0".equals(tag)) {
            return new ActivitySystemCapabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_capability is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMCAPABILITYITEM: {
          if ("layout/activity_system_capability_item_0".equals(tag)) {
            return new ActivitySystemCapabilityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_capability_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIDGETCHOOSESCENE: {
          if ("layout/activity_widget_choose_scene_0".equals(tag)) {
            return new ActivityWidgetChooseSceneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_widget_choose_scene is invalid. Received: " + tag);
        }
        // Names that do not start with activity_ or fragment_ follow the same rule: the tag is
        // "layout/", then the resource name, then "_0". Here that gives "layout/add_scene_item_0"
        // for key 12.
        case  LAYOUT_ADDSCENEITEM: {
          if ("layout/add_scene_item_0".equals(tag)) {
            return new AddSceneItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_scene_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EFFECTSETFRAGMENT: {
          if ("layout/effect_set_fragment_0".equals(tag)) {
            return new EffectSetFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for effect_set_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMCONTENT: {
          if ("layout/fragment_custom_content_0".equals(tag)) {
            return new FragmentCustomContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_content is invalid. Received: " + tag);
        }
        // Keys 14 and 15 belong to fragment_custom_content and fragment_customization, whose tags
        // share the prefix "layout/fragment_custom". Each case accepts only its own full string,
        // so a view passed with the other layout's id throws here.
        case  LAYOUT_FRAGMENTCUSTOMIZATION: {
          if ("layout/fragment_customization_0".equals(tag)) {
            return new FragmentCustomizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customization is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATEREPEAT: {
          if ("layout/fragment_date_repeat_0".equals(tag)) {
            return new FragmentDateRepeatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_date_repeat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEFFECTETIMES: {
          if ("layout/fragment_effecte_times_0".equals(tag)) {
            return new FragmentEffecteTimesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_effecte_times is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEFFECTIVESETPANEL: {
          if ("layout/fragment_effective_set_panel_0".equals(tag)) {
            return new FragmentEffectiveSetPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_effective_set_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVERYMONTH: {
          if ("layout/fragment_every_month_0".equals(tag)) {
            return new FragmentEveryMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_every_month is invalid. Received: " + tag);
        }
        // Key 20 is also what a caller reaches after getLayoutId("layout/fragment_every_week_0")
        // returns R.layout.fragment_every_week and that id is passed back into this method.
        case  LAYOUT_FRAGMENTEVERYWEEK: {
          if ("layout/fragment_every_week_0".equals(tag)) {
            return new FragmentEveryWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_every_week is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVERYYEAR: {
          if ("layout/fragment_every_year_0".equals(tag)) {
            return new FragmentEveryYearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_every_year is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCENEGPSSELECT: {
          if ("layout/fragment_scene_gps_select_0".equals(tag)) {
            return new FragmentSceneGpsSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scene_gps_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTORDER: {
          if ("layout/fragment_select_order_0".equals(tag)) {
            return new FragmentSelectOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTTARGET: {
          if ("layout/fragment_select_target_0".equals(tag)) {
            return new FragmentSelectTargetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_target is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPECIFYDAY: {
          if ("layout/fragment_specify_day_0".equals(tag)) {
            return new FragmentSpecifyDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_specify_day is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMESELECTION: {
          if ("layout/fragment_time_selection_0".equals(tag)) {
            return new FragmentTimeSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_selection is invalid. Received: " + tag);
        }
        // A name with a version suffix such as _v2 keeps that suffix before the "_0" ending,
        // giving "layout/item_action_detail_v2_0" for key 27.
        case  LAYOUT_ITEMACTIONDETAILV2: {
          if ("layout/item_action_detail_v2_0".equals(tag)) {
            return new ItemActionDetailV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action_detail_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDITIONALCONDITIONDETAILV2: {
          if ("layout/item_additional_condition_detail_v2_0".equals(tag)) {
            return new ItemAdditionalConditionDetailV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_additional_condition_detail_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMMESSAGE: {
          if ("layout/item_custom_message_0".equals(tag)) {
            return new ItemCustomMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTDETAILV2: {
          if ("layout/item_event_detail_v2_0".equals(tag)) {
            return new ItemEventDetailV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event_detail_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTICEACTIONDETAIL: {
          if ("layout/item_notice_action_detail_0".equals(tag)) {
            return new ItemNoticeActionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notice_action_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYAUDIOACTIONDETAIL: {
          if ("layout/item_play_audio_action_detail_0".equals(tag)) {
            return new ItemPlayAudioActionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_play_audio_action_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREMINDVOICECAPABILITY: {
          if ("layout/item_remind_voice_capability_0".equals(tag)) {
            return new ItemRemindVoiceCapabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_remind_voice_capability is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRINGMODECONDITIONDETAIL: {
          if ("layout/item_ring_mode_condition_detail_0".equals(tag)) {
            return new ItemRingModeConditionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ring_mode_condition_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENECAPABILITY: {
          if ("layout/item_scene_capability_0".equals(tag)) {
            return new ItemSceneCapabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scene_capability is invalid. Received: " + tag);
        }
        // Key 36 is reached from R.layout.item_scenes_fast. Its neighbour item_scene_capability,
        // key 35, has the tag "layout/item_scene_capability_0", which differs only by the s. A
        // view from one of these layouts passed with the other's id throws rather than binding.
        case  LAYOUT_ITEMSCENESFAST: {
          if ("layout/item_scenes_fast_0".equals(tag)) {
            return new ItemScenesFastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scenes_fast is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTDEVICE: {
          if ("layout/item_select_device_0".equals(tag)) {
            return new ItemSelectDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSTEMCAPABILITY: {
          if ("layout/item_system_capability_0".equals(tag)) {
            return new ItemSystemCapabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system_capability is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMECONDITIONDETAIL: {
          if ("layout/item_time_condition_detail_0".equals(tag)) {
            return new ItemTimeConditionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_time_condition_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOLUMEACTIONDETAIL: {
          if ("layout/item_volume_action_detail_0".equals(tag)) {
            return new ItemVolumeActionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_volume_action_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEACTIVITYCREATESCENE: {
          if ("layout/scene_activity_create_scene_0".equals(tag)) {
            return new SceneActivityCreateSceneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_activity_create_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEMULTICREATEGLOBALCONDITIONITEM: {
          if ("layout/scene_multi_create_global_condition_item_0".equals(tag)) {
            return new SceneMultiCreateGlobalConditionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_multi_create_global_condition_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEMULTISCENEACTIONITEM: {
          if ("layout/scene_multi_scene_action_item_0".equals(tag)) {
            return new SceneMultiSceneActionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_multi_scene_action_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEMULTISCENECONDITIONITEM: {
          if ("layout/scene_multi_scene_condition_item_0".equals(tag)) {
            return new SceneMultiSceneConditionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_multi_scene_condition_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTDEVICEITEM: {
          if ("layout/select_device_item_0".equals(tag)) {
            return new SelectDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VHSENDSMSORDERCARD: {
          if ("layout/vh_send_sms_order_card_0".equals(tag)) {
            return new VhSendSmsOrderCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_send_sms_order_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VHSENDSMSTARGETCARD: {
          if ("layout/vh_send_sms_target_card_0".equals(tag)) {
            return new VhSendSmsTargetCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_send_sms_target_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VHVOICETIMBRECARD: {
          if ("layout/vh_voice_timbre_card_0".equals(tag)) {
            return new VhVoiceTimbreCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_voice_timbre_card is invalid. Received: " + tag);
        }
        // This is the last key, 49. With the table as filled above, every key from 1 to 49 has a
        // case that ends in return or throw. The final return is therefore reached only for ids
        // the lookup does not contain.
        case  LAYOUT_WIDGETSCENECHOOSEITEM: {
          if ("layout/widget_scene_choose_item_0".equals(tag)) {
            return new WidgetSceneChooseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_scene_choose_item is invalid. Received: " + tag);
        }
      }
    }
    // null here means layoutId is not one of this mapper's layouts. A known layout with a valid
    // tag always returns from its case instead.
    return null;
  }

  /**
   * This overload takes several root views for one layout. A null or empty array returns null
   * before any lookup. For a layout known here, it throws RuntimeException if the first view has
   * no tag. Every other path, including a tagged first view, returns null, because no branch
   * constructs a binding from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same translation as the single-view overload, so the tag check applies to
    // exactly the layouts listed in the static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its layout resource id. A null tag and an
   * unknown tag both return 0, so 0 stands for a tag that belongs to no layout of this mapper.
   * Example: "layout/fragment_every_week_0" returns R.layout.fragment_every_week, which
   * INTERNAL_LAYOUT_ID_LOOKUP then turns into key 20.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The value is kept boxed, so a missing key can be seen as null before unboxing. Unboxing a
    // null Integer directly would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding-variable id through InnerBrLookup. SparseArray.get returns null for an id with
   * no entry, such as anything outside 0 to 19, so an unknown id yields null rather than an
   * exception. For example, 19 gives "viewModel" and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the 18 other mappers this one depends on, starting with one from the androidx
   * baseAdapters package. Each call allocates a new list and new mapper instances, so results from
   * two calls share no objects. The list order follows the add calls, which run in package-name
   * order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 18 equals the number of add calls below, so the list never grows
    // while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.common_config.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.devicemanager.DataBinderMapperImpl());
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
    result.add(new com.hihonor.magichome.scenes.DataBinderMapperImpl());
    result.add(new com.hihonor.operation.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding-variable ids, packed densely from 0 to 19, to their names. "_all" sits at 0 and
   * the remaining names follow in alphabetical order. Within this class the table is read only by
   * convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 20 matches the 20 puts below. SparseArray keeps its keys sorted and finds
     * them by binary search, so each lookup is a search rather than a direct index.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0 carries the name "_all", so convertBrIdToString(0) returns a real string and not
      // null.
      sKeys.put(0, "_all");
      sKeys.put(1, "actions");
      sKeys.put(2, "adapter");
      sKeys.put(3, "canClick");
      sKeys.put(4, "capabilityTip");
      sKeys.put(5, "checked");
      sKeys.put(6, "dateDay");
      sKeys.put(7, "dateWeek");
      sKeys.put(8, "day");
      sKeys.put(9, "dialog");
      sKeys.put(10, "hasExpand");
      sKeys.put(11, "manualBean");
      sKeys.put(12, "sceneId");
      sKeys.put(13, "sceneName");
      sKeys.put(14, "shortcut");
      sKeys.put(15, "status");
      sKeys.put(16, "subSceneId");
      sKeys.put(17, "subTitleText");
      sKeys.put(18, "titleText");
      sKeys.put(19, "viewModel");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder. Each key is the exact string one switch case
   * accepts, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP sends to that same
   * case. A tag added here without a matching case, or a case without a tag here, makes
   * getLayoutId report a layout that getDataBinder then ignores or rejects.
   */
  public static class InnerLayoutIdLookup {
    /**
     * HashMap treats 49 as a starting size. With the default load factor of 0.75, it rounds to a
     * table of 64 slots with a threshold of 48, so the 49th put below causes one resize to 128
     * slots.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Example: "layout/activity_add_action_notification_0" maps to
      // R.layout.activity_add_action_notification. INTERNAL_LAYOUT_ID_LOOKUP turns that id into
      // key 1, the case that accepts this same tag string.
      sKeys.put("layout/activity_add_action_notification_0", R.layout.activity_add_action_notification);
      sKeys.put("layout/activity_add_condition_time_0", R.layout.activity_add_condition_time);
      sKeys.put("layout/activity_app_service_capability_0", R.layout.activity_app_service_capability);
      sKeys.put("layout/activity_effective_set_0", R.layout.activity_effective_set);
      sKeys.put("layout/activity_play_recording_0", R.layout.activity_play_recording);
      sKeys.put("layout/activity_remind_voice_capability_0", R.layout.activity_remind_voice_capability);
      sKeys.put("layout/activity_scene_capability_list_0", R.layout.activity_scene_capability_list);
      sKeys.put("layout/activity_scene_gps_select_0", R.layout.activity_scene_gps_select);
      sKeys.put("layout/activity_system_capability_0", R.layout.activity_system_capability);
      sKeys.put("layout/activity_system_capability_item_0", R.layout.activity_system_capability_item);
      sKeys.put("layout/activity_widget_choose_scene_0", R.layout.activity_widget_choose_scene);
      sKeys.put("layout/add_scene_item_0", R.layout.add_scene_item);
      sKeys.put("layout/effect_set_fragment_0", R.layout.effect_set_fragment);
      sKeys.put("layout/fragment_custom_content_0", R.layout.fragment_custom_content);
      sKeys.put("layout/fragment_customization_0", R.layout.fragment_customization);
      sKeys.put("layout/fragment_date_repeat_0", R.layout.fragment_date_repeat);
      sKeys.put("layout/fragment_effecte_times_0", R.layout.fragment_effecte_times);
      sKeys.put("layout/fragment_effective_set_panel_0", R.layout.fragment_effective_set_panel);
      sKeys.put("layout/fragment_every_month_0", R.layout.fragment_every_month);
      sKeys.put("layout/fragment_every_week_0", R.layout.fragment_every_week);
      sKeys.put("layout/fragment_every_year_0", R.layout.fragment_every_year);
      sKeys.put("layout/fragment_scene_gps_select_0", R.layout.fragment_scene_gps_select);
      sKeys.put("layout/fragment_select_order_0", R.layout.fragment_select_order);
      sKeys.put("layout/fragment_select_target_0", R.layout.fragment_select_target);
      sKeys.put("layout/fragment_specify_day_0", R.layout.fragment_specify_day);
      sKeys.put("layout/fragment_time_selection_0", R.layout.fragment_time_selection);
      sKeys.put("layout/item_action_detail_v2_0", R.layout.item_action_detail_v2);
      sKeys.put("layout/item_additional_condition_detail_v2_0", R.layout.item_additional_condition_detail_v2);
      sKeys.put("layout/item_custom_message_0", R.layout.item_custom_message);
      sKeys.put("layout/item_event_detail_v2_0", R.layout.item_event_detail_v2);
      sKeys.put("layout/item_notice_action_detail_0", R.layout.item_notice_action_detail);
      sKeys.put("layout/item_play_audio_action_detail_0", R.layout.item_play_audio_action_detail);
      sKeys.put("layout/item_remind_voice_capability_0", R.layout.item_remind_voice_capability);
      sKeys.put("layout/item_ring_mode_condition_detail_0", R.layout.item_ring_mode_condition_detail);
      sKeys.put("layout/item_scene_capability_0", R.layout.item_scene_capability);
      sKeys.put("layout/item_scenes_fast_0", R.layout.item_scenes_fast);
      sKeys.put("layout/item_select_device_0", R.layout.item_select_device);
      sKeys.put("layout/item_system_capability_0", R.layout.item_system_capability);
      sKeys.put("layout/item_time_condition_detail_0", R.layout.item_time_condition_detail);
      sKeys.put("layout/item_volume_action_detail_0", R.layout.item_volume_action_detail);
      sKeys.put("layout/scene_activity_create_scene_0", R.layout.scene_activity_create_scene);
      sKeys.put("layout/scene_multi_create_global_condition_item_0", R.layout.scene_multi_create_global_condition_item);
      sKeys.put("layout/scene_multi_scene_action_item_0", R.layout.scene_multi_scene_action_item);
      sKeys.put("layout/scene_multi_scene_condition_item_0", R.layout.scene_multi_scene_condition_item);
      sKeys.put("layout/select_device_item_0", R.layout.select_device_item);
      sKeys.put("layout/vh_send_sms_order_card_0", R.layout.vh_send_sms_order_card);
      sKeys.put("layout/vh_send_sms_target_card_0", R.layout.vh_send_sms_target_card);
      sKeys.put("layout/vh_voice_timbre_card_0", R.layout.vh_voice_timbre_card);
      // This is the last entry, pairing with key 49. The entries follow the same order as the
      // private keys, the first static block and the switch cases, so the tables can be compared
      // line by line when a layout is added or removed.
      sKeys.put("layout/widget_scene_choose_item_0", R.layout.widget_scene_choose_item);
    }
  }
}
