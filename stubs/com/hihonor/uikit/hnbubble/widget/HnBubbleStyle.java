// Stand-in for com.hihonor.uikit.hnbubble.widget.HnBubbleStyle of the UI kit SDK (not served by any
// registry): the arrow directions of a bubble, its shadow levels (offset y in dp, blur in dp, colour)
// and the layouts of its styles (every style uses the one text layout here).
package com.hihonor.uikit.hnbubble.widget;

import com.hihonor.uikit.hnbubble.R;

public interface HnBubbleStyle {
    /** Where the bubble's arrow points. */
    enum ArrowDirection {
        AUTO(0), TOP(1), BOTTOM(2), LEFT(3), RIGHT(4), START(5), END(6);

        public final int value;

        ArrowDirection(int value) {
            this.value = value;
        }

        /** The direction of the value; AUTO for an unknown one. */
        public static ArrowDirection getDirection(int value) {
            for (ArrowDirection direction : values()) {
                if (direction.value == value) {
                    return direction;
                }
            }
            return AUTO;
        }
    }

    /** Per shadow level: offset y (dp), blur radius (dp), colour resource. */
    int[][] SHADOW_PARAMS = {
        {1, 4, R.color.hnshadow_drag_drop_alpha5},
        {2, 8, R.color.hnshadow_drag_drop_alpha10},
        {4, 12, R.color.hnshadow_drag_drop_alpha15},
        {8, 16, R.color.hnshadow_drag_drop_alpha20},
    };

    /** The shadow levels of the secondary table. */
    int[][] SECONDARY_SHADOW_PARAMS = {
        {0, 2, R.color.hnshadow_drag_drop_alpha5},
        {1, 4, R.color.hnshadow_drag_drop_alpha10},
        {2, 8, R.color.hnshadow_drag_drop_alpha15},
        {4, 12, R.color.hnshadow_drag_drop_alpha20},
    };

    /** The content layout of each style index (the low four bits of the style flags). */
    int[] STYLE_LAYOUTS = {
        R.layout.hnbubble_style_text, R.layout.hnbubble_style_text, R.layout.hnbubble_style_text,
        R.layout.hnbubble_style_text, R.layout.hnbubble_style_text, R.layout.hnbubble_style_text,
        R.layout.hnbubble_style_text, R.layout.hnbubble_style_text, R.layout.hnbubble_style_text,
        R.layout.hnbubble_style_text, R.layout.hnbubble_style_text, R.layout.hnbubble_style_text,
        R.layout.hnbubble_style_text, R.layout.hnbubble_style_text, R.layout.hnbubble_style_text,
        R.layout.hnbubble_style_text,
    };
}
