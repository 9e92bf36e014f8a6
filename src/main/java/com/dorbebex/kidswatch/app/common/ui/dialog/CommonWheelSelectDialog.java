/*
 * Shows a dialog with a title, a single-column wheel of strings and up to two buttons, and is
 * built only through the nested WheelBuilder. The builder collects the text, item data, start
 * index, colours, cancel flags and listeners, and build() passes itself to the private
 * constructor. The constructor then runs init() once to inflate the layout and apply those values.
 * The builder stays referenced afterwards because the button handlers read its listeners on each
 * click. The confirm button reports the wheel's current item index, while the cancel button
 * reports the clicked view.
 */
package com.dorbebex.kidswatch.app.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.pickerview.adapters.AbstractWheelTextAdapter;
import com.dorbebex.kidswatch.app.common.ui.pickerview.adapters.ArrayWheelAdapter;
import com.dorbebex.kidswatch.app.common.ui.pickerview.config.BasePickerConfig;
import com.dorbebex.kidswatch.app.common.ui.pickerview.wheel.WheelView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchButton;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * CommonWheelSelectDialog
 *
 */
public class CommonWheelSelectDialog extends BaseDialog {
    /**
     * Builder whose values init reads once to set up the views; the click handlers keep reading
     * its listeners later, so it lives as long as the dialog.
     */
    private WheelBuilder mWheelBuilder;
    private TextView mTitleView;
    /**
     * Source of the index passed to the positive listener when confirm is pressed.
     */
    private WheelView mWheelView;
    private WatchButton mPositiveView;
    private WatchButton mNegativeView;

    /**
     * constructor
     *
     * @param context .
     * @param builder .
     */
    private CommonWheelSelectDialog(@NonNull Context context, WheelBuilder builder) {
        // Private, so instances come only from WheelBuilder.build, which also attaches the owner
        // activity when it can.
        super(context, R.style.theme_common_dialog);
        mWheelBuilder = builder;
        // init must run after the builder is stored, because every step in it reads mWheelBuilder.
        init();
    }

    private void init() {
        // The layout has to be inflated first, since each findViewById below searches this
        // content.
        setContentView(R.layout.kidswatch_common_wheel_select_dialog_layout);

        HwColumnLinearLayout hwColumnLinearLayout = (HwColumnLinearLayout) findViewById(R.id.kidswatch_ll_dialog);
        hwColumnLinearLayout.setColumnType(12);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mWheelView = (WheelView) findViewById(R.id.wheel_view);
        mPositiveView = (WatchButton) findViewById(R.id.tv_confirm);
        mNegativeView = (WatchButton) findViewById(R.id.tv_cancel);

        // Both flags default to true in the builder, so back press and outside touches close the
        // dialog unless turned off.
        setCancelable(mWheelBuilder.cancelable);
        setCanceledOnTouchOutside(mWheelBuilder.outsideCancelable);

        // Only a null title hides the title view; an empty string still leaves the view visible.
        if (null == mWheelBuilder.title) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(mWheelBuilder.title);
        }

        // The adapter shows mData as wheel labels, and the config styles them with a selected
        // colour, a normal colour and 16sp text.
        AbstractWheelTextAdapter adapter = new ArrayWheelAdapter<>(mWheelBuilder.context, mWheelBuilder.mData);
        BasePickerConfig config = new BasePickerConfig();
        config.mWheelTVSelectorColor = mWheelBuilder.context.getColor(R.color.kidswatch_common_nagetive_btn_txt_color);
        config.mWheelTVNormalColor = mWheelBuilder.context.getColor(R.color.common_black_90);
        config.mWheelTVSize = 16;
        config.mWheelTVSizeUnit = TypedValue.COMPLEX_UNIT_SP;
        // The config takes the item height in pixels, so the 50 dp value is converted for the
        // current screen density.
        config.mHeightPx = ScreenUtils.dip2px(mWheelBuilder.context, 50.0F);
        adapter.setConfig(config);
        mWheelView.setViewAdapter(adapter);
        // Falls back to item 1 unless the requested index lies inside the data; with five items,
        // index 3 selects item 3, while index 5 or -1 selects item 1. Because index defaults to 0,
        // a builder that never calls index() with non-null data starts on the first item.
        int current = 1;
        if (null != mWheelBuilder.mData && mWheelBuilder.index >= 0 && mWheelBuilder.index < mWheelBuilder.mData.length) {
            current = mWheelBuilder.index;
        }

        mWheelView.setCurrentItem(current);
        // Without cycling, scrolling stops at the first and last items instead of wrapping around.
        mWheelView.setCyclic(false);
        // A null confirm text hides the button and leaves it with no click handler.
        if (null == mWheelBuilder.positiveTxt) {
            mPositiveView.setVisibility(View.GONE);
        } else {
            mPositiveView.setText(mWheelBuilder.positiveTxt);
            mPositiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // The dialog is dismissed before the listener runs, and the listener receives
                    // the wheel's current index rather than the label string.
                    dismiss();
                    if (null != mWheelBuilder.positiveListener) {
                        mWheelBuilder.positiveListener.onClick(mWheelView.getCurrentItem());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (mWheelBuilder.negativeBtnColor != 0) {
                mNegativeView.setTextColor(mWheelBuilder.negativeBtnColor);
            }
            // A colour of 0 counts as unset, so the button keeps the colour from the layout.
            if (mWheelBuilder.positiveBtnColor != 0) {
                mPositiveView.setTextColor(mWheelBuilder.positiveBtnColor);
            }
        }

        // A null cancel text hides the button and leaves it with no click handler.
        if (null == mWheelBuilder.negativeTxt) {
            mNegativeView.setVisibility(View.GONE);
        } else {
            mNegativeView.setText(mWheelBuilder.negativeTxt);
            mNegativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    dismiss();
                    if (null != mWheelBuilder.negativeListener) {
                        // The listener is optional; when it is null, a click only dismisses the
                        // dialog.
                        mWheelBuilder.negativeListener.onClick(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * OnPositiveClickListener
     *
     */
    public interface OnPositiveClickListener {
        /**
         * onClick
         */
        void onClick(int index);
    }

    /**
     * WheelBuilder
     *
     */
    public static class WheelBuilder {

        private Context context;

        private String title;

        private String positiveTxt;

        private String negativeTxt;

        private String hint;

        private int inputType;

        private int maxLen;

        /**
         * The cancel defaults here are the only non-zero defaults; the other fields start as null,
         * 0 or false.
         */
        private boolean cancelable = true;

        private String msg;

        private boolean outsideCancelable = true;

        /**
         * May be null, in which case confirm only dismisses the dialog.
         */
        private OnPositiveClickListener positiveListener;

        private android.view.View.OnClickListener negativeListener;

        /**
         * Zero means no custom colour; init applies only non-zero values.
         */
        private int positiveBtnColor;

        private int negativeBtnColor;
        /**
         * Starting wheel position; init replaces it with 1 when it falls outside mData.
         */
        private int index;
        /**
         * Labels shown on the wheel; when the array is null, init keeps the fallback position 1.
         */
        private String [] mData;

        /**
         * WheelBuilder
         *
         * @param context .
         */
        public WheelBuilder(Context context) {
            this.context = context;
        }

        /**
         * hint
         *
         * @param hint .
         */
        public WheelBuilder hint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * negativeButton
         *
         * @param buttonText      .
         * @param onClickListener .
         */
        public WheelBuilder negativeButton(String buttonText, android.view.View.OnClickListener onClickListener) {
            this.negativeTxt = buttonText;
            this.negativeListener = onClickListener;
            return this;
        }

        /**
         * positiveButton
         *
         * @param buttonText      .
         * @param onClickListener .
         */
        public WheelBuilder positiveButton(String buttonText, OnPositiveClickListener onClickListener) {
            this.positiveTxt = buttonText;
            this.positiveListener = onClickListener;
            return this;
        }


        /**
         * title
         *
         * @param title .
         */
        public WheelBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * hint By id
         *
         * @param hintId       .
         */
        public WheelBuilder hint(int hintId) {
            // The resource id is resolved right away through the builder's context, so the field
            // holds a plain string, just as the text overload sets it.
            this.hint = ViewUtils.getStringFromId(context, hintId);
            return this;
        }

        /**
         * title By id
         *
         * @param titleId .
         */
        public WheelBuilder title(int titleId) {
            // The id is resolved now, so the null check in init sees the resolved string.
            this.title = ViewUtils.getStringFromId(context, titleId);
            return this;
        }

        /**
         * negativeButton By id
         *
         * @param buttonId        .
         * @param onClickListener .
         */
        public WheelBuilder negativeButton(int buttonId, android.view.View.OnClickListener onClickListener) {
            this.negativeTxt = ViewUtils.getStringFromId(context, buttonId);
            this.negativeListener = onClickListener;
            return this;
        }

        /**
         * positiveButton By id
         *
         * @param buttonId        .
         * @param onClickListener .
         */
        public WheelBuilder positiveButton(int buttonId, OnPositiveClickListener onClickListener) {
            this.positiveTxt = ViewUtils.getStringFromId(context, buttonId);
            this.positiveListener = onClickListener;
            return this;
        }

        /**
         * negativeButtonTextColor
         *
         * @param textColor .
         */
        public WheelBuilder negativeButtonTextColor(int textColor) {
            this.negativeBtnColor = textColor;
            return this;
        }

        /**
         * positiveButtonTextColor
         *
         * @param textColor .
         */
        public WheelBuilder positiveButtonTextColor(int textColor) {
            this.positiveBtnColor = textColor;
            return this;
        }

        /**
         * setCancelable
         *
         * @param isTrue .
         */
        public WheelBuilder setCancelable(boolean isTrue) {
            this.cancelable = isTrue;
            return this;
        }

        /**
         * setCanceledOnTouchOutside
         *
         * @param isTrue .
         */
        public WheelBuilder setCanceledOnTouchOutside(boolean isTrue) {
            this.outsideCancelable = isTrue;
            return this;
        }

        public WheelBuilder data(String[] mData) {
            this.mData = mData;
            return this;
        }

        public WheelBuilder index(int index) {
            this.index = index;
            return this;
        }

        /**
         * inputType
         *
         * @param inputType .
         */
        public WheelBuilder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public WheelBuilder maxLen(int maxLen) {
            this.maxLen = maxLen;
            return this;
        }

        public WheelBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }


        /**
         * build
         */
        public CommonWheelSelectDialog build() {
            // Each call creates a new dialog from the builder's current values, so a builder can
            // produce several dialogs.
            final CommonWheelSelectDialog dialog = new CommonWheelSelectDialog(context, this);
            Context ownerContext = context;
            // The owner activity is set only for an Activity context; with any other context, the
            // dialog gets no owner.
            if (ownerContext instanceof Activity) {
                dialog.setOwnerActivity((Activity) ownerContext);
            }
            return dialog;
        }

        /**
         * show
         */
        public void show() {
            // Builds a new dialog on each call and shows it at once; the dialog is not returned,
            // so the caller cannot dismiss it directly.
            build().show();
        }
    }
}
