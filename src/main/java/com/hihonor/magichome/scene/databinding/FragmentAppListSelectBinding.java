/*
 * Holds typed references to the views of the fragment_app_list_select layout. These are a
 * single-choice title toolbar, a search view, the main app list with an index view, a second list
 * for search results, loading and load-fail containers with their texts and progress bar, a head
 * view and an icon. bind looks up each view by id in declaration order, wraps the included toolbar
 * in its own binding and throws on the first id it cannot find. The class sets no visibility or
 * content; it only exposes the views.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.AlphaIndexListView;
import com.hihonor.magichome.scene.widget.NewListView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class FragmentAppListSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding over the included toolbar; its inner views are reached through it.
   */
  @NonNull
  public final SingleChoiceToolbarLayoutBinding dialogTitle;

  @NonNull
  public final AlphaIndexListView fragmentAppListIndex;

  @NonNull
  public final HwImageView icWifi;

  /**
   * Plain View, so any view class with the layout_head id is accepted.
   */
  @NonNull
  public final View layoutHead;

  /**
   * Not found by id: bind sets it to the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * loadFail and loading are separate containers; nothing in this class decides which one is
   * shown.
   */
  @NonNull
  public final RelativeLayout loadFail;

  @NonNull
  public final RelativeLayout loading;

  /**
   * The main list is the custom list type, while the search-result list below is a plain ListView.
   */
  @NonNull
  public final NewListView lvFragmentAppList;

  @NonNull
  public final ListView lvFragmentSearchResult;

  @NonNull
  public final HwProgressBar progressBar;

  @NonNull
  public final LinearLayout rlBlueSwitch;

  @NonNull
  public final HwSearchView svFragmentAppListSearch;

  @NonNull
  public final HwTextView tvFailDesc;

  @NonNull
  public final HwTextView tvLoading;

  /**
   * Parameters map one to one onto the final fields. bind passes them in this exact order, so
   * swapping two same-typed arguments, e.g. loadFail and loading, would compile but bind the wrong
   * views.
   */
  public FragmentAppListSelectBinding(@NonNull LinearLayout rootView,
      @NonNull SingleChoiceToolbarLayoutBinding dialogTitle,
      @NonNull AlphaIndexListView fragmentAppListIndex, @NonNull HwImageView icWifi,
      @NonNull View layoutHead, @NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout loadFail, @NonNull RelativeLayout loading,
      @NonNull NewListView lvFragmentAppList, @NonNull ListView lvFragmentSearchResult,
      @NonNull HwProgressBar progressBar, @NonNull LinearLayout rlBlueSwitch,
      @NonNull HwSearchView svFragmentAppListSearch, @NonNull HwTextView tvFailDesc,
      @NonNull HwTextView tvLoading) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.fragmentAppListIndex = fragmentAppListIndex;
    this.icWifi = icWifi;
    this.layoutHead = layoutHead;
    this.rootLayout = rootLayout;
    this.loadFail = loadFail;
    this.loading = loading;
    this.lvFragmentAppList = lvFragmentAppList;
    this.lvFragmentSearchResult = lvFragmentSearchResult;
    this.progressBar = progressBar;
    this.rlBlueSwitch = rlBlueSwitch;
    this.svFragmentAppListSearch = svFragmentAppListSearch;
    this.tvFailDesc = tvFailDesc;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not parent, comes back for bind; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_app_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppListSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_title;
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // The toolbar root is checked before the nested bind, so its absence is reported as
      // dialog_title.
      SingleChoiceToolbarLayoutBinding binding_dialogTitle = SingleChoiceToolbarLayoutBinding.bind(dialogTitle);

      id = R.id.fragment_app_list_index;
      AlphaIndexListView fragmentAppListIndex = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppListIndex == null) {
        break missingId;
      }

      id = R.id.ic_wifi;
      HwImageView icWifi = ViewBindings.findChildViewById(rootView, id);
      if (icWifi == null) {
        break missingId;
      }

      id = R.id.layout_head;
      View layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      // Casts the root and throws ClassCastException if it is not a LinearLayout; there is no
      // lookup here, so this step cannot break out.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.load_fail;
      RelativeLayout loadFail = ViewBindings.findChildViewById(rootView, id);
      if (loadFail == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lv_fragment_app_list;
      // findChildViewById casts its result at this assignment, so a plain ListView under this id
      // would throw ClassCastException instead of breaking.
      NewListView lvFragmentAppList = ViewBindings.findChildViewById(rootView, id);
      if (lvFragmentAppList == null) {
        break missingId;
      }

      id = R.id.lv_fragment_search_result;
      ListView lvFragmentSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (lvFragmentSearchResult == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      HwProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_blue_switch;
      LinearLayout rlBlueSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlBlueSwitch == null) {
        break missingId;
      }

      id = R.id.sv_fragment_app_list_search;
      HwSearchView svFragmentAppListSearch = ViewBindings.findChildViewById(rootView, id);
      if (svFragmentAppListSearch == null) {
        break missingId;
      }

      id = R.id.tv_fail_desc;
      HwTextView tvFailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFailDesc == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      HwTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed.
      return new FragmentAppListSelectBinding((LinearLayout) rootView, binding_dialogTitle,
          fragmentAppListIndex, icWifi, layoutHead, rootLayout, loadFail, loading,
          lvFragmentAppList, lvFragmentSearchResult, progressBar, rlBlueSwitch,
          svFragmentAppListSearch, tvFailDesc, tvLoading);
    }
    // Example: if ic_wifi and tv_loading are both missing, the ic_wifi lookup breaks first, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
