/*
 * Holds the base binding for a recommended-scene card: the bound scene bean and a selection flag
 * as bindable fields, plus the icon, check box, name and count views. The constructor also
 * receives the relative layout but keeps no field for it. setRecommendScene is abstract, so the
 * implementation decides how the bean is stored and observed.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.bean.RecommendSceneBean;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemRecommendSceneBinding extends ViewDataBinding{

    @Bindable
    public RecommendSceneBean mRecommendScene;
    /**
     * A plain boolean, so its changes reach the views only through the implementation's setter.
     */
    @Bindable
    public boolean mSelected;
    @NonNull
    public final HwImageView sceneIcon;
    @NonNull
    public final HwCheckBox checkBox;
    @NonNull
    public final HwTextView nameText;
    @NonNull
    public final HwTextView countText;

    public ItemRecommendSceneBinding(Object _bindingComponent, View _root, int _localFieldCount, HwImageView sceneIcon, RelativeLayout recommendItemRl, HwCheckBox checkBox, HwTextView nameText, HwTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.sceneIcon = sceneIcon;
        this.checkBox = checkBox;
        this.nameText = nameText;
        this.countText = countText;
    }
    public abstract void setRecommendScene(@Nullable RecommendSceneBean recommendScene);
}
