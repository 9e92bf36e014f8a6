/*
 * Maps data binding layout ids, layout tags and binding-variable ids for this module, and lists
 * the mappers of the other modules it depends on. Both getDataBinder overloads translate a layout
 * id through INTERNAL_LAYOUT_ID_LOOKUP before reading a view tag. getLayoutId reads
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. As initialized, both layout
 * tables are empty, so the layout lookups here yield null or 0. The variable-name table is filled
 * once by a static initializer with 75 entries.
 */
package com.hihonor.magichome.domestic;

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
   * Maps a global layout id to a local case number and is created empty. SparseIntArray.get
   * returns 0 for an unmapped key, and both getDataBinder methods treat 0 as not handled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unmapped id gives 0, which skips the tag check and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A positive id requires the root view to carry a tag; a missing tag throws a
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // The switch has no case labels, so even a tagged view with a positive id leaves it and
        // returns null.
        switch(localizedLayoutId) {
        }
      }
    }
    // Null means this mapper produces no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs before views[0] is read, so a null or empty array returns null instead of
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked here; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is used, which is the same value an unknown tag
    // gets.
    if (tag == null) {
      return 0;
    }
    // The map starts empty, so any tag finds no entry and returns 0. The ternary picks the int 0
    // when the value is null, so a missing key never unboxes null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 74 map to names: for example, 74 gives "viewModel" and 0 gives "_all".
    // SparseArray.get returns null for any other id, such as 75 or -1, and that null is passed
    // straight back.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 54 matches the 54 mappers added below, so the list never has to grow while it
    // is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(54);
    // Each call builds new instances of every mapper. The returned list keeps this insertion
    // order, with the androidx base adapters mapper first and the kidswatch app mapper last.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hihonor.batterycore.grs.DataBinderMapperImpl());
    result.add(new com.hihonor.batterycore.services.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.account.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.ads.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.airmouse.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.app_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.betaclub_noop.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.ble_config.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.blur.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.capabilitykit.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.checkmarket.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.cointask.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.common_config.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.companion.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.content_plat_config.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.core_push.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.datastore.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.devicemanager.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.familyspace.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.familyspace_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.feedback.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.grs.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.help_feedback_api.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.launcher_widget_controller.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.base.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.cipher.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.ha.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.sp.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.util.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.library.widget.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.log.DataBinderMapperImpl());
    result.add(new com.hihonor.magichome.msgcenter.DataBinderMapperImpl());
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
    return result;
  }

  /**
   * Holds binding-variable names indexed by their numeric ids, filled once when the class is first
   * initialized.
   */
  public static class InnerBrLookup {
    /**
     * A capacity of 75 equals the number of put calls, which use keys 0 through 74 with no gaps.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(75);

    static {
      // Id 0 is "_all"; the remaining names follow in alphabetical order with consecutive ids.
      sKeys.put(0, "_all");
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
      sKeys.put(26, "errorType");
      sKeys.put(27, "familyMember");
      sKeys.put(28, "feedBackCategoryInfo");
      sKeys.put(29, "feedBackDeviceInfo");
      sKeys.put(30, "feedbackCategoryListItem");
      sKeys.put(31, "feedbackListItem");
      sKeys.put(32, "hasExpand");
      sKeys.put(33, "homeAddress");
      sKeys.put(34, "homeBean");
      sKeys.put(35, "homeBean1");
      sKeys.put(36, "homeCategory");
      sKeys.put(37, "homeDevSum");
      sKeys.put(38, "homeInfo");
      sKeys.put(39, "homeName");
      sKeys.put(40, "homeWallpaper");
      sKeys.put(41, "isEdit");
      sKeys.put(42, "itemEnable");
      sKeys.put(43, "leftBtnText");
      sKeys.put(44, "listener");
      sKeys.put(45, "manualBean");
      sKeys.put(46, "memberBean");
      sKeys.put(47, "myShareDevBean");
      sKeys.put(48, "otaUpdaterInfo");
      sKeys.put(49, "partnerInfo");
      sKeys.put(50, "prdInfo");
      sKeys.put(51, "presenter");
      sKeys.put(52, "rightBtnText");
      sKeys.put(53, "roleName");
      sKeys.put(54, "roomAddress");
      sKeys.put(55, "roomBean");
      sKeys.put(56, "roomInfo");
      sKeys.put(57, "roomName");
      sKeys.put(58, "sceneId");
      sKeys.put(59, "sceneLog");
      sKeys.put(60, "sceneName");
      sKeys.put(61, "shortcut");
      sKeys.put(62, "showInput");
      sKeys.put(63, "status");
      sKeys.put(64, "subSceneId");
      sKeys.put(65, "subTitle");
      sKeys.put(66, "subTitleText");
      sKeys.put(67, "supportDeviceInfo");
      sKeys.put(68, "systemNotifyInfo");
      sKeys.put(69, "tips");
      sKeys.put(70, "title");
      sKeys.put(71, "title1");
      sKeys.put(72, "titleName");
      sKeys.put(73, "titleText");
      sKeys.put(74, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The tag-to-layout-id table is created with capacity 0 and has no initializer, so getLayoutId
     * finds only entries added to it later.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
