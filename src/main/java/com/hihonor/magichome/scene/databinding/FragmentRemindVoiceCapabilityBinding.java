/*
 * Holds typed references to the voice capability screen: the linear layout root, an app bar, and
 * the recycler view that lists entries. inflate builds the view tree and calls bind. bind requires
 * both children, checks the app bar before the list, and throws an error with the resource name of
 * the first one missing.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.widget.HonorAppBar;

public final class FragmentRemindVoiceCapabilityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final RecyclerView voiceCapabilityRecyclerView;

  public FragmentRemindVoiceCapabilityBinding(@NonNull LinearLayout rootView,
      @NonNull HonorAppBar appBar, @NonNull RecyclerView voiceCapabilityRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.voiceCapabilityRecyclerView = voiceCapabilityRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below and needs a non-null
    // parent when it is requested.
    View root = inflater.inflate(R.layout.fragment_remind_voice_capability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindVoiceCapabilityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar is looked up under the add-scene app bar ID, so this layout must use that ID
      // for it.
      id = R.id.add_scene_app_bar;
      HonorAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.voice_capability_recycler_view;
      RecyclerView voiceCapabilityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voiceCapabilityRecyclerView == null) {
        break missingId;
      }

      // The root is cast to a linear layout, which throws if the inflated root is of another type.
      return new FragmentRemindVoiceCapabilityBinding((LinearLayout) rootView, appBar,
          voiceCapabilityRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
