/*
 * Finds the top expandable area on API 34 and later. It prefers the blur app bar background view
 * and falls back to the app bar. Each is looked up by id name in the androidhnext package and
 * searched from the container's root view.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

/**
* 顶部可扩展区域行为接口，高版本实现
*/
public class ExpandableViewImpl34 extends AbstractExpandableView {
    @Override
    public View findAnchorView(@NonNull View containerView) {
        Resources resources = containerView.getResources();
        // 优先查找BlurView作为顶部伸缩区域
        int backgroundId = resources.getIdentifier("hnblurappbar_background_layout",
                "id", "androidhnext");
        // Resources.ID_NULL (0) is what getIdentifier returns for an unknown name. Once this id
        // resolves, its search result is returned even if it is null, so the app bar is tried only
        // when the background id itself does not exist.
        if (backgroundId != Resources.ID_NULL) {
            return containerView.getRootView().findViewById(backgroundId);
        }

        // 否则查找AppBar
        int appBarLayoutId = resources.getIdentifier("appbar_layout", "id", "androidhnext");
        if (appBarLayoutId != Resources.ID_NULL) {
            return containerView.getRootView().findViewById(appBarLayoutId);
        }
        return null;
    }
}
