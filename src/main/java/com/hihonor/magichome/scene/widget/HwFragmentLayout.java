package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Two-pane layout of the pad pages: the main pane on the start side and the overlap pane beside it,
 * which shows the fragment that the main pane opens. HwFragmentContainer sizes and fills the panes.
 */
public class HwFragmentLayout extends RelativeLayout {
    private final FrameLayout mainLayoutContainer;

    private final FrameLayout overlapLayoutContainer;

    public HwFragmentLayout(Context context) {
        this(context, null);
    }

    public HwFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainLayoutContainer = new FrameLayout(context);
        mainLayoutContainer.setId(generateViewId());
        overlapLayoutContainer = new FrameLayout(context);
        overlapLayoutContainer.setId(generateViewId());
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.addRule(ALIGN_PARENT_START);
        addView(mainLayoutContainer, mainParams);
        LayoutParams overlapParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        overlapParams.addRule(END_OF, mainLayoutContainer.getId());
        addView(overlapLayoutContainer, overlapParams);
    }

    public FrameLayout getMainLayoutContainer() {
        return mainLayoutContainer;
    }

    public FrameLayout getOverlapLayoutContainer() {
        return overlapLayoutContainer;
    }

    /**
     * Splits the width: the main pane takes ratio of it, the overlap pane the rest (none when single).
     */
    public void applySplit(boolean isSingle, float ratio) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        LayoutParams mainParams = (LayoutParams) mainLayoutContainer.getLayoutParams();
        LayoutParams overlapParams = (LayoutParams) overlapLayoutContainer.getLayoutParams();
        if (isSingle) {
            mainParams.width = LayoutParams.MATCH_PARENT;
            overlapParams.width = 0;
            overlapLayoutContainer.setVisibility(GONE);
        } else {
            mainParams.width = (int) (width * ratio);
            overlapParams.width = width - mainParams.width;
            overlapLayoutContainer.setVisibility(VISIBLE);
        }
        mainLayoutContainer.setLayoutParams(mainParams);
        overlapLayoutContainer.setLayoutParams(overlapParams);
    }
}
