/*
 * Alert-style dialog configured entirely through CommonBuilder. The builder collects the title,
 * message, button texts, listeners, gravities, line limit, colours and cancel flags, and build()
 * passes itself to the private constructor. That constructor inflates the layout and applies the
 * settings once in init(). Each part whose text is null is hidden, so a dialog can show any subset
 * of title, message and the two buttons. build() sets the owner activity only for an Activity
 * context; BaseDialog.show() and the dismiss() override here both do nothing without an owner.
 */
package com.dorbebex.kidswatch.app.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.WatchButton;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * CommonDialog
 */
public class CommonDialog extends BaseDialog {
    /**
     * Views are set from this once in init(). The click handlers read the listeners from it at
     * click time, so a listener set on the builder after build() is still used.
     */
    private CommonBuilder mCommonBuilder;
    private TextView mTitleView;
    private TextView mContentView;
    private View mDividerView;
    private WatchButton mPositiveView;
    private WatchButton mNegativeView;

    private CommonDialog(@NonNull Context context, CommonBuilder builder) {
        // The themed BaseDialog constructor gives the window its density attributes and registers
        // the dialog for pad-state re-shows.
        super(context, R.style.theme_common_dialog);
        mCommonBuilder = builder;
        init();
    }

    /**
     * getCommonBuilder
     *
     * @param commonDialog CommonDialog
     * @return CommonBuilder
     */
    public static CommonBuilder getCommonBuilder(CommonDialog commonDialog) {
        // Lets the anonymous click handlers reach the builder of their enclosing dialog.
        return commonDialog.mCommonBuilder;
    }

    private void init() {
        setContentView(R.layout.kidswatch_common_dialog_layout);
        HwColumnLinearLayout claContainer = findViewById(R.id.kidswatch_ll_dialog);
        claContainer.setColumnType(12);
        mTitleView = findViewById(R.id.tv_title);
        mContentView = findViewById(R.id.tv_content);
        mPositiveView = findViewById(R.id.tv_confirm);
        mNegativeView = findViewById(R.id.tv_cancel);
        mDividerView = findViewById(R.id.divider_view);
        setCancelable(CommonBuilder.isCancelable(mCommonBuilder));
        setCanceledOnTouchOutside(CommonBuilder.isOutsideCancelable(mCommonBuilder));
        // Without a title the title view is removed, and the message takes the common_24dp top
        // margin instead.
        if (CommonBuilder.getTitle(mCommonBuilder) == null) {
            mTitleView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
            layoutParams.topMargin = mContentView.getResources().getDimensionPixelOffset(R.dimen.common_24dp);
            mContentView.setLayoutParams(layoutParams);
        } else {
            mTitleView.setText(CommonBuilder.getTitle(mCommonBuilder));
            // -1 is the builder's "not set" value; any other value, e.g. Gravity.CENTER, replaces
            // the layout's gravity.
            if (CommonBuilder.getTitleGravity(mCommonBuilder) != -1) {
                mTitleView.setGravity(CommonBuilder.getTitleGravity(mCommonBuilder));
            }
        }

        if (CommonBuilder.getMessage(mCommonBuilder) == null) {
            mContentView.setVisibility(View.GONE);
        } else {
            mContentView.setText(CommonBuilder.getMessage(mCommonBuilder));
            if (CommonBuilder.getMessageGravity(mCommonBuilder) != -1) {
                mContentView.setGravity(CommonBuilder.getMessageGravity(mCommonBuilder));
            }
            // Spannable messages get link movement so clickable spans respond to taps.
            if (CommonBuilder.getMessage(mCommonBuilder) instanceof Spannable) {
                mContentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Runs even when the message view is hidden. The scrolling movement set here replaces any
        // link movement set above.
        if (CommonBuilder.getMessageLines(mCommonBuilder) != -1) {
            mContentView.setMaxLines(CommonBuilder.getMessageLines(mCommonBuilder));
            mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        if (CommonBuilder.getPositiveTxt(mCommonBuilder) == null) {
            mPositiveView.setVisibility(View.GONE);
        } else {
            mPositiveView.setText(CommonBuilder.getPositiveTxt(mCommonBuilder));
            mPositiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    // Taps flagged by SystemUtils.isFastDoubleClick() are ignored, though the exit
                    // hook still runs before returning.
                    if (SystemUtils.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The dialog is dismissed before the caller's listener runs. A null listener
                    // just closes the dialog.
                    dismiss();
                    if (CommonBuilder.getPositiveListener(getCommonBuilder(CommonDialog.this)) != null) {
                        CommonBuilder.getPositiveListener(getCommonBuilder(CommonDialog.this)).onClick(view);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (CommonBuilder.getNegativeBtnColor(mCommonBuilder) != 0) {
                mNegativeView.setTextColor(CommonBuilder.getNegativeBtnColor(mCommonBuilder));
            }
            // 0, the field default, keeps the layout's text colour.
            if (CommonBuilder.getPositiveBtnColor(mCommonBuilder) != 0) {
                mPositiveView.setTextColor(CommonBuilder.getPositiveBtnColor(mCommonBuilder));
            }
        }

        // Without negative text, both the cancel button and the divider are hidden.
        if (CommonBuilder.getNegativeTxt(mCommonBuilder) == null) {
            mNegativeView.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        } else {
            mNegativeView.setText(CommonBuilder.getNegativeTxt(mCommonBuilder));
            mNegativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (SystemUtils.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    dismiss();
                    if (CommonBuilder.getNegativeListener(getCommonBuilder(CommonDialog.this)) != null) {
                        CommonBuilder.getNegativeListener(getCommonBuilder(CommonDialog.this)).onClick(view);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Skips dismissal when there is no owner activity or the owner is finishing or destroyed.
        // The same check applies to the button handlers and to BaseDialog's re-show path.
        if (getOwnerActivity() == null || getOwnerActivity().isDestroyed() || getOwnerActivity().isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * CommonBuilder
     */
    public static class CommonBuilder {
        /**
         * Resolves string resource ids and becomes the dialog's context; an Activity context is
         * also set as the owner.
         */
        private Context context;
        private String title;
        /**
         * -1 means "not set" here and in messageGravity and messageLines: init() leaves the
         * layout's value in place.
         */
        private int titleGravity = -1;
        private CharSequence message;
        private int messageGravity = -1;
        private int messageLines = -1;
        private String positiveTxt;
        private View.OnClickListener positiveListener;
        private String negativeTxt;
        private View.OnClickListener negativeListener;
        /**
         * Both cancel flags default to true unless the setters below change them.
         */
        private boolean cancelable = true;
        private boolean outsideCancelable = true;
        /**
         * 0, the default, means no custom colour. Since 0 is also the packed value of fully
         * transparent, that colour cannot be requested.
         */
        private int negativeBtnColor;
        private int positiveBtnColor;

        public CommonBuilder(Context context) {
            this.context = context;
        }

        /**
         * isCancelable
         *
         * @param builder CommonBuilder
         * @return boolean
         */
        public static boolean isCancelable(CommonBuilder builder) {
            return builder.cancelable;
        }

        /**
         * getMessage
         *
         * @param builder CommonBuilder
         * @return CharSequence
         */
        public static CharSequence getMessage(CommonBuilder builder) {
            return builder.message;
        }

        /**
         * getMessageGravity
         *
         * @param builder CommonBuilder
         * @return int
         */
        public static int getMessageGravity(CommonBuilder builder) {
            return builder.messageGravity;
        }

        public static int getMessageLines(CommonBuilder builder) {
            return builder.messageLines;
        }

        /**
         * getNegativeBtnColor
         *
         * @param builder CommonBuilder
         * @return int
         */
        public static int getNegativeBtnColor(CommonBuilder builder) {
            return builder.negativeBtnColor;
        }

        /**
         * getNegativeListener
         *
         * @param builder CommonBuilder
         * @return OnClickListener
         */
        public static View.OnClickListener getNegativeListener(CommonBuilder builder) {
            return builder.negativeListener;
        }

        /**
         * getNegativeTxt
         *
         * @param builder CommonBuilder
         * @return String
         */
        public static String getNegativeTxt(CommonBuilder builder) {
            return builder.negativeTxt;
        }

        /**
         * isOutsideCancelable
         *
         * @param builder CommonBuilder
         * @return boolean
         */
        public static boolean isOutsideCancelable(CommonBuilder builder) {
            return builder.outsideCancelable;
        }

        /**
         * getPositiveBtnColor
         *
         * @param builder CommonBuilder
         * @return integer
         */
        public static int getPositiveBtnColor(CommonBuilder builder) {
            return builder.positiveBtnColor;
        }

        /**
         * getPositiveListener
         *
         * @param builder CommonBuilder
         * @return OnClickListener
         */
        public static View.OnClickListener getPositiveListener(CommonBuilder builder) {
            return builder.positiveListener;
        }

        /**
         * getPositiveTxt
         *
         * @param builder CommonBuilder
         * @return String
         */
        public static String getPositiveTxt(CommonBuilder builder) {
            return builder.positiveTxt;
        }

        /**
         * getTitle
         *
         * @param builder CommonBuilder
         * @return String
         */
        public static String getTitle(CommonBuilder builder) {
            return builder.title;
        }

        /**
         * getTitleGravity
         *
         * @param builder CommonBuilder
         * @return int
         */
        public static int getTitleGravity(CommonBuilder builder) {
            return builder.titleGravity;
        }

        /**
         * title
         *
         * @param title String
         * @return CommonBuilder
         */
        public CommonBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * message
         *
         * @param message CharSequence
         * @return CommonBuilder
         */
        public CommonBuilder message(CharSequence message) {
            // Keeps whatever gravity an earlier call set, or -1 if none was set.
            return message(message, messageGravity);
        }

        /**
         * message
         *
         * @param message CharSequence
         * @param gravity Int
         * @return CommonBuilder
         */
        public CommonBuilder message(CharSequence message, int gravity) {
            this.message = message;
            this.messageGravity = gravity;
            return this;
        }

        /**
         * messageLines
         *
         * @param line int
         * @return CommonBuilder
         */
        public CommonBuilder messageLines(int line) {
            // Any value other than -1 caps the message lines and switches it to scrolling.
            this.messageLines = line;
            return this;
        }

        /**
         * negativeButton
         *
         * @param negativeTxt       string
         * @param negativeListener, or view.OnClickListener
         * @return CommonBuilder
         */
        public CommonBuilder negativeButton(String negativeTxt,
                                            View.OnClickListener negativeListener) {
            // A null text hides the button even when a listener is given.
            this.negativeTxt = negativeTxt;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * positiveButton
         *
         * @param positiveTxt       string
         * @param positiveListener, or view.OnClickListener
         * @return CommonBuilder
         */
        public CommonBuilder positiveButton(String positiveTxt,
                                            View.OnClickListener positiveListener) {
            this.positiveTxt = positiveTxt;
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * setCancelable
         *
         * @param cancelable boolean
         * @return CommonBuilder
         */
        public CommonBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * setCanceledOnTouchOutside
         *
         * @param cancelable boolean
         * @return CommonBuilder
         */
        public CommonBuilder setCanceledOnTouchOutside(boolean cancelable) {
            this.outsideCancelable = cancelable;
            return this;
        }

        /**
         * title
         *
         * @param resId, Int
         * @return CommonBuilder
         */
        public CommonBuilder title(int resId) {
            // The string is resolved now through ViewUtils with the builder's context, not when
            // the dialog is built.
            this.title = ViewUtils.getStringFromId(context, resId);
            return this;
        }

        /**
         * message
         *
         * @param resId, Int
         * @return CommonBuilder
         */
        public CommonBuilder message(int resId) {
            return message(resId, messageGravity);
        }

        /**
         * message
         *
         * @param resId, Int
         * @return CommonBuilder
         */
        public CommonBuilder message(int resId, int gravity) {
            this.message = ViewUtils.getStringFromId(context, resId);
            this.messageGravity = gravity;
            return this;
        }

        /**
         * negativeButton
         *
         * @param resId,            Int
         * @param negativeListener, or view.OnClickListener
         * @return CommonBuilder
         */
        public CommonBuilder negativeButton(int resId,
                                            View.OnClickListener negativeListener) {
            this.negativeTxt = ViewUtils.getStringFromId(context, resId);
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * positiveButton
         *
         * @param resId,            Int
         * @param positiveListener, or view.OnClickListener
         * @return CommonBuilder
         */
        public CommonBuilder positiveButton(int resId,
                                            View.OnClickListener positiveListener) {
            this.positiveTxt = ViewUtils.getStringFromId(context, resId);
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * title
         *
         * @param resId, Int
         * @return CommonBuilder
         */
        public CommonBuilder title(int resId, int gravity) {
            // Only this overload sets the title gravity; title(String) and title(int) leave an
            // earlier gravity in place.
            title(resId);
            this.titleGravity = gravity;
            return this;
        }

        /**
         * negativeButtonTextColor
         *
         * @param negativeBtnColor int
         * @return CommonBuilder
         */
        public CommonBuilder negativeButtonTextColor(int negativeBtnColor) {
            this.negativeBtnColor = negativeBtnColor;
            return this;
        }

        /**
         * positiveButtonTextColor
         *
         * @param positiveBtnColor int
         * @return CommonBuilder
         */
        public CommonBuilder positiveButtonTextColor(int positiveBtnColor) {
            this.positiveBtnColor = positiveBtnColor;
            return this;
        }

        /**
         * create dialog
         *
         * @return CommonDialog
         */
        public CommonDialog build() {
            // Each call makes a new dialog that shares this builder, so one builder can produce
            // several dialogs.
            CommonDialog commonDialog = new CommonDialog(context, this);
            if (context instanceof Activity) { // 传入的上下文对象是Activity类型
                commonDialog.setOwnerActivity((Activity) context);
            }
            return commonDialog;
        }

        public void show() {
            // Shown at once. Without an Activity context no owner is set, so BaseDialog.show()
            // returns without showing anything.
            build().show();
        }
    }
}
