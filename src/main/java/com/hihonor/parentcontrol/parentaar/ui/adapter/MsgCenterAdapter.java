/*
 * Renders message-center cards, each with a time, avatar, title, body, optional checkbox and query
 * action. setMessages replaces the shown list and either redraws all rows or diffs against a
 * snapshot of copies kept from the last incremental update. On bind, a MsgInfoProcessor built from
 * the card's content decides between the full layout and a fallback title. The checkbox step runs
 * last; for a card with a checked state, it hides the query button and sends row and checkbox taps
 * to the card's own listener. A query tap needs network, then notifies the processor, the adapter
 * listener and the card's action in that order.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.callback.ItemDiffCallback;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.ui.bean.CardItem;
import com.hihonor.parentcontrol.parentaar.ui.processor.MsgInfoProcessor;
import com.hihonor.parentcontrol.parentaar.ui.processor.MsgProcessorProvider2;
import com.hihonor.parentcontrol.parentaar.ui.selector.SelectionEvent;
import com.hihonor.parentcontrol.parentaar.utils.NullSafeUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * RecyclerView adapter of message center<br>
 */
@NBSInstrumented
public class MsgCenterAdapter extends RecyclerView.Adapter<MsgCenterAdapter.MsgViewHolder> {
    private final Context context;

    /**
     * May stay null. onQueryClick hands it to NullSafeUtils.acceptIfNotNull before notifyListener
     * uses it.
     */
    private OnQueryListener listener;

    private final List<CardItem> messages = new ArrayList<>();

    /**
     * Snapshot that the next diff compares against; only the incremental branch of setMessages
     * refreshes it.
     */
    private final List<CardItem> oldMessages = new ArrayList<>();

    /**
     * 构造方法
     *
     */
    public MsgCenterAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    @NonNull
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_system_detail_msg, parent, false);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindItem(holder, position);
    }

    /**
     * 设置消息列表数据
     *
     */
    public void setMessages(List<CardItem> appList, boolean fullRefresh) {
        List<CardItem> safeAppList = appList;
        // A null list is treated as empty, which clears every row.
        if (safeAppList == null) {
            safeAppList = new ArrayList<>();
        }
        messages.clear();
        messages.addAll(safeAppList);
        // A full refresh leaves oldMessages untouched, so the next incremental call diffs against
        // the snapshot from the previous incremental call, not against this list.
        if (fullRefresh) {
            notifyDataSetChanged();
        } else {
            // The diff runs after messages already holds the new list, so the dispatched insert,
            // remove and change events agree with what getItemCount and bindItem now return.
            DiffUtil.calculateDiff(new ItemDiffCallback(oldMessages, safeAppList)).dispatchUpdatesTo(this);
            // Stores each item's copy() result instead of the shown instance, so later in-place
            // changes to shown items do not alter the snapshot the next diff reads.
            copyMessages(safeAppList, oldMessages);
        }
    }

    private void copyMessages(List<CardItem> source, List<CardItem> dest) {
        dest.clear();
        for (CardItem app : source) {
            dest.add(app.copy());
        }
    }

    /**
     * 回调监听
     *
     */
    public void setListener(OnQueryListener listener) {
        this.listener = listener;
    }

    public void bindItem(@NonNull MsgViewHolder holder, int position) {
        // Rejects positions outside messages, such as a stale position left after the list shrank.
        if (position >= getItemCount() || position < 0) {
            Logger2.error("MsgCenterAdapter", "invalid position. " + position);
            return;
        }
        CardItem msg = messages.get(position);
        // A new processor is built on every bind from the card's content together with its
        // subtitle and title.
        MsgInfoProcessor processor = new MsgProcessorProvider2(msg.getContent()).createProcessorWithExtra(
                msg.getSubtitle(), msg.getTitle());
        Logger2.info("MsgCenterAdapter", msg.getTitle() + " : onBindViewHolder processor is " + processor);
        // A missing processor or an empty body selects the fallback layout, which shows only the
        // time and a title.
        boolean isEmpty = (processor == null || TextUtils.isEmpty(processor.getBody2()));
        holder.getTimeView().setText(TimeUtils2.formatSmartDateTime(context, msg.getTimestamp()));
        if (!isEmpty) {
            // 消息体正常显示
            holder.getAvatarView().setVisibility(View.VISIBLE);
            holder.getDescView().setVisibility(View.VISIBLE);
            holder.getQueryButton().setVisibility(View.VISIBLE);
            loadAvatar(processor.getUserName(), processor.getAvatar(), processor.getIconType(), holder);
            // For default-type cards, the title is passed through StringUtils2.appendRedDot.
            bindDescription(holder, msg.isTypeDefault(), processor.getTitle4());
            holder.getDescView().setText(processor.getBody2());
            // The lambda captures this bind's processor and card, so a recycled row always acts on
            // the card it last showed.
            holder.getQueryButton().setOnClickListener(view -> onQueryClick(processor, msg, view));
        } else {
            String defaultContent = context.getString(R.string.msg_default_decs);
            String title = defaultContent;
            // The family wording applies only when a processor exists, reports isSupported and the
            // subtitle equals PARENT_CONTROL_INFO. Every other fallback uses msg_default_decs.
            if (processor != null && processor.isSupported()
                    && TextUtils.equals(msg.getSubtitle(), "PARENT_CONTROL_INFO")) {
                // 家长控制类消息使用统一描述
                title = context.getString(R.string.msg_default_decs_for_famlily);
            }
            holder.getTitleView().setText(title);
            holder.getQueryButton().setVisibility(View.GONE);
            holder.getAvatarView().setVisibility(View.GONE);
            holder.getDescView().setVisibility(View.GONE);
        }

        // Runs after both branches so that, for cards with a checked state, it can hide the query
        // button made visible above.
        bindCheckBox(holder, msg);
    }

    private void onQueryClick(MsgInfoProcessor processor, CardItem msg, View target) {
        Logger2.info("MsgCenterAdapter", "click queryButton");
        // Without network, only a toast appears; the processor, listener and card action are all
        // skipped.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(AppContextHolder.getContext(), R.string.no_network_toast_message, Toast.LENGTH_SHORT).show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Order: the processor action runs first, then the adapter listener with the card title,
        // then the card's own Runnable.
        processor.onClickQuery(context);
        NullSafeUtils.acceptIfNotNull(listener, listener -> notifyListener(msg, listener));
        // 调用下回调, 如果存在
        if (msg.getAction() != null) {
            NullSafeUtils.acceptIfNotNull(msg.getAction(), Runnable::run);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private static void notifyListener(CardItem msg, OnQueryListener listener) {
        // 调用下上层的回调
        listener.onQuery(msg.getTitle());
    }

    private void bindDescription(MsgViewHolder holder, boolean displayRed, String title) {
        if (displayRed) {
            holder.getTitleView().setText(StringUtils2.appendRedDot(context, title));
        } else {
            holder.getTitleView().setText(title);
        }
    }

    private void bindCheckBox(MsgViewHolder holder, CardItem item) {
        holder.getCheckBox().setNoAnimation(true);
        // A null checked state means the card is not selectable: the checkbox is hidden and no row
        // click handler is set here.
        if (item.getChecked() == null) {
            holder.getCheckBox().setVisibility(View.GONE);
            return;
        }

        holder.getCheckBox().setVisibility(View.VISIBLE);
        // The listener is removed before setChecked so that restoring the bound state does not
        // report a change back to the card's listener.
        holder.getCheckBox().setOnCheckedChangeListener(null);
        holder.getCheckBox().setChecked(item.getChecked());
        holder.getCheckBox().setOnCheckedChangeListener((view, isChecked) -> onCheckChanged(item, view, isChecked));
        // Selectable cards never show the query button, which overrides the normal branch in
        // bindItem.
        holder.getQueryButton().setVisibility(View.GONE);

        holder.getRootView().setOnClickListener(view -> onCheckRowClick(holder, item, view));
    }

    private static void onCheckChanged(CardItem msg, CompoundButton compoundButton, boolean checked) {
        // Reports the card's count together with the new checked value, e.g. Pair(2, true).
        msg.getListener().accept(Pair.create(msg.getCount(), checked));
    }

    private static void onCheckRowClick(MsgViewHolder holder, CardItem msg, View view) {
        SelectionEvent event = new SelectionEvent();
        // A row tap reports the checkbox's current state without toggling it. A checked box on a
        // card with count 3 sends Pair(3, true).
        event.selected = holder.getCheckBox().isChecked();
        event.index = msg.getCount();
        msg.getListener().accept(new Pair<>(msg.getCount(), event.selected));
        NBSActionInstrumentation.onClickEventExit();
    }

    private void loadAvatar(String name, Bitmap bitmap, int resId, MsgViewHolder holder) {
        Logger2.info("MsgCenterAdapter", "realLoadAvatar avatarResId is " + resId
                + " avatar is " + TextUtils.isEmpty(name) + " avatarImg is " + bitmap);
        // Picks one source in priority order: the resource id unless it is -1, then the trimmed
        // name string, then the bitmap, then the default avatar drawable. The first three also
        // pass the default avatar drawable and a CircleCrop option, while the last loads the
        // default avatar alone. Example: resId 7 with a non-empty name loads resource 7.
        if (resId != -1) {
            Glide.v(context).n(resId).c0(R.drawable.ic_icon_avatar).k(R.drawable.ic_icon_avatar).a(
                    RequestOptions.v0(new CircleCrop())).H0(holder.getAvatarView());
        } else if (!TextUtils.isEmpty(name)) {
            Glide.v(context).p(name.trim()).c0(R.drawable.ic_icon_avatar).k(R.drawable.ic_icon_avatar).a(
                    RequestOptions.v0(new CircleCrop())).H0(holder.getAvatarView());
        } else if (bitmap != null) {
            Glide.v(context).k(bitmap).c0(R.drawable.ic_icon_avatar)
                    .k(R.drawable.ic_icon_avatar).a(RequestOptions.v0(new CircleCrop())).H0(holder.getAvatarView());
        } else {
            Glide.v(context).n(R.drawable.ic_icon_avatar).H0(holder.getAvatarView());
        }
    }

    /**
     * ViewHolder for  list item.<br>
     */
    public static class MsgViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        private HwTextView timeView;

        private HwImageView avatarView;

        private HwTextView titleView;

        private HwTextView descView;

        private HwCheckBox checkBox;

        private HwTextView queryButton;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            // Child views are looked up once per inflated row and returned unchanged by the
            // getters.
            this.rootView = itemView;
            timeView = itemView.findViewById(R.id.tv_time);
            avatarView = itemView.findViewById(R.id.avatar);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.desc);
            checkBox = itemView.findViewById(R.id.check_box);
            queryButton = itemView.findViewById(R.id.query_btn);
        }

        public HwImageView getAvatarView() {
            return avatarView;
        }

        public HwCheckBox getCheckBox() {
            return checkBox;
        }

        public HwTextView getDescView() {
            return descView;
        }

        public HwTextView getQueryButton() {
            return queryButton;
        }

        public View getRootView() {
            return rootView;
        }

        public HwTextView getTimeView() {
            return timeView;
        }

        public HwTextView getTitleView() {
            return titleView;
        }
    }

    /**
     * 回调接口
     *
     */
    public interface OnQueryListener {
        /**
         * 回调反馈
         *
         */
        void onQuery(String title);
    }
}
