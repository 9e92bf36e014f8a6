/*
 * Draws a card that compares two durations, tTimeLong and yTimeLong, given in milliseconds. bind
 * first applies the title and the disabled state. When isEmpty is set it shows the no-data hint.
 * Otherwise it converts both values to whole minutes, writes a comparison sentence and hour/minute
 * texts, sizes two pairs of weighted bars in proportion, and moves each name label beside its bar
 * when the bar is too narrow to hold it. A click anywhere on clAll runs the item's optional
 * onClick.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhCardSpEduDurationBinding;
import com.hihonor.magichome.familyspace.helper.CardTitleUtils;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 任务时长
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_edu_duration")
public class EduDurationVH extends LVH<EduDurationVH.ItemViewData> {
    public final VhCardSpEduDurationBinding binding;

    public EduDurationVH(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NonNull ItemViewData data) {
        super.bind(data);
        CardTitleUtils.bindTaskTitle(binding.tETitle, data.card);

        DisableCardUtils.applyCardState(binding.disableContainer, data);
        if (data.isEmpty) {
            // Visibility is only set when it differs, swapping the data block and the no-data hint
            // between the two states.
            if (binding.llDurationData.getVisibility() == View.VISIBLE) {
                binding.llDurationData.setVisibility(View.GONE);
            }
            if (binding.htDurationNoData.getVisibility() == View.GONE) {
                binding.htDurationNoData.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.llDurationData.getVisibility() == View.GONE) {
                binding.llDurationData.setVisibility(View.VISIBLE);
            }
            if (binding.htDurationNoData.getVisibility() == View.VISIBLE) {
                binding.htDurationNoData.setVisibility(View.GONE);
            }

            // Minutes are truncated, so 119,999 ms becomes 1 minute and anything under 60,000 ms
            // becomes 0.
            long tTime = toMinutes(data.tTimeLong);
            long yTime = toMinutes(data.yTimeLong);

            binding.htDurationDes.setText(describeDifference(tTime, yTime));

            binding.eTHour.setText(hoursPart(tTime));
            binding.eTMinute.setText(minutesPart(tTime));
            binding.eYHour.setText(hoursPart(yTime));
            binding.eYMinute.setText(minutesPart(yTime));

            // The larger value fills its row and the smaller row gets a right-hand spacer equal to
            // the difference. For example, tTime 90 and yTime 60 give weights tLeft 90, tRight 0,
            // yLeft 60, yRight 30, so the y bar takes 60/90, or two thirds, of its row.
            if (tTime > yTime) {
                setBarWeights(tTime, 0, yTime, tTime - yTime);
            } else if (tTime < yTime) {
                setBarWeights(tTime, yTime - tTime, yTime, 0);
            } else if (tTime != 0) {
                setBarWeights(1, 1, 1, 1);
            } else {
                setBarWeights(0, 0, 0, 0);
            }
            // The widths read here come from the last measure pass, not from the weights just set.
            // On a first bind before any layout they are 0.
            adjustNameLabels();
        }

        binding.clAll.setOnClickListener(new SafeOnClickListener(view -> onDurationCardClick(data, view)));
    }

    /**
     * 毫秒转分钟
     */
    public final long toMinutes(long durationTime) {
        // Integer division by 60,000 ms per minute, and negative input rounds toward zero.
        return durationTime / 60000L;
    }

    /**
     * Uses the same three-way comparison as the bar branch in bind, so the sentence and the bars
     * always agree.
     */
    public final String describeDifference(long tTime, long yTime) {
        if (tTime > yTime) {
            return StringUtil.getLocalizedString(getContext(), R.string.sp_study_duration_today_yesterday_increased);
        } else if (tTime < yTime) {
            return StringUtil.getLocalizedString(getContext(), R.string.sp_study_duration_today_yesterday_decreased);
        }
        return StringUtil.getLocalizedString(getContext(),
                R.string.sp_study_duration_today_yesterday_same);
    }

    /**
     * Gives whole hours plus a trailing space, so 135 minutes gives "2 ".
     */
    public final String hoursPart(long duration) {
        return (duration / 60) + " ";
    }

    public final String minutesPart(long duration) {
        // Gives the leftover minutes padded with a space on each side, so 135 gives " 15 ". For
        // non-negative input this equals duration % 60.
        return " " + (duration - (duration / 60) * 60) + " ";
    }

    /**
     * A zero width with a weight only stretches inside a horizontal LinearLayout parent. Each row
     * splits its width in the ratio left:right, and the long weights are narrowed to float.
     */
    public final void setBarWeights(long tTime, long tTimeChanged, long yTime, long yTimeChanged) {
        binding.vTLeft.setLayoutParams(
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, tTime));
        binding.vTRight.setLayoutParams(
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, tTimeChanged));
        binding.vYLeft.setLayoutParams(
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, yTime));
        binding.vYRight.setLayoutParams(
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, yTimeChanged));
    }

    /**
     * 任务名称和图表一起移动。跟随
     */
    public final void adjustNameLabels() {
        // If the name plus 8 dp of padding on each side does not fit inside the left bar, the name
        // is pushed past the bar by the bar width plus 4 dp and drawn in the primary colour.
        // Otherwise it stays inside the bar in the inverse colour. For example, at 2x density a 60
        // px name needs 60 + 32 = 92 px, so an 80 px bar gets a left padding of 80 + 8 = 88 px. A
        // zero-width bar keeps the default padding and the primary colour.
        int tNameWidth = binding.htTName.getMeasuredWidth();
        int tVLeftWidth = binding.vTLeft.getMeasuredWidth();
        int spacing = SysUtil.dpToPx(getContext(), 4f);
        int padding = SysUtil.dpToPx(getContext(), 8f);
        int textColor;
        if (tVLeftWidth != 0) {
            if (tNameWidth + padding * 2 > tVLeftWidth) {
                textColor = ContextCompat.getColor(getContext(), R.color.textColorPrimary);
                binding.htTName.setPadding(tVLeftWidth + spacing, padding, padding, padding);
            } else {
                textColor = ContextCompat.getColor(getContext(), R.color.textColorPrimaryInverse);
                binding.htTName.setPadding(padding, padding, padding, padding);
            }
        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.textColorPrimary);
            binding.htTName.setPadding(padding, padding, padding, padding);
        }
        binding.htTName.setTextColor(textColor);

        int yNameWidth = binding.htYName.getMeasuredWidth();
        int yVLeftWidth = binding.vYLeft.getMeasuredWidth();
        // The y label follows the same padding rule, but its text colour is never changed here.
        if (yVLeftWidth != 0 && yNameWidth + padding * 2 > yVLeftWidth) {
            binding.htYName.setPadding(yVLeftWidth + spacing, padding, padding, padding);
        } else {
            binding.htYName.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * A null onClick makes the click do nothing beyond the instrumentation calls.
     */
    public static void onDurationCardClick(ItemViewData data, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (data.onClick != null) {
            data.onClick.run();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * contentSameWith never reports a match, so any comparison through it treats each new item as
     * changed content.
     */
    @Unique
    public static class ItemViewData extends SimpleLItemData implements ISupplierCard, IDisableCard {
        /**
         * card feeds the title and getCard, and disable backs isDisableCard, which
         * DisableCardUtils.applyCardState receives through the item.
         */
        public Card card;
        public long tTimeLong;
        public long yTimeLong;
        public boolean disable;
        public boolean isEmpty;
        public Runnable onClick;

        @Override
        public Card getCard() {
            return card;
        }

        @Override
        public boolean isDisableCard() {
            return disable;
        }

        @Override
        public boolean contentSameWith(@NonNull LItemData newOne) {
            return false;
        }
    }
}
