/*
 * Flattens a grouped capability list into one RecyclerView sequence of header entries and
 * capability cards, and binds each position to a matching view holder. updateCapabilities builds a
 * CapabilityListWrapper from the view object and refreshes everything. Item count, view type and
 * binding then all index into that wrapper's single items list. Item clicks go from the card
 * holder to this adapter, which forwards them to itemClickListener. The sub header view from a()
 * is inflated from the same header layout and bound through the same onBindViewHolder path, so
 * list headers and sub headers look alike.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.ui.adapter.OnItemClickListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene Capability Adapter.
 *
 */
public class SceneCapabilityAdapter extends HwSubHeader.SubHeaderRecyclerAdapter
    implements OnItemClickListener<SceneCapabilityInfo> {
    public static final String TAG = "SceneCapabilityAdapter";

    /**
     * Stays null until updateCapabilities runs, and is replaced whole on each update.
     */
    public CapabilityListWrapper capabilityWrapper;

    public OnItemClickListener<SceneCapabilityInfo> itemClickListener;

    // Returns 1 for a header position, 0 for a capability item.
    @Override
    public int g(int position) {
        // The value 1 is the one onCreateViewHolder checks to pick the header layout, so the two
        // methods must agree on it.
        return CapabilityListWrapper.isHeaderAt(capabilityWrapper, position) ? 1 : 0;
    }


    @Override
    public int getItemCount() {
        // With no data yet, the count is 0, so the list binds nothing before the first update.
        return capabilityWrapper == null ? 0 : CapabilityListWrapper.countOf(capabilityWrapper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The holder's class comes from the view type chosen for this position. If the wrapper
        // entry is not of the expected kind, the lookup returns null and the holder is left as it
        // was.
        if (holder instanceof ItemViewHolder) {
            SceneCapabilityInfo info = CapabilityListWrapper.getItemAt(capabilityWrapper, position);

            if (info != null) {
                ItemViewHolder.bindItem((ItemViewHolder) holder, info);
            }
        } else if (holder instanceof HeaderViewHolder) {
            SceneCapabilityListVO.HeaderInfo info = CapabilityListWrapper.getHeaderAt(capabilityWrapper, position);
            if (info != null) {
                HeaderViewHolder.bindHeader((HeaderViewHolder) holder, info);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 gets a capability card.
        if (viewType == 1) {
            View view = inflateHeaderView(parent.getContext(), parent);
            return new HeaderViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_capability, parent, false);
        // Passing this adapter as the listener sends every card click through onItemClick below.
        return new ItemViewHolder(view, this);
    }

    // Builds the sub header view for a header position, null otherwise.
    @Override
    public View a(int position, Context context) {
        if (!CapabilityListWrapper.isHeaderAt(capabilityWrapper, position)) {
            return null;
        }

        // A null parent with attachToRoot false returns the inflated root unattached, as the sub
        // header widget needs a standalone view.
        View view = inflateHeaderView(context, null);

        // A throwaway HeaderViewHolder reuses the list's binding path, including its two-line
        // description limit and card background.
        onBindViewHolder(new HeaderViewHolder(view), position);
        return view;
    }

    @Override
    public void onItemClick(SceneCapabilityInfo entity) {
        // When no listener is set, clicks are dropped.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entity);
        }
    }

    public final View inflateHeaderView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.hwsubheader_title_description, parent, false);
    }

    /**
     * Update Capabilities.
     *
     * @param capabilityList Capability List
     */
    public void updateCapabilities(SceneCapabilityListVO capabilityList) {
        // The VO must be non-null, because the wrapper constructor iterates its items at once.
        this.capabilityWrapper = new CapabilityListWrapper(capabilityList);
        // A full refresh is used because headers and items can shift positions when groups appear
        // or vanish.
        notifyDataSetChanged();
    }

    /**
     * Set the callback method for item clicks.
     *
     * @param listener Listener for click events.
     */
    public void setItemClickListener(OnItemClickListener<SceneCapabilityInfo> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Card holder that remembers the info it last showed, so a click reports the item currently on
     * screen.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;

        /**
         * Null until the first bind; set again on every bind when the holder is recycled.
         */
        public SceneCapabilityInfo boundInfo;

        private ItemViewHolder(@NonNull View itemView, OnItemClickListener<SceneCapabilityInfo> listener) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.img_view);
            this.titleView = itemView.findViewById(R.id.title_text);
            this.subtitleView = itemView.findViewById(R.id.subTitle_text);
            this.subtitleView.setSingleLine(false);
            // The lambda reads boundInfo at click time rather than capturing it, so recycled
            // holders report their newest item.
            itemView.setOnClickListener(v -> listener.onItemClick(boundInfo));
            // Padding and background are applied once at creation, not on every bind.
            applyCardLayout();
        }

        public static void bindItem(ItemViewHolder holder, SceneCapabilityInfo info) {
            holder.bind(info);
        }

        public final void bind(SceneCapabilityInfo info) {
            boundInfo = info;
            iconView.setImageResource(info.getIconResId());
            titleView.setText(info.getLabelResId());
            // The subtitle is resolved with the application's resources, not the item view's
            // context.
            subtitleView.setText(info.getText(HonorApplication.getContext().getResources()));
            // Disabled items are dimmed to 30% opacity and made unclickable.
            if (info.isDisable()) {
                itemView.setAlpha(0.3f);
                itemView.setClickable(false);
            } else {
                itemView.setAlpha(1.0f);
                itemView.setClickable(true);
            }
            // This runs after the disable branch so it can override it. A disabled item with
            // isEnableClicked set stays at alpha 0.3 but still takes clicks, letting the activity
            // show a "full" toast.
            if (info.isEnableClicked()) {
                itemView.setClickable(true);
            }
        }

        public void applyCardLayout() {
            // Only left and right padding come from the card dimens; the top and bottom padding
            // from the layout are kept.
            int paddingStart =
                itemView.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_start);
            int paddingEnd = itemView.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_end);

            itemView.setPadding(paddingStart, itemView.getPaddingTop(), paddingEnd, itemView.getPaddingBottom());
            itemView.setBackgroundResource(R.drawable.bg_card);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;

        private HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.hwsubheader_title_left);
            this.descriptionView = itemView.findViewById(R.id.hwsubheader_title_description);
            // The description is capped at two lines.
            this.descriptionView.setMaxLines(2);
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.magic_color_bg_cardview, null));
        }

        public static void bindHeader(HeaderViewHolder holder, SceneCapabilityListVO.HeaderInfo headerInfo) {
            holder.bind(headerInfo);
        }

        public final void bind(SceneCapabilityListVO.HeaderInfo headerInfo) {
            // A null header hides the whole row instead of showing stale text.
            if (headerInfo == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                // A resource id of 0 or less leaves the text view with whatever text it already
                // holds.
                if (headerInfo.getTitleResId() > 0) {
                    titleView.setText(headerInfo.getTitleResId());
                }
                if (headerInfo.getDescriptionResId() > 0) {
                    descriptionView.setText(headerInfo.getDescriptionResId());
                }
            }
        }
    }

    /**
     * Capability List Wrapper, use to provide index data.
     */
    public static class CapabilityListWrapper {
        /**
         * Holds HeaderInfo and SceneCapabilityInfo objects mixed in display order; an index here
         * equals the adapter position.
         */
        public final List<Object> items = new ArrayList<>();

        /**
         * Example: group A has a valid header and 2 infos, group B is invalid, group C has a
         * header with description id 0 and 1 info. The result is [headerA, a1, a2, c1], size 4,
         * with position 0 a header.
         */
        private CapabilityListWrapper(SceneCapabilityListVO capabilityItems) {
            for (SceneCapabilityListVO.SceneCapabilitiesVO capabilityVO : capabilityItems.getItems()) {
                // Groups whose capabilities fail isValid add neither their header nor their items.
                if (capabilityVO.isInvalid()) {
                    continue;
                }
                // A header is kept only when both its title and description resource ids are above
                // 0.
                if (capabilityVO.getHeader() != null && capabilityVO.getHeader().isValid()) {
                    items.add(capabilityVO.getHeader());
                }
                SceneCapabilities capabilities = capabilityVO.getCapabilities();
                if (capabilities != null && capabilities.isValid()) {
                    items.addAll(capabilities.getSceneCapabilityInfoList());
                }
            }
        }

        public static boolean isHeaderAt(CapabilityListWrapper capabilities, int index) {
            return capabilities.isHeader(index);
        }

        public static SceneCapabilityInfo getItemAt(CapabilityListWrapper capabilities, int index) {
            return capabilities.findItem(index);
        }

        public static SceneCapabilityListVO.HeaderInfo getHeaderAt(CapabilityListWrapper capabilities, int index) {
            return capabilities.findHeader(index);
        }

        public static int countOf(CapabilityListWrapper capabilities) {
            return capabilities.size();
        }

        public final SceneCapabilityInfo findItem(int index) {
            // An index at or past the end returns null rather than throwing.
            if (index >= items.size()) {
                return null;
            }
            Object item = items.get(index);

            // A header at this index is logged and yields null, so onBindViewHolder skips binding.
            if (item instanceof SceneCapabilityInfo) {
                return (SceneCapabilityInfo) item;
            } else {
                LogUtil.d(TAG, "get: is not SceneCapabilityInfo, index = " + index);
                return null;
            }
        }

        public final boolean isHeader(int index) {
            if (index >= items.size()) {
                return false;
            }

            Object item = items.get(index);
            // Out-of-range indexes count as items, so g reports view type 0 for them.
            return item instanceof SceneCapabilityListVO.HeaderInfo;
        }

        public final SceneCapabilityListVO.HeaderInfo findHeader(int index) {
            if (index >= items.size()) {
                return null;
            }
            Object item = items.get(index);

            // A capability at this index yields null, so the header bind is skipped.
            if (item instanceof SceneCapabilityListVO.HeaderInfo) {
                return (SceneCapabilityListVO.HeaderInfo) item;
            } else {
                LogUtil.d(TAG, "get: is not HeaderInfo, index = " + index);
                return null;
            }
        }

        public final int size() {
            return items.size();
        }
    }
}
