/*
 * Resolves this module's 250 data binding layouts: a layout resource id and root view become a
 * binding object, a root tag becomes a layout id, and a variable id becomes its name.
 * INTERNAL_LAYOUT_ID_LOOKUP turns each R.layout value into a dense local id from 1 to 250.
 * getDataBinder then picks one of five createBindingFor methods by (localId - 1) / 50, and that
 * method's switch checks the exact tag string before building the class. getLayoutId and
 * convertBrIdToString read the two nested tables instead. Each table is filled in a static
 * initializer, and collectDependencies lists other modules' mappers.
 */
package com.hihonor.magichome;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.databinding.AcceptedShareRecyclerItemBindingImpl;
import com.hihonor.magichome.databinding.ActivityAboutBindingImpl;
import com.hihonor.magichome.databinding.ActivityAddActionBindingImpl;
import com.hihonor.magichome.databinding.ActivityAddActionSceneBindingImpl;
import com.hihonor.magichome.databinding.ActivityAddActionSelectSceneBindingImpl;
import com.hihonor.magichome.databinding.ActivityAddActionSystemBindingImpl;
import com.hihonor.magichome.databinding.ActivityAddConditionBindingImpl;
import com.hihonor.magichome.databinding.ActivityAddDeviceSelectHomeBindingImpl;
import com.hihonor.magichome.databinding.ActivityAddFamilyDeviceConfigGuideBindingImpl;
import com.hihonor.magichome.databinding.ActivityAddSceneDeviceLoBindingImpl;
import com.hihonor.magichome.databinding.ActivityAddSecenSelectPropertyBindingImpl;
import com.hihonor.magichome.databinding.ActivityBatteryCardBindingImpl;
import com.hihonor.magichome.databinding.ActivityBleDeviceExceptionBindingImpl;
import com.hihonor.magichome.databinding.ActivityBoutiqueSceneDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivityCategoryListBindingImpl;
import com.hihonor.magichome.databinding.ActivityCheckPartnerTokenBindingImpl;
import com.hihonor.magichome.databinding.ActivityChooseDeviceShareBindingImpl;
import com.hihonor.magichome.databinding.ActivityChooseDevicesBindingImpl;
import com.hihonor.magichome.databinding.ActivityChooseShareBindingImpl;
import com.hihonor.magichome.databinding.ActivityCloudDeviceConnectingBindingImpl;
import com.hihonor.magichome.databinding.ActivityCmomonWebBindingImpl;
import com.hihonor.magichome.databinding.ActivityConfigCloudDeviceConnectingBindingImpl;
import com.hihonor.magichome.databinding.ActivityConnectedDevicesListBindingImpl;
import com.hihonor.magichome.databinding.ActivityCookiesBindingImpl;
import com.hihonor.magichome.databinding.ActivityDeviceDetailsBindingImpl;
import com.hihonor.magichome.databinding.ActivityDeviceLaterRightsBindingImpl;
import com.hihonor.magichome.databinding.ActivityDeviceOwnerHanderShareApplyBindingImpl;
import com.hihonor.magichome.databinding.ActivityDeviceShareApplyBindingImpl;
import com.hihonor.magichome.databinding.ActivityDeviceShareMsgBindingImpl;
import com.hihonor.magichome.databinding.ActivityDeviceWxShareMsgBindingImpl;
import com.hihonor.magichome.databinding.ActivityDiscoverSceneDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivityDiscoverSearchBindingImpl;
import com.hihonor.magichome.databinding.ActivityDiscoveryBannerDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivityEditAudioBindingImpl;
import com.hihonor.magichome.databinding.ActivityFamilyShareMsgBindingImpl;
import com.hihonor.magichome.databinding.ActivityFamilyShareWxMsgBindingImpl;
import com.hihonor.magichome.databinding.ActivityFamilySpaceBindingImpl;
import com.hihonor.magichome.databinding.ActivityFamilyAssociateDeviceBindingImpl;
import com.hihonor.magichome.databinding.ActivityFamilySpaceEditorBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceAssociateDeviceBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceCardFraudReminderBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceCardUsageBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceDeviceItemBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceUninstallBindingImpl;
import com.hihonor.magichome.databinding.ActivityFeedbackDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivityFirmwareAutoUpdateItemBindingImpl;
import com.hihonor.magichome.databinding.ActivityFolderAddDevicesBindingImpl;
import com.hihonor.magichome.databinding.ActivityGetPinBindingImpl;
import com.hihonor.magichome.databinding.ActivityHomeDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivityHomeMeberBindingImpl;
import com.hihonor.magichome.databinding.ActivityLabMainBindingImpl;
import com.hihonor.magichome.databinding.ActivityLabNetworkDeviceBindingImpl;
import com.hihonor.magichome.databinding.ActivityLabNetworkDeviceMoreBindingImpl;
import com.hihonor.magichome.databinding.ActivityMagicDeviceLinkFailBindingImpl;
import com.hihonor.magichome.databinding.ActivityManualInputPinCodeBindingImpl;
import com.hihonor.magichome.databinding.ActivityMatterAuthClusterInteractionToolBindingImpl;
import com.hihonor.magichome.databinding.ActivityMatterAuthDeviceInfoBindingImpl;
import com.hihonor.magichome.databinding.ActivityMatterAuthDeviceListBindingImpl;
import com.hihonor.magichome.databinding.ActivityMatterAuthMenuListBindingImpl;
import com.hihonor.magichome.databinding.ActivityMideaServerTermsBindingImpl;
import com.hihonor.magichome.databinding.ActivityMyAppUpdateBindingImpl;
import com.hihonor.magichome.databinding.ActivityMyAppUpdatePluginItemBindingImpl;
import com.hihonor.magichome.databinding.ActivityMyDevicesShareManageBindingImpl;
import com.hihonor.magichome.databinding.ActivityMyOtaMcuAutoUpdateBindingImpl;
import com.hihonor.magichome.databinding.ActivityMyOtaMcuUpdateBindingImpl;
import com.hihonor.magichome.databinding.ActivityMyOtaMcuUpdateItemBindingImpl;
import com.hihonor.magichome.databinding.ActivityNfcDeviceAddedListBindingImpl;
import com.hihonor.magichome.databinding.ActivityNotSupportBindingImpl;
import com.hihonor.magichome.databinding.ActivityNpsDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivityNpsTranslucentBindingImpl;
import com.hihonor.magichome.databinding.ActivityPartnerBindBindingImpl;
import com.hihonor.magichome.databinding.ActivityPartnerNfcDeviceListBindingImpl;
import com.hihonor.magichome.databinding.ActivityPersonalSvrDescBindingImpl;
import com.hihonor.magichome.databinding.ActivityPlayLocalMusicBindingImpl;
import com.hihonor.magichome.databinding.ActivityPlugInDownloadBindingImpl;
import com.hihonor.magichome.databinding.ActivityRecommendSceneBindingImpl;
import com.hihonor.magichome.databinding.ActivityScanDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivitySceneDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivityScenePermissionBindingImpl;
import com.hihonor.magichome.databinding.ActivitySecurityCheckBindingImpl;
import com.hihonor.magichome.databinding.ActivitySelectAudioBindingImpl;
import com.hihonor.magichome.databinding.ActivitySelectHomeBindingImpl;
import com.hihonor.magichome.databinding.ActivitySelectSpeakerLayoutBindingImpl;
import com.hihonor.magichome.databinding.ActivitySelectUsualDeviceBindingImpl;
import com.hihonor.magichome.databinding.ActivitySettingPersonalFunctionBindingImpl;
import com.hihonor.magichome.databinding.ActivitySettingRecommendBindingImpl;
import com.hihonor.magichome.databinding.ActivityShareBindingImpl;
import com.hihonor.magichome.databinding.ActivityShareByHonoridBindingImpl;
import com.hihonor.magichome.databinding.ActivitySharePictureInnerBindingImpl;
import com.hihonor.magichome.databinding.ActivityShareSceneMiddleBindingImpl;
import com.hihonor.magichome.databinding.ActivitySpecificDeviceScanBindingImpl;
import com.hihonor.magichome.databinding.ActivitySubjectDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivityTemplateSceneDetailBindingImpl;
import com.hihonor.magichome.databinding.ActivityThirdDeviceConnectingBindingImpl;
import com.hihonor.magichome.databinding.ActivityThirdDeviceMoreBaseBindingImpl;
import com.hihonor.magichome.databinding.ActivityUseModeBindingImpl;
import com.hihonor.magichome.databinding.ActivityWatchReplacementBindingImpl;
import com.hihonor.magichome.databinding.ActivityWatchSelectFamilyBindingImpl;
import com.hihonor.magichome.databinding.ActivityWatchShareApplyBindingImpl;
import com.hihonor.magichome.databinding.ActivityWatchShareFailBindingImpl;
import com.hihonor.magichome.databinding.ActivityWatchShareSelectFamilyBindingImpl;
import com.hihonor.magichome.databinding.ActivityWatchShareSuccessBindingImpl;
import com.hihonor.magichome.databinding.ActivityWatchShareWaitBindingImpl;
import com.hihonor.magichome.databinding.ActivityWidgetChildWatchEditBindingImpl;
import com.hihonor.magichome.databinding.ActivityWidgetChooseDeviceBindingImpl;
import com.hihonor.magichome.databinding.ActivityWidgetFamilySpaceEditBindingImpl;
import com.hihonor.magichome.databinding.ActivityWidgetMultipleEditBindingImpl;
import com.hihonor.magichome.databinding.ActivityWidgetSingleEditBindingImpl;
import com.hihonor.magichome.databinding.ActivityWidgetTempEditBindingImpl;
import com.hihonor.magichome.databinding.AdapterMatterAuthDeviceItemBindingImpl;
import com.hihonor.magichome.databinding.AddDeviceSelectHomeItemBindingImpl;
import com.hihonor.magichome.databinding.AddSceneDeviceItemBindingImpl;
import com.hihonor.magichome.databinding.AddTextArrowBindingImpl;
import com.hihonor.magichome.databinding.AddTextRadiobuttonBindingImpl;
import com.hihonor.magichome.databinding.AddWatchSelectBodyItemBindingImpl;
import com.hihonor.magichome.databinding.CategoryListItemBindingImpl;
import com.hihonor.magichome.databinding.ClusterParameterItemBindingImpl;
import com.hihonor.magichome.databinding.DLayoutBannerBindingImpl;
import com.hihonor.magichome.databinding.DLayoutHeadBannerBindingImpl;
import com.hihonor.magichome.databinding.DLayoutHotSellingBindingImpl;
import com.hihonor.magichome.databinding.DLayoutHotSellingBindingLandImpl;
import com.hihonor.magichome.databinding.DLayoutItemAssociationBindingImpl;
import com.hihonor.magichome.databinding.DLayoutItemSeachTagBindingImpl;
import com.hihonor.magichome.databinding.DLayoutOtherRegionBindingImpl;
import com.hihonor.magichome.databinding.DLayoutOtherRegionBindingLandImpl;
import com.hihonor.magichome.databinding.DLayoutOtherRegionNestedBindingImpl;
import com.hihonor.magichome.databinding.DLayoutOtherRegionNestedNestedBindingImpl;
import com.hihonor.magichome.databinding.DLayoutRecommendBindingImpl;
import com.hihonor.magichome.databinding.DLayoutRecommendInnerBindingImpl;
import com.hihonor.magichome.databinding.DeviceCategorySubtitleBindingImpl;
import com.hihonor.magichome.databinding.DeviceGuideConfigBannerBindingImpl;
import com.hihonor.magichome.databinding.DeviceItemDetailBindingImpl;
import com.hihonor.magichome.databinding.DeviceMenuItemBindingImpl;
import com.hihonor.magichome.databinding.DeviceMessageItemBindingImpl;
import com.hihonor.magichome.databinding.DeviceNewItemBindingImpl;
import com.hihonor.magichome.databinding.DeviceRecordMessageItemBindingImpl;
import com.hihonor.magichome.databinding.DeviceViewItemBindingImpl;
import com.hihonor.magichome.databinding.DiscoverFindHeadBannerBindingImpl;
import com.hihonor.magichome.databinding.DiscoverSearchLayoutBindingImpl;
import com.hihonor.magichome.databinding.EventOperationActivityBindingImpl;
import com.hihonor.magichome.databinding.FamilyMemberItemBindingImpl;
import com.hihonor.magichome.databinding.FamilyMemberItemV2BindingImpl;
import com.hihonor.magichome.databinding.FamilyNotifyMsgCardBindingImpl;
import com.hihonor.magichome.databinding.FragmentAccountBindBindingImpl;
import com.hihonor.magichome.databinding.FragmentAddSceneDeviceLoBindingImpl;
import com.hihonor.magichome.databinding.FragmentAuthCodeBindingImpl;
import com.hihonor.magichome.databinding.FragmentDetailRangeBindingImpl;
import com.hihonor.magichome.databinding.FragmentDiscoverFindCategoryItemBindingImpl;
import com.hihonor.magichome.databinding.FragmentDiscoverMallBindingImpl;
import com.hihonor.magichome.databinding.FragmentHomeSpaceBindingImpl;
import com.hihonor.magichome.databinding.FragmentHomeUsualBindingImpl;
import com.hihonor.magichome.databinding.FragmentNewHomeBindingImpl;
import com.hihonor.magichome.databinding.FragmentNewHomeOverseaBindingImpl;
import com.hihonor.magichome.databinding.FragmentNpsTranslucentBindingImpl;
import com.hihonor.magichome.databinding.FragmentPartnerLoginBindingImpl;
import com.hihonor.magichome.databinding.FragmentPlayLocalMusicBindingImpl;
import com.hihonor.magichome.databinding.FragmentSelectLocalMusicBindingImpl;
import com.hihonor.magichome.databinding.FragmentSelectLocalRecordBindingImpl;
import com.hihonor.magichome.databinding.FragmentSelectLocalVideoBindingImpl;
import com.hihonor.magichome.databinding.FragmentSelectMyProductBindingImpl;
import com.hihonor.magichome.databinding.FragmentShareDeviceBindingImpl;
import com.hihonor.magichome.databinding.FragmentShareHomeBindingImpl;
import com.hihonor.magichome.databinding.FragmentSupportListBindingImpl;
import com.hihonor.magichome.databinding.FragmentTripartitePlatformsBindingImpl;
import com.hihonor.magichome.databinding.FragmentTtsRecordingBindingImpl;
import com.hihonor.magichome.databinding.HomeDetailHeaderBindingImpl;
import com.hihonor.magichome.databinding.HomeDetailHeaderV2BindingImpl;
import com.hihonor.magichome.databinding.HomeMenuItem1BindingImpl;
import com.hihonor.magichome.databinding.HomeMenuItemBindingImpl;
import com.hihonor.magichome.databinding.HomeNetworkExceptionCardBindingImpl;
import com.hihonor.magichome.databinding.HomeRecyclerviewItemBindingImpl;
import com.hihonor.magichome.databinding.HomeShareRecentItemBindingImpl;
import com.hihonor.magichome.databinding.ItemActionDetailBindingImpl;
import com.hihonor.magichome.databinding.ItemBatteryCardBindingImpl;
import com.hihonor.magichome.databinding.ItemBatteryInfoBindingImpl;
import com.hihonor.magichome.databinding.ItemBoutiqueTriggerDetailBindingImpl;
import com.hihonor.magichome.databinding.ItemConditionDetailBindingImpl;
import com.hihonor.magichome.databinding.ItemCreateSceneConditionActionBindingImpl;
import com.hihonor.magichome.databinding.ItemCreateSceneGlobalConditionBindingImpl;
import com.hihonor.magichome.databinding.ItemExecutionLogBindingImpl;
import com.hihonor.magichome.databinding.ItemExecutionLogLayoutBindingImpl;
import com.hihonor.magichome.databinding.ItemFamilyDialogKidWatchBindingImpl;
import com.hihonor.magichome.databinding.ItemFamilyDialogKidWatchMoreBindingImpl;
import com.hihonor.magichome.databinding.ItemReminderActionDetailBindingImpl;
import com.hihonor.magichome.databinding.ItemSceneLocalMediaBindingImpl;
import com.hihonor.magichome.databinding.ItemSceneLocalProductBindingImpl;
import com.hihonor.magichome.databinding.ItemSceneMyProductBindingImpl;
import com.hihonor.magichome.databinding.ItemTriggerDetailBindingImpl;
import com.hihonor.magichome.databinding.LayoutConnectBindNormalBindingImpl;
import com.hihonor.magichome.databinding.LayoutConnectContentNormalBindingImpl;
import com.hihonor.magichome.databinding.LayoutEmptyZhouxinBindingImpl;
import com.hihonor.magichome.databinding.LayoutMatterAuthQrCodeScanBindingImpl;
import com.hihonor.magichome.databinding.LayoutNearConfirmRightsBindingImpl;
import com.hihonor.magichome.databinding.LayoutSceneBottomBarBindingImpl;
import com.hihonor.magichome.databinding.ListDeviceShareItemBindingImpl;
import com.hihonor.magichome.databinding.ListItemIconTwolelinesAndBtnBindingImpl;
import com.hihonor.magichome.databinding.ManageCategoryViewBindingImpl;
import com.hihonor.magichome.databinding.MessageChildNoticeCardBindingImpl;
import com.hihonor.magichome.databinding.MessageNoticeCardBindingImpl;
import com.hihonor.magichome.databinding.MultiDeviceScanItemBindingImpl;
import com.hihonor.magichome.databinding.MyShareRecyclerItemBindingImpl;
import com.hihonor.magichome.databinding.OperationHomeDialogBindingImpl;
import com.hihonor.magichome.databinding.OtaCheckItemBindingImpl;
import com.hihonor.magichome.databinding.ProductEncyclopediaHomepageActivityBindingImpl;
import com.hihonor.magichome.databinding.QrcodeCaptureLayoutBindingImpl;
import com.hihonor.magichome.databinding.SFragmentSceneBindingImpl;
import com.hihonor.magichome.databinding.SLayoutItemAutoSceneInnerBindingImpl;
import com.hihonor.magichome.databinding.SLayoutItemManualSceneInnerBindingImpl;
import com.hihonor.magichome.databinding.SLayoutItemNoSceneBindingImpl;
import com.hihonor.magichome.databinding.SLayoutItemSceneHeaderTitleBindingImpl;
import com.hihonor.magichome.databinding.SLayoutItemSceneOperationBindingImpl;
import com.hihonor.magichome.databinding.SLayoutItemSdkSceneBottomBindingImpl;
import com.hihonor.magichome.databinding.SLayoutItemSdkSceneHeaderBindingImpl;
import com.hihonor.magichome.databinding.ScanWifiItemBindingImpl;
import com.hihonor.magichome.databinding.SceneExecuteNoticeCardBindingImpl;
import com.hihonor.magichome.databinding.SupportListItemBindingImpl;
import com.hihonor.magichome.databinding.SystemNotifyRecycleItemBindingImpl;
import com.hihonor.magichome.databinding.TipsNotifyMsgCardBindingImpl;
import com.hihonor.magichome.databinding.TripartiteNoticeCardBindingImpl;
import com.hihonor.magichome.databinding.TriparyitePartnerItemBindingImpl;
import com.hihonor.magichome.databinding.UsualSceneItemBindingImpl;
import com.hihonor.magichome.databinding.VhBoutiqueActionListBindingImpl;
import com.hihonor.magichome.databinding.VhBoutiqusceneDetailItemBindingImpl;
import com.hihonor.magichome.databinding.VhCardUsualOperationBindingImpl;
import com.hihonor.magichome.databinding.VhDiscoverDetailBoutiqueSceneCardListBindingImpl;
import com.hihonor.magichome.databinding.VhDiscoverDetailCardListBindingImpl;
import com.hihonor.magichome.databinding.VhDiscoverDetailCardListRnBindingImpl;
import com.hihonor.magichome.databinding.VhDiscoverDetailRichTextBindingImpl;
import com.hihonor.magichome.databinding.VhDiscoverDetailTemplateSceneCardListBindingImpl;
import com.hihonor.magichome.databinding.VhDomesticInfraredRemoteControlCardBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceCardEditBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceCardsBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceDeviceBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceMemberBindingImpl;
import com.hihonor.magichome.databinding.VhFamilySpaceMemberItemBindingImpl;
import com.hihonor.magichome.databinding.VhHomeAddDeviceCardBindingImpl;
import com.hihonor.magichome.databinding.VhHomeDeviceCommonTitlebarBindingImpl;
import com.hihonor.magichome.databinding.VhHomeHintTextBindingImpl;
import com.hihonor.magichome.databinding.VhHomeInfraredRemoteControlCardBindingImpl;
import com.hihonor.magichome.databinding.VhHomeLoginButtonBindingImpl;
import com.hihonor.magichome.databinding.VhHomeLoginCardBindingImpl;
import com.hihonor.magichome.databinding.VhHomeSceneExpandSwithBindingImpl;
import com.hihonor.magichome.databinding.VhHomeUsualDeviceItemListBindingImpl;
import com.hihonor.magichome.databinding.VhHomeUsualDeviceListBindingImpl;
import com.hihonor.magichome.databinding.VhHomeUsualRoomButtonBindingImpl;
import com.hihonor.magichome.databinding.VhHomeUsualRoomCategoryBindingImpl;
import com.hihonor.magichome.databinding.VhHomeUsualSelectDeviceItemCardBindingImpl;
import com.hihonor.magichome.databinding.VhSceneCardDtoItemBindingImpl;
import com.hihonor.magichome.databinding.VhSceneDetailItemBindingImpl;
import com.hihonor.magichome.databinding.WidgetDeviceChooseItemBindingImpl;
import com.hihonor.magichome.databinding.WidgetDeviceMultipleChooseItemBindingImpl;
import com.hihonor.magichome.databinding.WidgetNoDeviceMultipleChooseItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the DataBinderMapper methods for this module's own layouts; layouts of other modules
 * are left to the mappers that collectDependencies returns. The class has no instance fields, so
 * all instances answer every call the same way. Every lookup goes through the static tables
 * declared here or in the two nested classes, and none of the methods writes to those tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 250 with no gaps. 0 is kept free because SparseIntArray.get returns 0
   * for a key it does not hold, and getDataBinder reads 0 as "not a layout of this module". The
   * value also picks the block method through (id - 1) / 50, so an id placed in the wrong block's
   * switch is never reached.
   */
  private static final int LAYOUT_ACCEPTEDSHARERECYCLERITEM = 1;

  /**
   * Worked example of the block rule: (2 - 1) / 50 is 0 in integer division, so a root inflated
   * from activity_about, whose R id maps to 2, is built by createBindingFor1To50. Any value from 1
   * to 50 gives the same index 0.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 2;

  private static final int LAYOUT_ACTIVITYADDACTION = 3;

  private static final int LAYOUT_ACTIVITYADDACTIONSCENE = 4;

  private static final int LAYOUT_ACTIVITYADDACTIONSELECTSCENE = 5;

  private static final int LAYOUT_ACTIVITYADDACTIONSYSTEM = 6;

  private static final int LAYOUT_ACTIVITYADDCONDITION = 7;

  private static final int LAYOUT_ACTIVITYADDDEVICESELECTHOME = 8;

  private static final int LAYOUT_ACTIVITYADDFAMILYDEVICECONFIGGUIDE = 9;

  private static final int LAYOUT_ACTIVITYADDSCENEDEVICELO = 10;

  private static final int LAYOUT_ACTIVITYADDSECENSELECTPROPERTY = 11;

  private static final int LAYOUT_ACTIVITYBATTERYCARD = 12;

  private static final int LAYOUT_ACTIVITYBLEDEVICEEXCEPTION = 13;

  private static final int LAYOUT_ACTIVITYBOUTIQUESCENEDETAIL = 14;

  private static final int LAYOUT_ACTIVITYCATEGORYLIST = 15;

  private static final int LAYOUT_ACTIVITYCHECKPARTNERTOKEN = 16;

  private static final int LAYOUT_ACTIVITYCHOOSEDEVICESHARE = 17;

  private static final int LAYOUT_ACTIVITYCHOOSEDEVICES = 18;

  private static final int LAYOUT_ACTIVITYCHOOSESHARE = 19;

  private static final int LAYOUT_ACTIVITYCLOUDDEVICECONNECTING = 20;

  private static final int LAYOUT_ACTIVITYCMOMONWEB = 21;

  private static final int LAYOUT_ACTIVITYCONFIGCLOUDDEVICECONNECTING = 22;

  private static final int LAYOUT_ACTIVITYCONNECTEDDEVICESLIST = 23;

  private static final int LAYOUT_ACTIVITYCOOKIES = 24;

  private static final int LAYOUT_ACTIVITYDEVICEDETAILS = 25;

  private static final int LAYOUT_ACTIVITYDEVICELATERRIGHTS = 26;

  private static final int LAYOUT_ACTIVITYDEVICEOWNERHANDERSHAREAPPLY = 27;

  private static final int LAYOUT_ACTIVITYDEVICESHAREAPPLY = 28;

  private static final int LAYOUT_ACTIVITYDEVICESHAREMSG = 29;

  private static final int LAYOUT_ACTIVITYDEVICEWXSHAREMSG = 30;

  private static final int LAYOUT_ACTIVITYDISCOVERSCENEDETAIL = 31;

  private static final int LAYOUT_ACTIVITYDISCOVERSEARCH = 32;

  private static final int LAYOUT_ACTIVITYDISCOVERYBANNERDETAIL = 33;

  private static final int LAYOUT_ACTIVITYEDITAUDIO = 34;

  private static final int LAYOUT_ACTIVITYFAMILYSHAREMSG = 35;

  private static final int LAYOUT_ACTIVITYFAMILYSHAREWXMSG = 36;

  /**
   * activity_family_space gets 37, while the editor and associate device pages with the same name
   * prefix take 245 and 244 at the end of the list. The numbering follows no name order across the
   * whole file; what has to agree is only the block a value falls in and the switch that carries
   * its case.
   */
  private static final int LAYOUT_ACTIVITYFAMILYSPACE = 37;

  private static final int LAYOUT_ACTIVITYFEEDBACKDETAIL = 38;

  private static final int LAYOUT_ACTIVITYFIRMWAREAUTOUPDATEITEM = 39;

  private static final int LAYOUT_ACTIVITYFOLDERADDDEVICES = 40;

  private static final int LAYOUT_ACTIVITYGETPIN = 41;

  private static final int LAYOUT_ACTIVITYHOMEDETAIL = 42;

  private static final int LAYOUT_ACTIVITYHOMEMEBER = 43;

  private static final int LAYOUT_ACTIVITYLABMAIN = 44;

  private static final int LAYOUT_ACTIVITYLABNETWORKDEVICE = 45;

  private static final int LAYOUT_ACTIVITYLABNETWORKDEVICEMORE = 46;

  private static final int LAYOUT_ACTIVITYMAGICDEVICELINKFAIL = 47;

  private static final int LAYOUT_ACTIVITYMANUALINPUTPINCODE = 48;

  private static final int LAYOUT_ACTIVITYMATTERAUTHCLUSTERINTERACTIONTOOL = 49;

  /**
   * 50 is the last id of the first block, since (50 - 1) / 50 is 0. If this value became 51 while
   * its case stayed in createBindingFor1To50, getDataBinder would send it to
   * createBindingFor51To100, which has no case for it, and the call would return null.
   */
  private static final int LAYOUT_ACTIVITYMATTERAUTHDEVICEINFO = 50;

  /**
   * First id of the second block: (51 - 1) / 50 is exactly 1. Subtracting 1 before dividing is
   * what puts 50 in block 0 and 51 in block 1; dividing 51 alone would give the same 1, but 50 /
   * 50 would wrongly give 1 for id 50.
   */
  private static final int LAYOUT_ACTIVITYMATTERAUTHDEVICELIST = 51;

  private static final int LAYOUT_ACTIVITYMATTERAUTHMENULIST = 52;

  private static final int LAYOUT_ACTIVITYMIDEASERVERTERMS = 53;

  private static final int LAYOUT_ACTIVITYMYAPPUPDATE = 54;

  private static final int LAYOUT_ACTIVITYMYAPPUPDATEPLUGINITEM = 55;

  private static final int LAYOUT_ACTIVITYMYDEVICESSHAREMANAGE = 56;

  private static final int LAYOUT_ACTIVITYMYOTAMCUAUTOUPDATE = 57;

  private static final int LAYOUT_ACTIVITYMYOTAMCUUPDATE = 58;

  private static final int LAYOUT_ACTIVITYMYOTAMCUUPDATEITEM = 59;

  private static final int LAYOUT_ACTIVITYNFCDEVICEADDEDLIST = 60;

  private static final int LAYOUT_ACTIVITYNOTSUPPORT = 61;

  private static final int LAYOUT_ACTIVITYNPSDETAIL = 62;

  private static final int LAYOUT_ACTIVITYNPSTRANSLUCENT = 63;

  private static final int LAYOUT_ACTIVITYPARTNERBIND = 64;

  private static final int LAYOUT_ACTIVITYPARTNERNFCDEVICELIST = 65;

  private static final int LAYOUT_ACTIVITYPERSONALSVRDESC = 66;

  private static final int LAYOUT_ACTIVITYPLAYLOCALMUSIC = 67;

  private static final int LAYOUT_ACTIVITYPLUGINDOWNLOAD = 68;

  private static final int LAYOUT_ACTIVITYRECOMMENDSCENE = 69;

  private static final int LAYOUT_ACTIVITYSCANDETAIL = 70;

  private static final int LAYOUT_ACTIVITYSCENEDETAIL = 71;

  private static final int LAYOUT_ACTIVITYSCENEPERMISSION = 72;

  private static final int LAYOUT_ACTIVITYSECURITYCHECK = 73;

  private static final int LAYOUT_ACTIVITYSELECTAUDIO = 74;

  private static final int LAYOUT_ACTIVITYSELECTHOME = 75;

  private static final int LAYOUT_ACTIVITYSELECTSPEAKERLAYOUT = 76;

  private static final int LAYOUT_ACTIVITYSELECTUSUALDEVICE = 77;

  private static final int LAYOUT_ACTIVITYSETTINGPERSONALFUNCTION = 78;

  private static final int LAYOUT_ACTIVITYSETTINGRECOMMEND = 79;

  private static final int LAYOUT_ACTIVITYSHARE = 80;

  private static final int LAYOUT_ACTIVITYSHAREBYHONORID = 81;

  private static final int LAYOUT_ACTIVITYSHAREPICTUREINNER = 82;

  private static final int LAYOUT_ACTIVITYSHARESCENEMIDDLE = 83;

  private static final int LAYOUT_ACTIVITYSPECIFICDEVICESCAN = 84;

  private static final int LAYOUT_ACTIVITYSUBJECTDETAIL = 85;

  private static final int LAYOUT_ACTIVITYTEMPLATESCENEDETAIL = 86;

  private static final int LAYOUT_ACTIVITYTHIRDDEVICECONNECTING = 87;

  private static final int LAYOUT_ACTIVITYTHIRDDEVICEMOREBASE = 88;

  private static final int LAYOUT_ACTIVITYUSEMODE = 89;

  private static final int LAYOUT_ACTIVITYWATCHREPLACEMENT = 90;

  private static final int LAYOUT_ACTIVITYWATCHSELECTFAMILY = 91;

  private static final int LAYOUT_ACTIVITYWATCHSHAREAPPLY = 92;

  private static final int LAYOUT_ACTIVITYWATCHSHAREFAIL = 93;

  private static final int LAYOUT_ACTIVITYWATCHSHARESELECTFAMILY = 94;

  private static final int LAYOUT_ACTIVITYWATCHSHARESUCCESS = 95;

  private static final int LAYOUT_ACTIVITYWATCHSHAREWAIT = 96;

  private static final int LAYOUT_ACTIVITYWIDGETCHILDWATCHEDIT = 97;

  private static final int LAYOUT_ACTIVITYWIDGETCHOOSEDEVICE = 98;

  private static final int LAYOUT_ACTIVITYWIDGETFAMILYSPACEEDIT = 99;

  /**
   * 100 closes the second block, since 99 / 50 is 1; its case is the last one in
   * createBindingFor51To100.
   */
  private static final int LAYOUT_ACTIVITYWIDGETMULTIPLEEDIT = 100;

  /**
   * 101 opens the third block: 100 / 50 is 2, so ids 101 through 150 are handled by
   * createBindingFor101To150.
   */
  private static final int LAYOUT_ACTIVITYWIDGETSINGLEEDIT = 101;

  private static final int LAYOUT_ACTIVITYWIDGETTEMPEDIT = 102;

  private static final int LAYOUT_ADAPTERMATTERAUTHDEVICEITEM = 103;

  private static final int LAYOUT_ADDDEVICESELECTHOMEITEM = 104;

  private static final int LAYOUT_ADDSCENEDEVICEITEM = 105;

  private static final int LAYOUT_ADDTEXTARROW = 106;

  private static final int LAYOUT_ADDTEXTRADIOBUTTON = 107;

  private static final int LAYOUT_ADDWATCHSELECTBODYITEM = 108;

  private static final int LAYOUT_CATEGORYLISTITEM = 109;

  private static final int LAYOUT_CLUSTERPARAMETERITEM = 110;

  private static final int LAYOUT_DLAYOUTBANNER = 111;

  private static final int LAYOUT_DLAYOUTHEADBANNER = 112;

  /**
   * One local id serves two binding classes for d_layout_hot_selling. The landscape and default
   * variants share a single R.layout id, so INTERNAL_LAYOUT_ID_LOOKUP cannot tell them apart; the
   * tag on the root view decides between DLayoutHotSellingBindingLandImpl and
   * DLayoutHotSellingBindingImpl inside createBindingFor101To150.
   */
  private static final int LAYOUT_DLAYOUTHOTSELLING = 113;

  private static final int LAYOUT_DLAYOUTITEMASSOCIATION = 114;

  private static final int LAYOUT_DLAYOUTITEMSEACHTAG = 115;

  /**
   * Like 113, d_layout_other_region has a landscape and a default variant under one R id and one
   * local id; the case for 116 tells them apart by tag and throws if the tag names neither.
   */
  private static final int LAYOUT_DLAYOUTOTHERREGION = 116;

  /**
   * The nested and doubly nested layouts are separate resources with their own ids 117 and 118.
   * Their tags share the d_layout_other_region prefix, but each case compares the whole string
   * with equals, so a prefix match never selects the wrong class.
   */
  private static final int LAYOUT_DLAYOUTOTHERREGIONNESTED = 117;

  private static final int LAYOUT_DLAYOUTOTHERREGIONNESTEDNESTED = 118;

  private static final int LAYOUT_DLAYOUTRECOMMEND = 119;

  private static final int LAYOUT_DLAYOUTRECOMMENDINNER = 120;

  private static final int LAYOUT_DEVICECATEGORYSUBTITLE = 121;

  private static final int LAYOUT_DEVICEGUIDECONFIGBANNER = 122;

  private static final int LAYOUT_DEVICEITEMDETAIL = 123;

  private static final int LAYOUT_DEVICEMENUITEM = 124;

  private static final int LAYOUT_DEVICEMESSAGEITEM = 125;

  private static final int LAYOUT_DEVICENEWITEM = 126;

  private static final int LAYOUT_DEVICERECORDMESSAGEITEM = 127;

  private static final int LAYOUT_DEVICEVIEWITEM = 128;

  private static final int LAYOUT_DISCOVERFINDHEADBANNER = 129;

  private static final int LAYOUT_DISCOVERSEARCHLAYOUT = 130;

  private static final int LAYOUT_EVENTOPERATIONACTIVITY = 131;

  private static final int LAYOUT_FAMILYMEMBERITEM = 132;

  /**
   * family_member_item and family_member_item_v2 are two layouts with ids 132 and 133 and two
   * binding classes; nothing links the v2 variant to the first one in this file beyond the shared
   * name prefix.
   */
  private static final int LAYOUT_FAMILYMEMBERITEMV2 = 133;

  private static final int LAYOUT_FAMILYNOTIFYMSGCARD = 134;

  private static final int LAYOUT_FRAGMENTACCOUNTBIND = 135;

  private static final int LAYOUT_FRAGMENTADDSCENEDEVICELO = 136;

  private static final int LAYOUT_FRAGMENTAUTHCODE = 137;

  private static final int LAYOUT_FRAGMENTDETAILRANGE = 138;

  private static final int LAYOUT_FRAGMENTDISCOVERFINDCATEGORYITEM = 139;

  private static final int LAYOUT_FRAGMENTDISCOVERMALL = 140;

  private static final int LAYOUT_FRAGMENTHOMESPACE = 141;

  private static final int LAYOUT_FRAGMENTHOMEUSUAL = 142;

  private static final int LAYOUT_FRAGMENTNEWHOME = 143;

  /**
   * fragment_new_home and fragment_new_home_oversea keep separate ids 143 and 144, both in block 2
   * because 142 / 50 and 143 / 50 are both 2.
   */
  private static final int LAYOUT_FRAGMENTNEWHOMEOVERSEA = 144;

  private static final int LAYOUT_FRAGMENTNPSTRANSLUCENT = 145;

  private static final int LAYOUT_FRAGMENTPARTNERLOGIN = 146;

  private static final int LAYOUT_FRAGMENTPLAYLOCALMUSIC = 147;

  private static final int LAYOUT_FRAGMENTSELECTLOCALMUSIC = 148;

  private static final int LAYOUT_FRAGMENTSELECTLOCALRECORD = 149;

  /**
   * 150 is the last id routed to index 2: 149 / 50 is 2.
   */
  private static final int LAYOUT_FRAGMENTSELECTLOCALVIDEO = 150;

  /**
   * 151 starts index 3 and createBindingFor151To200, because 150 / 50 is 3.
   */
  private static final int LAYOUT_FRAGMENTSELECTMYPRODUCT = 151;

  private static final int LAYOUT_FRAGMENTSHAREDEVICE = 152;

  private static final int LAYOUT_FRAGMENTSHAREHOME = 153;

  private static final int LAYOUT_FRAGMENTSUPPORTLIST = 154;

  private static final int LAYOUT_FRAGMENTTRIPARTITEPLATFORMS = 155;

  private static final int LAYOUT_FRAGMENTTTSRECORDING = 156;

  private static final int LAYOUT_HOMEDETAILHEADER = 157;

  private static final int LAYOUT_HOMEDETAILHEADERV2 = 158;

  /**
   * home_menu_item and home_menu_item1 are two layouts with separate ids 159 and 160 and separate
   * binding classes, HomeMenuItemBindingImpl and HomeMenuItem1BindingImpl.
   */
  private static final int LAYOUT_HOMEMENUITEM = 159;

  private static final int LAYOUT_HOMEMENUITEM1 = 160;

  private static final int LAYOUT_HOMENETWORKEXCEPTIONCARD = 161;

  private static final int LAYOUT_HOMERECYCLERVIEWITEM = 162;

  private static final int LAYOUT_HOMESHARERECENTITEM = 163;

  private static final int LAYOUT_ITEMACTIONDETAIL = 164;

  private static final int LAYOUT_ITEMBATTERYCARD = 165;

  private static final int LAYOUT_ITEMBATTERYINFO = 166;

  private static final int LAYOUT_ITEMBOUTIQUETRIGGERDETAIL = 167;

  private static final int LAYOUT_ITEMCONDITIONDETAIL = 168;

  private static final int LAYOUT_ITEMCREATESCENECONDITIONACTION = 169;

  private static final int LAYOUT_ITEMCREATESCENEGLOBALCONDITION = 170;

  private static final int LAYOUT_ITEMEXECUTIONLOG = 171;

  /**
   * item_execution_log and item_execution_log_layout are distinct resources at 171 and 172; their
   * tags differ only by the _layout part, which the exact equals in each case keeps apart.
   */
  private static final int LAYOUT_ITEMEXECUTIONLOGLAYOUT = 172;

  private static final int LAYOUT_ITEMFAMILYDIALOGKIDWATCH = 173;

  private static final int LAYOUT_ITEMFAMILYDIALOGKIDWATCHMORE = 174;

  private static final int LAYOUT_ITEMREMINDERACTIONDETAIL = 175;

  private static final int LAYOUT_ITEMSCENELOCALMEDIA = 176;

  private static final int LAYOUT_ITEMSCENELOCALPRODUCT = 177;

  private static final int LAYOUT_ITEMSCENEMYPRODUCT = 178;

  private static final int LAYOUT_ITEMTRIGGERDETAIL = 179;

  private static final int LAYOUT_LAYOUTCONNECTBINDNORMAL = 180;

  private static final int LAYOUT_LAYOUTCONNECTCONTENTNORMAL = 181;

  private static final int LAYOUT_LAYOUTEMPTYZHOUXIN = 182;

  private static final int LAYOUT_LAYOUTMATTERAUTHQRCODESCAN = 183;

  private static final int LAYOUT_LAYOUTNEARCONFIRMRIGHTS = 184;

  private static final int LAYOUT_LAYOUTSCENEBOTTOMBAR = 185;

  private static final int LAYOUT_LISTDEVICESHAREITEM = 186;

  private static final int LAYOUT_LISTITEMICONTWOLELINESANDBTN = 187;

  private static final int LAYOUT_MANAGECATEGORYVIEW = 188;

  private static final int LAYOUT_MESSAGECHILDNOTICECARD = 189;

  private static final int LAYOUT_MESSAGENOTICECARD = 190;

  private static final int LAYOUT_MULTIDEVICESCANITEM = 191;

  private static final int LAYOUT_MYSHARERECYCLERITEM = 192;

  private static final int LAYOUT_OPERATIONHOMEDIALOG = 193;

  private static final int LAYOUT_OTACHECKITEM = 194;

  private static final int LAYOUT_PRODUCTENCYCLOPEDIAHOMEPAGEACTIVITY = 195;

  private static final int LAYOUT_QRCODECAPTURELAYOUT = 196;

  private static final int LAYOUT_SFRAGMENTSCENE = 197;

  private static final int LAYOUT_SLAYOUTITEMAUTOSCENEINNER = 198;

  private static final int LAYOUT_SLAYOUTITEMMANUALSCENEINNER = 199;

  /**
   * 200 is the highest id in index 3: 199 / 50 is 3, so s_layout_item_no_scene is handled by
   * createBindingFor151To200 and not by the last block.
   */
  private static final int LAYOUT_SLAYOUTITEMNOSCENE = 200;

  /**
   * 201 is the first id routed to index 4, the last case in getDataBinder's switch: 200 / 50 is 4.
   */
  private static final int LAYOUT_SLAYOUTITEMSCENEHEADERTITLE = 201;

  private static final int LAYOUT_SLAYOUTITEMSCENEOPERATION = 202;

  private static final int LAYOUT_SLAYOUTITEMSDKSCENEBOTTOM = 203;

  private static final int LAYOUT_SLAYOUTITEMSDKSCENEHEADER = 204;

  private static final int LAYOUT_SCANWIFIITEM = 205;

  private static final int LAYOUT_SCENEEXECUTENOTICECARD = 206;

  private static final int LAYOUT_SUPPORTLISTITEM = 207;

  private static final int LAYOUT_SYSTEMNOTIFYRECYCLEITEM = 208;

  private static final int LAYOUT_TIPSNOTIFYMSGCARD = 209;

  private static final int LAYOUT_TRIPARTITENOTICECARD = 210;

  private static final int LAYOUT_TRIPARYITEPARTNERITEM = 211;

  private static final int LAYOUT_USUALSCENEITEM = 212;

  private static final int LAYOUT_VHBOUTIQUEACTIONLIST = 213;

  private static final int LAYOUT_VHBOUTIQUSCENEDETAILITEM = 214;

  private static final int LAYOUT_VHCARDUSUALOPERATION = 215;

  private static final int LAYOUT_VHDISCOVERDETAILBOUTIQUESCENECARDLIST = 216;

  private static final int LAYOUT_VHDISCOVERDETAILCARDLIST = 217;

  private static final int LAYOUT_VHDISCOVERDETAILCARDLISTRN = 218;

  private static final int LAYOUT_VHDISCOVERDETAILRICHTEXT = 219;

  private static final int LAYOUT_VHDISCOVERDETAILTEMPLATESCENECARDLIST = 220;

  private static final int LAYOUT_VHDOMESTICINFRAREDREMOTECONTROLCARD = 221;

  private static final int LAYOUT_VHFAMILYSPACECARDEDIT = 222;

  private static final int LAYOUT_VHFAMILYSPACECARDS = 223;

  private static final int LAYOUT_VHFAMILYSPACEDEVICE = 224;

  /**
   * vh_family_space_member at 225 and vh_family_space_member_item at 226 are two layouts; the case
   * for each accepts only its own full tag.
   */
  private static final int LAYOUT_VHFAMILYSPACEMEMBER = 225;

  private static final int LAYOUT_VHFAMILYSPACEMEMBERITEM = 226;

  private static final int LAYOUT_VHHOMEADDDEVICECARD = 227;

  private static final int LAYOUT_VHHOMEDEVICECOMMONTITLEBAR = 228;

  private static final int LAYOUT_VHHOMEHINTTEXT = 229;

  private static final int LAYOUT_VHHOMEINFRAREDREMOTECONTROLCARD = 230;

  private static final int LAYOUT_VHHOMELOGINBUTTON = 231;

  private static final int LAYOUT_VHHOMELOGINCARD = 232;

  private static final int LAYOUT_VHHOMESCENEEXPANDSWITH = 233;

  private static final int LAYOUT_VHHOMEUSUALDEVICEITEMLIST = 234;

  private static final int LAYOUT_VHHOMEUSUALDEVICELIST = 235;

  private static final int LAYOUT_VHHOMEUSUALROOMBUTTON = 236;

  private static final int LAYOUT_VHHOMEUSUALROOMCATEGORY = 237;

  private static final int LAYOUT_VHHOMEUSUALSELECTDEVICEITEMCARD = 238;

  private static final int LAYOUT_VHSCENECARDDTOITEM = 239;

  private static final int LAYOUT_VHSCENEDETAILITEM = 240;

  private static final int LAYOUT_WIDGETDEVICECHOOSEITEM = 241;

  /**
   * 242 and 243 both end in multiple_choose_item but are different layouts; the longer name at 243
   * is not matched by the tag of 242.
   */
  private static final int LAYOUT_WIDGETDEVICEMULTIPLECHOOSEITEM = 242;

  /**
   * The last block, createBindingFor201To243 (named before the family space pages' ids 244 to 250
   * joined it), ends at 250. An id above 250 would give block index 5, which getDataBinder has no
   * case for.
   */
  private static final int LAYOUT_WIDGETNODEVICEMULTIPLECHOOSEITEM = 243;

  // The family space pages of the home route group (244 to 250, still in the block of 201 to 250).
  private static final int LAYOUT_ACTIVITYFAMILYASSOCIATEDEVICE = 244;
  private static final int LAYOUT_ACTIVITYFAMILYSPACEEDITOR = 245;
  /**
   * These family space ids are distinct from the vh_family_space_ ids 222 to 226 earlier in the
   * list. Two constants with the same value used as case labels in one switch would be a compile
   * error in Java, so each new id must be a value not taken by any other constant.
   */
  private static final int LAYOUT_VHFAMILYSPACEASSOCIATEDEVICE = 246;
  private static final int LAYOUT_VHFAMILYSPACECARDFRAUDREMINDER = 247;
  private static final int LAYOUT_VHFAMILYSPACECARDUSAGE = 248;
  /**
   * vh_family_space_device_item at 249 and vh_family_space_device at 224 share a prefix but have
   * separate R ids, separate local ids and separate cases, all of them in
   * createBindingFor201To243.
   */
  private static final int LAYOUT_VHFAMILYSPACEDEVICEITEM = 249;
  /**
   * Highest id in use; 249 / 50 is 4, the same block as 201. The last put of the static block
   * below maps its R id to this value.
   */
  private static final int LAYOUT_VHFAMILYSPACEUNINSTALL = 250;

  /**
   * Keys are R.layout ids and values are the local ids above. The initial capacity of 243 is a
   * starting size; the entries put below grow it. It is filled once,
   * when the class is loaded.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(243);

  static {
    // Keys are sparse R.layout values, so a SparseIntArray keeps them in sorted arrays and get
    // finds a key by binary search; the order of the puts written here does not affect lookups. A
    // second put with a key already present would replace the first value rather than add an
    // entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accepted_share_recycler_item, LAYOUT_ACCEPTEDSHARERECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_action, LAYOUT_ACTIVITYADDACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_action_scene, LAYOUT_ACTIVITYADDACTIONSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_action_select_scene, LAYOUT_ACTIVITYADDACTIONSELECTSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_action_system, LAYOUT_ACTIVITYADDACTIONSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_condition, LAYOUT_ACTIVITYADDCONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_select_home, LAYOUT_ACTIVITYADDDEVICESELECTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_family_device_config_guide, LAYOUT_ACTIVITYADDFAMILYDEVICECONFIGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_scene_device_lo, LAYOUT_ACTIVITYADDSCENEDEVICELO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_secen_select_property, LAYOUT_ACTIVITYADDSECENSELECTPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_battery_card, LAYOUT_ACTIVITYBATTERYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_device_exception, LAYOUT_ACTIVITYBLEDEVICEEXCEPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_boutique_scene_detail, LAYOUT_ACTIVITYBOUTIQUESCENEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_list, LAYOUT_ACTIVITYCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_partner_token, LAYOUT_ACTIVITYCHECKPARTNERTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_device_share, LAYOUT_ACTIVITYCHOOSEDEVICESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_devices, LAYOUT_ACTIVITYCHOOSEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_share, LAYOUT_ACTIVITYCHOOSESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_device_connecting, LAYOUT_ACTIVITYCLOUDDEVICECONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cmomon_web, LAYOUT_ACTIVITYCMOMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_cloud_device_connecting, LAYOUT_ACTIVITYCONFIGCLOUDDEVICECONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connected_devices_list, LAYOUT_ACTIVITYCONNECTEDDEVICESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cookies, LAYOUT_ACTIVITYCOOKIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_details, LAYOUT_ACTIVITYDEVICEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_later_rights, LAYOUT_ACTIVITYDEVICELATERRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_owner_hander_share_apply, LAYOUT_ACTIVITYDEVICEOWNERHANDERSHAREAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_share_apply, LAYOUT_ACTIVITYDEVICESHAREAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_share_msg, LAYOUT_ACTIVITYDEVICESHAREMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_wx_share_msg, LAYOUT_ACTIVITYDEVICEWXSHAREMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_scene_detail, LAYOUT_ACTIVITYDISCOVERSCENEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_search, LAYOUT_ACTIVITYDISCOVERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discovery_banner_detail, LAYOUT_ACTIVITYDISCOVERYBANNERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_audio, LAYOUT_ACTIVITYEDITAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_share_msg, LAYOUT_ACTIVITYFAMILYSHAREMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_share_wx_msg, LAYOUT_ACTIVITYFAMILYSHAREWXMSG);
    // activity_family_space maps to 37 here, while the two family space pages put near the end of
    // this block map to 244 and 245; each R id appears once as a key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_space, LAYOUT_ACTIVITYFAMILYSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_detail, LAYOUT_ACTIVITYFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firmware_auto_update_item, LAYOUT_ACTIVITYFIRMWAREAUTOUPDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_folder_add_devices, LAYOUT_ACTIVITYFOLDERADDDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_pin, LAYOUT_ACTIVITYGETPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_detail, LAYOUT_ACTIVITYHOMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_meber, LAYOUT_ACTIVITYHOMEMEBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lab_main, LAYOUT_ACTIVITYLABMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lab_network_device, LAYOUT_ACTIVITYLABNETWORKDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lab_network_device_more, LAYOUT_ACTIVITYLABNETWORKDEVICEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_magic_device_link_fail, LAYOUT_ACTIVITYMAGICDEVICELINKFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manual_input_pin_code, LAYOUT_ACTIVITYMANUALINPUTPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_matter_auth_cluster_interaction_tool, LAYOUT_ACTIVITYMATTERAUTHCLUSTERINTERACTIONTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_matter_auth_device_info, LAYOUT_ACTIVITYMATTERAUTHDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_matter_auth_device_list, LAYOUT_ACTIVITYMATTERAUTHDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_matter_auth_menu_list, LAYOUT_ACTIVITYMATTERAUTHMENULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_midea_server_terms, LAYOUT_ACTIVITYMIDEASERVERTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_app_update, LAYOUT_ACTIVITYMYAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_app_update_plugin_item, LAYOUT_ACTIVITYMYAPPUPDATEPLUGINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_devices_share_manage, LAYOUT_ACTIVITYMYDEVICESSHAREMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_ota_mcu_auto_update, LAYOUT_ACTIVITYMYOTAMCUAUTOUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_ota_mcu_update, LAYOUT_ACTIVITYMYOTAMCUUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_ota_mcu_update_item, LAYOUT_ACTIVITYMYOTAMCUUPDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nfc_device_added_list, LAYOUT_ACTIVITYNFCDEVICEADDEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_not_support, LAYOUT_ACTIVITYNOTSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nps_detail, LAYOUT_ACTIVITYNPSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nps_translucent, LAYOUT_ACTIVITYNPSTRANSLUCENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_partner_bind, LAYOUT_ACTIVITYPARTNERBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_partner_nfc_device_list, LAYOUT_ACTIVITYPARTNERNFCDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_svr_desc, LAYOUT_ACTIVITYPERSONALSVRDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_local_music, LAYOUT_ACTIVITYPLAYLOCALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plug_in_download, LAYOUT_ACTIVITYPLUGINDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recommend_scene, LAYOUT_ACTIVITYRECOMMENDSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_detail, LAYOUT_ACTIVITYSCANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_detail, LAYOUT_ACTIVITYSCENEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_permission, LAYOUT_ACTIVITYSCENEPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_check, LAYOUT_ACTIVITYSECURITYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_audio, LAYOUT_ACTIVITYSELECTAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_home, LAYOUT_ACTIVITYSELECTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_speaker_layout, LAYOUT_ACTIVITYSELECTSPEAKERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_usual_device, LAYOUT_ACTIVITYSELECTUSUALDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_personal_function, LAYOUT_ACTIVITYSETTINGPERSONALFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_recommend, LAYOUT_ACTIVITYSETTINGRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_by_honorid, LAYOUT_ACTIVITYSHAREBYHONORID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_picture_inner, LAYOUT_ACTIVITYSHAREPICTUREINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_scene_middle, LAYOUT_ACTIVITYSHARESCENEMIDDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_specific_device_scan, LAYOUT_ACTIVITYSPECIFICDEVICESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subject_detail, LAYOUT_ACTIVITYSUBJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_template_scene_detail, LAYOUT_ACTIVITYTEMPLATESCENEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_third_device_connecting, LAYOUT_ACTIVITYTHIRDDEVICECONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_third_device_more_base, LAYOUT_ACTIVITYTHIRDDEVICEMOREBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_use_mode, LAYOUT_ACTIVITYUSEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_replacement, LAYOUT_ACTIVITYWATCHREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_select_family, LAYOUT_ACTIVITYWATCHSELECTFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_share_apply, LAYOUT_ACTIVITYWATCHSHAREAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_share_fail, LAYOUT_ACTIVITYWATCHSHAREFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_share_select_family, LAYOUT_ACTIVITYWATCHSHARESELECTFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_share_success, LAYOUT_ACTIVITYWATCHSHARESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_share_wait, LAYOUT_ACTIVITYWATCHSHAREWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_child_watch_edit, LAYOUT_ACTIVITYWIDGETCHILDWATCHEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_choose_device, LAYOUT_ACTIVITYWIDGETCHOOSEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_family_space_edit, LAYOUT_ACTIVITYWIDGETFAMILYSPACEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_multiple_edit, LAYOUT_ACTIVITYWIDGETMULTIPLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_single_edit, LAYOUT_ACTIVITYWIDGETSINGLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_temp_edit, LAYOUT_ACTIVITYWIDGETTEMPEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_matter_auth_device_item, LAYOUT_ADAPTERMATTERAUTHDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_device_select_home_item, LAYOUT_ADDDEVICESELECTHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_scene_device_item, LAYOUT_ADDSCENEDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_text_arrow, LAYOUT_ADDTEXTARROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_text_radiobutton, LAYOUT_ADDTEXTRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_watch_select_body_item, LAYOUT_ADDWATCHSELECTBODYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_list_item, LAYOUT_CATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cluster_parameter_item, LAYOUT_CLUSTERPARAMETERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_banner, LAYOUT_DLAYOUTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_head_banner, LAYOUT_DLAYOUTHEADBANNER);
    // d_layout_hot_selling has a single put even though it has two variants: both share one
    // R.layout id, so one entry covers them and the variant is chosen later from the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_hot_selling, LAYOUT_DLAYOUTHOTSELLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_item_association, LAYOUT_DLAYOUTITEMASSOCIATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_item_seach_tag, LAYOUT_DLAYOUTITEMSEACHTAG);
    // Same single entry for d_layout_other_region. InnerLayoutIdLookup, by contrast, holds one
    // entry per tag string, so it has two keys that lead back to this one id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_other_region, LAYOUT_DLAYOUTOTHERREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_other_region_nested, LAYOUT_DLAYOUTOTHERREGIONNESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_other_region_nested_nested, LAYOUT_DLAYOUTOTHERREGIONNESTEDNESTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_recommend, LAYOUT_DLAYOUTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_layout_recommend_inner, LAYOUT_DLAYOUTRECOMMENDINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_category_subtitle, LAYOUT_DEVICECATEGORYSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_guide_config_banner, LAYOUT_DEVICEGUIDECONFIGBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_item_detail, LAYOUT_DEVICEITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_menu_item, LAYOUT_DEVICEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_message_item, LAYOUT_DEVICEMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_new_item, LAYOUT_DEVICENEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_record_message_item, LAYOUT_DEVICERECORDMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_view_item, LAYOUT_DEVICEVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discover_find_head_banner, LAYOUT_DISCOVERFINDHEADBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discover_search_layout, LAYOUT_DISCOVERSEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_operation_activity, LAYOUT_EVENTOPERATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_member_item, LAYOUT_FAMILYMEMBERITEM);
    // family_member_item_v2 is its own key; a lookup of R.layout.family_member_item gives 132,
    // never 133.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_member_item_v2, LAYOUT_FAMILYMEMBERITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_notify_msg_card, LAYOUT_FAMILYNOTIFYMSGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_bind, LAYOUT_FRAGMENTACCOUNTBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_scene_device_lo, LAYOUT_FRAGMENTADDSCENEDEVICELO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_code, LAYOUT_FRAGMENTAUTHCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_range, LAYOUT_FRAGMENTDETAILRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover_find_category_item, LAYOUT_FRAGMENTDISCOVERFINDCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover_mall, LAYOUT_FRAGMENTDISCOVERMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_space, LAYOUT_FRAGMENTHOMESPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_usual, LAYOUT_FRAGMENTHOMEUSUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_home, LAYOUT_FRAGMENTNEWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_home_oversea, LAYOUT_FRAGMENTNEWHOMEOVERSEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nps_translucent, LAYOUT_FRAGMENTNPSTRANSLUCENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_partner_login, LAYOUT_FRAGMENTPARTNERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_local_music, LAYOUT_FRAGMENTPLAYLOCALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_local_music, LAYOUT_FRAGMENTSELECTLOCALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_local_record, LAYOUT_FRAGMENTSELECTLOCALRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_local_video, LAYOUT_FRAGMENTSELECTLOCALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_my_product, LAYOUT_FRAGMENTSELECTMYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_device, LAYOUT_FRAGMENTSHAREDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_home, LAYOUT_FRAGMENTSHAREHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support_list, LAYOUT_FRAGMENTSUPPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tripartite_platforms, LAYOUT_FRAGMENTTRIPARTITEPLATFORMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tts_recording, LAYOUT_FRAGMENTTTSRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_detail_header, LAYOUT_HOMEDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_detail_header_v2, LAYOUT_HOMEDETAILHEADERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_menu_item, LAYOUT_HOMEMENUITEM);
    // home_menu_item1 maps to 160, one above home_menu_item at 159; the two R ids are distinct
    // keys.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_menu_item1, LAYOUT_HOMEMENUITEM1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_network_exception_card, LAYOUT_HOMENETWORKEXCEPTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recyclerview_item, LAYOUT_HOMERECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_share_recent_item, LAYOUT_HOMESHARERECENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_detail, LAYOUT_ITEMACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_battery_card, LAYOUT_ITEMBATTERYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_battery_info, LAYOUT_ITEMBATTERYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_boutique_trigger_detail, LAYOUT_ITEMBOUTIQUETRIGGERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_condition_detail, LAYOUT_ITEMCONDITIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_scene_condition_action, LAYOUT_ITEMCREATESCENECONDITIONACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_scene_global_condition, LAYOUT_ITEMCREATESCENEGLOBALCONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_execution_log, LAYOUT_ITEMEXECUTIONLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_execution_log_layout, LAYOUT_ITEMEXECUTIONLOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_family_dialog_kid_watch, LAYOUT_ITEMFAMILYDIALOGKIDWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_family_dialog_kid_watch_more, LAYOUT_ITEMFAMILYDIALOGKIDWATCHMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reminder_action_detail, LAYOUT_ITEMREMINDERACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene_local_media, LAYOUT_ITEMSCENELOCALMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene_local_product, LAYOUT_ITEMSCENELOCALPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene_my_product, LAYOUT_ITEMSCENEMYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trigger_detail, LAYOUT_ITEMTRIGGERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_connect_bind_normal, LAYOUT_LAYOUTCONNECTBINDNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_connect_content_normal, LAYOUT_LAYOUTCONNECTCONTENTNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_zhouxin, LAYOUT_LAYOUTEMPTYZHOUXIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_matter_auth_qr_code_scan, LAYOUT_LAYOUTMATTERAUTHQRCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_near_confirm_rights, LAYOUT_LAYOUTNEARCONFIRMRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_scene_bottom_bar, LAYOUT_LAYOUTSCENEBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_device_share_item, LAYOUT_LISTDEVICESHAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_icon_twolelines_and_btn, LAYOUT_LISTITEMICONTWOLELINESANDBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_category_view, LAYOUT_MANAGECATEGORYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_child_notice_card, LAYOUT_MESSAGECHILDNOTICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_notice_card, LAYOUT_MESSAGENOTICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_device_scan_item, LAYOUT_MULTIDEVICESCANITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_share_recycler_item, LAYOUT_MYSHARERECYCLERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.operation_home_dialog, LAYOUT_OPERATIONHOMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ota_check_item, LAYOUT_OTACHECKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_encyclopedia_homepage_activity, LAYOUT_PRODUCTENCYCLOPEDIAHOMEPAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qrcode_capture_layout, LAYOUT_QRCODECAPTURELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s_fragment_scene, LAYOUT_SFRAGMENTSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s_layout_item_auto_scene_inner, LAYOUT_SLAYOUTITEMAUTOSCENEINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s_layout_item_manual_scene_inner, LAYOUT_SLAYOUTITEMMANUALSCENEINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s_layout_item_no_scene, LAYOUT_SLAYOUTITEMNOSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s_layout_item_scene_header_title, LAYOUT_SLAYOUTITEMSCENEHEADERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s_layout_item_scene_operation, LAYOUT_SLAYOUTITEMSCENEOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s_layout_item_sdk_scene_bottom, LAYOUT_SLAYOUTITEMSDKSCENEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.s_layout_item_sdk_scene_header, LAYOUT_SLAYOUTITEMSDKSCENEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_wifi_item, LAYOUT_SCANWIFIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_execute_notice_card, LAYOUT_SCENEEXECUTENOTICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.support_list_item, LAYOUT_SUPPORTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.system_notify_recycle_item, LAYOUT_SYSTEMNOTIFYRECYCLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tips_notify_msg_card, LAYOUT_TIPSNOTIFYMSGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tripartite_notice_card, LAYOUT_TRIPARTITENOTICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.triparyite_partner_item, LAYOUT_TRIPARYITEPARTNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.usual_scene_item, LAYOUT_USUALSCENEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_boutique_action_list, LAYOUT_VHBOUTIQUEACTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_boutiquscene_detail_item, LAYOUT_VHBOUTIQUSCENEDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_card_usual_operation, LAYOUT_VHCARDUSUALOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_discover_detail_boutique_scene_card_list, LAYOUT_VHDISCOVERDETAILBOUTIQUESCENECARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_discover_detail_card_list, LAYOUT_VHDISCOVERDETAILCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_discover_detail_card_list_rn, LAYOUT_VHDISCOVERDETAILCARDLISTRN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_discover_detail_rich_text, LAYOUT_VHDISCOVERDETAILRICHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_discover_detail_template_scene_card_list, LAYOUT_VHDISCOVERDETAILTEMPLATESCENECARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_domestic_infrared_remote_control_card, LAYOUT_VHDOMESTICINFRAREDREMOTECONTROLCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_card_edit, LAYOUT_VHFAMILYSPACECARDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_cards, LAYOUT_VHFAMILYSPACECARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_device, LAYOUT_VHFAMILYSPACEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_member, LAYOUT_VHFAMILYSPACEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_member_item, LAYOUT_VHFAMILYSPACEMEMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_add_device_card, LAYOUT_VHHOMEADDDEVICECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_device_common_titlebar, LAYOUT_VHHOMEDEVICECOMMONTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_hint_text, LAYOUT_VHHOMEHINTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_infrared_remote_control_card, LAYOUT_VHHOMEINFRAREDREMOTECONTROLCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_login_button, LAYOUT_VHHOMELOGINBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_login_card, LAYOUT_VHHOMELOGINCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_scene_expand_swith, LAYOUT_VHHOMESCENEEXPANDSWITH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_usual_device_item_list, LAYOUT_VHHOMEUSUALDEVICEITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_usual_device_list, LAYOUT_VHHOMEUSUALDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_usual_room_button, LAYOUT_VHHOMEUSUALROOMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_usual_room_category, LAYOUT_VHHOMEUSUALROOMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_home_usual_select_device_item_card, LAYOUT_VHHOMEUSUALSELECTDEVICEITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_scene_card_dto_item, LAYOUT_VHSCENECARDDTOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_scene_detail_item, LAYOUT_VHSCENEDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_device_choose_item, LAYOUT_WIDGETDEVICECHOOSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_device_multiple_choose_item, LAYOUT_WIDGETDEVICEMULTIPLECHOOSEITEM);
    // The 243rd put, equal to the initial capacity passed to the constructor.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_no_device_multiple_choose_item, LAYOUT_WIDGETNODEVICEMULTIPLECHOOSEITEM);
    // From here the values 244 to 250 go to the seven family space layouts. Their R ids are keys
    // like any other, and because the array is kept sorted by key, where a put stands in this
    // block has no effect on lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_associate_device, LAYOUT_ACTIVITYFAMILYASSOCIATEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_space_editor, LAYOUT_ACTIVITYFAMILYSPACEEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_associate_device, LAYOUT_VHFAMILYSPACEASSOCIATEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_card_fraud_reminder, LAYOUT_VHFAMILYSPACECARDFRAUDREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_card_usage, LAYOUT_VHFAMILYSPACECARDUSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_device_item, LAYOUT_VHFAMILYSPACEDEVICEITEM);
    // Last put: after it the table holds 250 entries, one for each local id from 1 to 250, and no
    // code in this file writes to it again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_family_space_uninstall, LAYOUT_VHFAMILYSPACEUNINSTALL);
  }

  /**
   * Builds the binding for a single root view. It looks the layout id up, reads the root's tag,
   * then hands both to the block method that owns the local id. It returns null for a layout id
   * this module does not hold, and throws when the id is known but the view has no tag or the
   * wrong one. view must not be null once the id is found, since getTag is called on it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R id that is not a key gives 0 from SparseIntArray.get; the next test treats that as a
    // layout of another module, and the method then returns null without touching view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the values 1 to 250 are ever stored, so a test for greater than 0 separates known ids
    // from the default 0; the table holds no negative value.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so a root of some other module's layout that
      // carries no tag still gets null here instead of an exception.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched against its expected string, so
      // the call fails here with a RuntimeException rather than inside a block method with a less
      // direct message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // the bindings are split into blocks of 50 layouts each
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked numbers: local id 113 gives 112 / 50 = 2, so createBindingFor101To150 runs; id 244
      // gives 243 / 50 = 4 and reaches createBindingFor201To243. Every value from 1 to 250 lands
      // on one of the five cases.
      switch(methodIndex) {
        case 0: {
          // Ids 1 to 50; for example 37, activity_family_space, gives 36 / 50 = 0.
          return createBindingFor1To50(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 to 100; for example 80 gives 79 / 50 = 1, and createBindingFor51To100 builds
          // ActivityShareBindingImpl if the tag is "layout/activity_share_0".
          return createBindingFor51To100(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Ids 101 to 150, including the two layouts with landscape variants at 113 and 116.
          return createBindingFor101To150(component, view, localizedLayoutId, tag);
        }
        case 3: {
          // Ids 151 to 200; for example 160 gives 159 / 50 = 3, and a matching tag builds
          // HomeMenuItem1BindingImpl.
          return createBindingFor151To200(component, view, localizedLayoutId, tag);
        }
        case 4: {
          // Ids 201 to 250; this method's switch carries cases up to 250 even though its name
          // stops at 243.
          return createBindingFor201To243(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for an id absent from the lookup table. For a known id, methodIndex is always 0
    // to 4 and each block method has a case for each of its ids, and every case either returns a
    // binding or throws, so a known id never gets here.
    return null;
  }

  /**
   * Array form of the lookup for several root views. It returns null for a null or empty array
   * before doing any lookup, and reads the tag from views[0] only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking length before indexing keeps views[0] below from throwing
    // ArrayIndexOutOfBoundsException on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view form, so an R id this module does not hold gives 0 and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements are not examined. If views[0] itself
      // is null, getTag throws NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check every known id falls through to the final
      // return null; a known id whose first view has no tag still throws first.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/activity_about_0" to its R.layout id, with 0
   * as the not-found answer, the same 0 that INTERNAL_LAYOUT_ID_LOOKUP returns for ids it does not
   * hold.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so get(null) would also give null and then 0. Returning early
    // gives that same 0 and, on a first call, does not run InnerLayoutIdLookup's static
    // initializer.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs its static block, which fills all 252
    // entries once; Java class initialization makes every caller see the filled map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the ternary returns 0 for a
    // missing tag before any unboxing. Both "layout-land/d_layout_hot_selling_0" and
    // "layout/d_layout_hot_selling_0" return R.layout.d_layout_hot_selling.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Ids 0 to 70 have names; any
   * other id returns null, because SparseArray.get gives null for a key it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // localId 0 gives "_all", 70 gives "viewModel", and 71 gives null, which is returned as it is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the data binding mappers of the 51 modules this one depends on, so layouts and variables
   * outside this module have a mapper that can answer for them. Each call builds new mapper
   * instances and a new list; nothing is cached in this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 51 equals the number of add calls below, so the list's backing array is
    // sized once and does not grow while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(51);
    // The first entry is the base adapters mapper of the androidx data binding library. The list
    // holds only mapper instances; their layouts and variable ids are resolved by those mappers,
    // not by the tables of this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.google.zxing.DataBinderMapperImpl());
    result.add(new com.hihonor.batterycore.grs.DataBinderMapperImpl());
    result.add(new com.hihonor.batterycore.services.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.account.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.ads.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.airmouse.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.betaclub_noop.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.ble_config.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.blur.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.cointask.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.common_config.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.companion.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.content_plat_config.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.devicemanager.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.familyspace_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.grs.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.help_feedback_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.launcher_widget_controller.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.widget.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library_image_selector.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.liteprocess.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.msgcenter_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.network.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.push_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.react.magic_business.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.react.rn_base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.resource.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.scene.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.scene_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.scenes.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.share.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.spp.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.threegrassvideo.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.watch.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.wds.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.webViewLib.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.webview.DataBinderMapperImpl());
    result.add(new com.hihonor.magichomecore.utils.DataBinderMapperImpl());
    result.add(new com.hihonor.operation.DataBinderMapperImpl());
    result.add(new com.dorbebex.kidswatch.app.DataBinderMapperImpl());
    result.add(new com.dorbebex.media_store.DataBinderMapperImpl());
    // The list returned is a new ArrayList on every call, so a caller that changes it touches no
    // state held by this class.
    return result;
  }

  /**
   * Handles local ids 1 to 50. Each case compares the tag with the single string its layout may
   * carry and, on a match, builds that layout's binding, passing component and view straight to
   * the constructor. A tag that does not match throws IllegalArgumentException naming the layout
   * and the tag received; an id outside 1 to 50 matches no case and returns null. The caller has
   * already checked that tag is not null.
   */
  public final ViewDataBinding createBindingFor1To50(DataBindingComponent component, View view,
      final int localizedLayoutId, final Object tag) {
    // The case labels are the LAYOUT_ constants, which are compile-time ints, so the switch
    // compares int values and the order of the cases does not change which one runs.
    switch(localizedLayoutId) {
      // Local id 1 reaches this method from getDataBinder because (1 - 1) / 50 is 0.
      case  LAYOUT_ACCEPTEDSHARERECYCLERITEM: {
        // Calling equals on the literal rather than on tag means a null tag gives false instead of
        // a NullPointerException; tag is an Object, so a tag that is not a String also fails the
        // test and leads to the throw below.
        if ("layout/accepted_share_recycler_item_0".equals(tag)) {
          return new AcceptedShareRecyclerItemBindingImpl(component, view);
        }
        // The message names the layout and the tag that came in; for example, a root tagged
        // "layout/activity_about_0" passed with id 1 would end here with that string after
        // "Received: ".
        throw new IllegalArgumentException("The tag for accepted_share_recycler_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYABOUT: {
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDACTION: {
        if ("layout/activity_add_action_0".equals(tag)) {
          return new ActivityAddActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_action is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDACTIONSCENE: {
        if ("layout/activity_add_action_scene_0".equals(tag)) {
          return new ActivityAddActionSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_action_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDACTIONSELECTSCENE: {
        if ("layout/activity_add_action_select_scene_0".equals(tag)) {
          return new ActivityAddActionSelectSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_action_select_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDACTIONSYSTEM: {
        if ("layout/activity_add_action_system_0".equals(tag)) {
          return new ActivityAddActionSystemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_action_system is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDCONDITION: {
        if ("layout/activity_add_condition_0".equals(tag)) {
          return new ActivityAddConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_condition is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDDEVICESELECTHOME: {
        if ("layout/activity_add_device_select_home_0".equals(tag)) {
          return new ActivityAddDeviceSelectHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_device_select_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDFAMILYDEVICECONFIGGUIDE: {
        if ("layout/activity_add_family_device_config_guide_0".equals(tag)) {
          return new ActivityAddFamilyDeviceConfigGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_family_device_config_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDSCENEDEVICELO: {
        if ("layout/activity_add_scene_device_lo_0".equals(tag)) {
          return new ActivityAddSceneDeviceLoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_scene_device_lo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDSECENSELECTPROPERTY: {
        if ("layout/activity_add_secen_select_property_0".equals(tag)) {
          return new ActivityAddSecenSelectPropertyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_secen_select_property is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBATTERYCARD: {
        if ("layout/activity_battery_card_0".equals(tag)) {
          return new ActivityBatteryCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_battery_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLEDEVICEEXCEPTION: {
        if ("layout/activity_ble_device_exception_0".equals(tag)) {
          return new ActivityBleDeviceExceptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ble_device_exception is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOUTIQUESCENEDETAIL: {
        if ("layout/activity_boutique_scene_detail_0".equals(tag)) {
          return new ActivityBoutiqueSceneDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_boutique_scene_detail is invalid. Received: " + tag);
      }
      // Id 15; a root tagged "layout/activity_category_list_0" yields
      // ActivityCategoryListBindingImpl, any other tag throws with the received value in the
      // message.
      case  LAYOUT_ACTIVITYCATEGORYLIST: {
        if ("layout/activity_category_list_0".equals(tag)) {
          return new ActivityCategoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHECKPARTNERTOKEN: {
        if ("layout/activity_check_partner_token_0".equals(tag)) {
          return new ActivityCheckPartnerTokenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_partner_token is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSEDEVICESHARE: {
        if ("layout/activity_choose_device_share_0".equals(tag)) {
          return new ActivityChooseDeviceShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_device_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSEDEVICES: {
        if ("layout/activity_choose_devices_0".equals(tag)) {
          return new ActivityChooseDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSESHARE: {
        if ("layout/activity_choose_share_0".equals(tag)) {
          return new ActivityChooseShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOUDDEVICECONNECTING: {
        if ("layout/activity_cloud_device_connecting_0".equals(tag)) {
          return new ActivityCloudDeviceConnectingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_device_connecting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCMOMONWEB: {
        if ("layout/activity_cmomon_web_0".equals(tag)) {
          return new ActivityCmomonWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cmomon_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIGCLOUDDEVICECONNECTING: {
        if ("layout/activity_config_cloud_device_connecting_0".equals(tag)) {
          return new ActivityConfigCloudDeviceConnectingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_config_cloud_device_connecting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTEDDEVICESLIST: {
        if ("layout/activity_connected_devices_list_0".equals(tag)) {
          return new ActivityConnectedDevicesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connected_devices_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOOKIES: {
        if ("layout/activity_cookies_0".equals(tag)) {
          return new ActivityCookiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cookies is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEDETAILS: {
        if ("layout/activity_device_details_0".equals(tag)) {
          return new ActivityDeviceDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICELATERRIGHTS: {
        if ("layout/activity_device_later_rights_0".equals(tag)) {
          return new ActivityDeviceLaterRightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_later_rights is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEOWNERHANDERSHAREAPPLY: {
        if ("layout/activity_device_owner_hander_share_apply_0".equals(tag)) {
          return new ActivityDeviceOwnerHanderShareApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_owner_hander_share_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESHAREAPPLY: {
        if ("layout/activity_device_share_apply_0".equals(tag)) {
          return new ActivityDeviceShareApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_share_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESHAREMSG: {
        if ("layout/activity_device_share_msg_0".equals(tag)) {
          return new ActivityDeviceShareMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_share_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEWXSHAREMSG: {
        if ("layout/activity_device_wx_share_msg_0".equals(tag)) {
          return new ActivityDeviceWxShareMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_wx_share_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISCOVERSCENEDETAIL: {
        if ("layout/activity_discover_scene_detail_0".equals(tag)) {
          return new ActivityDiscoverSceneDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_discover_scene_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISCOVERSEARCH: {
        if ("layout/activity_discover_search_0".equals(tag)) {
          return new ActivityDiscoverSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_discover_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISCOVERYBANNERDETAIL: {
        if ("layout/activity_discovery_banner_detail_0".equals(tag)) {
          return new ActivityDiscoveryBannerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_discovery_banner_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITAUDIO: {
        if ("layout/activity_edit_audio_0".equals(tag)) {
          return new ActivityEditAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAMILYSHAREMSG: {
        if ("layout/activity_family_share_msg_0".equals(tag)) {
          return new ActivityFamilyShareMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_share_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAMILYSHAREWXMSG: {
        if ("layout/activity_family_share_wx_msg_0".equals(tag)) {
          return new ActivityFamilyShareWxMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_share_wx_msg is invalid. Received: " + tag);
      }
      // The tag must equal "layout/activity_family_space_0" in full. The editor page's tag
      // "layout/activity_family_space_editor_0" fails this test, so passing it with id 37 throws
      // rather than building the wrong class.
      case  LAYOUT_ACTIVITYFAMILYSPACE: {
        if ("layout/activity_family_space_0".equals(tag)) {
          return new ActivityFamilySpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_space is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKDETAIL: {
        if ("layout/activity_feedback_detail_0".equals(tag)) {
          return new ActivityFeedbackDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFIRMWAREAUTOUPDATEITEM: {
        if ("layout/activity_firmware_auto_update_item_0".equals(tag)) {
          return new ActivityFirmwareAutoUpdateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_firmware_auto_update_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOLDERADDDEVICES: {
        if ("layout/activity_folder_add_devices_0".equals(tag)) {
          return new ActivityFolderAddDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_folder_add_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETPIN: {
        if ("layout/activity_get_pin_0".equals(tag)) {
          return new ActivityGetPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_pin is invalid. Received: " + tag);
      }
      // Id 42, activity_home_detail; (42 - 1) / 50 is 0, which is why the case sits in this
      // method.
      case  LAYOUT_ACTIVITYHOMEDETAIL: {
        if ("layout/activity_home_detail_0".equals(tag)) {
          return new ActivityHomeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMEMEBER: {
        if ("layout/activity_home_meber_0".equals(tag)) {
          return new ActivityHomeMeberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_meber is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABMAIN: {
        if ("layout/activity_lab_main_0".equals(tag)) {
          return new ActivityLabMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lab_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABNETWORKDEVICE: {
        if ("layout/activity_lab_network_device_0".equals(tag)) {
          return new ActivityLabNetworkDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lab_network_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLABNETWORKDEVICEMORE: {
        if ("layout/activity_lab_network_device_more_0".equals(tag)) {
          return new ActivityLabNetworkDeviceMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lab_network_device_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAGICDEVICELINKFAIL: {
        if ("layout/activity_magic_device_link_fail_0".equals(tag)) {
          return new ActivityMagicDeviceLinkFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_magic_device_link_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANUALINPUTPINCODE: {
        if ("layout/activity_manual_input_pin_code_0".equals(tag)) {
          return new ActivityManualInputPinCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manual_input_pin_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMATTERAUTHCLUSTERINTERACTIONTOOL: {
        if ("layout/activity_matter_auth_cluster_interaction_tool_0".equals(tag)) {
          return new ActivityMatterAuthClusterInteractionToolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_matter_auth_cluster_interaction_tool is invalid. Received: " + tag);
      }
      // Id 50, the last case here; 51 and up belong to createBindingFor51To100.
      case  LAYOUT_ACTIVITYMATTERAUTHDEVICEINFO: {
        if ("layout/activity_matter_auth_device_info_0".equals(tag)) {
          return new ActivityMatterAuthDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_matter_auth_device_info is invalid. Received: " + tag);
      }
    }
    // Reached only if localizedLayoutId is outside 1 to 50, which getDataBinder never passes. The
    // method is public, so a direct call with, say, 51 returns null here.
    return null;
  }

  /**
   * Handles local ids 51 to 100 by the same rule: an exact tag match builds the binding, any other
   * tag throws IllegalArgumentException, and an id outside the range returns null.
   */
  public final ViewDataBinding createBindingFor51To100(DataBindingComponent component, View view,
      final int localizedLayoutId, final Object tag) {
    switch(localizedLayoutId) {
      // First case of this block, id 51; getDataBinder sends it here because 50 / 50 is 1.
      case  LAYOUT_ACTIVITYMATTERAUTHDEVICELIST: {
        if ("layout/activity_matter_auth_device_list_0".equals(tag)) {
          return new ActivityMatterAuthDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_matter_auth_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMATTERAUTHMENULIST: {
        if ("layout/activity_matter_auth_menu_list_0".equals(tag)) {
          return new ActivityMatterAuthMenuListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_matter_auth_menu_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMIDEASERVERTERMS: {
        if ("layout/activity_midea_server_terms_0".equals(tag)) {
          return new ActivityMideaServerTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_midea_server_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYAPPUPDATE: {
        if ("layout/activity_my_app_update_0".equals(tag)) {
          return new ActivityMyAppUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_app_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYAPPUPDATEPLUGINITEM: {
        if ("layout/activity_my_app_update_plugin_item_0".equals(tag)) {
          return new ActivityMyAppUpdatePluginItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_app_update_plugin_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYDEVICESSHAREMANAGE: {
        if ("layout/activity_my_devices_share_manage_0".equals(tag)) {
          return new ActivityMyDevicesShareManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_devices_share_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYOTAMCUAUTOUPDATE: {
        if ("layout/activity_my_ota_mcu_auto_update_0".equals(tag)) {
          return new ActivityMyOtaMcuAutoUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_ota_mcu_auto_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYOTAMCUUPDATE: {
        if ("layout/activity_my_ota_mcu_update_0".equals(tag)) {
          return new ActivityMyOtaMcuUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_ota_mcu_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYOTAMCUUPDATEITEM: {
        if ("layout/activity_my_ota_mcu_update_item_0".equals(tag)) {
          return new ActivityMyOtaMcuUpdateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_ota_mcu_update_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNFCDEVICEADDEDLIST: {
        if ("layout/activity_nfc_device_added_list_0".equals(tag)) {
          return new ActivityNfcDeviceAddedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nfc_device_added_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTSUPPORT: {
        if ("layout/activity_not_support_0".equals(tag)) {
          return new ActivityNotSupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_not_support is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNPSDETAIL: {
        if ("layout/activity_nps_detail_0".equals(tag)) {
          return new ActivityNpsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nps_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNPSTRANSLUCENT: {
        if ("layout/activity_nps_translucent_0".equals(tag)) {
          return new ActivityNpsTranslucentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nps_translucent is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPARTNERBIND: {
        if ("layout/activity_partner_bind_0".equals(tag)) {
          return new ActivityPartnerBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_partner_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPARTNERNFCDEVICELIST: {
        if ("layout/activity_partner_nfc_device_list_0".equals(tag)) {
          return new ActivityPartnerNfcDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_partner_nfc_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALSVRDESC: {
        if ("layout/activity_personal_svr_desc_0".equals(tag)) {
          return new ActivityPersonalSvrDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_svr_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYLOCALMUSIC: {
        if ("layout/activity_play_local_music_0".equals(tag)) {
          return new ActivityPlayLocalMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_local_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLUGINDOWNLOAD: {
        if ("layout/activity_plug_in_download_0".equals(tag)) {
          return new ActivityPlugInDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_plug_in_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECOMMENDSCENE: {
        if ("layout/activity_recommend_scene_0".equals(tag)) {
          return new ActivityRecommendSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommend_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANDETAIL: {
        if ("layout/activity_scan_detail_0".equals(tag)) {
          return new ActivityScanDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_detail is invalid. Received: " + tag);
      }
      // Id 71; with tag "layout/activity_scene_detail_0" it returns
      // ActivitySceneDetailBindingImpl, and any other tag, even one from a related scene layout,
      // throws.
      case  LAYOUT_ACTIVITYSCENEDETAIL: {
        if ("layout/activity_scene_detail_0".equals(tag)) {
          return new ActivitySceneDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scene_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCENEPERMISSION: {
        if ("layout/activity_scene_permission_0".equals(tag)) {
          return new ActivityScenePermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scene_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECURITYCHECK: {
        if ("layout/activity_security_check_0".equals(tag)) {
          return new ActivitySecurityCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_security_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTAUDIO: {
        if ("layout/activity_select_audio_0".equals(tag)) {
          return new ActivitySelectAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTHOME: {
        if ("layout/activity_select_home_0".equals(tag)) {
          return new ActivitySelectHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTSPEAKERLAYOUT: {
        if ("layout/activity_select_speaker_layout_0".equals(tag)) {
          return new ActivitySelectSpeakerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_speaker_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTUSUALDEVICE: {
        if ("layout/activity_select_usual_device_0".equals(tag)) {
          return new ActivitySelectUsualDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_usual_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGPERSONALFUNCTION: {
        if ("layout/activity_setting_personal_function_0".equals(tag)) {
          return new ActivitySettingPersonalFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_personal_function is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGRECOMMEND: {
        if ("layout/activity_setting_recommend_0".equals(tag)) {
          return new ActivitySettingRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_recommend is invalid. Received: " + tag);
      }
      // Id 80: with tag "layout/activity_share_0" this returns ActivityShareBindingImpl. Tags of
      // the other activity_share_ layouts, such as "layout/activity_share_picture_inner_0", do not
      // match and would throw here.
      case  LAYOUT_ACTIVITYSHARE: {
        if ("layout/activity_share_0".equals(tag)) {
          return new ActivityShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREBYHONORID: {
        if ("layout/activity_share_by_honorid_0".equals(tag)) {
          return new ActivityShareByHonoridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_by_honorid is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREPICTUREINNER: {
        if ("layout/activity_share_picture_inner_0".equals(tag)) {
          return new ActivitySharePictureInnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_picture_inner is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHARESCENEMIDDLE: {
        if ("layout/activity_share_scene_middle_0".equals(tag)) {
          return new ActivityShareSceneMiddleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_scene_middle is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECIFICDEVICESCAN: {
        if ("layout/activity_specific_device_scan_0".equals(tag)) {
          return new ActivitySpecificDeviceScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_specific_device_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBJECTDETAIL: {
        if ("layout/activity_subject_detail_0".equals(tag)) {
          return new ActivitySubjectDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subject_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEMPLATESCENEDETAIL: {
        if ("layout/activity_template_scene_detail_0".equals(tag)) {
          return new ActivityTemplateSceneDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_template_scene_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTHIRDDEVICECONNECTING: {
        if ("layout/activity_third_device_connecting_0".equals(tag)) {
          return new ActivityThirdDeviceConnectingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_third_device_connecting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTHIRDDEVICEMOREBASE: {
        if ("layout/activity_third_device_more_base_0".equals(tag)) {
          return new ActivityThirdDeviceMoreBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_third_device_more_base is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSEMODE: {
        if ("layout/activity_use_mode_0".equals(tag)) {
          return new ActivityUseModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_use_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHREPLACEMENT: {
        if ("layout/activity_watch_replacement_0".equals(tag)) {
          return new ActivityWatchReplacementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_replacement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHSELECTFAMILY: {
        if ("layout/activity_watch_select_family_0".equals(tag)) {
          return new ActivityWatchSelectFamilyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_select_family is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHSHAREAPPLY: {
        if ("layout/activity_watch_share_apply_0".equals(tag)) {
          return new ActivityWatchShareApplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_share_apply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHSHAREFAIL: {
        if ("layout/activity_watch_share_fail_0".equals(tag)) {
          return new ActivityWatchShareFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_share_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHSHARESELECTFAMILY: {
        if ("layout/activity_watch_share_select_family_0".equals(tag)) {
          return new ActivityWatchShareSelectFamilyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_share_select_family is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHSHARESUCCESS: {
        if ("layout/activity_watch_share_success_0".equals(tag)) {
          return new ActivityWatchShareSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_share_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHSHAREWAIT: {
        if ("layout/activity_watch_share_wait_0".equals(tag)) {
          return new ActivityWatchShareWaitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_share_wait is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETCHILDWATCHEDIT: {
        if ("layout/activity_widget_child_watch_edit_0".equals(tag)) {
          return new ActivityWidgetChildWatchEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_child_watch_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETCHOOSEDEVICE: {
        if ("layout/activity_widget_choose_device_0".equals(tag)) {
          return new ActivityWidgetChooseDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_choose_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETFAMILYSPACEEDIT: {
        if ("layout/activity_widget_family_space_edit_0".equals(tag)) {
          return new ActivityWidgetFamilySpaceEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_family_space_edit is invalid. Received: " + tag);
      }
      // Id 100 closes the block; 101 is handled in createBindingFor101To150.
      case  LAYOUT_ACTIVITYWIDGETMULTIPLEEDIT: {
        if ("layout/activity_widget_multiple_edit_0".equals(tag)) {
          return new ActivityWidgetMultipleEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_multiple_edit is invalid. Received: " + tag);
      }
    }
    // Returns null for ids below 51 or above 100, which getDataBinder does not pass to this
    // method.
    return null;
  }

  /**
   * Handles local ids 101 to 150. Two cases here, 113 and 116, accept either of two tags and
   * choose between two binding classes; every other case accepts exactly one tag.
   */
  public final ViewDataBinding createBindingFor101To150(DataBindingComponent component, View view,
      final int localizedLayoutId, final Object tag) {
    switch(localizedLayoutId) {
      // Id 101, the first of this block: (101 - 1) / 50 is 2.
      case  LAYOUT_ACTIVITYWIDGETSINGLEEDIT: {
        if ("layout/activity_widget_single_edit_0".equals(tag)) {
          return new ActivityWidgetSingleEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_single_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWIDGETTEMPEDIT: {
        if ("layout/activity_widget_temp_edit_0".equals(tag)) {
          return new ActivityWidgetTempEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_widget_temp_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERMATTERAUTHDEVICEITEM: {
        if ("layout/adapter_matter_auth_device_item_0".equals(tag)) {
          return new AdapterMatterAuthDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_matter_auth_device_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDDEVICESELECTHOMEITEM: {
        if ("layout/add_device_select_home_item_0".equals(tag)) {
          return new AddDeviceSelectHomeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_device_select_home_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDSCENEDEVICEITEM: {
        if ("layout/add_scene_device_item_0".equals(tag)) {
          return new AddSceneDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_scene_device_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDTEXTARROW: {
        if ("layout/add_text_arrow_0".equals(tag)) {
          return new AddTextArrowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_text_arrow is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDTEXTRADIOBUTTON: {
        if ("layout/add_text_radiobutton_0".equals(tag)) {
          return new AddTextRadiobuttonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_text_radiobutton is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDWATCHSELECTBODYITEM: {
        if ("layout/add_watch_select_body_item_0".equals(tag)) {
          return new AddWatchSelectBodyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_watch_select_body_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYLISTITEM: {
        if ("layout/category_list_item_0".equals(tag)) {
          return new CategoryListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CLUSTERPARAMETERITEM: {
        if ("layout/cluster_parameter_item_0".equals(tag)) {
          return new ClusterParameterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cluster_parameter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DLAYOUTBANNER: {
        if ("layout/d_layout_banner_0".equals(tag)) {
          return new DLayoutBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_layout_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_DLAYOUTHEADBANNER: {
        if ("layout/d_layout_head_banner_0".equals(tag)) {
          return new DLayoutHeadBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_layout_head_banner is invalid. Received: " + tag);
      }
      // Two tags are accepted for id 113. The landscape tag is tested first and builds
      // DLayoutHotSellingBindingLandImpl; otherwise the default tag builds
      // DLayoutHotSellingBindingImpl. The strings differ, so at most one test can match and their
      // order only decides which comparison runs first.
      case  LAYOUT_DLAYOUTHOTSELLING: {
        if ("layout-land/d_layout_hot_selling_0".equals(tag)) {
          return new DLayoutHotSellingBindingLandImpl(component, view);
        }
        if ("layout/d_layout_hot_selling_0".equals(tag)) {
          return new DLayoutHotSellingBindingImpl(component, view);
        }
        // Reached only when the tag matched neither variant; the message names the layout once,
        // without saying which variants were expected.
        throw new IllegalArgumentException("The tag for d_layout_hot_selling is invalid. Received: " + tag);
      }
      case  LAYOUT_DLAYOUTITEMASSOCIATION: {
        if ("layout/d_layout_item_association_0".equals(tag)) {
          return new DLayoutItemAssociationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_layout_item_association is invalid. Received: " + tag);
      }
      case  LAYOUT_DLAYOUTITEMSEACHTAG: {
        if ("layout/d_layout_item_seach_tag_0".equals(tag)) {
          return new DLayoutItemSeachTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_layout_item_seach_tag is invalid. Received: " + tag);
      }
      // Id 116 follows the pattern of 113: landscape tag first, default tag second, exception when
      // neither matches.
      case  LAYOUT_DLAYOUTOTHERREGION: {
        if ("layout-land/d_layout_other_region_0".equals(tag)) {
          return new DLayoutOtherRegionBindingLandImpl(component, view);
        }
        if ("layout/d_layout_other_region_0".equals(tag)) {
          return new DLayoutOtherRegionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_layout_other_region is invalid. Received: " + tag);
      }
      // The nested layouts at 117 and 118 have no landscape tag in this switch, so only the
      // default tag is accepted for each.
      case  LAYOUT_DLAYOUTOTHERREGIONNESTED: {
        if ("layout/d_layout_other_region_nested_0".equals(tag)) {
          return new DLayoutOtherRegionNestedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_layout_other_region_nested is invalid. Received: " + tag);
      }
      case  LAYOUT_DLAYOUTOTHERREGIONNESTEDNESTED: {
        if ("layout/d_layout_other_region_nested_nested_0".equals(tag)) {
          return new DLayoutOtherRegionNestedNestedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_layout_other_region_nested_nested is invalid. Received: " + tag);
      }
      case  LAYOUT_DLAYOUTRECOMMEND: {
        if ("layout/d_layout_recommend_0".equals(tag)) {
          return new DLayoutRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_layout_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_DLAYOUTRECOMMENDINNER: {
        if ("layout/d_layout_recommend_inner_0".equals(tag)) {
          return new DLayoutRecommendInnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for d_layout_recommend_inner is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICECATEGORYSUBTITLE: {
        if ("layout/device_category_subtitle_0".equals(tag)) {
          return new DeviceCategorySubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_category_subtitle is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEGUIDECONFIGBANNER: {
        if ("layout/device_guide_config_banner_0".equals(tag)) {
          return new DeviceGuideConfigBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_guide_config_banner is invalid. Received: " + tag);
      }
      // Id 123; device_item_detail has a single default tag, so only "layout/device_item_detail_0"
      // builds DeviceItemDetailBindingImpl.
      case  LAYOUT_DEVICEITEMDETAIL: {
        if ("layout/device_item_detail_0".equals(tag)) {
          return new DeviceItemDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_item_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEMENUITEM: {
        if ("layout/device_menu_item_0".equals(tag)) {
          return new DeviceMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEMESSAGEITEM: {
        if ("layout/device_message_item_0".equals(tag)) {
          return new DeviceMessageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_message_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICENEWITEM: {
        if ("layout/device_new_item_0".equals(tag)) {
          return new DeviceNewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_new_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICERECORDMESSAGEITEM: {
        if ("layout/device_record_message_item_0".equals(tag)) {
          return new DeviceRecordMessageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_record_message_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICEVIEWITEM: {
        if ("layout/device_view_item_0".equals(tag)) {
          return new DeviceViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_view_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DISCOVERFINDHEADBANNER: {
        if ("layout/discover_find_head_banner_0".equals(tag)) {
          return new DiscoverFindHeadBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for discover_find_head_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_DISCOVERSEARCHLAYOUT: {
        if ("layout/discover_search_layout_0".equals(tag)) {
          return new DiscoverSearchLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for discover_search_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTOPERATIONACTIVITY: {
        if ("layout/event_operation_activity_0".equals(tag)) {
          return new EventOperationActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_operation_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMILYMEMBERITEM: {
        if ("layout/family_member_item_0".equals(tag)) {
          return new FamilyMemberItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_member_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMILYMEMBERITEMV2: {
        if ("layout/family_member_item_v2_0".equals(tag)) {
          return new FamilyMemberItemV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_member_item_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMILYNOTIFYMSGCARD: {
        if ("layout/family_notify_msg_card_0".equals(tag)) {
          return new FamilyNotifyMsgCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_notify_msg_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTBIND: {
        if ("layout/fragment_account_bind_0".equals(tag)) {
          return new FragmentAccountBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDSCENEDEVICELO: {
        if ("layout/fragment_add_scene_device_lo_0".equals(tag)) {
          return new FragmentAddSceneDeviceLoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_scene_device_lo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHCODE: {
        if ("layout/fragment_auth_code_0".equals(tag)) {
          return new FragmentAuthCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILRANGE: {
        if ("layout/fragment_detail_range_0".equals(tag)) {
          return new FragmentDetailRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_range is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCOVERFINDCATEGORYITEM: {
        if ("layout/fragment_discover_find_category_item_0".equals(tag)) {
          return new FragmentDiscoverFindCategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discover_find_category_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCOVERMALL: {
        if ("layout/fragment_discover_mall_0".equals(tag)) {
          return new FragmentDiscoverMallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discover_mall is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMESPACE: {
        if ("layout/fragment_home_space_0".equals(tag)) {
          return new FragmentHomeSpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_space is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEUSUAL: {
        if ("layout/fragment_home_usual_0".equals(tag)) {
          return new FragmentHomeUsualBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_usual is invalid. Received: " + tag);
      }
      // Id 143; fragment_new_home and fragment_new_home_oversea at 144 have different tags, and
      // each case accepts only its own.
      case  LAYOUT_FRAGMENTNEWHOME: {
        if ("layout/fragment_new_home_0".equals(tag)) {
          return new FragmentNewHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWHOMEOVERSEA: {
        if ("layout/fragment_new_home_oversea_0".equals(tag)) {
          return new FragmentNewHomeOverseaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_home_oversea is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNPSTRANSLUCENT: {
        if ("layout/fragment_nps_translucent_0".equals(tag)) {
          return new FragmentNpsTranslucentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nps_translucent is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARTNERLOGIN: {
        if ("layout/fragment_partner_login_0".equals(tag)) {
          return new FragmentPartnerLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_partner_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYLOCALMUSIC: {
        if ("layout/fragment_play_local_music_0".equals(tag)) {
          return new FragmentPlayLocalMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_play_local_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTLOCALMUSIC: {
        if ("layout/fragment_select_local_music_0".equals(tag)) {
          return new FragmentSelectLocalMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_local_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTLOCALRECORD: {
        if ("layout/fragment_select_local_record_0".equals(tag)) {
          return new FragmentSelectLocalRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_local_record is invalid. Received: " + tag);
      }
      // Id 150 closes this block.
      case  LAYOUT_FRAGMENTSELECTLOCALVIDEO: {
        if ("layout/fragment_select_local_video_0".equals(tag)) {
          return new FragmentSelectLocalVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_local_video is invalid. Received: " + tag);
      }
    }
    // Returns null for ids outside 101 to 150.
    return null;
  }

  /**
   * Handles local ids 151 to 200 by the same exact-tag rule: match builds, mismatch throws,
   * out-of-range id returns null.
   */
  public final ViewDataBinding createBindingFor151To200(DataBindingComponent component, View view,
      final int localizedLayoutId, final Object tag) {
    switch(localizedLayoutId) {
      // Id 151; 150 / 50 is 3.
      case  LAYOUT_FRAGMENTSELECTMYPRODUCT: {
        if ("layout/fragment_select_my_product_0".equals(tag)) {
          return new FragmentSelectMyProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_my_product is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHAREDEVICE: {
        if ("layout/fragment_share_device_0".equals(tag)) {
          return new FragmentShareDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHAREHOME: {
        if ("layout/fragment_share_home_0".equals(tag)) {
          return new FragmentShareHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUPPORTLIST: {
        if ("layout/fragment_support_list_0".equals(tag)) {
          return new FragmentSupportListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_support_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRIPARTITEPLATFORMS: {
        if ("layout/fragment_tripartite_platforms_0".equals(tag)) {
          return new FragmentTripartitePlatformsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tripartite_platforms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTTSRECORDING: {
        if ("layout/fragment_tts_recording_0".equals(tag)) {
          return new FragmentTtsRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tts_recording is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDETAILHEADER: {
        if ("layout/home_detail_header_0".equals(tag)) {
          return new HomeDetailHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_detail_header is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDETAILHEADERV2: {
        if ("layout/home_detail_header_v2_0".equals(tag)) {
          return new HomeDetailHeaderV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_detail_header_v2 is invalid. Received: " + tag);
      }
      // Ids 159 and 160 belong to home_menu_item and home_menu_item1. Their tags differ by one
      // character, and equals compares the whole string, so a home_menu_item1 root passed with id
      // 159 throws here instead of building HomeMenuItemBindingImpl.
      case  LAYOUT_HOMEMENUITEM: {
        if ("layout/home_menu_item_0".equals(tag)) {
          return new HomeMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEMENUITEM1: {
        if ("layout/home_menu_item1_0".equals(tag)) {
          return new HomeMenuItem1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_menu_item1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMENETWORKEXCEPTIONCARD: {
        if ("layout/home_network_exception_card_0".equals(tag)) {
          return new HomeNetworkExceptionCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_network_exception_card is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMERECYCLERVIEWITEM: {
        if ("layout/home_recyclerview_item_0".equals(tag)) {
          return new HomeRecyclerviewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_recyclerview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMESHARERECENTITEM: {
        if ("layout/home_share_recent_item_0".equals(tag)) {
          return new HomeShareRecentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_share_recent_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACTIONDETAIL: {
        if ("layout/item_action_detail_0".equals(tag)) {
          return new ItemActionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_action_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBATTERYCARD: {
        if ("layout/item_battery_card_0".equals(tag)) {
          return new ItemBatteryCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_battery_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBATTERYINFO: {
        if ("layout/item_battery_info_0".equals(tag)) {
          return new ItemBatteryInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_battery_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOUTIQUETRIGGERDETAIL: {
        if ("layout/item_boutique_trigger_detail_0".equals(tag)) {
          return new ItemBoutiqueTriggerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_boutique_trigger_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONDITIONDETAIL: {
        if ("layout/item_condition_detail_0".equals(tag)) {
          return new ItemConditionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_condition_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCREATESCENECONDITIONACTION: {
        if ("layout/item_create_scene_condition_action_0".equals(tag)) {
          return new ItemCreateSceneConditionActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_scene_condition_action is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCREATESCENEGLOBALCONDITION: {
        if ("layout/item_create_scene_global_condition_0".equals(tag)) {
          return new ItemCreateSceneGlobalConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_scene_global_condition is invalid. Received: " + tag);
      }
      // Id 171; the tag "layout/item_execution_log_layout_0" of id 172 does not equal this one, so
      // the two layouts cannot be confused here.
      case  LAYOUT_ITEMEXECUTIONLOG: {
        if ("layout/item_execution_log_0".equals(tag)) {
          return new ItemExecutionLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_execution_log is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXECUTIONLOGLAYOUT: {
        if ("layout/item_execution_log_layout_0".equals(tag)) {
          return new ItemExecutionLogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_execution_log_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAMILYDIALOGKIDWATCH: {
        if ("layout/item_family_dialog_kid_watch_0".equals(tag)) {
          return new ItemFamilyDialogKidWatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_family_dialog_kid_watch is invalid. Received: " + tag);
      }
      // Id 174, the _more variant of item_family_dialog_kid_watch at 173; each has its own tag and
      // binding class.
      case  LAYOUT_ITEMFAMILYDIALOGKIDWATCHMORE: {
        if ("layout/item_family_dialog_kid_watch_more_0".equals(tag)) {
          return new ItemFamilyDialogKidWatchMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_family_dialog_kid_watch_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREMINDERACTIONDETAIL: {
        if ("layout/item_reminder_action_detail_0".equals(tag)) {
          return new ItemReminderActionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reminder_action_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCENELOCALMEDIA: {
        if ("layout/item_scene_local_media_0".equals(tag)) {
          return new ItemSceneLocalMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scene_local_media is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCENELOCALPRODUCT: {
        if ("layout/item_scene_local_product_0".equals(tag)) {
          return new ItemSceneLocalProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scene_local_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCENEMYPRODUCT: {
        if ("layout/item_scene_my_product_0".equals(tag)) {
          return new ItemSceneMyProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scene_my_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRIGGERDETAIL: {
        if ("layout/item_trigger_detail_0".equals(tag)) {
          return new ItemTriggerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trigger_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCONNECTBINDNORMAL: {
        if ("layout/layout_connect_bind_normal_0".equals(tag)) {
          return new LayoutConnectBindNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_connect_bind_normal is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCONNECTCONTENTNORMAL: {
        if ("layout/layout_connect_content_normal_0".equals(tag)) {
          return new LayoutConnectContentNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_connect_content_normal is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEMPTYZHOUXIN: {
        if ("layout/layout_empty_zhouxin_0".equals(tag)) {
          return new LayoutEmptyZhouxinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_zhouxin is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMATTERAUTHQRCODESCAN: {
        if ("layout/layout_matter_auth_qr_code_scan_0".equals(tag)) {
          return new LayoutMatterAuthQrCodeScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_matter_auth_qr_code_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEARCONFIRMRIGHTS: {
        if ("layout/layout_near_confirm_rights_0".equals(tag)) {
          return new LayoutNearConfirmRightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_near_confirm_rights is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSCENEBOTTOMBAR: {
        if ("layout/layout_scene_bottom_bar_0".equals(tag)) {
          return new LayoutSceneBottomBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_scene_bottom_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTDEVICESHAREITEM: {
        if ("layout/list_device_share_item_0".equals(tag)) {
          return new ListDeviceShareItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_device_share_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMICONTWOLELINESANDBTN: {
        if ("layout/list_item_icon_twolelines_and_btn_0".equals(tag)) {
          return new ListItemIconTwolelinesAndBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_icon_twolelines_and_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_MANAGECATEGORYVIEW: {
        if ("layout/manage_category_view_0".equals(tag)) {
          return new ManageCategoryViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_category_view is invalid. Received: " + tag);
      }
      // Id 189; message_child_notice_card and message_notice_card at 190 are separate layouts with
      // separate tags.
      case  LAYOUT_MESSAGECHILDNOTICECARD: {
        if ("layout/message_child_notice_card_0".equals(tag)) {
          return new MessageChildNoticeCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_child_notice_card is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGENOTICECARD: {
        if ("layout/message_notice_card_0".equals(tag)) {
          return new MessageNoticeCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_notice_card is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIDEVICESCANITEM: {
        if ("layout/multi_device_scan_item_0".equals(tag)) {
          return new MultiDeviceScanItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_device_scan_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYSHARERECYCLERITEM: {
        if ("layout/my_share_recycler_item_0".equals(tag)) {
          return new MyShareRecyclerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_share_recycler_item is invalid. Received: " + tag);
      }
      case  LAYOUT_OPERATIONHOMEDIALOG: {
        if ("layout/operation_home_dialog_0".equals(tag)) {
          return new OperationHomeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for operation_home_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_OTACHECKITEM: {
        if ("layout/ota_check_item_0".equals(tag)) {
          return new OtaCheckItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ota_check_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTENCYCLOPEDIAHOMEPAGEACTIVITY: {
        if ("layout/product_encyclopedia_homepage_activity_0".equals(tag)) {
          return new ProductEncyclopediaHomepageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_encyclopedia_homepage_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_QRCODECAPTURELAYOUT: {
        if ("layout/qrcode_capture_layout_0".equals(tag)) {
          return new QrcodeCaptureLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qrcode_capture_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SFRAGMENTSCENE: {
        if ("layout/s_fragment_scene_0".equals(tag)) {
          return new SFragmentSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for s_fragment_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_SLAYOUTITEMAUTOSCENEINNER: {
        if ("layout/s_layout_item_auto_scene_inner_0".equals(tag)) {
          return new SLayoutItemAutoSceneInnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for s_layout_item_auto_scene_inner is invalid. Received: " + tag);
      }
      case  LAYOUT_SLAYOUTITEMMANUALSCENEINNER: {
        if ("layout/s_layout_item_manual_scene_inner_0".equals(tag)) {
          return new SLayoutItemManualSceneInnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for s_layout_item_manual_scene_inner is invalid. Received: " + tag);
      }
      // Id 200, the last case of this block.
      case  LAYOUT_SLAYOUTITEMNOSCENE: {
        if ("layout/s_layout_item_no_scene_0".equals(tag)) {
          return new SLayoutItemNoSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for s_layout_item_no_scene is invalid. Received: " + tag);
      }
    }
    // Returns null for ids outside 151 to 200.
    return null;
  }

  /**
   * Builds bindings for local ids 201 to 250.
   */
  public final ViewDataBinding createBindingFor201To243(DataBindingComponent component, View view,
      final int localizedLayoutId, final Object tag) {
    // Ids 201 to 243 come first in this switch, then the seven family space ids 244 to 250 at the
    // end.
    switch(localizedLayoutId) {
      // Id 201; 200 / 50 is 4.
      case  LAYOUT_SLAYOUTITEMSCENEHEADERTITLE: {
        if ("layout/s_layout_item_scene_header_title_0".equals(tag)) {
          return new SLayoutItemSceneHeaderTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for s_layout_item_scene_header_title is invalid. Received: " + tag);
      }
      case  LAYOUT_SLAYOUTITEMSCENEOPERATION: {
        if ("layout/s_layout_item_scene_operation_0".equals(tag)) {
          return new SLayoutItemSceneOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for s_layout_item_scene_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_SLAYOUTITEMSDKSCENEBOTTOM: {
        if ("layout/s_layout_item_sdk_scene_bottom_0".equals(tag)) {
          return new SLayoutItemSdkSceneBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for s_layout_item_sdk_scene_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_SLAYOUTITEMSDKSCENEHEADER: {
        if ("layout/s_layout_item_sdk_scene_header_0".equals(tag)) {
          return new SLayoutItemSdkSceneHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for s_layout_item_sdk_scene_header is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANWIFIITEM: {
        if ("layout/scan_wifi_item_0".equals(tag)) {
          return new ScanWifiItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_wifi_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SCENEEXECUTENOTICECARD: {
        if ("layout/scene_execute_notice_card_0".equals(tag)) {
          return new SceneExecuteNoticeCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scene_execute_notice_card is invalid. Received: " + tag);
      }
      case  LAYOUT_SUPPORTLISTITEM: {
        if ("layout/support_list_item_0".equals(tag)) {
          return new SupportListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for support_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SYSTEMNOTIFYRECYCLEITEM: {
        if ("layout/system_notify_recycle_item_0".equals(tag)) {
          return new SystemNotifyRecycleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for system_notify_recycle_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIPSNOTIFYMSGCARD: {
        if ("layout/tips_notify_msg_card_0".equals(tag)) {
          return new TipsNotifyMsgCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tips_notify_msg_card is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPARTITENOTICECARD: {
        if ("layout/tripartite_notice_card_0".equals(tag)) {
          return new TripartiteNoticeCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tripartite_notice_card is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPARYITEPARTNERITEM: {
        if ("layout/triparyite_partner_item_0".equals(tag)) {
          return new TriparyitePartnerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for triparyite_partner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_USUALSCENEITEM: {
        if ("layout/usual_scene_item_0".equals(tag)) {
          return new UsualSceneItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for usual_scene_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VHBOUTIQUEACTIONLIST: {
        if ("layout/vh_boutique_action_list_0".equals(tag)) {
          return new VhBoutiqueActionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_boutique_action_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VHBOUTIQUSCENEDETAILITEM: {
        if ("layout/vh_boutiquscene_detail_item_0".equals(tag)) {
          return new VhBoutiqusceneDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_boutiquscene_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VHCARDUSUALOPERATION: {
        if ("layout/vh_card_usual_operation_0".equals(tag)) {
          return new VhCardUsualOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_card_usual_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VHDISCOVERDETAILBOUTIQUESCENECARDLIST: {
        if ("layout/vh_discover_detail_boutique_scene_card_list_0".equals(tag)) {
          return new VhDiscoverDetailBoutiqueSceneCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_discover_detail_boutique_scene_card_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VHDISCOVERDETAILCARDLIST: {
        if ("layout/vh_discover_detail_card_list_0".equals(tag)) {
          return new VhDiscoverDetailCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_discover_detail_card_list is invalid. Received: " + tag);
      }
      // Id 218; vh_discover_detail_card_list_rn and vh_discover_detail_card_list at 217 differ
      // only by the _rn part of the tag, and only an exact match builds
      // VhDiscoverDetailCardListRnBindingImpl.
      case  LAYOUT_VHDISCOVERDETAILCARDLISTRN: {
        if ("layout/vh_discover_detail_card_list_rn_0".equals(tag)) {
          return new VhDiscoverDetailCardListRnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_discover_detail_card_list_rn is invalid. Received: " + tag);
      }
      case  LAYOUT_VHDISCOVERDETAILRICHTEXT: {
        if ("layout/vh_discover_detail_rich_text_0".equals(tag)) {
          return new VhDiscoverDetailRichTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_discover_detail_rich_text is invalid. Received: " + tag);
      }
      case  LAYOUT_VHDISCOVERDETAILTEMPLATESCENECARDLIST: {
        if ("layout/vh_discover_detail_template_scene_card_list_0".equals(tag)) {
          return new VhDiscoverDetailTemplateSceneCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_discover_detail_template_scene_card_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VHDOMESTICINFRAREDREMOTECONTROLCARD: {
        if ("layout/vh_domestic_infrared_remote_control_card_0".equals(tag)) {
          return new VhDomesticInfraredRemoteControlCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_domestic_infrared_remote_control_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VHFAMILYSPACECARDEDIT: {
        if ("layout/vh_family_space_card_edit_0".equals(tag)) {
          return new VhFamilySpaceCardEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_card_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_VHFAMILYSPACECARDS: {
        if ("layout/vh_family_space_cards_0".equals(tag)) {
          return new VhFamilySpaceCardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_cards is invalid. Received: " + tag);
      }
      // Id 224; the tag "layout/vh_family_space_device_item_0" of id 249 does not equal this one,
      // so each device layout gets its own binding class.
      case  LAYOUT_VHFAMILYSPACEDEVICE: {
        if ("layout/vh_family_space_device_0".equals(tag)) {
          return new VhFamilySpaceDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_device is invalid. Received: " + tag);
      }
      case  LAYOUT_VHFAMILYSPACEMEMBER: {
        if ("layout/vh_family_space_member_0".equals(tag)) {
          return new VhFamilySpaceMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_member is invalid. Received: " + tag);
      }
      case  LAYOUT_VHFAMILYSPACEMEMBERITEM: {
        if ("layout/vh_family_space_member_item_0".equals(tag)) {
          return new VhFamilySpaceMemberItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_member_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMEADDDEVICECARD: {
        if ("layout/vh_home_add_device_card_0".equals(tag)) {
          return new VhHomeAddDeviceCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_add_device_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMEDEVICECOMMONTITLEBAR: {
        if ("layout/vh_home_device_common_titlebar_0".equals(tag)) {
          return new VhHomeDeviceCommonTitlebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_device_common_titlebar is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMEHINTTEXT: {
        if ("layout/vh_home_hint_text_0".equals(tag)) {
          return new VhHomeHintTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_hint_text is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMEINFRAREDREMOTECONTROLCARD: {
        if ("layout/vh_home_infrared_remote_control_card_0".equals(tag)) {
          return new VhHomeInfraredRemoteControlCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_infrared_remote_control_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMELOGINBUTTON: {
        if ("layout/vh_home_login_button_0".equals(tag)) {
          return new VhHomeLoginButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_login_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMELOGINCARD: {
        if ("layout/vh_home_login_card_0".equals(tag)) {
          return new VhHomeLoginCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_login_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMESCENEEXPANDSWITH: {
        if ("layout/vh_home_scene_expand_swith_0".equals(tag)) {
          return new VhHomeSceneExpandSwithBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_scene_expand_swith is invalid. Received: " + tag);
      }
      // Id 234; vh_home_usual_device_item_list and vh_home_usual_device_list at 235 are separate
      // layouts with separate tags.
      case  LAYOUT_VHHOMEUSUALDEVICEITEMLIST: {
        if ("layout/vh_home_usual_device_item_list_0".equals(tag)) {
          return new VhHomeUsualDeviceItemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_usual_device_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMEUSUALDEVICELIST: {
        if ("layout/vh_home_usual_device_list_0".equals(tag)) {
          return new VhHomeUsualDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_usual_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMEUSUALROOMBUTTON: {
        if ("layout/vh_home_usual_room_button_0".equals(tag)) {
          return new VhHomeUsualRoomButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_usual_room_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMEUSUALROOMCATEGORY: {
        if ("layout/vh_home_usual_room_category_0".equals(tag)) {
          return new VhHomeUsualRoomCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_usual_room_category is invalid. Received: " + tag);
      }
      case  LAYOUT_VHHOMEUSUALSELECTDEVICEITEMCARD: {
        if ("layout/vh_home_usual_select_device_item_card_0".equals(tag)) {
          return new VhHomeUsualSelectDeviceItemCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_home_usual_select_device_item_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VHSCENECARDDTOITEM: {
        if ("layout/vh_scene_card_dto_item_0".equals(tag)) {
          return new VhSceneCardDtoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_scene_card_dto_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VHSCENEDETAILITEM: {
        if ("layout/vh_scene_detail_item_0".equals(tag)) {
          return new VhSceneDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_scene_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETDEVICECHOOSEITEM: {
        if ("layout/widget_device_choose_item_0".equals(tag)) {
          return new WidgetDeviceChooseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_device_choose_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETDEVICEMULTIPLECHOOSEITEM: {
        if ("layout/widget_device_multiple_choose_item_0".equals(tag)) {
          return new WidgetDeviceMultipleChooseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_device_multiple_choose_item is invalid. Received: " + tag);
      }
      // Id 243, the highest id placed before the family space group.
      case  LAYOUT_WIDGETNODEVICEMULTIPLECHOOSEITEM: {
        if ("layout/widget_no_device_multiple_choose_item_0".equals(tag)) {
          return new WidgetNoDeviceMultipleChooseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_no_device_multiple_choose_item is invalid. Received: " + tag);
      }
      // Id 244; 243 / 50 is 4, which is why this case sits in this method and not in one of its
      // own.
      case  LAYOUT_ACTIVITYFAMILYASSOCIATEDEVICE: {
        if ("layout/activity_family_associate_device_0".equals(tag)) {
          return new ActivityFamilyAssociateDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_associate_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAMILYSPACEEDITOR: {
        if ("layout/activity_family_space_editor_0".equals(tag)) {
          return new ActivityFamilySpaceEditorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_space_editor is invalid. Received: " + tag);
      }
      case  LAYOUT_VHFAMILYSPACEASSOCIATEDEVICE: {
        if ("layout/vh_family_space_associate_device_0".equals(tag)) {
          return new VhFamilySpaceAssociateDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_associate_device is invalid. Received: " + tag);
      }
      case  LAYOUT_VHFAMILYSPACECARDFRAUDREMINDER: {
        if ("layout/vh_family_space_card_fraud_reminder_0".equals(tag)) {
          return new VhFamilySpaceCardFraudReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_card_fraud_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_VHFAMILYSPACECARDUSAGE: {
        if ("layout/vh_family_space_card_usage_0".equals(tag)) {
          return new VhFamilySpaceCardUsageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_card_usage is invalid. Received: " + tag);
      }
      case  LAYOUT_VHFAMILYSPACEDEVICEITEM: {
        if ("layout/vh_family_space_device_item_0".equals(tag)) {
          return new VhFamilySpaceDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_device_item is invalid. Received: " + tag);
      }
      // Id 250, the last case in the mapper; its tag must be exactly
      // "layout/vh_family_space_uninstall_0".
      case  LAYOUT_VHFAMILYSPACEUNINSTALL: {
        if ("layout/vh_family_space_uninstall_0".equals(tag)) {
          return new VhFamilySpaceUninstallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vh_family_space_uninstall is invalid. Received: " + tag);
      }
    }
    // Reached only when the local id lies outside 201 to 250.
    return null;
  }

  /**
   * Table of binding variable names indexed by id, read by convertBrIdToString. Its static block
   * runs on the first access to sKeys.
   */
  public static class InnerBrLookup {
    /**
     * 71 is the exact number of puts below, one for each id from 0 to 70.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(71);

    static {
      // Id 0 maps to "_all"; the other names follow, one per id.
      sKeys.put(0, "_all");
      // From id 1 the names are in order of character code, up to "viewModel" at 70; capitals sort
      // before lower case, so "devSum" at 18 comes before "deviceCaPropertyInfo" at 19.
      sKeys.put(1, "actions");
      sKeys.put(2, "activity");
      sKeys.put(3, "adapter");
      sKeys.put(4, "addFolder");
      sKeys.put(5, "appUpdatePluginInfoEntity");
      sKeys.put(6, "autoBean");
      sKeys.put(7, "btnText");
      sKeys.put(8, "canClick");
      sKeys.put(9, "capabilityTip");
      sKeys.put(10, "checked");
      sKeys.put(11, "clickListener");
      sKeys.put(12, "content");
      sKeys.put(13, "data");
      sKeys.put(14, "dateDay");
      sKeys.put(15, "dateWeek");
      sKeys.put(16, "day");
      sKeys.put(17, "daySceneLog");
      sKeys.put(18, "devSum");
      sKeys.put(19, "deviceCaPropertyInfo");
      sKeys.put(20, "deviceOptionBean");
      sKeys.put(21, "deviceRecordInfo");
      sKeys.put(22, "dialog");
      sKeys.put(23, "discoverItem");
      sKeys.put(24, "enableClick");
      sKeys.put(25, "error");
      // homeBean and homeBean1 are two names with ids 30 and 31; a lookup by id returns only the
      // one stored for that id.
      sKeys.put(26, "errorType");
      sKeys.put(27, "familyMember");
      sKeys.put(28, "hasExpand");
      sKeys.put(29, "homeAddress");
      sKeys.put(30, "homeBean");
      sKeys.put(31, "homeBean1");
      sKeys.put(32, "homeCategory");
      sKeys.put(33, "homeDevSum");
      sKeys.put(34, "homeInfo");
      sKeys.put(35, "homeName");
      sKeys.put(36, "homeWallpaper");
      sKeys.put(37, "isEdit");
      sKeys.put(38, "itemEnable");
      sKeys.put(39, "leftBtnText");
      sKeys.put(40, "listener");
      sKeys.put(41, "manualBean");
      sKeys.put(42, "memberBean");
      sKeys.put(43, "myShareDevBean");
      sKeys.put(44, "otaUpdaterInfo");
      sKeys.put(45, "partnerInfo");
      sKeys.put(46, "prdInfo");
      sKeys.put(47, "presenter");
      sKeys.put(48, "rightBtnText");
      sKeys.put(49, "roleName");
      sKeys.put(50, "roomAddress");
      sKeys.put(51, "roomBean");
      sKeys.put(52, "roomInfo");
      sKeys.put(53, "roomName");
      sKeys.put(54, "sceneId");
      sKeys.put(55, "sceneLog");
      sKeys.put(56, "sceneName");
      sKeys.put(57, "shortcut");
      sKeys.put(58, "showInput");
      sKeys.put(59, "status");
      sKeys.put(60, "subSceneId");
      sKeys.put(61, "subTitle");
      sKeys.put(62, "subTitleText");
      sKeys.put(63, "supportDeviceInfo");
      sKeys.put(64, "systemNotifyInfo");
      sKeys.put(65, "tips");
      sKeys.put(66, "title");
      sKeys.put(67, "title1");
      sKeys.put(68, "titleName");
      sKeys.put(69, "titleText");
      sKeys.put(70, "viewModel");
    }
  }

  /**
   * Table from tag string to R.layout id, used by getLayoutId. Its keys are the same tag strings
   * that the createBindingFor methods accept, so each accepted tag has an entry here.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 245 is only a starting size for 252 puts, one per layout plus the two landscape tags; the
     * HashMap grows as they are added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(245);

    static {
      // Each key is a full tag; its value is the R.layout id that is also a key in
      // INTERNAL_LAYOUT_ID_LOOKUP, so getLayoutId and then getDataBinder lead from a tag back to
      // its binding.
      sKeys.put("layout/accepted_share_recycler_item_0", R.layout.accepted_share_recycler_item);
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_add_action_0", R.layout.activity_add_action);
      sKeys.put("layout/activity_add_action_scene_0", R.layout.activity_add_action_scene);
      sKeys.put("layout/activity_add_action_select_scene_0", R.layout.activity_add_action_select_scene);
      sKeys.put("layout/activity_add_action_system_0", R.layout.activity_add_action_system);
      sKeys.put("layout/activity_add_condition_0", R.layout.activity_add_condition);
      sKeys.put("layout/activity_add_device_select_home_0", R.layout.activity_add_device_select_home);
      sKeys.put("layout/activity_add_family_device_config_guide_0", R.layout.activity_add_family_device_config_guide);
      sKeys.put("layout/activity_add_scene_device_lo_0", R.layout.activity_add_scene_device_lo);
      sKeys.put("layout/activity_add_secen_select_property_0", R.layout.activity_add_secen_select_property);
      sKeys.put("layout/activity_battery_card_0", R.layout.activity_battery_card);
      sKeys.put("layout/activity_ble_device_exception_0", R.layout.activity_ble_device_exception);
      sKeys.put("layout/activity_boutique_scene_detail_0", R.layout.activity_boutique_scene_detail);
      sKeys.put("layout/activity_category_list_0", R.layout.activity_category_list);
      sKeys.put("layout/activity_check_partner_token_0", R.layout.activity_check_partner_token);
      sKeys.put("layout/activity_choose_device_share_0", R.layout.activity_choose_device_share);
      sKeys.put("layout/activity_choose_devices_0", R.layout.activity_choose_devices);
      sKeys.put("layout/activity_choose_share_0", R.layout.activity_choose_share);
      sKeys.put("layout/activity_cloud_device_connecting_0", R.layout.activity_cloud_device_connecting);
      sKeys.put("layout/activity_cmomon_web_0", R.layout.activity_cmomon_web);
      sKeys.put("layout/activity_config_cloud_device_connecting_0", R.layout.activity_config_cloud_device_connecting);
      sKeys.put("layout/activity_connected_devices_list_0", R.layout.activity_connected_devices_list);
      sKeys.put("layout/activity_cookies_0", R.layout.activity_cookies);
      sKeys.put("layout/activity_device_details_0", R.layout.activity_device_details);
      sKeys.put("layout/activity_device_later_rights_0", R.layout.activity_device_later_rights);
      sKeys.put("layout/activity_device_owner_hander_share_apply_0", R.layout.activity_device_owner_hander_share_apply);
      sKeys.put("layout/activity_device_share_apply_0", R.layout.activity_device_share_apply);
      sKeys.put("layout/activity_device_share_msg_0", R.layout.activity_device_share_msg);
      sKeys.put("layout/activity_device_wx_share_msg_0", R.layout.activity_device_wx_share_msg);
      sKeys.put("layout/activity_discover_scene_detail_0", R.layout.activity_discover_scene_detail);
      sKeys.put("layout/activity_discover_search_0", R.layout.activity_discover_search);
      sKeys.put("layout/activity_discovery_banner_detail_0", R.layout.activity_discovery_banner_detail);
      sKeys.put("layout/activity_edit_audio_0", R.layout.activity_edit_audio);
      sKeys.put("layout/activity_family_share_msg_0", R.layout.activity_family_share_msg);
      sKeys.put("layout/activity_family_share_wx_msg_0", R.layout.activity_family_share_wx_msg);
      sKeys.put("layout/activity_family_space_0", R.layout.activity_family_space);
      sKeys.put("layout/activity_feedback_detail_0", R.layout.activity_feedback_detail);
      sKeys.put("layout/activity_firmware_auto_update_item_0", R.layout.activity_firmware_auto_update_item);
      sKeys.put("layout/activity_folder_add_devices_0", R.layout.activity_folder_add_devices);
      sKeys.put("layout/activity_get_pin_0", R.layout.activity_get_pin);
      sKeys.put("layout/activity_home_detail_0", R.layout.activity_home_detail);
      sKeys.put("layout/activity_home_meber_0", R.layout.activity_home_meber);
      sKeys.put("layout/activity_lab_main_0", R.layout.activity_lab_main);
      sKeys.put("layout/activity_lab_network_device_0", R.layout.activity_lab_network_device);
      sKeys.put("layout/activity_lab_network_device_more_0", R.layout.activity_lab_network_device_more);
      sKeys.put("layout/activity_magic_device_link_fail_0", R.layout.activity_magic_device_link_fail);
      sKeys.put("layout/activity_manual_input_pin_code_0", R.layout.activity_manual_input_pin_code);
      sKeys.put("layout/activity_matter_auth_cluster_interaction_tool_0", R.layout.activity_matter_auth_cluster_interaction_tool);
      sKeys.put("layout/activity_matter_auth_device_info_0", R.layout.activity_matter_auth_device_info);
      sKeys.put("layout/activity_matter_auth_device_list_0", R.layout.activity_matter_auth_device_list);
      sKeys.put("layout/activity_matter_auth_menu_list_0", R.layout.activity_matter_auth_menu_list);
      sKeys.put("layout/activity_midea_server_terms_0", R.layout.activity_midea_server_terms);
      sKeys.put("layout/activity_my_app_update_0", R.layout.activity_my_app_update);
      sKeys.put("layout/activity_my_app_update_plugin_item_0", R.layout.activity_my_app_update_plugin_item);
      sKeys.put("layout/activity_my_devices_share_manage_0", R.layout.activity_my_devices_share_manage);
      sKeys.put("layout/activity_my_ota_mcu_auto_update_0", R.layout.activity_my_ota_mcu_auto_update);
      sKeys.put("layout/activity_my_ota_mcu_update_0", R.layout.activity_my_ota_mcu_update);
      sKeys.put("layout/activity_my_ota_mcu_update_item_0", R.layout.activity_my_ota_mcu_update_item);
      sKeys.put("layout/activity_nfc_device_added_list_0", R.layout.activity_nfc_device_added_list);
      sKeys.put("layout/activity_not_support_0", R.layout.activity_not_support);
      sKeys.put("layout/activity_nps_detail_0", R.layout.activity_nps_detail);
      sKeys.put("layout/activity_nps_translucent_0", R.layout.activity_nps_translucent);
      sKeys.put("layout/activity_partner_bind_0", R.layout.activity_partner_bind);
      sKeys.put("layout/activity_partner_nfc_device_list_0", R.layout.activity_partner_nfc_device_list);
      sKeys.put("layout/activity_personal_svr_desc_0", R.layout.activity_personal_svr_desc);
      sKeys.put("layout/activity_play_local_music_0", R.layout.activity_play_local_music);
      sKeys.put("layout/activity_plug_in_download_0", R.layout.activity_plug_in_download);
      sKeys.put("layout/activity_recommend_scene_0", R.layout.activity_recommend_scene);
      sKeys.put("layout/activity_scan_detail_0", R.layout.activity_scan_detail);
      sKeys.put("layout/activity_scene_detail_0", R.layout.activity_scene_detail);
      sKeys.put("layout/activity_scene_permission_0", R.layout.activity_scene_permission);
      sKeys.put("layout/activity_security_check_0", R.layout.activity_security_check);
      sKeys.put("layout/activity_select_audio_0", R.layout.activity_select_audio);
      sKeys.put("layout/activity_select_home_0", R.layout.activity_select_home);
      sKeys.put("layout/activity_select_speaker_layout_0", R.layout.activity_select_speaker_layout);
      sKeys.put("layout/activity_select_usual_device_0", R.layout.activity_select_usual_device);
      sKeys.put("layout/activity_setting_personal_function_0", R.layout.activity_setting_personal_function);
      sKeys.put("layout/activity_setting_recommend_0", R.layout.activity_setting_recommend);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_share_by_honorid_0", R.layout.activity_share_by_honorid);
      sKeys.put("layout/activity_share_picture_inner_0", R.layout.activity_share_picture_inner);
      sKeys.put("layout/activity_share_scene_middle_0", R.layout.activity_share_scene_middle);
      sKeys.put("layout/activity_specific_device_scan_0", R.layout.activity_specific_device_scan);
      sKeys.put("layout/activity_subject_detail_0", R.layout.activity_subject_detail);
      sKeys.put("layout/activity_template_scene_detail_0", R.layout.activity_template_scene_detail);
      sKeys.put("layout/activity_third_device_connecting_0", R.layout.activity_third_device_connecting);
      sKeys.put("layout/activity_third_device_more_base_0", R.layout.activity_third_device_more_base);
      sKeys.put("layout/activity_use_mode_0", R.layout.activity_use_mode);
      sKeys.put("layout/activity_watch_replacement_0", R.layout.activity_watch_replacement);
      sKeys.put("layout/activity_watch_select_family_0", R.layout.activity_watch_select_family);
      sKeys.put("layout/activity_watch_share_apply_0", R.layout.activity_watch_share_apply);
      sKeys.put("layout/activity_watch_share_fail_0", R.layout.activity_watch_share_fail);
      sKeys.put("layout/activity_watch_share_select_family_0", R.layout.activity_watch_share_select_family);
      sKeys.put("layout/activity_watch_share_success_0", R.layout.activity_watch_share_success);
      sKeys.put("layout/activity_watch_share_wait_0", R.layout.activity_watch_share_wait);
      sKeys.put("layout/activity_widget_child_watch_edit_0", R.layout.activity_widget_child_watch_edit);
      sKeys.put("layout/activity_widget_choose_device_0", R.layout.activity_widget_choose_device);
      sKeys.put("layout/activity_widget_family_space_edit_0", R.layout.activity_widget_family_space_edit);
      sKeys.put("layout/activity_widget_multiple_edit_0", R.layout.activity_widget_multiple_edit);
      sKeys.put("layout/activity_widget_single_edit_0", R.layout.activity_widget_single_edit);
      sKeys.put("layout/activity_widget_temp_edit_0", R.layout.activity_widget_temp_edit);
      sKeys.put("layout/adapter_matter_auth_device_item_0", R.layout.adapter_matter_auth_device_item);
      sKeys.put("layout/add_device_select_home_item_0", R.layout.add_device_select_home_item);
      sKeys.put("layout/add_scene_device_item_0", R.layout.add_scene_device_item);
      sKeys.put("layout/add_text_arrow_0", R.layout.add_text_arrow);
      sKeys.put("layout/add_text_radiobutton_0", R.layout.add_text_radiobutton);
      sKeys.put("layout/add_watch_select_body_item_0", R.layout.add_watch_select_body_item);
      sKeys.put("layout/category_list_item_0", R.layout.category_list_item);
      sKeys.put("layout/cluster_parameter_item_0", R.layout.cluster_parameter_item);
      sKeys.put("layout/d_layout_banner_0", R.layout.d_layout_banner);
      sKeys.put("layout/d_layout_head_banner_0", R.layout.d_layout_head_banner);
      // Both d_layout_hot_selling tags map to one id; the way back to a binding class depends on
      // the tag again, in the case for 113 of createBindingFor101To150.
      sKeys.put("layout-land/d_layout_hot_selling_0", R.layout.d_layout_hot_selling);
      sKeys.put("layout/d_layout_hot_selling_0", R.layout.d_layout_hot_selling);
      sKeys.put("layout/d_layout_item_association_0", R.layout.d_layout_item_association);
      sKeys.put("layout/d_layout_item_seach_tag_0", R.layout.d_layout_item_seach_tag);
      // Same two-to-one mapping for d_layout_other_region, whose tags are told apart again in the
      // case for 116.
      sKeys.put("layout-land/d_layout_other_region_0", R.layout.d_layout_other_region);
      sKeys.put("layout/d_layout_other_region_0", R.layout.d_layout_other_region);
      sKeys.put("layout/d_layout_other_region_nested_0", R.layout.d_layout_other_region_nested);
      sKeys.put("layout/d_layout_other_region_nested_nested_0", R.layout.d_layout_other_region_nested_nested);
      sKeys.put("layout/d_layout_recommend_0", R.layout.d_layout_recommend);
      sKeys.put("layout/d_layout_recommend_inner_0", R.layout.d_layout_recommend_inner);
      sKeys.put("layout/device_category_subtitle_0", R.layout.device_category_subtitle);
      sKeys.put("layout/device_guide_config_banner_0", R.layout.device_guide_config_banner);
      sKeys.put("layout/device_item_detail_0", R.layout.device_item_detail);
      sKeys.put("layout/device_menu_item_0", R.layout.device_menu_item);
      sKeys.put("layout/device_message_item_0", R.layout.device_message_item);
      sKeys.put("layout/device_new_item_0", R.layout.device_new_item);
      sKeys.put("layout/device_record_message_item_0", R.layout.device_record_message_item);
      sKeys.put("layout/device_view_item_0", R.layout.device_view_item);
      sKeys.put("layout/discover_find_head_banner_0", R.layout.discover_find_head_banner);
      sKeys.put("layout/discover_search_layout_0", R.layout.discover_search_layout);
      sKeys.put("layout/event_operation_activity_0", R.layout.event_operation_activity);
      sKeys.put("layout/family_member_item_0", R.layout.family_member_item);
      sKeys.put("layout/family_member_item_v2_0", R.layout.family_member_item_v2);
      sKeys.put("layout/family_notify_msg_card_0", R.layout.family_notify_msg_card);
      sKeys.put("layout/fragment_account_bind_0", R.layout.fragment_account_bind);
      sKeys.put("layout/fragment_add_scene_device_lo_0", R.layout.fragment_add_scene_device_lo);
      sKeys.put("layout/fragment_auth_code_0", R.layout.fragment_auth_code);
      sKeys.put("layout/fragment_detail_range_0", R.layout.fragment_detail_range);
      sKeys.put("layout/fragment_discover_find_category_item_0", R.layout.fragment_discover_find_category_item);
      sKeys.put("layout/fragment_discover_mall_0", R.layout.fragment_discover_mall);
      sKeys.put("layout/fragment_home_space_0", R.layout.fragment_home_space);
      sKeys.put("layout/fragment_home_usual_0", R.layout.fragment_home_usual);
      sKeys.put("layout/fragment_new_home_0", R.layout.fragment_new_home);
      sKeys.put("layout/fragment_new_home_oversea_0", R.layout.fragment_new_home_oversea);
      sKeys.put("layout/fragment_nps_translucent_0", R.layout.fragment_nps_translucent);
      sKeys.put("layout/fragment_partner_login_0", R.layout.fragment_partner_login);
      sKeys.put("layout/fragment_play_local_music_0", R.layout.fragment_play_local_music);
      sKeys.put("layout/fragment_select_local_music_0", R.layout.fragment_select_local_music);
      sKeys.put("layout/fragment_select_local_record_0", R.layout.fragment_select_local_record);
      sKeys.put("layout/fragment_select_local_video_0", R.layout.fragment_select_local_video);
      sKeys.put("layout/fragment_select_my_product_0", R.layout.fragment_select_my_product);
      sKeys.put("layout/fragment_share_device_0", R.layout.fragment_share_device);
      sKeys.put("layout/fragment_share_home_0", R.layout.fragment_share_home);
      sKeys.put("layout/fragment_support_list_0", R.layout.fragment_support_list);
      sKeys.put("layout/fragment_tripartite_platforms_0", R.layout.fragment_tripartite_platforms);
      sKeys.put("layout/fragment_tts_recording_0", R.layout.fragment_tts_recording);
      sKeys.put("layout/home_detail_header_0", R.layout.home_detail_header);
      sKeys.put("layout/home_detail_header_v2_0", R.layout.home_detail_header_v2);
      sKeys.put("layout/home_menu_item_0", R.layout.home_menu_item);
      // home_menu_item1's tag maps to R.layout.home_menu_item1, not to home_menu_item above it;
      // the keys differ by the 1.
      sKeys.put("layout/home_menu_item1_0", R.layout.home_menu_item1);
      sKeys.put("layout/home_network_exception_card_0", R.layout.home_network_exception_card);
      sKeys.put("layout/home_recyclerview_item_0", R.layout.home_recyclerview_item);
      sKeys.put("layout/home_share_recent_item_0", R.layout.home_share_recent_item);
      sKeys.put("layout/item_action_detail_0", R.layout.item_action_detail);
      sKeys.put("layout/item_battery_card_0", R.layout.item_battery_card);
      sKeys.put("layout/item_battery_info_0", R.layout.item_battery_info);
      sKeys.put("layout/item_boutique_trigger_detail_0", R.layout.item_boutique_trigger_detail);
      sKeys.put("layout/item_condition_detail_0", R.layout.item_condition_detail);
      sKeys.put("layout/item_create_scene_condition_action_0", R.layout.item_create_scene_condition_action);
      sKeys.put("layout/item_create_scene_global_condition_0", R.layout.item_create_scene_global_condition);
      sKeys.put("layout/item_execution_log_0", R.layout.item_execution_log);
      sKeys.put("layout/item_execution_log_layout_0", R.layout.item_execution_log_layout);
      sKeys.put("layout/item_family_dialog_kid_watch_0", R.layout.item_family_dialog_kid_watch);
      sKeys.put("layout/item_family_dialog_kid_watch_more_0", R.layout.item_family_dialog_kid_watch_more);
      sKeys.put("layout/item_reminder_action_detail_0", R.layout.item_reminder_action_detail);
      sKeys.put("layout/item_scene_local_media_0", R.layout.item_scene_local_media);
      sKeys.put("layout/item_scene_local_product_0", R.layout.item_scene_local_product);
      sKeys.put("layout/item_scene_my_product_0", R.layout.item_scene_my_product);
      sKeys.put("layout/item_trigger_detail_0", R.layout.item_trigger_detail);
      sKeys.put("layout/layout_connect_bind_normal_0", R.layout.layout_connect_bind_normal);
      sKeys.put("layout/layout_connect_content_normal_0", R.layout.layout_connect_content_normal);
      sKeys.put("layout/layout_empty_zhouxin_0", R.layout.layout_empty_zhouxin);
      sKeys.put("layout/layout_matter_auth_qr_code_scan_0", R.layout.layout_matter_auth_qr_code_scan);
      sKeys.put("layout/layout_near_confirm_rights_0", R.layout.layout_near_confirm_rights);
      sKeys.put("layout/layout_scene_bottom_bar_0", R.layout.layout_scene_bottom_bar);
      sKeys.put("layout/list_device_share_item_0", R.layout.list_device_share_item);
      sKeys.put("layout/list_item_icon_twolelines_and_btn_0", R.layout.list_item_icon_twolelines_and_btn);
      sKeys.put("layout/manage_category_view_0", R.layout.manage_category_view);
      sKeys.put("layout/message_child_notice_card_0", R.layout.message_child_notice_card);
      sKeys.put("layout/message_notice_card_0", R.layout.message_notice_card);
      sKeys.put("layout/multi_device_scan_item_0", R.layout.multi_device_scan_item);
      sKeys.put("layout/my_share_recycler_item_0", R.layout.my_share_recycler_item);
      sKeys.put("layout/operation_home_dialog_0", R.layout.operation_home_dialog);
      sKeys.put("layout/ota_check_item_0", R.layout.ota_check_item);
      sKeys.put("layout/product_encyclopedia_homepage_activity_0", R.layout.product_encyclopedia_homepage_activity);
      sKeys.put("layout/qrcode_capture_layout_0", R.layout.qrcode_capture_layout);
      sKeys.put("layout/s_fragment_scene_0", R.layout.s_fragment_scene);
      sKeys.put("layout/s_layout_item_auto_scene_inner_0", R.layout.s_layout_item_auto_scene_inner);
      sKeys.put("layout/s_layout_item_manual_scene_inner_0", R.layout.s_layout_item_manual_scene_inner);
      sKeys.put("layout/s_layout_item_no_scene_0", R.layout.s_layout_item_no_scene);
      sKeys.put("layout/s_layout_item_scene_header_title_0", R.layout.s_layout_item_scene_header_title);
      sKeys.put("layout/s_layout_item_scene_operation_0", R.layout.s_layout_item_scene_operation);
      sKeys.put("layout/s_layout_item_sdk_scene_bottom_0", R.layout.s_layout_item_sdk_scene_bottom);
      sKeys.put("layout/s_layout_item_sdk_scene_header_0", R.layout.s_layout_item_sdk_scene_header);
      sKeys.put("layout/scan_wifi_item_0", R.layout.scan_wifi_item);
      sKeys.put("layout/scene_execute_notice_card_0", R.layout.scene_execute_notice_card);
      sKeys.put("layout/support_list_item_0", R.layout.support_list_item);
      sKeys.put("layout/system_notify_recycle_item_0", R.layout.system_notify_recycle_item);
      sKeys.put("layout/tips_notify_msg_card_0", R.layout.tips_notify_msg_card);
      sKeys.put("layout/tripartite_notice_card_0", R.layout.tripartite_notice_card);
      sKeys.put("layout/triparyite_partner_item_0", R.layout.triparyite_partner_item);
      sKeys.put("layout/usual_scene_item_0", R.layout.usual_scene_item);
      sKeys.put("layout/vh_boutique_action_list_0", R.layout.vh_boutique_action_list);
      sKeys.put("layout/vh_boutiquscene_detail_item_0", R.layout.vh_boutiquscene_detail_item);
      sKeys.put("layout/vh_card_usual_operation_0", R.layout.vh_card_usual_operation);
      sKeys.put("layout/vh_discover_detail_boutique_scene_card_list_0", R.layout.vh_discover_detail_boutique_scene_card_list);
      sKeys.put("layout/vh_discover_detail_card_list_0", R.layout.vh_discover_detail_card_list);
      sKeys.put("layout/vh_discover_detail_card_list_rn_0", R.layout.vh_discover_detail_card_list_rn);
      sKeys.put("layout/vh_discover_detail_rich_text_0", R.layout.vh_discover_detail_rich_text);
      sKeys.put("layout/vh_discover_detail_template_scene_card_list_0", R.layout.vh_discover_detail_template_scene_card_list);
      sKeys.put("layout/vh_domestic_infrared_remote_control_card_0", R.layout.vh_domestic_infrared_remote_control_card);
      sKeys.put("layout/vh_family_space_card_edit_0", R.layout.vh_family_space_card_edit);
      sKeys.put("layout/vh_family_space_cards_0", R.layout.vh_family_space_cards);
      sKeys.put("layout/vh_family_space_device_0", R.layout.vh_family_space_device);
      sKeys.put("layout/vh_family_space_member_0", R.layout.vh_family_space_member);
      sKeys.put("layout/vh_family_space_member_item_0", R.layout.vh_family_space_member_item);
      sKeys.put("layout/vh_home_add_device_card_0", R.layout.vh_home_add_device_card);
      sKeys.put("layout/vh_home_device_common_titlebar_0", R.layout.vh_home_device_common_titlebar);
      sKeys.put("layout/vh_home_hint_text_0", R.layout.vh_home_hint_text);
      sKeys.put("layout/vh_home_infrared_remote_control_card_0", R.layout.vh_home_infrared_remote_control_card);
      sKeys.put("layout/vh_home_login_button_0", R.layout.vh_home_login_button);
      sKeys.put("layout/vh_home_login_card_0", R.layout.vh_home_login_card);
      sKeys.put("layout/vh_home_scene_expand_swith_0", R.layout.vh_home_scene_expand_swith);
      sKeys.put("layout/vh_home_usual_device_item_list_0", R.layout.vh_home_usual_device_item_list);
      sKeys.put("layout/vh_home_usual_device_list_0", R.layout.vh_home_usual_device_list);
      sKeys.put("layout/vh_home_usual_room_button_0", R.layout.vh_home_usual_room_button);
      sKeys.put("layout/vh_home_usual_room_category_0", R.layout.vh_home_usual_room_category);
      sKeys.put("layout/vh_home_usual_select_device_item_card_0", R.layout.vh_home_usual_select_device_item_card);
      sKeys.put("layout/vh_scene_card_dto_item_0", R.layout.vh_scene_card_dto_item);
      sKeys.put("layout/vh_scene_detail_item_0", R.layout.vh_scene_detail_item);
      sKeys.put("layout/widget_device_choose_item_0", R.layout.widget_device_choose_item);
      sKeys.put("layout/widget_device_multiple_choose_item_0", R.layout.widget_device_multiple_choose_item);
      sKeys.put("layout/widget_no_device_multiple_choose_item_0", R.layout.widget_no_device_multiple_choose_item);
      // The seven family space tags are the last keys put; the order of insertion into a HashMap
      // has no effect on lookup.
      sKeys.put("layout/activity_family_associate_device_0", R.layout.activity_family_associate_device);
      sKeys.put("layout/activity_family_space_editor_0", R.layout.activity_family_space_editor);
      sKeys.put("layout/vh_family_space_associate_device_0", R.layout.vh_family_space_associate_device);
      sKeys.put("layout/vh_family_space_card_fraud_reminder_0", R.layout.vh_family_space_card_fraud_reminder);
      sKeys.put("layout/vh_family_space_card_usage_0", R.layout.vh_family_space_card_usage);
      sKeys.put("layout/vh_family_space_device_item_0", R.layout.vh_family_space_device_item);
      // The 252nd put; no code in this file changes the map afterward.
      sKeys.put("layout/vh_family_space_uninstall_0", R.layout.vh_family_space_uninstall);
    }
  }
}
