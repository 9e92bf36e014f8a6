/*
 * A row holder for single-choice lists, built from item_single_choice_radio, that shows a title
 * and a radio button reflecting the item's selected flag. Tapping either the radio button or the
 * whole row marks the item selected and hands it to the common params object, if that object
 * implements OnItemClickListener. Clearing the other rows is left to that listener.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.databinding.ItemSingleChoiceRadioBinding;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@LVHImpl(layoutIdStr = "item_single_choice_radio")
@NBSInstrumented
public class BottomSingleChoiceVH extends LVH<BottomSingleChoiceItemInfo> {
    private static final String TAG = "BottomSingleChoiceVH";

    private ItemSingleChoiceRadioBinding binding;
    private TextView mTitle;
    private HwRadioButton radioTextView;

    public BottomSingleChoiceVH(@NonNull View itemView) {
        super(itemView);
        binding = ItemSingleChoiceRadioBinding.bind(itemView);
        radioTextView = binding.getRoot().findViewById(R.id.hwlistpattern_radiobutton);
        mTitle = binding.getRoot().findViewById(R.id.hwlistpattern_text);
        // Lets long names wrap over several lines instead of being cut to one line.
        mTitle.setSingleLine(false);
    }

    @Override
    public void bind(@NonNull BottomSingleChoiceItemInfo itemInfo) {
        super.bind(itemInfo);
        mTitle.setText(itemInfo.getName());
        radioTextView.setChecked(itemInfo.isSelected());
        // One runnable is shared by both click targets, so they behave the same. If the common
        // params are not a listener, a tap changes nothing, not even the selected flag.
        Runnable runnable = () -> {
            Object ext = getCommonParams();
            if (ext instanceof OnItemClickListener) {
                itemInfo.setSelected(true);
                ((OnItemClickListener) ext).onClick(itemInfo);
            }
        };
        radioTextView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            runnable.run();
            NBSActionInstrumentation.onClickEventExit();
        });
        itemView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            runnable.run();
            NBSActionInstrumentation.onClickEventExit();
        });
        // Runs on every bind, because recycled rows re-enter through bind.
        setItemPadding();
    }

    /**
     * Applies the list-card start and end paddings to the title while keeping its current top and
     * bottom padding; it does nothing if the title view is absent.
     */
    public void setItemPadding() {
        int paddingStart = itemView.getResources()
            .getDimensionPixelSize(com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_listcard_padding_start);
        int paddingEnd = itemView.getResources()
            .getDimensionPixelSize(com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_listcard_padding_end);
        TextView title = binding.getRoot().findViewById(R.id.hwlistpattern_text);
        if (title != null) {
            title.setPadding(paddingStart, title.getPaddingTop(), paddingEnd, title.getPaddingBottom());
        }

    }

    /**
     * 单选条目点击监听（通用）
     *
     */
    public interface OnItemClickListener {
        /**
         * 单选条目点击实现
         *
         * @param itemInfo 单个选项item数据
         */
        void onClick(BottomSingleChoiceItemInfo itemInfo);
    }

}
