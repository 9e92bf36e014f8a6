/*
 * Holds typed references to the ringtone screen: the constraint layout root, the ringtone list, a
 * nested binding for the title toolbar, and a title text view. inflate builds the view tree and
 * passes it to bind. bind checks the list, then the toolbar, then the text, and throws an error
 * naming the first one missing; once one is missing, the views after it are not checked.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class FragmentRingtoneLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ringtoneListView;

  @NonNull
  public final TitleToolbarLayoutBinding titleBar;

  @NonNull
  public final HwTextView ringtoneTitleText;

  public FragmentRingtoneLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ringtoneListView, @NonNull TitleToolbarLayoutBinding titleBar,
      @NonNull HwTextView ringtoneTitleText) {
    this.rootView = rootView;
    this.ringtoneListView = ringtoneListView;
    this.titleBar = titleBar;
    this.ringtoneTitleText = ringtoneTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRingtoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRingtoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; a true attachToParent with a null
    // parent fails at addView below.
    View root = inflater.inflate(R.layout.fragment_ringtone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRingtoneLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so the error after a break names exactly the view that was
      // not found.
      id = R.id.ringtone_list_view;
      RecyclerView ringtoneListView = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneListView == null) {
        break missingId;
      }

      id = R.id.ringtone_title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The toolbar comes from an included layout, so its own binding class resolves the views
      // inside it.
      TitleToolbarLayoutBinding binding_titleBar = TitleToolbarLayoutBinding.bind(titleBar);

      id = R.id.ringtone_title_tv;
      HwTextView ringtoneTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneTitleText == null) {
        break missingId;
      }

      return new FragmentRingtoneLayoutBinding((ConstraintLayout) rootView, ringtoneListView,
          binding_titleBar, ringtoneTitleText);
    }
    // For example, if only the title text is missing, id still holds its ID and the message ends
    // with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
