/*
 * Maps this module's data-bound layouts to the binding classes that wrap their inflated views, and
 * lists the mappers of other packages for layouts it cannot resolve itself. A layout resource id
 * is first turned into a dense local number from 1 to 80 through INTERNAL_LAYOUT_ID_LOOKUP. That
 * number picks one of two switch helpers, and the helper checks the root view's tag string before
 * constructing the matching binding. InnerLayoutIdLookup runs the other way, from a tag string
 * back to a resource id, and InnerBrLookup turns a small numeric property id into its name. All
 * tables are filled in static initializers and only read by the methods here, so the local
 * numbers, switch cases and tag strings must be kept in step whenever a layout is added, renamed
 * or removed.
 */
package com.hihonor.magichome.familyspace;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.databinding.ActivityAddFamilyDeviceGuideBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ActivityAddFamilyMemberBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ActivityEditFamilyMemberBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpAddFamilyBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpCommonBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpMemberSummaryBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpPtDeviceListBindingImpl;
import com.hihonor.magichome.databinding.ActivityFamilyMemberManagerBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ActivityFamilyRelatedDeviceBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ActivityFamilyRelatedMineDeviceBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ActivitySelectFamilyMemberBindingImpl;
import com.hihonor.magichome.familyspace.databinding.DialogFamilyDataSourcesBindingImpl;
import com.hihonor.magichome.familyspace.databinding.FragmentFaSpCommonBindingImpl;
import com.hihonor.magichome.familyspace.databinding.FragmentFamilyMemberManagerBindingImpl;
import com.hihonor.magichome.familyspace.databinding.FragmentFamilyMemberSortBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ItemFamilyDialogDataSourcesBindingImpl;
import com.hihonor.magichome.familyspace.databinding.ItemRelatedMineDeviceBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhButtonCommonBottomBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardCommonV1BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardCommonV2BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardCommonV3BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardDeDeviceBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardFamilyMemberSelectBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardGuideFamilyDeviceBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardGuideFamilyDeviceCategoryBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardGuideFamilySearchDeviceBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgAntiFraudReminderBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgBizSnapChildBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgCommonHeaderBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgDeviceUnlockApplyBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgDyControlAppApplyBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgNoWorkHintBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgOverLocationBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardMsgStudyTaskBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardNoDeviceBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpAddMemberDesBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpDeviceFunctionBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpDeviceFunctionTitleBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpDeviceListBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduAddTaskBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduDoneTaskBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduDurationBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduEmptyTaskBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskAllBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskSquareAllBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskSquareCheckAllBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskSquareItemBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskSquareTitleBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduTasksquareEmptyTaskBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEnterEmptyBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEnterMemberListBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEnterTitleBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEnterV2BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpFunctionBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpFunctionListBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpFunctionListV2BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpGuideDeviceBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpMemberV2BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpMemberV3BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPetListBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtCommonFeedBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtCommonSubBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtEditButtonBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtUsageDeviceInfoBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtUsageStatisticsBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhDeviceIconNameItemBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhFamilyEditorCardItemBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhFamilySpaceCardAppLimitBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhFamilySpaceCardLocateBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhFamilySpaceCommonTipsCardBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhIconCommonBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhPetCardSpEnterEmptyBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhPetCardSpEnterTitleBindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhPetCardSpEnterV2BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhSubHeaderCommonV1BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhSubHeaderCommonV2BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhTextCommon2BindingImpl;
import com.hihonor.magichome.familyspace.databinding.VhTextCommonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data-binding library's mapper base type. The library calls its overrides to
 * create a binding for an inflated layout, to turn a root tag into a layout id and to resolve
 * property ids to names. collectDependencies supplies further mappers for layouts that this one
 * does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 80 without gaps, in alphabetical order of the layout file
   * names. 0 is never assigned because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats that 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYADDFAMILYDEVICEGUIDE = 1;

  private static final int LAYOUT_ACTIVITYADDFAMILYMEMBER = 2;

  private static final int LAYOUT_ACTIVITYEDITFAMILYMEMBER = 3;

  private static final int LAYOUT_ACTIVITYFASPADDFAMILY = 4;

  private static final int LAYOUT_ACTIVITYFASPCOMMON = 5;

  private static final int LAYOUT_ACTIVITYFASPMEMBERSUMMARY = 6;

  private static final int LAYOUT_ACTIVITYFASPPTDEVICELIST = 7;

  private static final int LAYOUT_ACTIVITYFAMILYMEMBERMANAGER = 8;

  private static final int LAYOUT_ACTIVITYFAMILYRELATEDDEVICE = 9;

  private static final int LAYOUT_ACTIVITYFAMILYRELATEDMINEDEVICE = 10;

  private static final int LAYOUT_ACTIVITYSELECTFAMILYMEMBER = 11;

  private static final int LAYOUT_DIALOGFAMILYDATASOURCES = 12;

  private static final int LAYOUT_FRAGMENTFASPCOMMON = 13;

  private static final int LAYOUT_FRAGMENTFAMILYMEMBERMANAGER = 14;

  private static final int LAYOUT_FRAGMENTFAMILYMEMBERSORT = 15;

  private static final int LAYOUT_ITEMFAMILYDIALOGDATASOURCES = 16;

  private static final int LAYOUT_ITEMRELATEDMINEDEVICE = 17;

  private static final int LAYOUT_VHBUTTONCOMMONBOTTOM = 18;

  private static final int LAYOUT_VHCARDCOMMONV1 = 19;

  private static final int LAYOUT_VHCARDCOMMONV2 = 20;

  private static final int LAYOUT_VHCARDCOMMONV3 = 21;

  private static final int LAYOUT_VHCARDDEDEVICE = 22;

  private static final int LAYOUT_VHCARDFAMILYMEMBERSELECT = 23;

  private static final int LAYOUT_VHCARDGUIDEFAMILYDEVICE = 24;

  private static final int LAYOUT_VHCARDGUIDEFAMILYDEVICECATEGORY = 25;

  private static final int LAYOUT_VHCARDGUIDEFAMILYSEARCHDEVICE = 26;

  private static final int LAYOUT_VHCARDMSGANTIFRAUDREMINDER = 27;

  private static final int LAYOUT_VHCARDMSGBIZSNAPCHILD = 28;

  private static final int LAYOUT_VHCARDMSGCOMMONHEADER = 29;

  private static final int LAYOUT_VHCARDMSGDEVICEUNLOCKAPPLY = 30;

  private static final int LAYOUT_VHCARDMSGDYCONTROLAPPAPPLY = 31;

  private static final int LAYOUT_VHCARDMSGNOWORKHINT = 32;

  private static final int LAYOUT_VHCARDMSGOVERLOCATION = 33;

  private static final int LAYOUT_VHCARDMSGSTUDYTASK = 34;

  private static final int LAYOUT_VHCARDNODEVICE = 35;

  private static final int LAYOUT_VHCARDSPADDMEMBERDES = 36;

  private static final int LAYOUT_VHCARDSPDEVICEFUNCTION = 37;

  private static final int LAYOUT_VHCARDSPDEVICEFUNCTIONTITLE = 38;

  private static final int LAYOUT_VHCARDSPDEVICELIST = 39;

  private static final int LAYOUT_VHCARDSPEDUADDTASK = 40;

  private static final int LAYOUT_VHCARDSPEDUDONETASK = 41;

  private static final int LAYOUT_VHCARDSPEDUDURATION = 42;

  private static final int LAYOUT_VHCARDSPEDUEMPTYTASK = 43;

  private static final int LAYOUT_VHCARDSPEDUTASK = 44;

  private static final int LAYOUT_VHCARDSPEDUTASKALL = 45;

  private static final int LAYOUT_VHCARDSPEDUTASKSQUAREALL = 46;

  private static final int LAYOUT_VHCARDSPEDUTASKSQUARECHECKALL = 47;

  private static final int LAYOUT_VHCARDSPEDUTASKSQUAREITEM = 48;

  private static final int LAYOUT_VHCARDSPEDUTASKSQUARETITLE = 49;

  /**
   * 50 is the last number handled by getDataBinderFirstBatch: (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_VHCARDSPEDUTASKTITLE = 50;

  /**
   * First number of the second batch: (51 - 1) / 50 = 1. Its case therefore has to sit in
   * getDataBinderSecondBatch; a case for it in the first helper's switch would never be reached.
   */
  private static final int LAYOUT_VHCARDSPEDUTASKSQUAREEMPTYTASK = 51;

  private static final int LAYOUT_VHCARDSPENTEREMPTY = 52;

  private static final int LAYOUT_VHCARDSPENTERMEMBERLIST = 53;

  private static final int LAYOUT_VHCARDSPENTERTITLE = 54;

  private static final int LAYOUT_VHCARDSPENTERV2 = 55;

  private static final int LAYOUT_VHCARDSPFUNCTION = 56;

  private static final int LAYOUT_VHCARDSPFUNCTIONLIST = 57;

  private static final int LAYOUT_VHCARDSPFUNCTIONLISTV2 = 58;

  private static final int LAYOUT_VHCARDSPGUIDEDEVICE = 59;

  private static final int LAYOUT_VHCARDSPMEMBERV2 = 60;

  private static final int LAYOUT_VHCARDSPMEMBERV3 = 61;

  private static final int LAYOUT_VHCARDSPPETLIST = 62;

  private static final int LAYOUT_VHCARDSPPTCOMMONFEED = 63;

  private static final int LAYOUT_VHCARDSPPTCOMMONSUB = 64;

  private static final int LAYOUT_VHCARDSPPTEDITBUTTON = 65;

  private static final int LAYOUT_VHCARDSPPTUSAGEDEVICEINFO = 66;

  private static final int LAYOUT_VHCARDSPPTUSAGESTATISTICS = 67;

  private static final int LAYOUT_VHDEVICEICONNAMEITEM = 68;

  private static final int LAYOUT_VHFAMILYEDITORCARDITEM = 69;

  private static final int LAYOUT_VHFAMILYSPACECARDAPPLIMIT = 70;

  private static final int LAYOUT_VHFAMILYSPACECARDLOCATE = 71;

  private static final int LAYOUT_VHFAMILYSPACECOMMONTIPSCARD = 72;

  private static final int LAYOUT_VHICONCOMMON = 73;

  private static final int LAYOUT_VHPETCARDSPENTEREMPTY = 74;

  private static final int LAYOUT_VHPETCARDSPENTERTITLE = 75;

  private static final int LAYOUT_VHPETCARDSPENTERV2 = 76;

  private static final int LAYOUT_VHSUBHEADERCOMMONV1 = 77;

  private static final int LAYOUT_VHSUBHEADERCOMMONV2 = 78;

  private static final int LAYOUT_VHTEXTCOMMON = 79;

  /**
   * Highest local number. A new layout numbered 81 would still land in batch 1, since (81 - 1) /
   * 50 = 1. A layout numbered 101 would give batch 2, which getDataBinder has no branch for, so it
   * would quietly get null.
   */
  private static final int LAYOUT_VHTEXTCOMMON2 = 80;

  /**
   * Keyed by the resource id from R.layout and valued by the local number 1 to 80. The initial
   * capacity of 80 matches the 80 entries put below, so the array does not grow while the static
   * block runs. Being static, the one table serves every instance of this mapper.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(80);

  static {
    // Each put pairs one layout resource with its local number. If a layout is left out here, both
    // getDataBinder overloads treat it as unknown and return null, even when its switch case and
    // binding class exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_family_device_guide, LAYOUT_ACTIVITYADDFAMILYDEVICEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_family_member, LAYOUT_ACTIVITYADDFAMILYMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_family_member, LAYOUT_ACTIVITYEDITFAMILYMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fa_sp_add_family, LAYOUT_ACTIVITYFASPADDFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fa_sp_common, LAYOUT_ACTIVITYFASPCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fa_sp_member_summary, LAYOUT_ACTIVITYFASPMEMBERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fa_sp_pt_device_list, LAYOUT_ACTIVITYFASPPTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_member_manager, LAYOUT_ACTIVITYFAMILYMEMBERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_related_device, LAYOUT_ACTIVITYFAMILYRELATEDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_related_mine_device, LAYOUT_ACTIVITYFAMILYRELATEDMINEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_family_member, LAYOUT_ACTIVITYSELECTFAMILYMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_family_data_sources, LAYOUT_DIALOGFAMILYDATASOURCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fa_sp_common, LAYOUT_FRAGMENTFASPCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_family_member_manager, LAYOUT_FRAGMENTFAMILYMEMBERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_family_member_sort, LAYOUT_FRAGMENTFAMILYMEMBERSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_family_dialog_data_sources, LAYOUT_ITEMFAMILYDIALOGDATASOURCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_related_mine_device, LAYOUT_ITEMRELATEDMINEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_button_common_bottom, LAYOUT_VHBUTTONCOMMONBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_common_v1, LAYOUT_VHCARDCOMMONV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_common_v2, LAYOUT_VHCARDCOMMONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_common_v3, LAYOUT_VHCARDCOMMONV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_de_device, LAYOUT_VHCARDDEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_family_member_select, LAYOUT_VHCARDFAMILYMEMBERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_guide_family_device, LAYOUT_VHCARDGUIDEFAMILYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_guide_family_device_category, LAYOUT_VHCARDGUIDEFAMILYDEVICECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_guide_family_search_device, LAYOUT_VHCARDGUIDEFAMILYSEARCHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_msg_anti_fraud_reminder, LAYOUT_VHCARDMSGANTIFRAUDREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_msg_biz_snap_child, LAYOUT_VHCARDMSGBIZSNAPCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_msg_common_header, LAYOUT_VHCARDMSGCOMMONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_msg_device_unlock_apply, LAYOUT_VHCARDMSGDEVICEUNLOCKAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_msg_dy_control_app_apply, LAYOUT_VHCARDMSGDYCONTROLAPPAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_msg_no_work_hint, LAYOUT_VHCARDMSGNOWORKHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_msg_over_location, LAYOUT_VHCARDMSGOVERLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_msg_study_task, LAYOUT_VHCARDMSGSTUDYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_no_device, LAYOUT_VHCARDNODEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_add_member_des, LAYOUT_VHCARDSPADDMEMBERDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_device_function, LAYOUT_VHCARDSPDEVICEFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_device_function_title, LAYOUT_VHCARDSPDEVICEFUNCTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_device_list, LAYOUT_VHCARDSPDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_add_task, LAYOUT_VHCARDSPEDUADDTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_done_task, LAYOUT_VHCARDSPEDUDONETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_duration, LAYOUT_VHCARDSPEDUDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_empty_task, LAYOUT_VHCARDSPEDUEMPTYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_task, LAYOUT_VHCARDSPEDUTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_task_all, LAYOUT_VHCARDSPEDUTASKALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_task_square_all, LAYOUT_VHCARDSPEDUTASKSQUAREALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_task_square_check_all, LAYOUT_VHCARDSPEDUTASKSQUARECHECKALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_task_square_item, LAYOUT_VHCARDSPEDUTASKSQUAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_task_square_title, LAYOUT_VHCARDSPEDUTASKSQUARETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_task_title, LAYOUT_VHCARDSPEDUTASKTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_edu_tasksquare_empty_task, LAYOUT_VHCARDSPEDUTASKSQUAREEMPTYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_enter_empty, LAYOUT_VHCARDSPENTEREMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_enter_member_list, LAYOUT_VHCARDSPENTERMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_enter_title, LAYOUT_VHCARDSPENTERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_enter_v2, LAYOUT_VHCARDSPENTERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_function, LAYOUT_VHCARDSPFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_function_list, LAYOUT_VHCARDSPFUNCTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_function_list_v2, LAYOUT_VHCARDSPFUNCTIONLISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_guide_device, LAYOUT_VHCARDSPGUIDEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_member_v2, LAYOUT_VHCARDSPMEMBERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_member_v3, LAYOUT_VHCARDSPMEMBERV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_pet_list, LAYOUT_VHCARDSPPETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_pt_common_feed, LAYOUT_VHCARDSPPTCOMMONFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_pt_common_sub, LAYOUT_VHCARDSPPTCOMMONSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_pt_edit_button, LAYOUT_VHCARDSPPTEDITBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_pt_usage_device_info, LAYOUT_VHCARDSPPTUSAGEDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_sp_pt_usage_statistics, LAYOUT_VHCARDSPPTUSAGESTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_device_icon_name_item, LAYOUT_VHDEVICEICONNAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_editor_card_item, LAYOUT_VHFAMILYEDITORCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_card_app_limit, LAYOUT_VHFAMILYSPACECARDAPPLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_card_locate, LAYOUT_VHFAMILYSPACECARDLOCATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_common_tips_card, LAYOUT_VHFAMILYSPACECOMMONTIPSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_icon_common, LAYOUT_VHICONCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_pet_card_sp_enter_empty, LAYOUT_VHPETCARDSPENTEREMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_pet_card_sp_enter_title, LAYOUT_VHPETCARDSPENTERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_pet_card_sp_enter_v2, LAYOUT_VHPETCARDSPENTERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_sub_header_common_v1, LAYOUT_VHSUBHEADERCOMMONV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_sub_header_common_v2, LAYOUT_VHSUBHEADERCOMMONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_text_common, LAYOUT_VHTEXTCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_text_common2, LAYOUT_VHTEXTCOMMON2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId not registered above yields 0, so a layout from another package falls through to
    // the final return null, and the caller can then try another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the helper, so each case only compares it with its own
      // expected string instead of reading it again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be checked against its expected tag.
        // This path throws instead of returning null, because null would look the same as an
        // unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in batches of 50 per helper method
      int batch = (localizedLayoutId - 1) / 50;
      // Example: vh_card_common_v1 is registered as 19. (19 - 1) / 50 = 0, so the first helper
      // builds its binding.
      if (batch == 0) {
        return getDataBinderFirstBatch(component, view, localizedLayoutId, tag);
      }
      // Example: vh_text_common2 is registered as 80. (80 - 1) / 50 = 1, so the second helper
      // builds it. With numbers from 1 to 80 only the values 0 and 1 can arise.
      if (batch == 1) {
        return getDataBinderSecondBatch(component, view, localizedLayoutId, tag);
      }
    }
    // Reached when the lookup gave 0 for an unregistered layout id, and also for any batch above
    // 1.
    return null;
  }

  /**
   * Handles local numbers 1 to 50. Every case follows one pattern. It does an exact equals check
   * of the tag against "layout/" plus the layout name plus "_0", constructs that layout's binding
   * on a match, and otherwise throws IllegalArgumentException naming the layout and the tag
   * received. Because equals is called on the string literal, a tag that is not a String simply
   * fails to match rather than causing a cast error.
   */
  private final ViewDataBinding getDataBinderFirstBatch(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
      // Numbers 51 to 80 have no case in this switch and would fall through to return null. That
      // is why getDataBinder must send them to the second helper.
      switch(localizedLayoutId) {
        // Local 1. A root tagged layout/activity_add_family_device_guide_0 gets its binding. A tag
        // with any other text, including a different trailing number, reaches the throw.
        case  LAYOUT_ACTIVITYADDFAMILYDEVICEGUIDE: {
          if ("layout/activity_add_family_device_guide_0".equals(tag)) {
            return new ActivityAddFamilyDeviceGuideBindingImpl(component, view);
          }
          // The message includes the tag that was actually found, which shows which layout name
          // the view carries when it does not match the layout id passed in.
          throw new IllegalArgumentException("The tag for activity_add_family_device_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDFAMILYMEMBER: {
          if ("layout/activity_add_family_member_0".equals(tag)) {
            return new ActivityAddFamilyMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_family_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITFAMILYMEMBER: {
          if ("layout/activity_edit_family_member_0".equals(tag)) {
            return new ActivityEditFamilyMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_family_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFASPADDFAMILY: {
          if ("layout/activity_fa_sp_add_family_0".equals(tag)) {
            return new ActivityFaSpAddFamilyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fa_sp_add_family is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFASPCOMMON: {
          if ("layout/activity_fa_sp_common_0".equals(tag)) {
            return new ActivityFaSpCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fa_sp_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFASPMEMBERSUMMARY: {
          if ("layout/activity_fa_sp_member_summary_0".equals(tag)) {
            return new ActivityFaSpMemberSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fa_sp_member_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFASPPTDEVICELIST: {
          if ("layout/activity_fa_sp_pt_device_list_0".equals(tag)) {
            return new ActivityFaSpPtDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fa_sp_pt_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYMEMBERMANAGER: {
          if ("layout/activity_family_member_manager_0".equals(tag)) {
            return new ActivityFamilyMemberManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_member_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYRELATEDDEVICE: {
          if ("layout/activity_family_related_device_0".equals(tag)) {
            return new ActivityFamilyRelatedDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_related_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYRELATEDMINEDEVICE: {
          if ("layout/activity_family_related_mine_device_0".equals(tag)) {
            return new ActivityFamilyRelatedMineDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_related_mine_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTFAMILYMEMBER: {
          if ("layout/activity_select_family_member_0".equals(tag)) {
            return new ActivitySelectFamilyMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_family_member is invalid. Received: " + tag);
        }
        // Local 12. The dialog layout is handled exactly like the activity layouts: only the tag
        // string decides whether its binding is built.
        case  LAYOUT_DIALOGFAMILYDATASOURCES: {
          if ("layout/dialog_family_data_sources_0".equals(tag)) {
            return new DialogFamilyDataSourcesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_family_data_sources is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFASPCOMMON: {
          if ("layout/fragment_fa_sp_common_0".equals(tag)) {
            return new FragmentFaSpCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fa_sp_common is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAMILYMEMBERMANAGER: {
          if ("layout/fragment_family_member_manager_0".equals(tag)) {
            return new FragmentFamilyMemberManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_family_member_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAMILYMEMBERSORT: {
          if ("layout/fragment_family_member_sort_0".equals(tag)) {
            return new FragmentFamilyMemberSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_family_member_sort is invalid. Received: " + tag);
        }
        // Local 16. Item layouts go through the same tag check as screen layouts, so every item
        // view the binding wraps must carry its own root tag.
        case  LAYOUT_ITEMFAMILYDIALOGDATASOURCES: {
          if ("layout/item_family_dialog_data_sources_0".equals(tag)) {
            return new ItemFamilyDialogDataSourcesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_family_dialog_data_sources is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRELATEDMINEDEVICE: {
          if ("layout/item_related_mine_device_0".equals(tag)) {
            return new ItemRelatedMineDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_related_mine_device is invalid. Received: " + tag);
        }
        case  LAYOUT_VHBUTTONCOMMONBOTTOM: {
          if ("layout/vh_button_common_bottom_0".equals(tag)) {
            return new VhButtonCommonBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_button_common_bottom is invalid. Received: " + tag);
        }
        // The common cards v1, v2 and v3 are separate layouts numbered 19, 20 and 21. Each has its
        // own tag and binding class, so a view inflated from one cannot be bound as another.
        case  LAYOUT_VHCARDCOMMONV1: {
          if ("layout/vh_card_common_v1_0".equals(tag)) {
            return new VhCardCommonV1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_common_v1 is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDCOMMONV2: {
          if ("layout/vh_card_common_v2_0".equals(tag)) {
            return new VhCardCommonV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_common_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDCOMMONV3: {
          if ("layout/vh_card_common_v3_0".equals(tag)) {
            return new VhCardCommonV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_common_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDDEDEVICE: {
          if ("layout/vh_card_de_device_0".equals(tag)) {
            return new VhCardDeDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_de_device is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDFAMILYMEMBERSELECT: {
          if ("layout/vh_card_family_member_select_0".equals(tag)) {
            return new VhCardFamilyMemberSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_family_member_select is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDGUIDEFAMILYDEVICE: {
          if ("layout/vh_card_guide_family_device_0".equals(tag)) {
            return new VhCardGuideFamilyDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_guide_family_device is invalid. Received: " + tag);
        }
        // Local 25. Its tag extends the tag of case 24 with "_category". Because equals compares
        // whole strings, neither case accepts the other's view.
        case  LAYOUT_VHCARDGUIDEFAMILYDEVICECATEGORY: {
          if ("layout/vh_card_guide_family_device_category_0".equals(tag)) {
            return new VhCardGuideFamilyDeviceCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_guide_family_device_category is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDGUIDEFAMILYSEARCHDEVICE: {
          if ("layout/vh_card_guide_family_search_device_0".equals(tag)) {
            return new VhCardGuideFamilySearchDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_guide_family_search_device is invalid. Received: " + tag);
        }
        // The message-card layouts run from 27 to 34, one after another in name order, and all
        // fall in this first batch.
        case  LAYOUT_VHCARDMSGANTIFRAUDREMINDER: {
          if ("layout/vh_card_msg_anti_fraud_reminder_0".equals(tag)) {
            return new VhCardMsgAntiFraudReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_msg_anti_fraud_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDMSGBIZSNAPCHILD: {
          if ("layout/vh_card_msg_biz_snap_child_0".equals(tag)) {
            return new VhCardMsgBizSnapChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_msg_biz_snap_child is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDMSGCOMMONHEADER: {
          if ("layout/vh_card_msg_common_header_0".equals(tag)) {
            return new VhCardMsgCommonHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_msg_common_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDMSGDEVICEUNLOCKAPPLY: {
          if ("layout/vh_card_msg_device_unlock_apply_0".equals(tag)) {
            return new VhCardMsgDeviceUnlockApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_msg_device_unlock_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDMSGDYCONTROLAPPAPPLY: {
          if ("layout/vh_card_msg_dy_control_app_apply_0".equals(tag)) {
            return new VhCardMsgDyControlAppApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_msg_dy_control_app_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDMSGNOWORKHINT: {
          if ("layout/vh_card_msg_no_work_hint_0".equals(tag)) {
            return new VhCardMsgNoWorkHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_msg_no_work_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDMSGOVERLOCATION: {
          if ("layout/vh_card_msg_over_location_0".equals(tag)) {
            return new VhCardMsgOverLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_msg_over_location is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDMSGSTUDYTASK: {
          if ("layout/vh_card_msg_study_task_0".equals(tag)) {
            return new VhCardMsgStudyTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_msg_study_task is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDNODEVICE: {
          if ("layout/vh_card_no_device_0".equals(tag)) {
            return new VhCardNoDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_no_device is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPADDMEMBERDES: {
          if ("layout/vh_card_sp_add_member_des_0".equals(tag)) {
            return new VhCardSpAddMemberDesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_add_member_des is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPDEVICEFUNCTION: {
          if ("layout/vh_card_sp_device_function_0".equals(tag)) {
            return new VhCardSpDeviceFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_device_function is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPDEVICEFUNCTIONTITLE: {
          if ("layout/vh_card_sp_device_function_title_0".equals(tag)) {
            return new VhCardSpDeviceFunctionTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_device_function_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPDEVICELIST: {
          if ("layout/vh_card_sp_device_list_0".equals(tag)) {
            return new VhCardSpDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_device_list is invalid. Received: " + tag);
        }
        // The edu card layouts span 40 to 51, which crosses the batch boundary. Numbers 40 to 50
        // are handled in this helper, and the tasksquare empty card at 51 is handled in the second
        // one.
        case  LAYOUT_VHCARDSPEDUADDTASK: {
          if ("layout/vh_card_sp_edu_add_task_0".equals(tag)) {
            return new VhCardSpEduAddTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_add_task is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPEDUDONETASK: {
          if ("layout/vh_card_sp_edu_done_task_0".equals(tag)) {
            return new VhCardSpEduDoneTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_done_task is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPEDUDURATION: {
          if ("layout/vh_card_sp_edu_duration_0".equals(tag)) {
            return new VhCardSpEduDurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_duration is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPEDUEMPTYTASK: {
          if ("layout/vh_card_sp_edu_empty_task_0".equals(tag)) {
            return new VhCardSpEduEmptyTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_empty_task is invalid. Received: " + tag);
        }
        // vh_card_sp_edu_task (44) and vh_card_sp_edu_task_all (45) differ only by a suffix. The
        // _all tag never equals this literal, so each view reaches only its own binding.
        case  LAYOUT_VHCARDSPEDUTASK: {
          if ("layout/vh_card_sp_edu_task_0".equals(tag)) {
            return new VhCardSpEduTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_task is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPEDUTASKALL: {
          if ("layout/vh_card_sp_edu_task_all_0".equals(tag)) {
            return new VhCardSpEduTaskAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_task_all is invalid. Received: " + tag);
        }
        // Numbers 46 to 49 are the task_square layouts, spelled with an underscore. They sort
        // before task_title (50), because an underscore sorts before the letter s.
        case  LAYOUT_VHCARDSPEDUTASKSQUAREALL: {
          if ("layout/vh_card_sp_edu_task_square_all_0".equals(tag)) {
            return new VhCardSpEduTaskSquareAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_task_square_all is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPEDUTASKSQUARECHECKALL: {
          if ("layout/vh_card_sp_edu_task_square_check_all_0".equals(tag)) {
            return new VhCardSpEduTaskSquareCheckAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_task_square_check_all is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPEDUTASKSQUAREITEM: {
          if ("layout/vh_card_sp_edu_task_square_item_0".equals(tag)) {
            return new VhCardSpEduTaskSquareItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_task_square_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPEDUTASKSQUARETITLE: {
          if ("layout/vh_card_sp_edu_task_square_title_0".equals(tag)) {
            return new VhCardSpEduTaskSquareTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_task_square_title is invalid. Received: " + tag);
        }
        // Local 50, the last case in this helper and the upper limit of batch 0.
        case  LAYOUT_VHCARDSPEDUTASKTITLE: {
          if ("layout/vh_card_sp_edu_task_title_0".equals(tag)) {
            return new VhCardSpEduTaskTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_task_title is invalid. Received: " + tag);
        }
      }
    // getDataBinder only calls this helper for numbers 1 to 50, and each of those has a case
    // above. The null here is reached only if another number is passed in directly.
    return null;
  }

  /**
   * Handles local numbers 51 to 80 with the same tag-check pattern as the first helper. A matching
   * tag builds the binding, and a mismatch throws IllegalArgumentException with the received tag.
   */
  private final ViewDataBinding getDataBinderSecondBatch(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
      // Numbers 1 to 50 have no case here and would fall through to return null.
      switch(localizedLayoutId) {
        // Local 51. Its tag and binding class spell tasksquare as one word, unlike the task_square
        // layouts numbered 46 to 49. The literal must keep that exact spelling to match the tag
        // registered in InnerLayoutIdLookup.
        case  LAYOUT_VHCARDSPEDUTASKSQUAREEMPTYTASK: {
          if ("layout/vh_card_sp_edu_tasksquare_empty_task_0".equals(tag)) {
            return new VhCardSpEduTasksquareEmptyTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_edu_tasksquare_empty_task is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPENTEREMPTY: {
          if ("layout/vh_card_sp_enter_empty_0".equals(tag)) {
            return new VhCardSpEnterEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_enter_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPENTERMEMBERLIST: {
          if ("layout/vh_card_sp_enter_member_list_0".equals(tag)) {
            return new VhCardSpEnterMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_enter_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPENTERTITLE: {
          if ("layout/vh_card_sp_enter_title_0".equals(tag)) {
            return new VhCardSpEnterTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_enter_title is invalid. Received: " + tag);
        }
        // The enter cards use 52, 54 and 55. Their pet variants at 74 to 76 have separate tags and
        // binding classes, so the two groups never share a case.
        case  LAYOUT_VHCARDSPENTERV2: {
          if ("layout/vh_card_sp_enter_v2_0".equals(tag)) {
            return new VhCardSpEnterV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_enter_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPFUNCTION: {
          if ("layout/vh_card_sp_function_0".equals(tag)) {
            return new VhCardSpFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_function is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPFUNCTIONLIST: {
          if ("layout/vh_card_sp_function_list_0".equals(tag)) {
            return new VhCardSpFunctionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_function_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPFUNCTIONLISTV2: {
          if ("layout/vh_card_sp_function_list_v2_0".equals(tag)) {
            return new VhCardSpFunctionListV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_function_list_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPGUIDEDEVICE: {
          if ("layout/vh_card_sp_guide_device_0".equals(tag)) {
            return new VhCardSpGuideDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_guide_device is invalid. Received: " + tag);
        }
        // The member cards v2 (60) and v3 (61) are distinct layouts. Each accepts only the tag
        // ending in its own version suffix followed by _0.
        case  LAYOUT_VHCARDSPMEMBERV2: {
          if ("layout/vh_card_sp_member_v2_0".equals(tag)) {
            return new VhCardSpMemberV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_member_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPMEMBERV3: {
          if ("layout/vh_card_sp_member_v3_0".equals(tag)) {
            return new VhCardSpMemberV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_member_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPPETLIST: {
          if ("layout/vh_card_sp_pet_list_0".equals(tag)) {
            return new VhCardSpPetListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_pet_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPPTCOMMONFEED: {
          if ("layout/vh_card_sp_pt_common_feed_0".equals(tag)) {
            return new VhCardSpPtCommonFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_pt_common_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPPTCOMMONSUB: {
          if ("layout/vh_card_sp_pt_common_sub_0".equals(tag)) {
            return new VhCardSpPtCommonSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_pt_common_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPPTEDITBUTTON: {
          if ("layout/vh_card_sp_pt_edit_button_0".equals(tag)) {
            return new VhCardSpPtEditButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_pt_edit_button is invalid. Received: " + tag);
        }
        // The pt usage layouts 66 and 67 differ only after "usage_". The full-string comparison
        // keeps device_info and statistics views apart.
        case  LAYOUT_VHCARDSPPTUSAGEDEVICEINFO: {
          if ("layout/vh_card_sp_pt_usage_device_info_0".equals(tag)) {
            return new VhCardSpPtUsageDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_pt_usage_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCARDSPPTUSAGESTATISTICS: {
          if ("layout/vh_card_sp_pt_usage_statistics_0".equals(tag)) {
            return new VhCardSpPtUsageStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_card_sp_pt_usage_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_VHDEVICEICONNAMEITEM: {
          if ("layout/vh_device_icon_name_item_0".equals(tag)) {
            return new VhDeviceIconNameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_device_icon_name_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VHFAMILYEDITORCARDITEM: {
          if ("layout/vh_family_editor_card_item_0".equals(tag)) {
            return new VhFamilyEditorCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_family_editor_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VHFAMILYSPACECARDAPPLIMIT: {
          if ("layout/vh_family_space_card_app_limit_0".equals(tag)) {
            return new VhFamilySpaceCardAppLimitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_family_space_card_app_limit is invalid. Received: " + tag);
        }
        case  LAYOUT_VHFAMILYSPACECARDLOCATE: {
          if ("layout/vh_family_space_card_locate_0".equals(tag)) {
            return new VhFamilySpaceCardLocateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_family_space_card_locate is invalid. Received: " + tag);
        }
        case  LAYOUT_VHFAMILYSPACECOMMONTIPSCARD: {
          if ("layout/vh_family_space_common_tips_card_0".equals(tag)) {
            return new VhFamilySpaceCommonTipsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_family_space_common_tips_card is invalid. Received: " + tag);
        }
        // Local 73, a small icon layout. Like every other case it requires a tagged root view and
        // builds a binding for it.
        case  LAYOUT_VHICONCOMMON: {
          if ("layout/vh_icon_common_0".equals(tag)) {
            return new VhIconCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_icon_common is invalid. Received: " + tag);
        }
        case  LAYOUT_VHPETCARDSPENTEREMPTY: {
          if ("layout/vh_pet_card_sp_enter_empty_0".equals(tag)) {
            return new VhPetCardSpEnterEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_pet_card_sp_enter_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VHPETCARDSPENTERTITLE: {
          if ("layout/vh_pet_card_sp_enter_title_0".equals(tag)) {
            return new VhPetCardSpEnterTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_pet_card_sp_enter_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VHPETCARDSPENTERV2: {
          if ("layout/vh_pet_card_sp_enter_v2_0".equals(tag)) {
            return new VhPetCardSpEnterV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_pet_card_sp_enter_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VHSUBHEADERCOMMONV1: {
          if ("layout/vh_sub_header_common_v1_0".equals(tag)) {
            return new VhSubHeaderCommonV1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_sub_header_common_v1 is invalid. Received: " + tag);
        }
        case  LAYOUT_VHSUBHEADERCOMMONV2: {
          if ("layout/vh_sub_header_common_v2_0".equals(tag)) {
            return new VhSubHeaderCommonV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_sub_header_common_v2 is invalid. Received: " + tag);
        }
        // vh_text_common (79) expects layout/vh_text_common_0. The tag of layout 80,
        // layout/vh_text_common2_0, does not equal it, so the two never cross.
        case  LAYOUT_VHTEXTCOMMON: {
          if ("layout/vh_text_common_0".equals(tag)) {
            return new VhTextCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_text_common is invalid. Received: " + tag);
        }
        // Local 80, the highest number, and (80 - 1) / 50 = 1 confirms it belongs to this helper.
        case  LAYOUT_VHTEXTCOMMON2: {
          if ("layout/vh_text_common2_0".equals(tag)) {
            return new VhTextCommon2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_text_common2 is invalid. Received: " + tag);
        }
      }
    // getDataBinder only calls this helper for numbers 51 to 100. Numbers 81 to 100 are not
    // registered, so the null here is reached only if another number is passed in directly.
    return null;
  }

  /**
   * Overload for a layout whose binding starts from several root views. Only the first view is
   * inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same registration check as the single-view overload: a layout from another package gives 0
    // and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A registered layout whose first view has no tag throws here, just as in the single-view
        // overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // This overload builds no binding for any layout listed here. Apart from the throw above,
    // every call returns null, even when the tag is valid.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value callers get for a tag that is not registered.
    if (tag == null) {
      return 0;
    }
    // Exact-string lookup. "layout/vh_text_common_0" gives R.layout.vh_text_common, and any string
    // outside the 80 keys gives null. The next line turns that null into 0, so unboxing only
    // happens on a non-null value.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the property name for ids 0 to 5 and null for any other id, because SparseArray.get
    // yields null for a missing key. Callers have to handle a null name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 24 equals the number of mappers added below. Each call builds new mapper instances,
    // so the returned list is not shared between callers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(24);
    // The library's base-adapters mapper comes first. The remaining 23 entries are mappers from
    // other packages, each covering its own layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.blur.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.common_config.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.content_plat_config.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.devicemanager.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.familyspace_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.grs.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.widget.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library_image_selector.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.msgcenter_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.network.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.parenthelper_prd.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.push_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    // Last of the 24 entries. A layout whose mapper appears neither here nor in the mappers
    // reached through them cannot be resolved through this mapper.
    result.add(new com.hihonor.operation.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from the numeric ids of bindable properties to their names, read by convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 6 matches the six entries put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is named _all. Ids 1 to 5 follow in alphabetical order of their names, so a new name
      // placed among them would shift the numbers after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "canClick");
      sKeys.put(2, "checked");
      sKeys.put(3, "dateDay");
      sKeys.put(4, "day");
      sKeys.put(5, "dialog");
    }
  }

  /**
   * Maps each root-view tag string to its layout resource id for getLayoutId. Together with
   * INTERNAL_LAYOUT_ID_LOOKUP, it lets a tag be traced to a resource id and from there to a local
   * number.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 80 for the 80 tags put below. Each key must equal the literal its switch case
     * compares against, otherwise getLayoutId and getDataBinder would give conflicting answers for
     * the same view.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(80);

    static {
      // The key format is "layout/", then the layout file name, then "_0". The same strings appear
      // in the switch cases and in their exception messages.
      sKeys.put("layout/activity_add_family_device_guide_0", R.layout.activity_add_family_device_guide);
      sKeys.put("layout/activity_add_family_member_0", R.layout.activity_add_family_member);
      sKeys.put("layout/activity_edit_family_member_0", R.layout.activity_edit_family_member);
      sKeys.put("layout/activity_fa_sp_add_family_0", R.layout.activity_fa_sp_add_family);
      sKeys.put("layout/activity_fa_sp_common_0", R.layout.activity_fa_sp_common);
      sKeys.put("layout/activity_fa_sp_member_summary_0", R.layout.activity_fa_sp_member_summary);
      sKeys.put("layout/activity_fa_sp_pt_device_list_0", R.layout.activity_fa_sp_pt_device_list);
      sKeys.put("layout/activity_family_member_manager_0", R.layout.activity_family_member_manager);
      sKeys.put("layout/activity_family_related_device_0", R.layout.activity_family_related_device);
      sKeys.put("layout/activity_family_related_mine_device_0", R.layout.activity_family_related_mine_device);
      sKeys.put("layout/activity_select_family_member_0", R.layout.activity_select_family_member);
      sKeys.put("layout/dialog_family_data_sources_0", R.layout.dialog_family_data_sources);
      sKeys.put("layout/fragment_fa_sp_common_0", R.layout.fragment_fa_sp_common);
      sKeys.put("layout/fragment_family_member_manager_0", R.layout.fragment_family_member_manager);
      sKeys.put("layout/fragment_family_member_sort_0", R.layout.fragment_family_member_sort);
      sKeys.put("layout/item_family_dialog_data_sources_0", R.layout.item_family_dialog_data_sources);
      sKeys.put("layout/item_related_mine_device_0", R.layout.item_related_mine_device);
      sKeys.put("layout/vh_button_common_bottom_0", R.layout.vh_button_common_bottom);
      sKeys.put("layout/vh_card_common_v1_0", R.layout.vh_card_common_v1);
      sKeys.put("layout/vh_card_common_v2_0", R.layout.vh_card_common_v2);
      sKeys.put("layout/vh_card_common_v3_0", R.layout.vh_card_common_v3);
      sKeys.put("layout/vh_card_de_device_0", R.layout.vh_card_de_device);
      sKeys.put("layout/vh_card_family_member_select_0", R.layout.vh_card_family_member_select);
      sKeys.put("layout/vh_card_guide_family_device_0", R.layout.vh_card_guide_family_device);
      sKeys.put("layout/vh_card_guide_family_device_category_0", R.layout.vh_card_guide_family_device_category);
      sKeys.put("layout/vh_card_guide_family_search_device_0", R.layout.vh_card_guide_family_search_device);
      sKeys.put("layout/vh_card_msg_anti_fraud_reminder_0", R.layout.vh_card_msg_anti_fraud_reminder);
      sKeys.put("layout/vh_card_msg_biz_snap_child_0", R.layout.vh_card_msg_biz_snap_child);
      sKeys.put("layout/vh_card_msg_common_header_0", R.layout.vh_card_msg_common_header);
      sKeys.put("layout/vh_card_msg_device_unlock_apply_0", R.layout.vh_card_msg_device_unlock_apply);
      sKeys.put("layout/vh_card_msg_dy_control_app_apply_0", R.layout.vh_card_msg_dy_control_app_apply);
      sKeys.put("layout/vh_card_msg_no_work_hint_0", R.layout.vh_card_msg_no_work_hint);
      sKeys.put("layout/vh_card_msg_over_location_0", R.layout.vh_card_msg_over_location);
      sKeys.put("layout/vh_card_msg_study_task_0", R.layout.vh_card_msg_study_task);
      sKeys.put("layout/vh_card_no_device_0", R.layout.vh_card_no_device);
      sKeys.put("layout/vh_card_sp_add_member_des_0", R.layout.vh_card_sp_add_member_des);
      sKeys.put("layout/vh_card_sp_device_function_0", R.layout.vh_card_sp_device_function);
      sKeys.put("layout/vh_card_sp_device_function_title_0", R.layout.vh_card_sp_device_function_title);
      sKeys.put("layout/vh_card_sp_device_list_0", R.layout.vh_card_sp_device_list);
      sKeys.put("layout/vh_card_sp_edu_add_task_0", R.layout.vh_card_sp_edu_add_task);
      sKeys.put("layout/vh_card_sp_edu_done_task_0", R.layout.vh_card_sp_edu_done_task);
      sKeys.put("layout/vh_card_sp_edu_duration_0", R.layout.vh_card_sp_edu_duration);
      sKeys.put("layout/vh_card_sp_edu_empty_task_0", R.layout.vh_card_sp_edu_empty_task);
      sKeys.put("layout/vh_card_sp_edu_task_0", R.layout.vh_card_sp_edu_task);
      sKeys.put("layout/vh_card_sp_edu_task_all_0", R.layout.vh_card_sp_edu_task_all);
      sKeys.put("layout/vh_card_sp_edu_task_square_all_0", R.layout.vh_card_sp_edu_task_square_all);
      sKeys.put("layout/vh_card_sp_edu_task_square_check_all_0", R.layout.vh_card_sp_edu_task_square_check_all);
      sKeys.put("layout/vh_card_sp_edu_task_square_item_0", R.layout.vh_card_sp_edu_task_square_item);
      sKeys.put("layout/vh_card_sp_edu_task_square_title_0", R.layout.vh_card_sp_edu_task_square_title);
      sKeys.put("layout/vh_card_sp_edu_task_title_0", R.layout.vh_card_sp_edu_task_title);
      // The one key that spells tasksquare as a single word. It must match the literal in
      // getDataBinderSecondBatch's first case exactly.
      sKeys.put("layout/vh_card_sp_edu_tasksquare_empty_task_0", R.layout.vh_card_sp_edu_tasksquare_empty_task);
      sKeys.put("layout/vh_card_sp_enter_empty_0", R.layout.vh_card_sp_enter_empty);
      sKeys.put("layout/vh_card_sp_enter_member_list_0", R.layout.vh_card_sp_enter_member_list);
      sKeys.put("layout/vh_card_sp_enter_title_0", R.layout.vh_card_sp_enter_title);
      sKeys.put("layout/vh_card_sp_enter_v2_0", R.layout.vh_card_sp_enter_v2);
      sKeys.put("layout/vh_card_sp_function_0", R.layout.vh_card_sp_function);
      sKeys.put("layout/vh_card_sp_function_list_0", R.layout.vh_card_sp_function_list);
      sKeys.put("layout/vh_card_sp_function_list_v2_0", R.layout.vh_card_sp_function_list_v2);
      sKeys.put("layout/vh_card_sp_guide_device_0", R.layout.vh_card_sp_guide_device);
      sKeys.put("layout/vh_card_sp_member_v2_0", R.layout.vh_card_sp_member_v2);
      sKeys.put("layout/vh_card_sp_member_v3_0", R.layout.vh_card_sp_member_v3);
      sKeys.put("layout/vh_card_sp_pet_list_0", R.layout.vh_card_sp_pet_list);
      sKeys.put("layout/vh_card_sp_pt_common_feed_0", R.layout.vh_card_sp_pt_common_feed);
      sKeys.put("layout/vh_card_sp_pt_common_sub_0", R.layout.vh_card_sp_pt_common_sub);
      sKeys.put("layout/vh_card_sp_pt_edit_button_0", R.layout.vh_card_sp_pt_edit_button);
      sKeys.put("layout/vh_card_sp_pt_usage_device_info_0", R.layout.vh_card_sp_pt_usage_device_info);
      sKeys.put("layout/vh_card_sp_pt_usage_statistics_0", R.layout.vh_card_sp_pt_usage_statistics);
      sKeys.put("layout/vh_device_icon_name_item_0", R.layout.vh_device_icon_name_item);
      sKeys.put("layout/vh_family_editor_card_item_0", R.layout.vh_family_editor_card_item);
      sKeys.put("layout/vh_family_space_card_app_limit_0", R.layout.vh_family_space_card_app_limit);
      sKeys.put("layout/vh_family_space_card_locate_0", R.layout.vh_family_space_card_locate);
      sKeys.put("layout/vh_family_space_common_tips_card_0", R.layout.vh_family_space_common_tips_card);
      sKeys.put("layout/vh_icon_common_0", R.layout.vh_icon_common);
      sKeys.put("layout/vh_pet_card_sp_enter_empty_0", R.layout.vh_pet_card_sp_enter_empty);
      sKeys.put("layout/vh_pet_card_sp_enter_title_0", R.layout.vh_pet_card_sp_enter_title);
      sKeys.put("layout/vh_pet_card_sp_enter_v2_0", R.layout.vh_pet_card_sp_enter_v2);
      sKeys.put("layout/vh_sub_header_common_v1_0", R.layout.vh_sub_header_common_v1);
      sKeys.put("layout/vh_sub_header_common_v2_0", R.layout.vh_sub_header_common_v2);
      sKeys.put("layout/vh_text_common_0", R.layout.vh_text_common);
      // Last of the 80 entries. A new layout needs an entry here, a put in
      // INTERNAL_LAYOUT_ID_LOOKUP, a local number constant and a case in the helper its batch
      // selects.
      sKeys.put("layout/vh_text_common2_0", R.layout.vh_text_common2);
    }
  }
}
