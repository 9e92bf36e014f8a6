/*
 * Supplies the temperature card's content for a finished measurement. getTemperatureState turns a
 * reading into a low, normal or high label, and showMeasureResult switches the same card views
 * that TempNormalViewHelper fills over to the measurement layout.
 */
package com.hihonor.magichome.launcher.ui.processor.temp;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.UxUtils;

public class TempSuccessViewHelper {

    /**
     * TemperatureState：LOW：偏低，NORMAL：正常，HIGH：偏高
     */
    public String getTemperatureState(Context context, float temperature, float low, float high) {
        String temperatureState;
        // Both bounds count as normal: with low 36.0 and high 37.3, both 36.0 and 37.3 give
        // normal, 35.9 gives low and 37.4 gives high. Float.compare orders NaN above every value,
        // so a NaN reading gives high.
        if (Float.compare(temperature, low) < 0) {
            temperatureState = context.getString(R.string.temperature_state_low);
        } else if (Float.compare(temperature, low) == 0) {
            temperatureState = context.getString(R.string.temperature_state_normal);
        } else {
            if (Float.compare(temperature, high) < 0) {
                temperatureState = context.getString(R.string.temperature_state_normal);
            } else if (Float.compare(temperature, high) == 0) {
                temperatureState = context.getString(R.string.temperature_state_normal);
            } else {
                temperatureState = context.getString(R.string.temperature_state_high);
            }
        }
        return temperatureState;
    }

    public void showMeasureResult(Context context, RemoteViews remoteViews, float temper) {
        remoteViews.setTextViewText(R.id.temp_card_title, context.getString(R.string.take_temperature));
        remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_battery_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_data_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.fail_tip_layout, View.GONE);
        // The reading is drawn as a bitmap of String.valueOf(temper), e.g. 36.6f as "36.6", at
        // size 50 with a system typeface; the measure layout is made visible only after every
        // other section has been hidden.
        remoteViews.setImageViewBitmap(R.id.temp_data_measure_text,
                BitmapUtils.textToBitmap(String.valueOf(temper),
                        R.color.magic_launchercard_public_color_eartext_primary, 50,
                        UxUtils.getSystemTypeface("Honor-digit-Regular.otf")));
        remoteViews.setViewVisibility(R.id.temp_data_measure_layout, View.VISIBLE);
    }
}
