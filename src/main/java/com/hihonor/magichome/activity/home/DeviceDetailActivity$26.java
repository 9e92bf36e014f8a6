/*
 * Callback that turns a config text lookup into a non-cancelable connection-failure dialog on the
 * detail activity. onSuccess picks the message, falling back to a resource string when it is
 * empty, and hops to the UI thread to call showConnectFailDialog. That method builds a scrollable,
 * link-aware text view, attaches the height-capping layout listener, shows the dialog and stores
 * it on the activity as the error dialog. Both buttons dismiss the dialog and clear that stored
 * reference, and "reconnect" then also asks the activity to reconnect.
 */
package com.hihonor.magichome.activity.home;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

class DeviceDetailActivity$26 implements ConfigInfoCallback<String> {
    public final DeviceDetailActivity this$0;

    public DeviceDetailActivity$26(DeviceDetailActivity deviceDetailActivity) {
        this.this$0 = deviceDetailActivity;
    }

    public final void onContinueToUseClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Clearing the stored error dialog keeps the activity from holding a dismissed dialog.
        DeviceDetailActivity.setErrorDialog(this.this$0, null);
    }

    public final void onReconnectClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        DeviceDetailActivity.setErrorDialog(this.this$0, null);
        // Reconnect is started only after the dialog is dismissed and the reference is cleared.
        DeviceDetailActivity.reconnect(this.this$0);
    }

    public final void showConnectFailDialog(String str) {
        LogUtil.logInfo("DeviceDetailTag", "showConnectFailDialog start");
        View inflate = LayoutInflater.from(this.this$0).inflate(R.layout.custom_dialog_scroll_text_content, null);
        TextView textView = (HwTextView) inflate.findViewById(R.id.dialog_text);
        // LinkMovementMethod makes links inside the text clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(str);
        HwScrollbarView scrollbarView = (HwScrollbarView) inflate.findViewById(R.id.scrollbar);
        // Links the scroll view to the custom scrollbar, so long messages scroll with a visible
        // bar.
        HwScrollbarHelper.bindScrollViewDefault((ScrollView) inflate.findViewById(R.id.scroll_view), scrollbarView);
        CustomDialog.Builder builder = new CustomDialog.Builder(this.this$0);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT).setPaddingLeft(0).setPaddingRight(0).setTitle(R.string.adddevice_connected_fail).setCustomView(inflate)
                .setNegativeButton(R.string.continue_to_use, this::onContinueToUseClick)
                .setPositiveButton(R.string.reconnect, this::onReconnectClick);
        builder.setPositiveColorRes(R.color.magic_functional_blue);
        // Together with the next line, this means the dialog can only be closed through its two
        // buttons.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        CustomDialog dialog = builder.createDialog();
        // The listener is registered before show(), so it is in place for the first layout of the
        // content.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new DeviceDetailActivity$26$1(this, dialog, inflate));
        dialog.show();
        // The dialog is stored only after show(), so the activity's reference always points at a
        // dialog that was displayed.
        DeviceDetailActivity.setErrorDialog(this.this$0, dialog.getDialog());
    }

    @Override // com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback
    public void onSuccess(int i, String str) {
        String obj = str;
        // A null or empty text falls back to the resource string, formatted with the four
        // arguments 1, 2, 3 and 4.
        if (TextUtils.isEmpty(str)) {
            obj = this.this$0.getString(R.string.third_device_connect_fail_tips_2, new Object[]{1, 2, 3, 4});
        }
        final String content = obj;
        // The text is copied into an effectively final local so the lambda can capture it, and the
        // dialog is then built on the UI thread.
        UiUtil.runOnUiThread(this.this$0, () -> showConnectFailDialog(content));
    }
}
