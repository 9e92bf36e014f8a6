package com.hihonor.magichome.devicemanager.view;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding adapters of the device menu items: an option's icon and name are given as resource ids;
 * 0 leaves the view empty.
 */
public final class MenuBindingAdapter {
    private MenuBindingAdapter() {
    }

    public static void setOptionImage(HwImageView view, int imageRes) {
        if (imageRes == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(imageRes);
        }
    }

    public static void setOptionName(HwTextView view, int nameRes) {
        if (nameRes == 0) {
            view.setText(null);
        } else {
            view.setText(nameRes);
        }
    }
}
