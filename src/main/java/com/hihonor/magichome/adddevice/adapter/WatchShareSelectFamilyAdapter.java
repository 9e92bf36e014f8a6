/*
 * Shows a scrollable list that mixes section headers, selectable family members and an "add
 * member" row, using the string type of each item in the list to pick the row kind.
 * getItemViewType maps that type to a view type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the item to the bean class for that holder and fills it in. Member
 * rows get an avatar, a name, a background shape, a radio state and click behaviour from the
 * bean's flags. Tapping a selectable member only reports the wanted new state to the MemberOnCheck
 * listener. The adapter changes no bean itself, so the radio shows the new state only after the
 * list is rebound.
 */
package com.hihonor.magichome.adddevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.models.WatchAddFamilyBean;
import com.hihonor.magichome.adddevice.models.WatchFamilyBaseBean;
import com.hihonor.magichome.adddevice.models.WatchFamilyBean;
import com.hihonor.magichome.adddevice.models.WatchFamilyHeaderBean;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class WatchShareSelectFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * View type ids returned by getItemViewType; TYPE_NULL covers any item whose type string is
     * not "1", "2" or "3".
     */
    public final int TYPE_HEADER = 1;
    public final int TYPE_MEMBER = 2;
    public final int TYPE_ADD_MEMBER = 3;
    public final int TYPE_NULL = -1;

    /**
     * Read at bind time rather than copied, so edits to this list show up on the next bind; a null
     * list counts as zero rows.
     */
    public List<WatchFamilyBaseBean> items;

    public MemberOnCheck checkListener;

    public WatchShareSelectFamilyAdapter(Context context, List<WatchFamilyBaseBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so every value other than the three known ones,
        // TYPE_NULL included, ends in the empty NullHolder layout.
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflateTitleView(parent.getContext(), parent));
        } else if (viewType == TYPE_MEMBER) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_item_share_family_member, parent, false);
            return new ItemHolder(view);
        } else if (viewType == TYPE_ADD_MEMBER) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_item_share_add_member, parent, false);
            return new AddMemberHolder(view);
        } else {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_item_null, parent, false);
            return new NullHolder(view);
        }
    }

    public final View inflateTitleView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_share_family_title, parent, false);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compares with the constant on the left, so a null type is not an error and gives
        // TYPE_NULL; for example, type "3" gives TYPE_ADD_MEMBER (3).
        String type = items.get(position).getType();
        if ("1".equals(type)) {
            return TYPE_HEADER;
        } else if ("2".equals(type)) {
            return TYPE_MEMBER;
        } else if ("3".equals(type)) {
            return TYPE_ADD_MEMBER;
        } else {
            return TYPE_NULL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row with its position for the click instrumentation used by the click handlers
        // below.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The holder class follows from the item's type string, so each cast assumes the item at
        // this position is the bean class for that type; a type "2" item that is not a
        // WatchFamilyBean throws ClassCastException here. NullHolder rows bind nothing.
        if (holder instanceof ItemHolder) {
            WatchFamilyBean member = (WatchFamilyBean) items.get(position);
            if (member != null) {
                bindMemberItem(context, member, (ItemHolder) holder);
            }
        } else if (holder instanceof HeaderHolder) {
            WatchFamilyHeaderBean header = (WatchFamilyHeaderBean) items.get(position);
            if (header != null) {
                HeaderHolder.bind(((HeaderHolder) holder), header);
            }
        } else if (holder instanceof AddMemberHolder) {
            WatchAddFamilyBean addFamily = (WatchAddFamilyBean) items.get(position);
            if (addFamily != null) {
                AddMemberHolder.bind(((AddMemberHolder) holder), context, addFamily);
            }
        }
    }

    /**
     * Only swaps the reference; RecyclerView redraws only after the caller sends a notify call.
     */
    public void setItems(List<WatchFamilyBaseBean> items) {
        this.items = items;
    }

    /**
     * Holders are recycled, so every view state and both click listeners are set again on each
     * bind to avoid keeping values from an earlier member.
     */
    public final void bindMemberItem(Context context, WatchFamilyBean member, ItemHolder item) {
        // Shows the default avatar while loading and when the URL fails, and crops the image to a
        // circle.
        Glide.with(context)
                .load(member.getFileUrl())
                .error(R.drawable.ic_avatar_default)
                .placeholder(R.drawable.ic_avatar_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ItemHolder.getIconView(item));
        ItemHolder.getNameView(item).setText(member.getFamilyNickName());
        // 1 is fully rounded, 2 rounded on top, 4 rounded at the bottom, 3 a flat list colour; any
        // other value leaves whatever background the recycled view already had.
        int bgType = member.getBgType();
        if (bgType == 1) {
            ItemHolder.getItemLayout(item).setBackgroundResource(R.drawable.round_corner_white_bg);
        } else if (bgType == 2) {
            ItemHolder.getItemLayout(item).setBackgroundResource(R.drawable.round_corner_top_white_bg);
        } else if (bgType == 3) {
            ItemHolder.getItemLayout(item)
                    .setBackgroundColor(context.getColor(R.color.magic_listcard_bg));
        } else if (bgType == 4) {
            ItemHolder.getItemLayout(item).setBackgroundResource(R.drawable.round_corner_bottom_white_bg);
        }
        if (member.isSelect()) {
            ItemHolder.getRadioView(item).setBackgroundResource(R.drawable.hwradiobutton_checked_bg);
        } else {
            ItemHolder.getRadioView(item).setBackgroundResource(R.drawable.hwradiobutton_unchecked_bg);
        }
        // Three cases: clickable and not nick is shown at full opacity and only the radio reacts;
        // clickable and nick is dimmed to 0.38 and a row tap shows the nick toast; not clickable
        // is dimmed and a row tap shows the add-family toast. The view that should not react has
        // its listener cleared.
        if (member.isClick()) {
            if (member.isNick()) {
                ItemHolder.getItemLayout(item).setAlpha(0.38F);
                ItemHolder.getItemLayout(item).setOnClickListener(view -> onNickClick(view));
                ItemHolder.getRadioView(item).setOnClickListener(null);
            } else {
                ItemHolder.getItemLayout(item).setAlpha(1.0F);
                ItemHolder.getItemLayout(item).setOnClickListener(null);
                ItemHolder.getRadioView(item).setOnClickListener(view -> onMemberClick(member, view));
            }
        } else {
            ItemHolder.getItemLayout(item).setAlpha(0.38F);
            ItemHolder.getItemLayout(item).setOnClickListener(view -> onAddFamilyClick(view));
            ItemHolder.getRadioView(item).setOnClickListener(null);
        }
        // INVISIBLE keeps the divider's space, so rows keep the same height with or without it.
        if (member.isShowLine()) {
            ItemHolder.getLineView(item).setVisibility(View.VISIBLE);
        } else {
            ItemHolder.getLineView(item).setVisibility(View.INVISIBLE);
        }
    }

    public final void onNickClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        ToastUtil.showToast(context, context.getText(R.string.magichome_watch_add_nick_toast2));
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends the opposite of the current state: a selected member gives onChecked(member, false).
     */
    public final void onMemberClick(WatchFamilyBean member, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        checkListener.onChecked(member, !member.isSelect());
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onAddFamilyClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        ToastUtil.showToast(context, context.getText(R.string.magichome_watch_add_family_toast));
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setCheckListener(MemberOnCheck checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Gets the member and its wanted selection state; it is up to the implementer to update the
     * list and rebind.
     */
    public interface MemberOnCheck {
        void onChecked(WatchFamilyBean bean, boolean check);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public final HwTextView titleView;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            // The id comes from the UI kit's subheader layout inside the inflated title view.
            titleView = itemView.findViewById(com.hihonor.uikit.phone.hwsubheader.R.id.hwsubheader_title_left);
        }

        public static void bind(HeaderHolder holder, WatchFamilyHeaderBean header) {
            holder.setTitle(header);
        }

        /**
         * A null header hides the whole row; otherwise the row is made visible again, since a
         * recycled holder may have been hidden.
         */
        public final void setTitle(WatchFamilyHeaderBean header) {
            if (header == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                String title = header.getTitle();
                titleView.setText(title);
            }
        }
    }

    /**
     * Looks up its child views once when created; the static getters let the adapter reach them
     * from bindMemberItem.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final HwColumnRelativeLayout itemLayout;
        public final HwImageView iconView;
        public final HwTextView nameView;
        public final HwImageView radioView;
        public final View lineView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_all);
            iconView = itemView.findViewById(R.id.hwlistpattern_icon);
            nameView = itemView.findViewById(R.id.hwlistpattern_title);
            radioView = itemView.findViewById(R.id.hwlistpattern_radiobutton);
            lineView = itemView.findViewById(R.id.line);
        }

        public static HwImageView getRadioView(ItemHolder holder) {
            return holder.radioView;
        }

        public static HwImageView getIconView(ItemHolder holder) {
            return holder.iconView;
        }

        public static View getLineView(ItemHolder holder) {
            return holder.lineView;
        }

        public static HwColumnRelativeLayout getItemLayout(ItemHolder holder) {
            return holder.itemLayout;
        }

        public static HwTextView getNameView(ItemHolder holder) {
            return holder.nameView;
        }
    }

    @NBSInstrumented
    public static class AddMemberHolder extends RecyclerView.ViewHolder {
        public final LinearLayout layout;
        public final HwTextView addFamilyView;

        public AddMemberHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_all);
            addFamilyView = itemView.findViewById(R.id.add_family);
        }

        public static void bind(
                AddMemberHolder holder, Context context, WatchAddFamilyBean addFamily) {
            holder.bindView(context, addFamily);
        }

        /**
         * The dimmed state only changes how the row looks; the click listener is set in both
         * cases, and onAddClick decides what a tap does.
         */
        public final void bindView(Context context, WatchAddFamilyBean addFamily) {
            if (addFamily.isJump()) {
                layout.setAlpha(1.0F);
            } else {
                layout.setAlpha(0.38F);
            }
            addFamilyView.setOnClickListener(view -> onAddClick(addFamily, context, view));
        }

        /**
         * Reports the tap as an event each time, then opens the "/family_lib/add" route when
         * jumping is allowed or shows the add-family toast when it is not.
         */
        public static void onAddClick(WatchAddFamilyBean addFamily, Context context, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // 埋点
            DeviceConnectingHAManager.getInstance()
                    .reportAppointFamilyStage(
                            1,
                            "watch_appoint_family_add",
                            "0",
                            null);
            if (addFamily.isJump()) {
                ARouter.getInstance().build("/family_lib/add").navigation();
            } else {
                ToastUtil.showToast(context, context.getText(R.string.magichome_watch_add_family_toast));
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Holds the empty layout for rows of unknown type; onBindViewHolder has no branch for it.
     */
    public static class NullHolder extends RecyclerView.ViewHolder {
        public NullHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
