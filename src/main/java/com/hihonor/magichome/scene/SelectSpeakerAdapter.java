/*
 * A RecyclerView adapter lets the user pick a speaker, with one row per Speaker followed by a
 * single trailing padding row. Speaker rows get rounded backgrounds based on their position, so
 * the list reads as one card. Each row shows the speaker's name and a selection indicator drawn
 * from isSelected. Taps are forwarded with the speaker and its position to the ItemClickListener.
 * Selection state lives in the Speaker objects; the adapter only displays it.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.template.noticeaction.Speaker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 选择音箱
 */
@NBSInstrumented
public class SelectSpeakerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * There are two view type codes. The padding type is used only at position speakers.size(),
     * one past the last speaker.
     */
    public final int speakerViewType = 1;

    public final int paddingViewType = 2;

    public List<Speaker> speakers;

    public ItemClickListener itemClickListener;

    public SelectSpeakerAdapter(Context context, List<Speaker> speakers) {
        this.context = context;
        this.speakers = speakers;
    }

    /**
     * The background is chosen from the row's position in the list. The single-item case is tested
     * first so a lone row gets all corners rounded rather than only the top ones. With three
     * speakers, for example, position 0 gets the top-rounded drawable, position 1 the plain card
     * colour and position 2 the bottom-rounded drawable.
     */
    public final void bindSpeaker(SpeakerHolder speakerHolder, Speaker speaker, int position, int listSize) {
        boolean isLastItem = position == listSize - 1;
        if (listSize == 1) {
            speakerHolder.container.setBackgroundResource(R.drawable.round_corner_white_bg);
        } else if (position == 0) {
            speakerHolder.container.setBackgroundResource(R.drawable.round_corner_top_white_bg);
        } else if (isLastItem) {
            speakerHolder.container.setBackgroundResource(R.drawable.round_corner_bottom_white_bg);
        } else {
            // For middle rows a solid colour replaces any rounded drawable a recycled holder
            // carried from an earlier position.
            speakerHolder.container.setBackgroundColor(context.getColor(R.color.magic_listcard_bg));
        }

        // The lambda captures this speaker and this position at bind time.
        speakerHolder.container
                .setOnClickListener(v -> onSpeakerClick(speaker, position, v));
        speakerHolder.nameText.setText(speaker.getName());
        // The last row's divider uses INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        speakerHolder.divider.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
        // Selection is shown by swapping the background drawable, not through a checked state.
        if (speaker.isSelected()) {
            speakerHolder.radioButton
                        .setBackgroundResource(R.drawable.hwradiobutton_checked_bg);
        } else {
            speakerHolder.radioButton
                    .setBackgroundResource(R.drawable.hwradiobutton_unchecked_bg);
        }
    }

    /**
     * The listener call is wrapped between the instrumentation enter and exit hooks. Clicks with
     * no listener set are dropped.
     */
    public final void onSpeakerClick(Speaker speaker, int position, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(speaker, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置监听器
     *
     * @param listener ItemClickListener 子类监听器
     */
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra item is counted for the padding row, so 3 speakers give 4 items and index 3 is
        // the padding. A null list gives 0 items, with no padding row either.
        return speakers == null ? 0 : speakers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This is only called for positions below getItemCount. A null list gives a count of 0, so
        // speakers is non-null whenever this runs.
        return position == speakers.size() ? paddingViewType : speakerViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Padding holders have nothing to bind and are skipped.
        if (holder instanceof SpeakerHolder) {
            SpeakerHolder speakerHolder = (SpeakerHolder) holder;
            int size = speakers.size();
            // Only the padding row sits at position size, so position is a valid speaker index
            // here.
            bindSpeaker(speakerHolder, speakers.get(position), position, size);
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than speakerViewType produces the padding row.
        if (viewType == speakerViewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_speaker, parent, false);
            return new SpeakerHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_local_music_padding, parent, false);
            return new PaddingHolder(view);
        }
    }

    /**
     * item点击事件监听器
     */
    public interface ItemClickListener {
        /**
         * 设备点击回调
         *
         * @param speaker 设备实体类
         * @param position 下标
         */
        void onItemClick(Speaker speaker, int position);
    }

    /**
     * 音箱item布局ViewHolder
     */
    public static class SpeakerHolder extends RecyclerView.ViewHolder {
        public final HwTextView nameText;

        public final HwImageView radioButton;

        public final RelativeLayout container;

        public final View divider;

        public SpeakerHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_all);
            nameText = itemView.findViewById(R.id.name);
            radioButton = itemView.findViewById(R.id.radiobutton);
            divider = itemView.findViewById(R.id.line);
        }
    }

    /**
     * 填充View的ViewHolder
     */
    public static class PaddingHolder extends RecyclerView.ViewHolder {
        /**
         * The padding row holds no views to look up; only its inflated layout matters.
         */
        public PaddingHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
