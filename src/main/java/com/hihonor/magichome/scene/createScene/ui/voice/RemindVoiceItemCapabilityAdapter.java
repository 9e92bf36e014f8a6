/*
 * Binds a list of FileAudioBean recordings to rows showing the title, date, a radio button, a play
 * or stop icon and a circular progress bar. It keeps no selection or playback state of its own:
 * every row is drawn from the bean's isSelected and isPlayRecording flags. Taps on the icon and
 * the radio button are only forwarded to an optional ItemClickListener together with the bean, so
 * whoever handles them must update the beans and hand the list back through setAudioList for the
 * rows to change. Row views are looked up once per holder in AudioViewHolder and reached through
 * its static accessors during binding.
 */
package com.hihonor.magichome.scene.createScene.ui.voice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.bean.FileAudioBean;
import com.hihonor.magichome.scene.widget.VirgoCircleProcessBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class RemindVoiceItemCapabilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * May be null; setAudioList replaces it as a whole, and getAudioList returns that same list
     * object.
     */
    public List<FileAudioBean> audioList;

    /**
     * Optional; while it is null, icon and radio button taps do nothing beyond the instrumentation
     * hooks.
     */
    public ItemClickListener itemClickListener;

    /**
     * Constructor for RemindVoiceItemCapabilityAdapter.
     * Initializes the adapter with the provided Context.
     *
     * @param context The Context associated with the adapter.
     */
    public RemindVoiceItemCapabilityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets the list of audio files.
     * Updates the adapter's data set and notifies the RecyclerView to refresh.
     *
     * @param audioList The List of FileAudioBean objects to set.
     */
    public void setAudioList(List<FileAudioBean> audioList) {
        this.audioList = audioList;
        // A full refresh rebinds every visible row, so changes made to beans in place show up
        // after the next setAudioList call.
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called until a list is set.
        return audioList == null ? 0 : audioList.size();
    }

    /**
     * Sets the click listener for adapter items.
     * Assigns the provided ItemClickListener implementation to the adapter.
     *
     * @param itemClickListener The ItemClickListener object to set.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Retrieves the list of audio files.
     * Returns the internal list of FileAudioBean objects managed by the adapter.
     *
     * @return A List of FileAudioBean objects.
     */

    public List<FileAudioBean> getAudioList() {
        return audioList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row use the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_remind_voice_item_capability, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row for the NBS instrumentation before any content is bound.
        NBSActionInstrumentation.setRowTagForList(
                holder, position);
        if (holder instanceof AudioViewHolder) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            // Redundant with getItemCount when the list is null, but keeps binding from failing if
            // the list is cleared between the count and the bind.
            if (this.audioList != null) {
                FileAudioBean bean = audioList.get(position);
                AudioViewHolder.getNameText(audioViewHolder).setText(bean.getAudioTitle());
                AudioViewHolder.getTimeText(audioViewHolder).setText(bean.getAudioDate());
                AudioViewHolder.getSelectButton(audioViewHolder).setChecked(bean.isSelected());
                // A playing bean shows the stop icon with a visible progress bar; otherwise the
                // play icon shows and the bar is GONE, so it takes no space.
                if (bean.isPlayRecording()) {
                    AudioViewHolder.getIcon(audioViewHolder).setImageResource(R.drawable.icsvg_hnrecorder_stop_filled);
                    AudioViewHolder.getProgressBar(audioViewHolder).setVisibility(View.VISIBLE);
                } else {
                    AudioViewHolder.getIcon(audioViewHolder).setImageResource(R.drawable.icsvg_public_play_filled);
                    AudioViewHolder.getProgressBar(audioViewHolder).setVisibility(View.GONE);
                }
                // Listeners are recreated on every bind and capture that bind's bean. The position
                // is read with getLayoutPosition at click time, so it reflects the current layout
                // rather than the bind-time position. The row's progress bar is passed along so
                // the listener can drive it.
                AudioViewHolder.getIcon(audioViewHolder).setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (itemClickListener != null) {
                        itemClickListener.onPlayClick(bean, holder.getLayoutPosition(), AudioViewHolder.getProgressBar(audioViewHolder));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
                // The adapter never changes bean.isSelected itself; the checked state after the
                // next rebind comes only from the bean, so the listener must update it.
                AudioViewHolder.getSelectButton(audioViewHolder).setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (itemClickListener != null) {
                        itemClickListener.onSelectClick(bean, holder.getLayoutPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                });
            }
        }
    }

    /**
     * onPlayClick comes from the icon and onSelectClick from the radio button; both receive the
     * bound bean and the row's current layout position.
     */
    public interface ItemClickListener {
        void onPlayClick(FileAudioBean bean, int position, VirgoCircleProcessBar progressBar);

        void onSelectClick(FileAudioBean bean, int position);
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {

        public final HwImageView icon;

        public final HwTextView nameText;

        public final HwTextView timeText;

        public final HwRadioButton selectButton;

        public final VirgoCircleProcessBar progressBar;


        /**
         * Each view is looked up once when the holder is created, so rebinding a recycled row does
         * no further findViewById calls.
         */
        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_record);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            selectButton = itemView.findViewById(R.id.btn_select);
            progressBar = itemView.findViewById(R.id.circleBar);
        }

        /**
         * Static accessors take the holder explicitly; onBindViewHolder reaches every row view
         * through them.
         */
        public static HwRadioButton getSelectButton(AudioViewHolder holder) {
            return holder.selectButton;
        }

        public static VirgoCircleProcessBar getProgressBar(AudioViewHolder holder) {
            return holder.progressBar;
        }

        public static HwImageView getIcon(AudioViewHolder holder) {
            return holder.icon;
        }

        public static HwTextView getNameText(AudioViewHolder holder) {
            return holder.nameText;
        }

        public static HwTextView getTimeText(AudioViewHolder holder) {
            return holder.timeText;
        }
    }
}
