/*
 * Shows scene capabilities as a flat list in which subheader rows (view type 1) are mixed with
 * capability rows (view type 0). CapabilityListWrapper flattens a SceneCapabilityListVO into that
 * list. The adapter is itself the click listener passed to every ItemViewHolder. A tap goes from
 * the holder to onItemClick, which records the tapped index in selectedPosition, rebinds all rows
 * and forwards to the external listener. When selectable is true, rebinding draws the selected
 * background on that row and makes it non-clickable. Until setCapabilityData is called the item
 * count is zero, so no other lookups happen.
 */
package com.hihonor.magichome.scene.createScene.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.ui.create.SceneCapabilityListVO;
import com.hihonor.magichome.scene.ui.create.SceneCapabilityListVO.HeaderInfo;
import com.hihonor.magichome.scene.ui.create.SceneCapabilityListVO.SceneCapabilitiesVO;
import com.hihonor.magichome.utils.DoubleClickUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwsubheader.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SceneCapabilityAdapter extends RecyclerView.Adapter implements
        OnItemClickListener<SceneCapabilityInfo> {
    private static final String TAG = "SceneCapabilityAdapter";
    public CapabilityListWrapper capabilityList;
    /**
     * Adapter index of the chosen row, or -1 when there is none. It is not reset when the data is
     * replaced.
     */
    public int selectedPosition = -1;
    public boolean selectable = false;
    public OnItemClickListener<SceneCapabilityInfo> itemClickListener;


    /**
     * Holds HeaderInfo and SceneCapabilityInfo objects in one list, in display order.
     */
    public static class CapabilityListWrapper {
        public final List<Object> items = new ArrayList<>();

        public CapabilityListWrapper(SceneCapabilityListVO listVO) {
            List<SceneCapabilitiesVO> capabilities = listVO.getItems();
            // For each group that is not invalid, the valid header comes first and then all of its
            // capabilities. For example, two groups that each have a header and three capabilities
            // give a header at 0, items at 1 to 3, a header at 4 and items at 5 to 7.
            for (SceneCapabilitiesVO capabilitiesVo : capabilities) {
                if (capabilitiesVo.isInvalid()) {
                    LogUtil.logInfo("CapabilityListWrapper capabilitiesVo.isInvalid()");
                    continue;
                }

                HeaderInfo header = capabilitiesVo.getHeader();
                if (header != null && header.isValid()) {
                    items.add(capabilitiesVo.getHeader());
                }

                SceneCapabilities sceneCapabilities = capabilitiesVo.getCapabilities();
                if (sceneCapabilities != null && sceneCapabilities.isValid()) {
                    items.addAll(sceneCapabilities.getSceneCapabilityInfoList());
                }
            }
        }

        public int size() {
            return items.size();
        }

        public boolean isHeaderAt(int index) {
            // An index past the end counts as a non-header, so it is treated as a capability row.
            if (index >= items.size()) {
                return false;
            }
            return items.get(index) instanceof HeaderInfo;
        }

        public final HeaderInfo getHeaderInfoAt(int index) {
            // Returns null, without logging, when the index is past the end. It logs a warning
            // when the entry there is a capability rather than a header.
            if (index >= items.size()) {
                return null;
            }
            Object object = items.get(index);
            if (object instanceof HeaderInfo) {
                return (HeaderInfo) object;
            }
            LogUtil.logWarn(TAG, "get: is not HeaderInfo, index = " + index);
            return null;
        }

        public SceneCapabilityInfo getCapabilityInfo(int index) {
            if (index >= items.size()) {
                return null;
            }
            Object object = items.get(index);
            if (object instanceof SceneCapabilityInfo) {
                return (SceneCapabilityInfo) object;
            }
            LogUtil.logWarn(TAG, "get: is not SceneCapabilityInfo, index = " + index);
            return null;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public final TextView descriptionView;

        public static void bindHeader(HeaderViewHolder holder, HeaderInfo headerInfo) {
            holder.bindHeaderInfo(headerInfo);
        }

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.hihonor.uikit.phone.hwsubheader.R.id.hwsubheader_title_left);
            descriptionView = itemView.findViewById(com.hihonor.uikit.phone.hwsubheader.R.id.hwsubheader_title_description);
            // The description may wrap to two lines. The header is painted in the card background
            // colour so it blends with the cards below.
            descriptionView.setMaxLines(2);
            itemView.setBackgroundColor(itemView.getResources().getColor(com.hihonor.uikit.hwlistpattern.R.color.magic_color_bg_cardview,null));
        }

        public final void bindHeaderInfo(HeaderInfo headerInfo) {
            if (headerInfo == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            int rows = headerInfo.getTitleResId();
            // Only resource ids above zero are applied. Otherwise the view keeps its current text.
            if (rows > 0) {
                titleView.setText(rows);
            }
            int cols = headerInfo.getDescriptionResId();
            if (cols > 0) {
                descriptionView.setText(cols);
            }
        }
    }

    private View createHeaderView(Context context, ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        return LayoutInflater.from(context)
                .inflate(R.layout.hwsubheader_title_description, parent, false);
    }

    @NBSInstrumented
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public SceneCapabilityInfo info;

        /**
         * The adapter index at bind time. Clicks report this value, and applyBackground compares
         * it with selectedPos.
         */
        public int position;

        public int selectedPos;

        public boolean selectionEnabled;

        public final ImageView iconView;

        public final TextView titleView;

        public final TextView subtitleView;

        public static void bindItem(ItemViewHolder itemViewHolder, SceneCapabilityInfo info, int position,
                             int selectionPos, boolean selectEnable) {
            itemViewHolder.bind(info, position, selectionPos, selectEnable);
        }

        public ItemViewHolder(@NonNull View itemView, OnItemClickListener<SceneCapabilityInfo> clickListener) {
            super(itemView);
            iconView = itemView.findViewById(com.hihonor.magichome.scene.R.id.img_view);
            titleView = itemView.findViewById(com.hihonor.magichome.scene.R.id.title_text);
            subtitleView = itemView.findViewById(com.hihonor.magichome.scene.R.id.subTitle_text);
            subtitleView.setSingleLine(false);
            // The holder only keeps the listener in this lambda. The adapter passes itself, so
            // taps reach SceneCapabilityAdapter.onItemClick.
            itemView.setOnClickListener(view -> handleClick(clickListener, view));
        }

        public final void handleClick(OnItemClickListener<SceneCapabilityInfo> clickListener,
                                 View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Rapid repeat taps are ignored. The instrumentation enter and exit calls stay paired
            // on both the early-return path and the normal path.
            if (DoubleClickUtil.isRapidClick()) {
                LogUtil.logInfo(TAG, "itemView fast click return");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            clickListener.onItemClick(info, position);
            NBSActionInstrumentation.onClickEventExit();
        }


        public final void bind(SceneCapabilityInfo info, int position, int selectionPos,
                          boolean selectEnable) {
            this.info = info;
            this.position = position;
            this.selectedPos = selectionPos;
            this.selectionEnabled = selectEnable;
            iconView.setImageResource(info.getIconResId());
            titleView.setText(info.getLabelResId());
            if (TextUtils.isEmpty(info.getText(subtitleView.getContext().getResources()))) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
            }
            subtitleView.setText(info.getText(subtitleView.getContext().getResources()));
            // Each check below overrides the one before it. A disabled row is dimmed to 0.3 and
            // made non-clickable, isEnableClicked makes it clickable again while it stays dimmed,
            // and the selected row is non-clickable when selection is enabled. For example, a
            // disabled, enable-clicked, selected row ends up dimmed and non-clickable.
            if (info.isDisable()) {
                itemView.setAlpha(0.3f);
                itemView.setClickable(false);
            } else {
                itemView.setAlpha(1f);
                itemView.setClickable(true);
            }
            if (info.isEnableClicked()){
                itemView.setClickable(true);
            }

            if (this.selectionEnabled && this.position == this.selectedPos) {
                itemView.setClickable(false);
            }

            applyBackground();
        }

        public void applyBackground() {
            int paddingStart = itemView.getResources().getDimensionPixelSize(com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_listcard_padding_start);
            int paddingEnd = itemView.getResources().getDimensionPixelSize(com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_listcard_padding_end);
            itemView.setPadding(paddingStart, itemView.getPaddingTop(), paddingEnd, itemView.getPaddingBottom());
            // The selected background appears only when selection is enabled and this row's bound
            // position equals the selected index.
            if (selectedPos == position && selectionEnabled) {
                itemView.setBackgroundResource(com.hihonor.magichome.scene.R.drawable.bg_card_selected);
            } else {
                itemView.setBackgroundResource(com.hihonor.magichome.scene.R.drawable.scene_bg_card);
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectable(boolean canSelect){
        selectable = canSelect;
    }

    public CapabilityListWrapper getCapabilityList() {
        return capabilityList;
    }

    public void setItemClickListener(
            OnItemClickListener<SceneCapabilityInfo> capabilityInfoOnItemClickListener) {
        this.itemClickListener = capabilityInfoOnItemClickListener;
    }

    @Override
    public void onItemClick(SceneCapabilityInfo info, int adapterPosition) {
        // The selection changes only while an external listener is set. It is recorded even when
        // selectable is false, but it is drawn only when selectable is true.
        if (itemClickListener != null) {
            selectedPosition = adapterPosition;
            // A full rebind is needed so that the previously selected row also drops its highlight
            // and becomes clickable again.
            notifyDataSetChanged();
            itemClickListener.onItemClick(info, adapterPosition);
        }
    }

    @Override
    public int getItemCount() {
        return capabilityList == null ? 0 : capabilityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The values 1 and 0 must match the viewType test in onCreateViewHolder.
        return capabilityList.isHeaderAt(position) ? 1 : 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(createHeaderView(parent.getContext(), parent));
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.hihonor.magichome.scene.R.layout.item_scene_capability, parent, false);
            // Passing the adapter as the listener routes every item tap through onItemClick.
            return new ItemViewHolder(itemView, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (holder instanceof ItemViewHolder) {
            // Positions whose entry has the wrong type return null and are left unbound.
            SceneCapabilityInfo info = capabilityList.getCapabilityInfo(position);
            if (info != null) {
                ItemViewHolder.bindItem((ItemViewHolder) holder, info, position, selectedPosition,
                         selectable);
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderInfo headerInfo = capabilityList.getHeaderInfoAt(position);
            if (headerInfo != null) {
                HeaderViewHolder.bindHeader((HeaderViewHolder) holder, headerInfo);
            }
        }
    }

    /**
     * Sets capability list.
     *
     * @param sceneCapabilityListVO Capability list vo.
     */
    public void setCapabilityData(SceneCapabilityListVO sceneCapabilityListVO) {
        // Each call rebuilds the whole flattened list. selectedPosition keeps its old value, which
        // now indexes the new list.
        capabilityList = new CapabilityListWrapper(sceneCapabilityListVO);
        LogUtil.logInfo(TAG,
                "setCapabilityData capabilityInfoList.size:"
                        + (capabilityList != null ? capabilityList.size() : null));
        notifyDataSetChanged();
    }

}
