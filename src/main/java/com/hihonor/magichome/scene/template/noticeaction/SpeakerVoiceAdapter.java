/*
 * Shows the speakers passed to setSpeakers as selectable capsules in a RecyclerView and reports
 * taps through onItemClickListener. The last position in the list counts as the custom entry.
 * Tapping any other entry first stores that speaker's index in noticeAction as the default
 * selection, found with equals in noticeAction's own speaker list. The listener is then told
 * whether the custom entry was chosen. setSpeakers must be called before the adapter is attached,
 * because getItemCount and binding read the list directly.
 */
package com.hihonor.magichome.scene.template.noticeaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class SpeakerVoiceAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SpeakerVoiceAdapter";
    /**
     * Null until setSpeakers runs; the caller's list is held as is, so changes to it show only
     * after the caller notifies the adapter.
     */
    public List<Speaker> speakers;
    public Context context;
    public NoticeActionDto noticeAction;
    public onItemClickListener clickListener;

    /**
     * 构造函数，创建语音Adapter对象
     *
     * @param context       上下文
     * @param noticeAction noticeAction
     * @param clickListener 用于通知点击回调
     */
    public SpeakerVoiceAdapter(Context context, NoticeActionDto noticeAction, onItemClickListener clickListener) {
        this.context = context;
        this.noticeAction = noticeAction;
        this.clickListener = clickListener;
    }

    /**
     * 用户点击语音播放扬声器条目的回调。
     */
    public interface onItemClickListener {
        /**
         * item点击事件，如果是自定义语音，弹出文字编辑弹窗。
         *
         * @param isCustom 是否是自定义语音
         */
        void onItemClick(boolean isCustom);
    }

    /**
     * 语音信息类
     */
    public class VoiceHolder extends RecyclerView.ViewHolder {
        public HwTextView contentText;

        public VoiceHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.content);
        }
    }

    /**
     * The highlight comes only from speaker.isSelected(), not from noticeAction's default index.
     */
    public void bindItem(@NonNull VoiceHolder holder, int position) {
        Speaker speaker = speakers.get(position);
        holder.contentText.setText(speaker.getName());
        updateSelectionBackground(holder, speaker);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Without a listener a tap does nothing, and the default selection is not updated
                // either.
                if (clickListener != null) {
                    // The position is captured at bind time; with four speakers, index 3 is the
                    // custom entry.
                    boolean isCustom = position == speakers.size() - 1;
                    if (!isCustom) {
                        // Only the first equal entry is stored; if none matches, the default
                        // selection stays unchanged.
                        for (int i = 0; i < noticeAction.getSpeakers().size(); i++) {
                            if (noticeAction.getSpeakers().get(i).equals(speaker)) {
                                noticeAction.setDefaultSelect(i);
                                break;
                            }
                        }
                    }
                    clickListener.onItemClick(isCustom);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return speakers.size();
    }

    @NonNull
    @Override
    public VoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.voice_item, parent, false);
        return new VoiceHolder(view);
    }

    /**
     * Each bind sets the background again, so a recycled holder never keeps the previous item's
     * highlight.
     */
    public final void updateSelectionBackground(@NonNull VoiceHolder holder, Speaker speaker) {
        if (speaker.isSelected()) {
            holder.contentText.setBackground(context.getDrawable(R.drawable.shape_capsule_selected));
        } else {
            holder.contentText.setBackground(context.getDrawable(R.drawable.shape_capsule));
        }
    }

    /**
     * 设置扬声器列表。
     * @param set 需要设置的扬声器列表
     */
    public void setSpeakers(List<Speaker> set) {
        this.speakers = set;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only creates VoiceHolder instances.
        this.bindItem((VoiceHolder) holder, position);
    }
}
