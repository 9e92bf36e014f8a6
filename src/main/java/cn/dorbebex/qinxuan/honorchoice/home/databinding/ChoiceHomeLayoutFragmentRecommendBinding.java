/*
 * Binds the recommend fragment layout to typed fields. The layout has a LinearLayout root and
 * contains a search bar, a hot-word ViewSwitcher, a background card widget, a SmartRefreshLayout
 * with a RecyclerView, and four ViewStubs for the loading, empty and two network-error states.
 * inflate produces the root detached, attaches it on request and calls bind. bind resolves twelve
 * ids in order and throws on the first one that is absent. The stub fields reference placeholders,
 * not the views those stubs later produce.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.BannerBgCardWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ChoiceHomeLayoutFragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final FrameLayout searchFrame;

  @NonNull
  public final LinearLayout homeSearchLayout;

  @NonNull
  public final ImageView searchIcon;

  /**
   * A ViewStub replaces itself in its parent when it is inflated, and it can be inflated only
   * once. After that, this field points at a detached stub, so callers need the view returned by
   * inflate. A second inflate call throws an IllegalStateException.
   */
  @NonNull
  public final ViewStub loadingStub;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final BannerBgCardWidget topBgCard;

  /**
   * Like the loading stub, this reference stays on the placeholder after the empty view has been
   * inflated.
   */
  @NonNull
  public final ViewStub emptyStub;

  /**
   * A ViewSwitcher shows one of its at most two children at a time; the binding only holds the
   * switcher, not its children.
   */
  @NonNull
  public final ViewSwitcher hotWordSwitcher;

  @NonNull
  public final ViewStub networkErrorStub;

  /**
   * This is a separate stub from networkErrorStub. Both must be present in the layout for bind to
   * succeed.
   */
  @NonNull
  public final ViewStub networkErrorZoneStub;

  public ChoiceHomeLayoutFragmentRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchEditText, @NonNull FrameLayout searchFrame,
      @NonNull LinearLayout homeSearchLayout, @NonNull ImageView searchIcon,
      @NonNull ViewStub loadingStub, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull BannerBgCardWidget topBgCard,
      @NonNull ViewStub emptyStub, @NonNull ViewSwitcher hotWordSwitcher,
      @NonNull ViewStub networkErrorStub, @NonNull ViewStub networkErrorZoneStub) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.searchFrame = searchFrame;
    this.homeSearchLayout = homeSearchLayout;
    this.searchIcon = searchIcon;
    this.loadingStub = loadingStub;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
    this.topBgCard = topBgCard;
    this.emptyStub = emptyStub;
    this.hotWordSwitcher = hotWordSwitcher;
    this.networkErrorStub = networkErrorStub;
    this.networkErrorZoneStub = networkErrorZoneStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeLayoutFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeLayoutFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation so that bind always receives this layout's own
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.choice_home_layout_fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeLayoutFragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the break carries the failing id out of the block. For
    // example, if vs_empty is absent, id still holds R.id.vs_empty, and the three later lookups
    // are skipped.
    missingId: {
      id = R.id.et_search;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout searchFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchFrame == null) {
        break missingId;
      }

      id = R.id.home_search_ll;
      LinearLayout homeSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchLayout == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      // bind expects the stubs to still be in place. Once a stub has been inflated it is no longer
      // in the hierarchy, so binding that root again will not find it as a ViewStub.
      ViewStub loadingStub = ViewBindings.findChildViewById(rootView, id);
      if (loadingStub == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.v_bg_top;
      BannerBgCardWidget topBgCard = ViewBindings.findChildViewById(rootView, id);
      if (topBgCard == null) {
        break missingId;
      }

      id = R.id.vs_empty;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = R.id.vs_hot_word;
      ViewSwitcher hotWordSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (hotWordSwitcher == null) {
        break missingId;
      }

      id = R.id.vs_network_error;
      ViewStub networkErrorStub = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorStub == null) {
        break missingId;
      }

      id = R.id.vs_network_error_zone;
      ViewStub networkErrorZoneStub = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorZoneStub == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws a ClassCastException here.
      return new ChoiceHomeLayoutFragmentRecommendBinding((LinearLayout) rootView, searchEditText,
          searchFrame, homeSearchLayout, searchIcon, loadingStub, recyclerView, smartRefresh,
          topBgCard, emptyStub, hotWordSwitcher, networkErrorStub, networkErrorZoneStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
