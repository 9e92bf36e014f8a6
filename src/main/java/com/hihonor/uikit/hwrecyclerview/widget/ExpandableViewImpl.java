/*
 * Finds the app bar by the id name appbar_layout in the androidhnext package, searching from the
 * container's root view.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

/**
* 顶部可扩展区域行为接口，低版本实现
*/
public class ExpandableViewImpl extends AbstractExpandableView {
    @Override
    public View findAnchorView(@NonNull View containerView) {
        Resources resources = containerView.getResources();
        // 使用AppBar作为顶部伸缩区域
        int appBarLayoutId = resources.getIdentifier("appbar_layout", "id", "androidhnext");
        if (appBarLayoutId != -1) {
            // Searching from the root lets the anchor sit outside the container's own subtree; the
            // result is still null when no view has that id.
            return containerView.getRootView().findViewById(appBarLayoutId);
        }
        return null;
    }
}
