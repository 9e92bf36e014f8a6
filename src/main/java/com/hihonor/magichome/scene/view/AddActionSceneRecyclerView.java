/*
 * Grid scene list used when adding an action: it reuses the shared feed and adapter setup of
 * BaseSceneRecyclerView and only adds its own grid layout and an add-mode setup on the shared
 * parameters.
 */
package com.hihonor.magichome.scene.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.scene.base.view.OnAdpterClickListener;
import com.hihonor.magichome.scene.model.SceneCommonParam;
import com.hihonor.magichome.utils.RasterizedUI;

public class AddActionSceneRecyclerView extends BaseSceneRecyclerView<GridLayoutManager> {

    public AddActionSceneRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AddActionSceneRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddActionSceneRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the base constructor; builds a new grid on each call, sized by the current
     * compact span count.
     */
    @Override
    public GridLayoutManager getManager() {
        return new GridLayoutManager(context, RasterizedUI.getInstance().getCompactSpanCount());
    }

    /**
     * Marks the shared parameters cancelable and stores the position and listener; these
     * parameters are the adapter's tag object, so the settings travel with the adapter.
     */
    public void setAddMode(int position, OnAdpterClickListener clickListener) {
        SceneCommonParam commonParam = getSceneCommonParam();
        commonParam.setCancelable(true);
        commonParam.setPosition(position);
        commonParam.setOnAdapterClickListener(clickListener);
    }
}
