/*
 * Renders a small tappable card with an icon, title and subtitle from ItemViewData, which callers
 * usually put together through its Builder. bind sets the icon drawable from IconInfo, the two
 * texts, and two separate click handlers, one on the container and one on the icon, each running
 * its optional Runnable. The Builder collects layout values (outRect, spanSize) along with text,
 * icon and callbacks, and build copies them into a new ItemViewData in one step.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpPtCommonSubBinding;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.utils.ViewUtils.IconInfo;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_pt_common_sub")
public class PtCommonSubCardVH extends LVH<PtCommonSubCardVH.ItemViewData> {
    public final VhCardSpPtCommonSubBinding binding;

    public PtCommonSubCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);
        // The drawable is applied as the view's background, not as an image source, and it is
        // rebuilt from IconInfo on every bind.
        binding.ptCIcon.setBackground(ViewUtils.getIconDrawable(getContext(), itemData.iconInfo));
        binding.ptCSubTitle.setText(itemData.subTitle);
        binding.ptCTitle.setText(itemData.title);
        // Both handlers are replaced on each bind and check their Runnable for null at click time,
        // so a card built without callbacks does nothing when tapped.
        binding.commonSubContainer.setOnClickListener(new SafeOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (itemData.onItemClick != null) {
                itemData.onItemClick.run();
            }
            NBSActionInstrumentation.onClickEventExit();
        }));
        // Gives the icon a handler separate from the container's, so onIconClick and onItemClick
        // can differ.
        binding.ptCIcon.setOnClickListener(new SafeOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (itemData.onIconClick != null) {
                itemData.onIconClick.run();
            }
            NBSActionInstrumentation.onClickEventExit();
        }));
    }

    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String key;
        @Content
        public String title;
        @Content
        public String subTitle;
        @Content
        public IconInfo iconInfo;
        public Runnable onIconClick;
        public Runnable onItemClick;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            public Rect outRect;
            /**
             * Defaults to 1 and has no setter, so each built item gets 1 unless this public field
             * is assigned before build.
             */
            public int spanSize = 1;
            public String key;
            public String title;
            public String subTitle;
            public IconInfo iconInfo;
            public Runnable onIconClick;
            public Runnable onItemClick;

            public Builder() {
            }

            /**
             * outRect stays null unless this is called. The caller's left, top and right values
             * are passed after the resource margins, and calculateOutRect decides how they combine.
             */
            public Builder setOutRectMargins(Context context, int left, int top, int right) {
                int horizontalMarginM2 = context.getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2);
                int verticalMarginM2 = context.getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2);
                // The resource margins are passed in pixels for this context in this order: M2
                // horizontal twice, zero, M2 vertical, then M horizontal twice.
                outRect = ViewUtils.calculateOutRect(horizontalMarginM2, horizontalMarginM2, 0, verticalMarginM2, context.getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM), context.getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM), left, top, right);
                return this;
            }

            public Builder setSubTitle(String val) {
                subTitle = val;
                return this;
            }

            public Builder setTitle(String val) {
                title = val;
                return this;
            }

            public Builder setCommonIcon(int drawableId, int colorId) {
                // Replaces any earlier icon. Size, tint and background size come fixed from
                // getCommonIcon; only the drawable and the background color vary.
                iconInfo = ItemViewData.getCommonIcon(drawableId, colorId);
                return this;
            }

            public Builder setOnIconClick(Runnable runnable) {
                onIconClick = runnable;
                return this;
            }

            public Builder setOnItemClick(Runnable runnable) {
                onItemClick = runnable;
                return this;
            }

            /**
             * Each call makes a new ItemViewData from the builder's current state, so one builder
             * can produce several items that share the same Runnable instances.
             */
            public ItemViewData build() {
                return new ItemViewData(this);
            }
        }

        /**
         * Tints the drawable colorPrimaryInverse at dp_20 on a dp_32 background of the given
         * color. Both arguments are resource ids and are stored as given, without any check.
         */
        public static IconInfo getCommonIcon(int drawableId, int colorId) {
            IconInfo iconInfo = new IconInfo();
            iconInfo.iconSizeRes = R.dimen.dp_20;
            iconInfo.iconTintRes = R.color.colorPrimaryInverse;
            iconInfo.iconDrawableRes = drawableId;
            iconInfo.backgroundColorRes = colorId;
            iconInfo.backgroundSizeRes = R.dimen.dp_32;
            return iconInfo;
        }

        /**
         * outRect and spanSize are not declared in this class, so they are inherited from
         * SimpleLItemData and set here along with the class's own fields.
         */
        private ItemViewData(Builder builder) {
            outRect = builder.outRect;
            spanSize = builder.spanSize;
            key = builder.key;
            title = builder.title;
            subTitle = builder.subTitle;
            iconInfo = builder.iconInfo;
            onIconClick = builder.onIconClick;
            onItemClick = builder.onItemClick;
        }

        /**
         * Leaves every field of this class at its default, so all references are null.
         */
        public ItemViewData() {
        }

    }
}
