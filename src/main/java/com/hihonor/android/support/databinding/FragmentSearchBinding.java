/*
 * Wraps the fragment_search layout, whose root is a LinearLayout, and exposes seven of its
 * children as typed fields: two HwButtons, two LinearLayouts, a RelativeLayout, a RecyclerView and
 * an HwSearchView. The inflate overloads inflate the layout detached and call bind. bind resolves
 * the children in a fixed order, and at the first absent id it throws a NullPointerException
 * naming that id. Callers therefore receive either a binding in which all seven fields are
 * non-null or an exception.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HwButton btnHistClear;

  @NonNull
  public final HwButton btnSearchCancel;

  @NonNull
  public final LinearLayout histPanel;

  @NonNull
  public final RelativeLayout histTitle;

  @NonNull
  public final RecyclerView rvHist;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final HwSearchView supportSearchBar;

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params, so its XML layout attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only supplies layout params, and attaching is done
    // below, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, naming its id.
    int id;
    // Each lookup first stores its id, so the error path reports exactly the view that failed; for
    // example, if both hist_panel and support_search_bar are missing, the message names hist_panel
    // because it comes earlier.
    missingId: {
      id = R.id.btn_hist_clear;
      HwButton btnHistClear = ViewBindings.findChildViewById(rootView, id);
      if (btnHistClear == null) {
        break missingId;
      }

      id = R.id.btn_search_cancel;
      HwButton btnSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchCancel == null) {
        break missingId;
      }

      id = R.id.hist_panel;
      LinearLayout histPanel = ViewBindings.findChildViewById(rootView, id);
      if (histPanel == null) {
        break missingId;
      }

      id = R.id.hist_title;
      RelativeLayout histTitle = ViewBindings.findChildViewById(rootView, id);
      if (histTitle == null) {
        break missingId;
      }

      id = R.id.rv_hist;
      RecyclerView rvHist = ViewBindings.findChildViewById(rootView, id);
      if (rvHist == null) {
        break missingId;
      }

      // This id is searchPanel in camel case, unlike the snake_case ids around it, so it must be
      // written exactly this way when the layout is changed.
      id = R.id.searchPanel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.support_search_bar;
      HwSearchView supportSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (supportSearchBar == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise ClassCastException; the arguments follow the
      // constructor's parameter order, which must stay in step with the fields.
      return new FragmentSearchBinding((LinearLayout) rootView, btnHistClear, btnSearchCancel,
          histPanel, histTitle, rvHist, searchPanel, supportSearchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull HwButton btnHistClear,
      @NonNull HwButton btnSearchCancel, @NonNull LinearLayout histPanel,
      @NonNull RelativeLayout histTitle, @NonNull RecyclerView rvHist,
      @NonNull LinearLayout searchPanel, @NonNull HwSearchView supportSearchBar) {
    this.rootView = rootView;
    this.btnHistClear = btnHistClear;
    this.btnSearchCancel = btnSearchCancel;
    this.histPanel = histPanel;
    this.histTitle = histTitle;
    this.rvHist = rvHist;
    this.searchPanel = searchPanel;
    this.supportSearchBar = supportSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
