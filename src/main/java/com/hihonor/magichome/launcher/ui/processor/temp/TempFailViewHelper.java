/*
 * Turns a measurement error into the temperature card's failure tip: getErrorMessage maps an error
 * code to a localized string, and showFailTip writes that string into a RemoteViews built on the
 * temp card layout, hides the data sections and shows a tinted tip icon. getFailCardView calls
 * them in that order.
 */
package com.hihonor.magichome.launcher.ui.processor.temp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;

public class TempFailViewHelper {

    public String getErrorMessage(Context context, int errorCode){
        String text;
        // Only two codes have their own strings; every other value, including 0 or a negative
        // number, yields the unknown-error text.
        switch (errorCode) {
            case 119202:
                text = context.getString(R.string.earpiece_card_error_no_setting);
                break;
            case 119203:
                text = context.getString(R.string.earpiece_card_error_no_init);
                break;
            default:
                text = context.getString(R.string.earpiece_card_error_unknown);
                break;
        }
        return text;
    }

    public void showFailTip(Context context, RemoteViews view, String errorMessage) {
        //  展示失败提示层
        view.setTextViewText(
                R.id.temp_card_title,
                context.getString(R.string.take_temperature)
        );
        view.setViewVisibility(R.id.temp_card_sub_title, View.GONE);
        view.setViewVisibility(R.id.temp_battery_layout, View.GONE);
        view.setViewVisibility(R.id.temp_data_layout, View.GONE);
        view.setViewVisibility(R.id.temp_data_measure_layout, View.GONE);
        view.setViewVisibility(R.id.fail_tip_layout, View.VISIBLE);
        view.setTextViewText(R.id.fail_tip_text, errorMessage);

        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icsvg_public_tips_filled);
        // If the tip icon cannot be loaded, the method returns after the text is set, and
        // fail_tip_icon keeps whatever image the layout defines.
        if (drawable == null) {
            return;
        }
        drawable.setTint(context.getColor(R.color.colorError));
        view.setImageViewBitmap(R.id.fail_tip_icon,
                CardViewHelper.toBitmap(drawable));
    }
}
