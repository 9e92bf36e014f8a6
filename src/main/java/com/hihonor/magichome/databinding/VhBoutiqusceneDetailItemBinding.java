/*
 * Gives typed access to the views of the vh_boutiquscene_detail_item layout: one HwButton, one
 * SceneDetailLayoutV2 and four HwTextView fields, all set once at construction. The static inflate
 * overloads inflate that layout through inflateInternal, and the bind overloads wrap a view that
 * is already inflated. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. A subclass finds the views and
 * passes them to the constructor, and it also runs the rebinding logic.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneDetailLayoutV2;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhBoutiqusceneDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final HwButton addSceneBtn;

  @NonNull
  public final SceneDetailLayoutV2 rvScene;

  @NonNull
  public final HwTextView sceneSubtitle;

  @NonNull
  public final HwTextView sceneTitle;

  @NonNull
  public final HwTextView subScenetitle;

  @NonNull
  public final HwTextView tvType;

  /**
   * Subclasses pass the views they located in the inflated tree. Every field is final, so each
   * reference must already be of the layout's view type when it is passed in, because it cannot be
   * replaced later.
   */
  public VhBoutiqusceneDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwButton addSceneBtn, SceneDetailLayoutV2 rvScene, HwTextView sceneSubtitle,
      HwTextView sceneTitle, HwTextView subScenetitle, HwTextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneBtn = addSceneBtn;
    this.rvScene = rvScene;
    this.sceneSubtitle = sceneSubtitle;
    this.sceneTitle = sceneTitle;
    this.subScenetitle = subScenetitle;
    this.tvType = tvType;
  }

  @NonNull
  public static VhBoutiqusceneDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload with the default component, so the view is inflated with
    // no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhBoutiqusceneDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the view comes back detached and the
    // caller has to add it somewhere itself.
    return (VhBoutiqusceneDetailItemBinding)inflateInternal(inflater, R.layout.vh_boutiquscene_detail_item, null, false, bindingComponent);
  }

  @NonNull
  public static VhBoutiqusceneDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhBoutiqusceneDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout params. The cast relies on the library returning a binding for this layout
    // id.
    return (VhBoutiqusceneDetailItemBinding)inflateInternal(inflater, R.layout.vh_boutiquscene_detail_item, root, attachToRoot, bindingComponent);
  }

  public static VhBoutiqusceneDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhBoutiqusceneDetailItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view that was already inflated from vh_boutiquscene_detail_item instead of inflating
    // a new one. The layout id tells the library which binding to build.
    return (VhBoutiqusceneDetailItemBinding)bind(bindingComponent, view, R.layout.vh_boutiquscene_detail_item);
  }
}
