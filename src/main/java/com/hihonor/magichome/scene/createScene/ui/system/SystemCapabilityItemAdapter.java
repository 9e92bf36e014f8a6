/*
 * Renders the items of one system capability, picking a row layout from each item's uiType string.
 * getItemViewType ORs a flag bit for the uiType onto the base adapter's view type.
 * onCreateViewHolder tests those bits in a fixed order to choose one of four typed holders, or an
 * empty row when none match. Every holder gets the base adapter's internalClickListener, and the
 * radio holder also wires its own button to that listener.
 */
package com.hihonor.magichome.scene.createScene.ui.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemUiType;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupAdapter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class SystemCapabilityItemAdapter extends GroupAdapter<SystemCapabilityItemInfo> {
    private static final String TAG = "SystemCapabilityAdapter";

    /**
     * A null list or a null item adds no flag bit here. Unless the base value already contains one
     * of the flag bits, such a row gets the empty layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (groupList == null) {
            LogUtil.warn(TAG, "getItemViewType mGroupList is null");
            return super.getItemViewType(-1);
        }

        SystemCapabilityItemInfo itemInfo = groupList.get(position);
        if (itemInfo == null) {
            LogUtil.warn(TAG, "getItemViewType: itemInfo is null");
            return super.getItemViewType(position);
        }

        // Example: with a base type of 1 and uiType "more", this returns 1 | 0x20 = 0x21, which
        // onCreateViewHolder routes to MoreViewHolder.
        return super.getItemViewType(position) | convertViewType(itemInfo.getUiType());
    }

    /**
     * Maps uiType to a single flag bit, and three names share the more flag. Any other value, null
     * included, yields 0. These constants must match those in onCreateViewHolder, or rows get the
     * wrong layout.
     */
    public final int convertViewType(@SystemCapabilityItemUiType String uiType) {
        final int unknownType = 0;
        final int radioType = 0x10;
        final int moreType = 0x20;
        final int subTitleType = 0x40;
        final int titleSubMoreType = 0x80;
        if ("radio".equals(uiType)) {
            return radioType;
        } else if ("more".equals(uiType) || "multiStep".equals(uiType) || "multiStepNew".equals(uiType)) {
            return moreType;
        } else if ("subTitle".equals(uiType)) {
            return subTitleType;
        } else if ("titleSubMore".equals(uiType)) {
            return titleSubMoreType;
        } else {
            LogUtil.warn(TAG, "convertViewType: unknown uiType = " + uiType);
            return unknownType;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<SystemCapabilityItemInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final int radioType = 0x10;
        final int moreType = 0x20;
        final int subTitleType = 0x40;
        final int titleSubMoreType = 0x80;
        // Bits are tested from radio upward, so a type with several flags takes the first match.
        // convertViewType itself adds only one.
        if ((viewType & radioType) == radioType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_system_capability_radio, parent, false);
            return new RadioViewHolder(view, internalClickListener);
        }
        if ((viewType & moreType) == moreType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_system_capability_more, parent, false);
            return new MoreViewHolder(view, internalClickListener);
        }
        if ((viewType & subTitleType) == subTitleType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_capability_sub_tilte, parent, false);
            return new SubTitleViewHolder(view, internalClickListener);
        }
        if ((viewType & titleSubMoreType) == titleSubMoreType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_system_capability_title_sub, parent, false);
            return new TitleSubMoreViewHolder(view, internalClickListener);
        }

        // No flag matched, for example because uiType was unknown, so an empty row is inflated
        // instead of failing.
        LogUtil.warn(TAG, "onCreateViewHolder: unknown type#" + viewType);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_system_capability_empty, parent, false);
        return new EmptyViewHolder(view, internalClickListener);
    }

    /**
     * Header-style row that shows only the label. Unlike the other typed holders, it does not call
     * applyCardBackground.
     */
    public static final class SubTitleViewHolder extends BaseViewHolder<SystemCapabilityItemInfo> {
        public final TextView subTitleView;


        public SubTitleViewHolder(@NonNull View itemView, OnItemClickListener<SystemCapabilityItemInfo> listener) {
            super(itemView, listener);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
        }

        @Override
        public void bindData(@NonNull SystemCapabilityItemInfo itemInfo) {
            super.bindData(itemInfo);
            subTitleView.setText(itemInfo.getLabelResId());
        }
    }

    /**
     * Row with a title, a subtitle and an arrow. In right-to-left layouts the arrow is turned 180
     * degrees to point toward the reading end.
     */
    public static final class TitleSubMoreViewHolder extends BaseViewHolder<SystemCapabilityItemInfo> {
        public final TextView titleView;
        public final TextView subTitleView;


        public TitleSubMoreViewHolder(@NonNull View itemView, OnItemClickListener<SystemCapabilityItemInfo> listener) {
            super(itemView, listener);
            titleView = itemView.findViewById(R.id.item_system_capability_title);
            subTitleView = itemView.findViewById(R.id.item_system_capability_sub);
            ImageView arrow = itemView.findViewById(R.id.hwlistpattern_arrow);
            if (SysUtil.isRtl()) {
                arrow.setRotation(180.0f);
            }
        }

        @Override
        public void bindData(@NonNull SystemCapabilityItemInfo itemInfo) {
            super.bindData(itemInfo);
            titleView.setText(itemInfo.getLabelResId());
            subTitleView.setText(itemInfo.getLabelSubResId());
            applyCardBackground();
        }
    }

    @NBSInstrumented
    public static final class RadioViewHolder extends BaseViewHolder<SystemCapabilityItemInfo> {
        public final TextView labelView;

        public RadioViewHolder(@NonNull View itemView, OnItemClickListener<SystemCapabilityItemInfo> listener) {
            super(itemView, listener);
            labelView = itemView.findViewById(com.hihonor.uikit.phone.hwlistpattern.R.id.hwlistpattern_text);
            labelView.setSingleLine(false);
            // The radio button gets its own click handler. It reads data at click time, so it
            // reports whichever item is currently bound, and it passes that item to the same
            // listener between the instrumentation enter and exit hooks. A null listener is
            // skipped.
            itemView.findViewById(com.hihonor.uikit.phone.hwlistpattern.R.id.hwlistpattern_radiobutton).setOnClickListener(    //内部拦截
                    v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (listener != null) {
                            listener.onItemClick(data);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    });
        }

        @Override
        public void bindData(@NonNull SystemCapabilityItemInfo itemInfo) {
            super.bindData(itemInfo);
            labelView.setText(itemInfo.getLabelResId());
            applyCardBackground();
        }
    }

    /**
     * Row with a multi-line title and an arrow, used for more, multiStep and multiStepNew items.
     * The arrow is mirrored in right-to-left layouts.
     */
    public static final class MoreViewHolder extends BaseViewHolder<SystemCapabilityItemInfo> {
        public final TextView titleView;

        public MoreViewHolder(@NonNull View itemView, OnItemClickListener<SystemCapabilityItemInfo> listener) {
            super(itemView, listener);
            titleView = itemView.findViewById(com.hihonor.uikit.phone.hwlistpattern.R.id.hwlistpattern_title);
            HwImageView arrow = itemView.findViewById(R.id.hwlistpattern_arrow);
            titleView.setSingleLine(false);
            if (SysUtil.isRtl()) {
                arrow.setRotation(180f);
            }
        }

        @Override
        public void bindData(@NonNull SystemCapabilityItemInfo itemInfo) {
            super.bindData(itemInfo);
            titleView.setText(itemInfo.getLabelResId());
            applyCardBackground();
            // Only PlayRecording rows react to the SCENE_IS_CONTAINS_AUDIO pref, which defaults to
            // false. When it is true, the row is dimmed to 0.3 alpha and made non-clickable. The
            // else branch restores full alpha and clickability, so a later bind with the pref
            // false enables the row again.
            if ("PlayRecording".equals(itemInfo.getType())) {
                boolean containsAudio = PrefManager.getBooleanPref(LibContext.getInstance().getAppInfo().getContext(), PrefType.SCENE_IS_CONTAINS_AUDIO, false);
                if (containsAudio) {
                    itemView.setAlpha(0.3f);
                    itemView.setClickable(false);
                } else {
                    itemView.setAlpha(1.0f);
                    itemView.setClickable(true);
                }
            }
        }
    }

    /**
     * Fallback holder for unmapped view types. It binds the item through the base class but sets
     * no text.
     */
    public static final class EmptyViewHolder extends BaseViewHolder<SystemCapabilityItemInfo> {
        public EmptyViewHolder(@NonNull View itemView, OnItemClickListener<SystemCapabilityItemInfo> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindData(@NonNull SystemCapabilityItemInfo itemInfo) {
            super.bindData(itemInfo);
        }
    }
}
