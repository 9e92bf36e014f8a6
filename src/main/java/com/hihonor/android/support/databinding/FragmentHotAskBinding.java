/*
 * Wraps the fragment_hot_ask layout, whose root is a FrameLayout, and exposes a LinearLayout and a
 * RecyclerView from it as typed fields. Both inflate overloads inflate the layout and hand the
 * root to bind. bind finds the two children by id and throws a NullPointerException naming the
 * first id it cannot find, so it never returns a binding with a null field.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

public final class FragmentHotAskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout problemsTitle;

  @NonNull
  public final RecyclerView rvProblemList;

  @NonNull
  public static FragmentHotAskBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; the manual addView below
    // does the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hot_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotAskBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, naming its id.
    int id;
    // problems_title is checked before rv_problem_list, so if both are missing the message names
    // problems_title.
    missingId: {
      id = R.id.problems_title;
      LinearLayout problemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (problemsTitle == null) {
        break missingId;
      }

      id = R.id.rv_problem_list;
      RecyclerView rvProblemList = ViewBindings.findChildViewById(rootView, id);
      if (rvProblemList == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout for this cast to succeed.
      return new FragmentHotAskBinding((FrameLayout) rootView, problemsTitle, rvProblemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FragmentHotAskBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout problemsTitle, @NonNull RecyclerView rvProblemList) {
    this.rootView = rootView;
    this.problemsTitle = problemsTitle;
    this.rvProblemList = rvProblemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
