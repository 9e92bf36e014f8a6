/*
 * Shows a guidance dialog whose views are built in onCreate, so they exist only once the dialog is
 * first shown. initDialog sets the layout, a full-width window, the confirm listener and the
 * numbered step text. setOperateLink then turns the operator name inside a formatted hint into a
 * tappable link that opens ContactOperatorActivity.
 */
package com.hihonor.routerplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.activity.ContactOperatorActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Locale;

/**
 * 三弹窗提示
 */
public class DetectHttpDialog extends Dialog {
    /**
     * indexOf returns -1 when the name is absent, so only indices at or above 0 are valid span
     * starts.
     */
    private static final int DEFAULT_INDEX = 0;

    private HwTextView mOperateTextView;

    private ClickableSpan mClickableSpanOne;

    private View.OnClickListener mOnClickListener;

    public DetectHttpDialog(@NonNull Context context) {
        super(context);
    }

    public DetectHttpDialog(@NonNull Context context, int themeResId, View.OnClickListener onClickListener) {
        super(context, themeResId);
        this.mOnClickListener = onClickListener;
    }

    private void initClickSpan(Context context) {
        // The span captures context and uses it both to start ContactOperatorActivity in this
        // app's package and to resolve the link color.
        mClickableSpanOne = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), ContactOperatorActivity.class.getName());
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ds == null) {
                    return;
                }
                int textColor = ContextCompat.getColor(context, R.color.main_tab_text_color);
                ds.setColor(textColor);
                ds.setUnderlineText(false);
            }
        };
    }

    private void initDialog(Context context) {
        if (context == null) {
            return;
        }
        setContentView(R.layout.dialog_detect_http);
        Window dialogWindow = getWindow();
        // Width MATCH_PARENT and height WRAP_CONTENT make the dialog span the screen width and
        // size itself to its content.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        this.setCanceledOnTouchOutside(false);

        DensityUtils.setPickerDialogAttributes(dialogWindow, context);

        // Only the confirm button gets the listener; the one-argument constructor leaves it null.
        if (mOnClickListener != null) {
            findViewById(R.id.http_detect_cofirm).setOnClickListener(mOnClickListener);
        }
        mOperateTextView = findViewById(R.id.http_detect_three_des_operate);
        HwTextView oneAndTwoStepOne = findViewById(R.id.tv_home_router_one_and_two_step);
        // Fills the step text with the numbers 1 and 2; the hint below uses 3, which continues the
        // sequence.
        oneAndTwoStepOne.setText(context.getString(R.string.home_router_one_and_two_step, 1, 2));

        setOperateLink(context);
    }

    /**
     * 设置点击链接
     *
     * @param context 上下文
     */
    private void setOperateLink(Context context) {
        initClickSpan(context);
        String isp = context.getString(R.string.IDS_plugin_isp);
        // Locale.ROOT keeps the step number formatted the same in every locale; the operator name
        // is inserted as a plain string.
        String operateHint = String.format(Locale.ROOT, context.getString(R.string.home_router_operate_link), 3, isp);
        SpannableString spannableString = new SpannableString(operateHint);
        int ispStart = spannableString.toString().indexOf(isp);
        if (ispStart >= DEFAULT_INDEX) {
            // Example: if isp is 4 characters long and first appears at index 10, the span covers
            // 10 to 14, end exclusive. Only the first occurrence is linked.
            spannableString.setSpan(mClickableSpanOne, ispStart, isp.length() + ispStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mOperateTextView.setText(spannableString);
            // LinkMovementMethod routes taps to the ClickableSpan; a highlight color of 0 hides
            // the tap highlight.
            mOperateTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mOperateTextView.setHighlightColor(0);
            mOperateTextView.setLinksClickable(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is the dialog's own context, which may be a themed wrapper rather than the
        // constructor argument.
        this.initDialog(getContext());
    }
}
