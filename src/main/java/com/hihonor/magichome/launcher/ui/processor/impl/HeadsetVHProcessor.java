/*
 * Fills a headset device card's RemoteViews with a status subtitle and battery readings for the
 * left earpiece, right earpiece and case. bindCardContent first calls bindHeadsetCard, which sets
 * the subtitle from getStatusText and fully handles cards with no usable battery data, products
 * matched by the CardViewHelper check, or a single battery; only when it returns false does
 * fitBatteryText lay out the three-slot row. Every level maps the same way: 0 or -1 shows "--",
 * 255 hides that slot's text and icon, and any other value prints as a percentage. Both
 * bindBatteryViews and fitBatteryText call resetBatteryViews first so visibility set by an earlier
 * binding does not carry over, and fitBatteryText shrinks the labels in up to three steps to fit
 * the widget's reported width.
 */
package com.hihonor.magichome.launcher.ui.processor.impl;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.magichome.launcher.ui.processor.AbsDeviceViewProcessor;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.DeviceCommonUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.TransFitUtil;
import com.hihonor.magichome.widget_api.bean.BatteryComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_core.utils.ViewProcessorHelper;

import java.text.NumberFormat;

/**
 * Uses the context, device and cardId inherited from AbsDeviceViewProcessor; the static helpers
 * take everything they need as arguments, so they can be called without an instance.
 */
public class HeadsetVHProcessor extends AbsDeviceViewProcessor {

    private static final String TAG = "HeadsetVHProcessor";

    /**
     * Returns true when the card is finished here, and false only when battery data is available
     * for a device without a single battery, telling the caller to build the three-slot row. The
     * subtitle is set before any return, so it is updated on every path.
     */
    public static boolean bindHeadsetCard(RemoteViews remoteViews, Context context, LiteDevice device) {
        String status = getStatusText(context, device);
        // getStatusText returns null rather than an empty string when battery data replaces the
        // subtitle; isEmpty treats both as empty and hides the view.
        if (TextUtils.isEmpty(status)) {
            remoteViews.setViewVisibility(R.id.cardSubtitle, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.cardSubtitle, View.VISIBLE);
            remoteViews.setTextViewText(R.id.cardSubtitle, status);
        }
        // Cards for products matched by this check show only the subtitle and no battery views.
        if (CardViewHelper.isSonyDevice(device.getProdId())) {
            return true;
        }
        BatteryComponent batteryComponent = device.getBatteryComponent();
        // Without usable battery data there is nothing more to draw, so the card counts as
        // handled.
        if (!ViewProcessorHelper.isBatteryAvailable(device.getStatus(), batteryComponent)) {
            return true;
        }
        // A single-battery device uses the single layout and hides the three-slot row; its level
        // is read from the left entry.
        if (batteryComponent.getIsSingle()) {
            remoteViews.setViewVisibility(R.id.single_batteryLayout, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.batteryLayout1, View.GONE);
            int level;
            level = batteryComponent.getLeft().getLevel();
            int singleBatteryDrawableRes;
            // Charging state 1 selects the charging icon set; any other value uses the plain
            // status-bar icon for the same level.
            if (batteryComponent.hasLeft() && batteryComponent.getLeft().getChargingState() == 1) {
                //是否正在充电中
                singleBatteryDrawableRes = DeviceCommonUtil.getChargingBatteryIcon(level);
            } else {
                singleBatteryDrawableRes = DeviceCommonUtil.getStatusBarBatteryIcon(level);
            }
            remoteViews.setImageViewResource(R.id.single_batteryIcon, singleBatteryDrawableRes);
            // The level is a 0 to 100 value turned into a fraction for the percent formatter, so
            // 85 becomes 0.85 and prints as 85% in an English locale.
            remoteViews.setTextViewText(R.id.single_batteryText, NumberFormat.getPercentInstance().format((double) level / 100f));
            return true;
        }
        return false;
    }

    /**
     * Picks the subtitle in priority order: Offline shows the disconnected string, Unbind shows
     * the unbind string, then null is returned when battery data is available or the product check
     * matches, and the connected string covers everything else. Status values are compared
     * exactly, so any other spelling falls through to the later checks.
     */
    public static String getStatusText(Context context, LiteDevice deviceLite) {
        String text;
        String state = deviceLite.getStatus().getStatus();
        if (TextUtils.equals("Offline", state)) {
            text = context.getString(R.string.device_accessory_disconnected);
        } else if (TextUtils.equals("Unbind", state)) {
            text = context.getString(R.string.device_status_unbind);
        } else if (ViewProcessorHelper.isBatteryAvailable(deviceLite.getStatus(), deviceLite.getBatteryComponent())) {
            text = null;
        } else if (CardViewHelper.isSonyDevice(deviceLite.getProdId())) {
            text = null;
        } else {
            text = context.getString(R.string.adddevice_connected);
        }
        return text;
    }

    /**
     * Binds the three-slot row without any width fitting. For each slot a level of 0 or -1 shows
     * "--", 255 hides both text and icon, and any other value prints as a percent, for example 40
     * becomes 40%.
     */
    public static void bindBatteryViews(BatteryComponent batteryComponent, RemoteViews remoteViews) {
        // Restores every slot to visible first, because a 255 from an earlier binding would
        // otherwise leave a slot hidden after its level changes.
        resetBatteryViews(remoteViews);
        int left = batteryComponent.getLeft().getLevel();
        int right = batteryComponent.getRight().getLevel();
        int box = batteryComponent.getBox().getLevel();
        if (left != 0 && left != -1) {
            if (left == 255) {
                remoteViews.setViewVisibility(R.id.batteryTextLeft, View.GONE);
                remoteViews.setViewVisibility(R.id.batteryIconLeft, View.GONE);
            } else {
                remoteViews.setTextViewText(R.id.batteryTextLeft, NumberFormat.getPercentInstance().format((double) left / 100f));
            }
        } else {
            remoteViews.setTextViewText(R.id.batteryTextLeft, "--");
        }
        if (right != 0 && right != -1) {
            if (right == 255) {
                remoteViews.setViewVisibility(R.id.batteryTextRight, View.GONE);
                remoteViews.setViewVisibility(R.id.batteryIconRight, View.GONE);
            } else {
                remoteViews.setTextViewText(R.id.batteryTextRight, NumberFormat.getPercentInstance().format((double) right / 100f));
            }
        } else {
            remoteViews.setTextViewText(R.id.batteryTextRight, "--");
        }
        // The earpiece and case icons switch between two drawable sets depending on
        // TransFitUtil.isTransFit, here and in fitBatteryText alike.
        remoteViews.setImageViewResource(R.id.batteryIconLeft, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_left_widget_trans_transfit : R.drawable.ic_earphone_left_widget_trans);
        remoteViews.setImageViewResource(R.id.batteryIconRight, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_right_widget_trans_transfit : R.drawable.ic_earphone_right_widget_trans);
        // The case icon shows charging only when a case is present and its charging state is 1;
        // otherwise, including when there is no case, the plain case icon is used.
        if (batteryComponent.hasBox()) {
            if (batteryComponent.getBox().getChargingState() == 1) {
                remoteViews.setImageViewResource(R.id.batteryIconBox, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_box_charging_widget_trans_transfit : R.drawable.ic_earphone_box_charging_widget_trans);
            } else {
                remoteViews.setImageViewResource(R.id.batteryIconBox, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_box_widget_trans_transfit : R.drawable.ic_earphone_box_widget_trans);
            }
        } else {
            remoteViews.setImageViewResource(R.id.batteryIconBox, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_box_widget_trans_transfit : R.drawable.ic_earphone_box_widget_trans);
        }
        // Visibility is set after the case icon, so a 255 level still hides the icon chosen above.
        if (box != 0 && box != -1) {
            if (box == 255) {
                remoteViews.setViewVisibility(R.id.batteryTextBox, View.GONE);
                remoteViews.setViewVisibility(R.id.batteryIconBox, View.GONE);
            } else {
                remoteViews.setTextViewText(R.id.batteryTextBox, NumberFormat.getPercentInstance().format((double) box / 100f));
            }
        } else {
            remoteViews.setTextViewText(R.id.batteryTextBox, "--");
        }
    }

    /**
     * Switches to the three-slot layout and makes each slot's text and icon visible, undoing the
     * single layout and any per-slot hiding from a previous bind.
     */
    public static void resetBatteryViews(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.batteryLayout1, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.single_batteryLayout, View.GONE);
        remoteViews.setViewVisibility(R.id.batteryTextLeft, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.batteryIconLeft, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.batteryTextRight, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.batteryIconRight, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.batteryTextBox, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.batteryIconBox, View.VISIBLE);
    }

    @Override
    public void bindCardContent(RemoteViews remoteViews, boolean ifDisconnected) {
        // Width fitting is only needed when bindHeadsetCard leaves the three-slot row to be drawn.
        if (bindHeadsetCard(remoteViews, context, device)) {
            return;
        }
        fitBatteryText(remoteViews);
    }

    /**
     * Chooses one text size for the three battery labels so the row fits the widget's maximum
     * width. Fixed widths of visible icons, gaps and margins are summed in leftPaintWidth and
     * measured label widths in textLength, and their total is compared with the width budget.
     */
    public final void fitBatteryText(RemoteViews remoteViews) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // cardId serves as the app widget id when reading the host-reported size options.
        BaseBundle options = appWidgetManager.getAppWidgetOptions(cardId);
        int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        // A max width of 0 means the host reported no size. Hosts other than the home screen then
        // leave the row untouched; on the home screen the row is first bound without fitting and
        // the fitting below still runs afterwards.
        if (maxWidth == 0) {
            int category = options.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY);
            if (category != AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN) {
                return;
            }
            bindBatteryViews(device.getBatteryComponent(), remoteViews);
        }
        int horPadding = (int) context.getResources().getDimension(R.dimen.magic_dimens_element_vertical_middle_2);
        // OPTION_APPWIDGET_MAX_WIDTH is in dp, so it is converted to pixels before padding is
        // removed from both sides; for example 180dp at 3x density is 540px, and with 24px padding
        // the budget is 492px.
        int batteryWidgetMaxWidth = SysUtil.dpToPx(context, maxWidth) - horPadding * 2;


        // Starts at the caption size, which is the size applied when the row already fits.
        float textSize = context.getResources().getDimension(R.dimen.textSizeCaption);
        Paint textPaint = new Paint();
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.textSizeCaption));
        int leftPaintWidth = 0;
        float textLength = 0.0f;
        // Cleared again because the branches below only ever hide slots; without the reset a slot
        // hidden at level 255 earlier would stay hidden.
        resetBatteryViews(remoteViews);
        BatteryComponent batteryComponent = device.getBatteryComponent();
        int left = batteryComponent.getLeft().getLevel();
        int right = batteryComponent.getRight().getLevel();
        int box = batteryComponent.getBox().getLevel();
        String leftRate = "";
        String rightRate = "";
        String boxRate = "";

        // A missing level of 0 or -1 still occupies its slot: it reserves icon width and margin
        // and measures "--".
        if (left == 0 || left == -1) {
            leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_devicecard_status_icon_width);
            leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_battery_margin);
            textLength += textPaint.measureText("--");
            leftRate = "--";
        } else {
            // A 255 slot is hidden, adds no width and keeps an empty label.
            if (left == 255) {
                remoteViews.setViewVisibility(R.id.batteryTextLeft, View.GONE);
                remoteViews.setViewVisibility(R.id.batteryIconLeft, View.GONE);
            } else {
                leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_devicecard_status_icon_width);
                leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_battery_margin);
                leftRate = NumberFormat.getPercentInstance().format((double) left / 100f);
                textLength += textPaint.measureText(leftRate);
            }
        }

        // The gap between slots is counted whatever the slots' state; the float dimension is
        // narrowed into the int sum by the compound assignment.
        leftPaintWidth += context.getResources().getDimension(R.dimen.magic_dimens_element_horizontal_xsmall);
        if (right == 0 || right == -1) {
            leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_devicecard_status_icon_width);
            leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_battery_margin);
            textLength += textPaint.measureText("--");
            rightRate = "--";


        } else {
            if (right == 255) {
                remoteViews.setViewVisibility(R.id.batteryTextRight, View.GONE);
                remoteViews.setViewVisibility(R.id.batteryIconRight, View.GONE);

            } else {
                leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_devicecard_status_icon_width);
                leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_battery_margin);
                rightRate = NumberFormat.getPercentInstance().format((double) right / 100f);
                textLength += textPaint.measureText(rightRate);

            }
        }


        // Icons are set here too because, on hosts that report a width, bindBatteryViews never
        // runs for this card.
        remoteViews.setImageViewResource(R.id.batteryIconLeft, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_left_widget_trans_transfit : R.drawable.ic_earphone_left_widget_trans);
        remoteViews.setImageViewResource(R.id.batteryIconRight, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_right_widget_trans_transfit : R.drawable.ic_earphone_right_widget_trans);
        if (batteryComponent.hasBox()) {
            if (batteryComponent.getBox().getChargingState() == 1) {
                remoteViews.setImageViewResource(R.id.batteryIconBox, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_box_charging_widget_trans_transfit : R.drawable.ic_earphone_box_charging_widget_trans);
            } else {
                remoteViews.setImageViewResource(R.id.batteryIconBox, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_box_widget_trans_transfit : R.drawable.ic_earphone_box_widget_trans);
            }
        } else {
            remoteViews.setImageViewResource(R.id.batteryIconBox, TransFitUtil.isTransFit() ? R.drawable.ic_earphone_box_widget_trans_transfit : R.drawable.ic_earphone_box_widget_trans);
        }
        // The gap before the case slot adds both the inter-slot spacing and an extra battery
        // margin.
        leftPaintWidth += context.getResources().getDimension(R.dimen.magic_dimens_element_horizontal_xsmall);
        leftPaintWidth += context.getResources().getDimension(R.dimen.homepage_battery_margin);

        if (box == 0 || box == -1) {
            leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_devicecard_status_icon_width);
            leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_battery_margin);

            textLength += textPaint.measureText("--");
            boxRate = "--";


        } else {
            if (box == 255) {
                remoteViews.setViewVisibility(R.id.batteryTextBox, View.GONE);
                remoteViews.setViewVisibility(R.id.batteryIconBox, View.GONE);

            } else {
                leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_devicecard_status_icon_width);
                leftPaintWidth += (int) context.getResources().getDimension(R.dimen.homepage_battery_margin);
                // Dividing by the int 100 after the double cast gives the same fraction as the
                // float division used for the earpieces.
                boxRate = NumberFormat.getPercentInstance().format((double) box / 100);
                textLength += textPaint.measureText(boxRate);
            }
        }
        // Shrink the text size step by step while the battery row is wider than the widget
        if (leftPaintWidth + textLength > batteryWidgetMaxWidth) {
            // Each step swaps in a smaller dimension and remeasures the three labels at that size;
            // e.g. 300px of icons and margins plus 200px of labels is 500px, over a 492px budget,
            // so this step runs, and if the labels then measure 180px the row is 480px and no
            // further step applies.
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.homepage_earphone_text));
            textSize = context.getResources().getDimension(R.dimen.homepage_earphone_text);
            textLength = textPaint.measureText(leftRate) + textPaint.measureText(rightRate) + textPaint.measureText(boxRate);
        }

        if (leftPaintWidth + textLength > batteryWidgetMaxWidth) {
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.homepage_earphone_mid_text));
            textSize = context.getResources().getDimension(R.dimen.homepage_earphone_mid_text);
            textLength = textPaint.measureText(leftRate) + textPaint.measureText(rightRate) + textPaint.measureText(boxRate);
        }

        // The smallest size is the last resort, so the labels are not remeasured and it is applied
        // even if the row still overflows.
        if (leftPaintWidth + textLength > batteryWidgetMaxWidth) {
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.homepage_earphone_min_text));
            textSize = context.getResources().getDimension(R.dimen.homepage_earphone_min_text);
        }
        // Sizes are passed in pixels because the dimension lookups above already return pixel
        // values.
        remoteViews.setTextViewTextSize(R.id.batteryTextLeft, TypedValue.COMPLEX_UNIT_PX, textSize);
        remoteViews.setTextViewTextSize(R.id.batteryTextRight, TypedValue.COMPLEX_UNIT_PX, textSize);
        remoteViews.setTextViewTextSize(R.id.batteryTextBox, TypedValue.COMPLEX_UNIT_PX, textSize);
        // Labels are written last; a slot hidden at 255 receives an empty string.
        remoteViews.setTextViewText(R.id.batteryTextLeft, leftRate);
        remoteViews.setTextViewText(R.id.batteryTextRight, rightRate);
        remoteViews.setTextViewText(R.id.batteryTextBox, boxRate);

    }
}
