/*
 * Binds a list of single-choice items to rows that each show a text label and a radio button, and
 * reports a tapped row to one registered listener. Callers supply the list through setItems and
 * the listener through setOnItemClickListener. A tap checks the row, records its position and
 * selected flag on the item, then calls the listener.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;

import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder> {

    public static final String TAG = "SingleChoiceAdapter";

    /**
     * Null until setItems is called; getItemCount treats null as zero rows. The list reference is
     * kept as given, so later changes to it show only after another notify.
     */
    public List<SingleChoiceItemInfo> items = null;

    /**
     * Must be set before any row is tapped, because the tap handler calls it directly.
     */
    public OnItemClickListener clickListener = null;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<SingleChoiceItemInfo> items) {
        this.items = items;
        // Every row is refreshed because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice_radio, parent, false);
        return new SingleChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position) {
        SingleChoiceItemInfo itemInfo = items.get(position);
        // A null entry only logs, so the recycled row keeps the content it was last bound with.
        if (itemInfo != null) {
            holder.bind(itemInfo, position);
        } else {
            LogUtil.d(TAG, "onBindViewHolder: data is null");
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {

        /**
         * 选中事件的回调
         *
         * @param itemInfo 选中的条目
         */
        void onItemClick(SingleChoiceItemInfo itemInfo);
    }

    public class SingleChoiceViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public final HwRadioButton radioButton;

        public SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.hwlistpattern_radiobutton);
            textView = itemView.findViewById(R.id.hwlistpattern_text);
            textView.setSingleLine(false);
        }

        public void bind(@NonNull SingleChoiceItemInfo itemInfo, int position) {
            // The checked state is taken from the item's selected flag, so a reused row shows the
            // state of its new item.
            itemInfo.getDescription().attachText(textView);
            radioButton.setChecked(itemInfo.isSelected());
            // A tap only ever sets this item to checked and selected; nothing here clears the flag
            // on other items.
            Runnable onTapItem = () -> {
                radioButton.setChecked(true);
                itemInfo.setIndex(position);
                itemInfo.setSelected(true);
                clickListener.onItemClick(itemInfo);
            };
            // The radio button and the whole row share one handler, so tapping either has the same
            // effect.
            radioButton.setOnClickListener(view -> onTapItem.run());
            itemView.setOnClickListener(v -> onTapItem.run());
            applyTextPadding();
        }

        public void applyTextPadding() {
            // Start and end padding come from list-card dimensions, while top and bottom keep the
            // layout's values. The text view is looked up again by id and skipped if absent.
            int leftPadding = itemView.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_start);
            int rightPadding = itemView.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_end);
            TextView contentTextView = itemView.findViewById(R.id.hwlistpattern_text);
            if (contentTextView != null) {
                contentTextView.setPadding(leftPadding, contentTextView.getPaddingTop(), rightPadding, contentTextView.getPaddingBottom());
            }
        }
    }
}
