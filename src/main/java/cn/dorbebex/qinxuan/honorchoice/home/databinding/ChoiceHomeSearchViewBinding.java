/*
 * Binds the choice_home_search_view resource, a search widget with back button, search icon, text
 * field, close button and voice button inside nested edit-frame and plate layouts. bind looks up
 * six required descendants in turn and throws naming the first missing one. hwSearchViewContainer
 * is not searched for: it is the root itself, cast to LinearLayout. The inflate overloads only
 * build the tree and defer every lookup to bind.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class ChoiceHomeSearchViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed with the platform HwImageView class, so the view under hwsearchview_back_button must be
   * that type.
   */
  @NonNull
  public final HwImageView hwSearchViewBackButton;

  /**
   * Refers to the same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout hwSearchViewContainer;

  @NonNull
  public final ImageView hwSearchViewSearchSrcIcon;

  /**
   * Declared as AppCompatImageView, so the layout's search_close_btn must be that class or a
   * subclass of it.
   */
  @NonNull
  public final AppCompatImageView searchCloseBtn;

  @NonNull
  public final LinearLayout searchEditFrame;

  @NonNull
  public final LinearLayout searchPlate;

  /**
   * The text input of the search widget, found under search_src_text.
   */
  @NonNull
  public final EditText searchSrcText;

  @NonNull
  public final ImageView searchVoiceBtn;

  /**
   * Stores the given views unchanged and does no checks; use bind to get verified references.
   */
  public ChoiceHomeSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull HwImageView hwSearchViewBackButton, @NonNull LinearLayout hwSearchViewContainer,
      @NonNull ImageView hwSearchViewSearchSrcIcon, @NonNull AppCompatImageView searchCloseBtn,
      @NonNull LinearLayout searchEditFrame, @NonNull LinearLayout searchPlate,
      @NonNull EditText searchSrcText, @NonNull ImageView searchVoiceBtn) {
    this.rootView = rootView;
    this.hwSearchViewBackButton = hwSearchViewBackButton;
    this.hwSearchViewContainer = hwSearchViewContainer;
    this.hwSearchViewSearchSrcIcon = hwSearchViewSearchSrcIcon;
    this.searchCloseBtn = searchCloseBtn;
    this.searchEditFrame = searchEditFrame;
    this.searchPlate = searchPlate;
    this.searchSrcText = searchSrcText;
    this.searchVoiceBtn = searchVoiceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while passing the parent lets the parent supply layout params
    // without attaching the view yet.
    View root = inflater.inflate(R.layout.choice_home_search_view, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeSearchViewBinding bind(@NonNull View rootView) {
    // Keeps the last attempted id so the error path can report it.
    int id;
    missingId: {
      id = R.id.hwsearchview_back_button;
      HwImageView hwSearchViewBackButton = ViewBindings.findChildViewById(rootView, id);
      if (hwSearchViewBackButton == null) {
        break missingId;
      }

      // Taken by cast instead of a lookup, because the container is the root; this cast fails
      // before any later lookup if the root is not a LinearLayout.
      LinearLayout hwSearchViewContainer = (LinearLayout) rootView;

      id = R.id.hwsearchview_search_src_icon;
      ImageView hwSearchViewSearchSrcIcon = ViewBindings.findChildViewById(rootView, id);
      if (hwSearchViewSearchSrcIcon == null) {
        break missingId;
      }

      id = R.id.search_close_btn;
      AppCompatImageView searchCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseBtn == null) {
        break missingId;
      }

      id = R.id.search_edit_frame;
      LinearLayout searchEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchEditFrame == null) {
        break missingId;
      }

      id = R.id.search_plate;
      LinearLayout searchPlate = ViewBindings.findChildViewById(rootView, id);
      if (searchPlate == null) {
        break missingId;
      }

      id = R.id.search_src_text;
      EditText searchSrcText = ViewBindings.findChildViewById(rootView, id);
      if (searchSrcText == null) {
        break missingId;
      }

      id = R.id.search_voice_btn;
      ImageView searchVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchVoiceBtn == null) {
        break missingId;
      }

      // rootView is cast again here, and both it and hwSearchViewContainer are the same view.
      return new ChoiceHomeSearchViewBinding((LinearLayout) rootView, hwSearchViewBackButton,
          hwSearchViewContainer, hwSearchViewSearchSrcIcon, searchCloseBtn, searchEditFrame,
          searchPlate, searchSrcText, searchVoiceBtn);
    }
    // getResourceName expands the int id into its full name, in the package:type/entry form, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
