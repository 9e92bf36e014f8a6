package cn.dorbebex.qinxuan.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.AutoWrapLinearLayout;

import com.hihonor.honorchoice.basic.utils.UIUtils;

import java.util.List;

/**
 * Puts the promotion labels of a product card into its wrapping label row, and a product's display
 * tag in front of its name.
 */
public class LabelOperationManger {
    /**
     * One label view per text. The row is as wide as one column of the list (the list's width, or
     * the screen's when no list is given, divided by spanCount); with clip, labels beyond the row
     * limit are dropped, with singleLine the row keeps to one line.
     */
    public static void addLabelViews(Context context, AutoWrapLinearLayout layout, List<String> labels,
                                     RecyclerView list, int spanCount, boolean clip, boolean singleLine) {
        int width = list != null && list.getWidth() > 0 ? list.getWidth() : UIUtils.getScreenWidth(context);
        layout.setTotalWidth(width / Math.max(1, spanCount));
        if (singleLine) {
            layout.setUnlimitedLines();
        } else {
            layout.setClipChild(clip);
        }
        for (String label : labels) {
            LinearLayout holder = (LinearLayout) View.inflate(context, R.layout.item_search_prd_promo_labels, null);
            TextView text = holder.findViewById(R.id.text_promo_labels);
            text.setText(label);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(context.getResources().getColor(R.color.choice_home_color_button_bg_red));
            holder.setPadding(0, 0, UIUtils.dpToPx(context, 4), 0);
            layout.addView(holder);
        }
    }

    /**
     * Shows "tag name" with the tag marked in the label colour.
     */
    public static void setTagTitle(Context context, TextView textView, String tag, String name) {
        String text = tag + " " + (name == null ? "" : name);
        SpannableString spannable = new SpannableString(text);
        int color = context.getResources().getColor(R.color.choice_home_color_button_bg_red);
        spannable.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new BackgroundColorSpan(color), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
