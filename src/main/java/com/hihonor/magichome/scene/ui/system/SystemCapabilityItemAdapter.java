/*
 * Maps each list item's uiType string to a bit flag and ORs it into the base adapter's view type,
 * then tests those bits in onCreateViewHolder to choose a layout and holder. There are three
 * holder kinds: radio, "more" (which also serves "multiStep"), and an empty fallback. The radio
 * and "more" holders set the item's label resource as text and then call refreshItemView. The
 * radio holder also sends taps on its radio button to the shared click listener.
 */
package com.hihonor.magichome.scene.ui.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemUiType;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupAdapter;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 规则条件、执行动作、多步骤动作列表
 */
public class SystemCapabilityItemAdapter extends GroupAdapter<SystemCapabilityItemInfo> {
    public static final String TAG = "SystemCapabilityAdapter";

    /**
     * "radio" maps to 16, and "more" and "multiStep" share 32, so they get the same layout. Any
     * other value, including null, logs a message and returns 0, which sets no bit and leads to
     * the empty layout.
     */
    public final int convertUiTypeToViewType(@SystemCapabilityItemUiType String uiType) {
        if ("radio".equals(uiType)) {
            return 16;
        }
        if ("more".equals(uiType) || "multiStep".equals(uiType)) {
            return 32;
        }
        LogUtil.d(TAG, "convertViewType: unknown uiType = " + uiType);
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        SystemCapabilityItemInfo itemInfo = itemList.get(position);
        if (itemInfo == null) {
            LogUtil.d(TAG, "getItemViewType: itemInfo is null");
            // A null item gets the base type with no flag added.
            return super.getItemViewType(position);
        }

        // This relies on the base type not using bits 16 or 32. For example, a base type of 1 with
        // uiType "radio" gives 1 | 16 = 17, and the test below recovers the 16.
        return super.getItemViewType(position) | convertUiTypeToViewType(itemInfo.getUiType());
    }

    @NonNull
    @Override
    public BaseViewHolder<SystemCapabilityItemInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The radio bit is tested first, so a type carrying both bits is given the radio layout.
        if ((viewType & 16) == 16) {
            View                                      view   = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_system_capability_radio, parent, false);
            RadioViewHolder holder = new RadioViewHolder(view, onItemClickListener);
            return holder;
        }

        if ((viewType & 32) == 32) {
            View                                     view   = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_system_capability_more, parent, false);
            MoreViewHolder holder = new MoreViewHolder(view, onItemClickListener);
            return holder;
        }
        // Unknown types still get a holder, because returning null here is not allowed.
        LogUtil.d(TAG, "onCreateViewHolder: unknown type#" + viewType);

        View                                      view   = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_system_capability_empty, parent, false);
        EmptyViewHolder holder = new EmptyViewHolder(view, onItemClickListener);
        return holder;

    }


    /**
     * Holder for "more" and multi-step rows. Its title can wrap onto several lines.
     */
    public static final class MoreViewHolder extends BaseViewHolder<SystemCapabilityItemInfo> {

        public final TextView titleView;

        private MoreViewHolder(@NonNull View itemView,
                               OnItemClickListener<SystemCapabilityItemInfo> clickListener) {
            super(itemView, clickListener);
            titleView = itemView.findViewById(R.id.hwlistpattern_title);
            titleView.setSingleLine(false);
        }

        @Override
        public void bind(@NonNull SystemCapabilityItemInfo itemInfo) {
            super.bind(itemInfo);
            // getLabelResId is passed to setText(int), so it must be a valid string resource id.
            titleView.setText(itemInfo.getLabelResId());
            refreshItemView();
        }
    }

    /**
     * Placeholder row that binds only the state kept by the base holder.
     */
    public static final class EmptyViewHolder extends BaseViewHolder<SystemCapabilityItemInfo> {

        private EmptyViewHolder(@NonNull View itemView,
                                OnItemClickListener<SystemCapabilityItemInfo> clickListener) {
            super(itemView, clickListener);
        }

        @Override
        public void bind(@NonNull SystemCapabilityItemInfo itemInfo) {
            super.bind(itemInfo);
        }
    }

    /**
     * Holder for radio rows. Taps on the radio button itself are reported to the listener.
     */
    public static final class RadioViewHolder extends BaseViewHolder<SystemCapabilityItemInfo> {


        public final TextView textView;

        private RadioViewHolder(@NonNull View itemView,
                                OnItemClickListener<SystemCapabilityItemInfo> listener) {
            super(itemView, listener);
            textView = itemView.findViewById(R.id.hwlistpattern_text);
            textView.setSingleLine(false);
            // The lambda reads the inherited item field when the click happens, so it reports
            // whatever item was bound last, not the item present at construction. A null listener
            // makes the tap do nothing.
            itemView.findViewById(R.id.hwlistpattern_radiobutton)
                    .setOnClickListener(radioButton -> {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    });
        }


        @Override
        public void bind(@NonNull SystemCapabilityItemInfo itemInfo) {
            super.bind(itemInfo);
            textView.setText(itemInfo.getLabelResId());
            refreshItemView();
        }

    }

}
