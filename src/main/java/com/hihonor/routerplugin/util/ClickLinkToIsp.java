/*
 * A clickable text span that acts on a type string when tapped in a TextView. It opens
 * DiagnoseIspActivity, shows an OK-only prompt dialog, shows a MAC-limit dialog, or opens
 * GetNetworkConfigSubstepFromOldActivity. The span is drawn in a blue functional colour with no
 * underline. The MAC-limit dialog's message holds another instance of this span of the
 * learn-from-old type, so tapping that phrase in the dialog leads on to the old-router activity.
 * Each click body sits between NBS instrumentation enter and exit calls.
 */
package com.hihonor.routerplugin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.ui.dialog.CustomAlertDialog;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.activity.DiagnoseIspActivity;
import com.hihonor.routerplugin.activity.GetNetworkConfigSubstepFromOldActivity;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Description: 链接类，链接到IPS诊断
 */
@NBSInstrumented
public class ClickLinkToIsp extends ClickableSpan {
    private static final String TAG = ClickLinkToIsp.class.getSimpleName();
    /**
     * The type strings that onClick compares against; a type matching none of them only logs a
     * debug message.
     */
    private static final String ISP_TYPE = "isp";
    private static final String RAY_TYPE = "ray";
    private static final String MAC_TYPE = "MAC_LIMIT";
    private static final String LEARN_FROM_OLD = "LEARN_FROM_OLD";
    /**
     * Used both to start activities and to build dialogs; when it is null, onClick does nothing
     * apart from the instrumentation calls.
     */
    private final Context mContext;
    private final String mType;

    /**
     * Stores both values without checks; a null type is tolerated because TextUtils.equals returns
     * false when compared with any of the type constants.
     */
    public ClickLinkToIsp(Context context, String type) {
        ///设置上下文和类型
        mContext = context;
        mType = type;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        ///设置高亮文字
        if (null != textPaint) {
            // Applies the default link style first, so the colour and underline set next override
            // it.
            super.updateDrawState(textPaint);
            // The colour is resolved from the application context, not from mContext.
            textPaint.setColor(ContextCompat.getColor(App.getAppContext(), R.color.magic_functional_blue));
            textPaint.setUnderlineText(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The enter call must be paired with the exit call at the end; no return sits between
        // them, so every branch reaches the exit.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (mContext != null) {
            if (TextUtils.equals(mType, ISP_TYPE)) {
                ///ips诊断，进入ips诊断界面
                Intent intent =new Intent() ;
                // An explicit intent built from this app's package name and the activity class
                // name, so no intent resolution is involved.
                intent.setClassName(mContext.getPackageName(), DiagnoseIspActivity.class.getName());
                mContext.startActivity(intent);
            } else if (TextUtils.equals(mType, RAY_TYPE)) {
                ///显示重新开启光猫界面
                showConfirmDialog();
            } else if (TextUtils.equals(mType, MAC_TYPE)) {
                ///显示mac地址限速的界面
                showMacLimitDialog();
            } else if (TextUtils.equals(mType, LEARN_FROM_OLD)) {
                ///显示老路由器的上网设置界面
                Intent intent = new Intent();
                intent.setClassName(mContext.getPackageName(),
                    GetNetworkConfigSubstepFromOldActivity.class.getName());
                mContext.startActivity(intent);
            } else {
                LogUtil.debug(TAG, "type is not isp or ray");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    ///显示重新开启光猫界面
    private void showConfirmDialog() {
        // Title and message are set on the created dialog rather than on the builder; the
        // timestamps only log how long create() takes.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
        LogUtil.debug(TAG, "showConfirmDialog create() begin = ", System.currentTimeMillis());
        CustomAlertDialog dialog = builder.create();
        LogUtil.debug(TAG, "showConfirmDialog create() end = ", System.currentTimeMillis());
        dialog.setTitle(mContext.getString(R.string.IDS_plugin_update_prompt_title));
        dialog.setMessage(mContext.getString(R.string.IDS_plugin_internet_dhcp_ray_is_boken));

        dialog.setPositiveButton(
            mContext.getString(R.string.IDS_common_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    LogUtil.debug(TAG, "dialog positive");
                    // The positive button only dismisses the dialog and takes no other action.
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }
            });
        // If the context cannot host a window at show time, the exception is logged and no dialog
        // appears.
        try {
            dialog.show();
        } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
            LogUtil.error(TAG, "showConfirmDialog:",e.toString());
        }
    }

    /**
     * 显示mac地址限速的界面
     */
    private void showMacLimitDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, because the view is handed to the dialog later through setView.
        View view = layoutInflater.inflate(R.layout.diagnose_mac_limit_dialog, null);
        TextView titleView = view.findViewById(R.id.alertTitle);
        HwButton button = view.findViewById(R.id.button_ok);
        button.setText(mContext.getString(R.string.IDS_common_btn_back));
        titleView.setText(mContext.getString(R.string.IDS_plugin_internet_three_prompt_mac_limit));
        // The phrase is passed as a format argument and then searched for, so the span lands
        // exactly on the inserted text, and on its first occurrence if the phrase appears more
        // than once.
        String old = mContext.getResources().getString(R.string.IDS_plugin_internet_get_from_old);

        String remindString = mContext.getString(R.string.IDS_plugin_internet_mac_limit_dialog, old);
        SpannableString spannableString = new SpannableString(remindString);
        int start = spannableString.toString().indexOf(old);
        // If the phrase is not found, indexOf returns -1 and the message is shown with no link.
        // For example, with the phrase at index 10 and 6 characters long, the span covers [10,
        // 16). The EXCLUSIVE_EXCLUSIVE flag keeps text typed at either edge outside the span.
        if (-1 != start) {
            spannableString.setSpan(
                new ClickLinkToIsp(mContext, LEARN_FROM_OLD),
                start,
                old.length() + start,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView message = view.findViewById(R.id.message_mac);
        //设置点击ClickableSpan时的背景色为透明色
        message.setHighlightColor(0);
        message.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the nested link could not be clicked.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        CustomAlertDialog dialog = new CustomAlertDialog.Builder(mContext).create();
        dialog.setView(view);
        // A touch outside the dialog also closes it, in addition to the back button wired below.
        dialog.setCanceledOnTouchOutside(true);
        // The listener captures the local dialog variable, which is why the dialog is created
        // before the listener is attached.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (dialog != null) {
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dialog.show();
    }
}
