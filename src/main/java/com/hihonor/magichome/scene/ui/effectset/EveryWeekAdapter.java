/*
 * Binds a list of EveryWeekInfo items to rows holding a name and a checkbox, so several days can
 * be checked at once. When a checkbox is clicked, the adapter flips the item's checked flag
 * itself. It then hands the changed item to the registered listener, which is how the owning
 * screen learns of the change.
 */
package com.hihonor.magichome.scene.ui.effectset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EveryWeekInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.List;

public class EveryWeekAdapter extends RecyclerView.Adapter<EveryWeekAdapter.SingleChoiceViewHolder> {

    public static final String TAG = "EveryWeekAdapter";
    /**
     * Keeps the caller's list itself, so checked flags set by the rows are visible to whoever
     * holds that list. It is null until setItems is called, which reads as zero rows.
     */
    public List<EveryWeekInfo> items = null;
    public OnItemClickListener itemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(EveryWeekInfo item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<EveryWeekInfo> items) {
        this.items = items;
        // Redraws every row, since the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_every_week_checked, parent, false);
        return new SingleChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position) {
        // A null entry is only logged, so that row keeps whatever its recycled holder last showed.
        EveryWeekInfo data = items.get(position);
        if (data != null) {
            holder.bind(data, position);
        } else {
            LogUtil.d(TAG, "onBindViewHolder: data is null");
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        public final HwCheckBox checkBox;
        public final TextView textView;

        public SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_every_week_checkbox_btn);
            textView = itemView.findViewById(R.id.item_every_week_text);
        }

        /**
         * The click listener is set again on each bind, so a recycled holder always acts on its
         * current item. The new state is taken from the item rather than the checkbox and then
         * written back, so an unchecked item becomes checked and vice versa. A listener must be
         * registered before any row is clicked, because it is called directly.
         */
        public void bind(@NonNull EveryWeekInfo item, int pos) {
            textView.setText(item.getWeekName());
            checkBox.setChecked(item.isChecked());
            checkBox.setOnClickListener((view) -> {
                    checkBox.setChecked(!item.isChecked());
                    item.setChecked(checkBox.isChecked());
                    itemClickListener.onItemClick(item);
                });
        }
    }
}
