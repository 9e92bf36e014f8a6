/*
 * Toggles a card between expanded and collapsed on each click. Clicks are ignored while the card's
 * expandable layout is animating. Otherwise the card's expanded flag is flipped through HwCard's
 * static accessors, the indicator icon is swapped to match the new state, and the layout's expand
 * or collapse animation is started.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CardToggleClickListener implements View.OnClickListener {
    public HwCard card;
    public int expandedIconRes;
    public int collapsedIconRes;
    public AppCompatImageView iconView;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Returning early keeps a second click from flipping the flag during an animation, so the
        // flag stays in step with what is on screen; the exit hook still runs so that enter and
        // exit calls stay paired.
        if (HwCard.getExpandableLayout(card).isAnimating()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        HwCard.setExpanded(card, !HwCard.isExpanded(card));

        // The icon is chosen after the flag has flipped, so it shows the new state rather than the
        // old one.
        final int iconRes = HwCard.isExpanded(card) ? expandedIconRes : collapsedIconRes;
        // A zero resource id means no icon was given for that state, and the current image is left
        // as it is.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        if (HwCard.isExpanded(card)) {
            HwCard.getExpandableLayout(card).expand();
        } else {
            HwCard.getExpandableLayout(card).collapse();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
