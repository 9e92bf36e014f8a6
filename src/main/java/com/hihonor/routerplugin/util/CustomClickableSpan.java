/*
 * Colours a stretch of text and forwards taps on it to an optional View.OnClickListener. The
 * static setClickSpan finds the first occurrence of a target substring in a SpannableString and
 * attaches a new span to it, built from App.getAppContext(). The instance setters let a caller
 * change the listener or colour before the text is next drawn. The colour is kept as a resource id
 * and resolved at draw time.
 */
package com.hihonor.routerplugin.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CustomClickableSpan extends ClickableSpan {
    private static final String TAG = CustomClickableSpan.class.getSimpleName();

    private final Context mContext;

    private View.OnClickListener mOnClickListener;

    @ColorRes
    private int mClickTextColorResId = R.color.main_tab_text_color;

    public CustomClickableSpan(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 自定义span，需要传入上下文
     *
     * @param context  上下文
     * @param listener 点击监听
     */
    public CustomClickableSpan(@NonNull Context context, View.OnClickListener listener) {
        mContext = context;
        mOnClickListener = listener;
    }

    /**
     * 给指定的文字添加 click span
     *
     * @param allText           全部文字
     * @param clickText      需要点击的文字
     * @param onClickListener 点击监听
     */
    public static void setClickSpan(SpannableString allText, String clickText,
                                    View.OnClickListener onClickListener) {
        if (allText == null || TextUtils.isEmpty(clickText)) {
            LogUtil.warn(TAG, "setClickSpan fail, param is invalid");
            return;
        }
        // Only the first match gets a span; for allText "Read the terms" and clickText "terms",
        // indexOf gives 9 and the span covers 9 to 14.
        int linkTextIndex = allText.toString().indexOf(clickText);
        if (linkTextIndex < 0) {
            LogUtil.warn(TAG, "setClickSpan fail, linkTextIndex < 0, clickText not in allText");
            return;
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable range;
        // the span is built with App.getAppContext(), not a caller-supplied context.
        allText.setSpan(
            new CustomClickableSpan(App.getAppContext(), onClickListener),
            linkTextIndex,
            linkTextIndex + clickText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The instrumentation enter and exit calls bracket the listener, so the tap is recorded
        // even when no listener is set; with a null listener the click does nothing else.
        NBSActionInstrumentation.onClickEventEnter(widget);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(widget);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 点击文字的文字颜色
     *
     * @param clickColorResId 字体颜色ID
     */
    public void setClickTextColorResId(@ColorRes int clickColorResId) {
        mClickTextColorResId = clickColorResId;
    }

    /**
     * 点击事件
     *
     * @param onClickListener 点击监听
     * @see ClickableSpan#onClick(View)
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        // super applies the default link colour and underline, so both are overridden afterwards;
        // because the resource is looked up on every draw, a later setClickTextColorResId shows on
        // the next redraw.
        paint.setColor(ContextCompat.getColor(mContext, mClickTextColorResId));
        // 去除下划线
        paint.setUnderlineText(false);
    }
}
