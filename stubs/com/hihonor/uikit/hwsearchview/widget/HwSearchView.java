// Stand-in for com.hihonor.uikit.hwsearchview.widget.HwSearchView of the UI kit SDK (not served by
// any registry): the AndroidX SearchView.
package com.hihonor.uikit.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

public class HwSearchView extends SearchView {
    /** The text field of the search view. */
    public static class HwSearchAutoComplete extends SearchView.SearchAutoComplete {
        public HwSearchAutoComplete(Context context) {
            super(context);
        }

        public HwSearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public HwSearchAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }

    public HwSearchView(Context context) {
        this(context, null);
    }

    public HwSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.searchViewStyle);
    }

    public HwSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addBackButton(context);
    }

    /** The kit's search view starts with a back button, id hwsearchview_back_button, that its pages look up. */
    private void addBackButton(Context context) {
        int id = context.getResources().getIdentifier("hwsearchview_back_button", "id", context.getPackageName());
        if (id == 0) {
            return;
        }
        ImageView back = new com.hihonor.uikit.phone.hwimageview.widget.HwImageView(context);
        back.setId(id);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        addView(back, 0);
    }

    public String getHonorWidgetName() {
        return HwSearchView.class.getName();
    }
}
