/*
 * Builds and shows a modal text-entry dialog from settings collected on its nested EditBuilder. A
 * caller chains builder setters, then build() passes the builder itself into the private
 * constructor. Its init() inflates the layout, reads the builder fields to set up the title, the
 * input box and two buttons, focuses the input and asks for the soft keyboard shortly afterwards.
 * The dialog keeps a reference to the builder rather than a copy, so the click handlers read the
 * listeners from it at click time. The confirm button hands the current text to an
 * OnPositiveClickListener, and the cancel button dismisses the dialog and then notifies a plain
 * click listener.
 */
package com.dorbebex.kidswatch.app.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.view.WatchButton;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;

public class CommonEditDialog extends BaseDialog
{
    /**
     * Used whenever the builder's maxLen is zero or negative, which includes the case where
     * maxLen() was never called.
     */
    private static final int DEFAULT_MAX_LEN = 20;

    private TextView mTitleView;

    private EditText mEditText;

    private WatchButton mPositiveView;

    private WatchButton mNegativeView;

    /**
     * Shared with the code that built the dialog; init() reads all its fields, and the two
     * listener fields are read again on every click.
     */
    private EditBuilder mEditBuilder;

    /**
     * Private so that instances come only from EditBuilder.build(); the builder must be non-null
     * because init() dereferences it immediately.
     */
    private CommonEditDialog(@NonNull Context context, EditBuilder editBuilder)
    {
        super(context, R.style.theme_common_dialog);
        mEditBuilder = editBuilder;
        init();
    }

    private void init()
    {
        // The layout must be set before any findViewById below, otherwise the lookups return null
        // and the following calls throw.
        setContentView(R.layout.kidswatch_common_edit_dialog_layout);
        ((HwColumnLinearLayout) this.findViewById(R.id.kidswatch_ll_dialog)).setColumnType(12);
        mTitleView = findViewById(R.id.tv_title);
        mEditText = findViewById(R.id.edit_view);
        mPositiveView = findViewById(R.id.tv_confirm);
        mNegativeView = findViewById(R.id.tv_cancel);
        // The input is focused at once, but the keyboard request is posted to run 200 ms later on
        // the view's message queue; it does nothing when the builder's context is null.
        mEditText.requestFocus();
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard(mEditText, mEditBuilder.context);
            }
        }, 200);

        // Both flags default to true in the builder, so a plain dialog can be closed with the back
        // key and by touching outside it.
        setCancelable(mEditBuilder.cancelable);
        setCanceledOnTouchOutside(mEditBuilder.outsideCancelable);
        // A null title hides the title view entirely instead of leaving an empty line.
        if (mEditBuilder.title == null)
        {
            mTitleView.setVisibility(View.GONE);
        }
        else
        {
            mTitleView.setText(mEditBuilder.title);
        }
        // Example: maxLen(8) gives 8, while maxLen(0), a negative value, or no call at all gives
        // DEFAULT_MAX_LEN, which is 20.
        int maxLen = mEditBuilder.maxLen > 0 ? mEditBuilder.maxLen : DEFAULT_MAX_LEN;
        // The filter is installed before setText below so that an initial message longer than the
        // limit is cut to maxLen characters when it is inserted.
        mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLen)});
        // Zero, the builder default, leaves the input type declared in the layout untouched.
        if (mEditBuilder.inputType > 0)
        {
            mEditText.setInputType(mEditBuilder.inputType);
        }
        if (mEditBuilder.msg != null)
        {
            mEditText.setText(mEditBuilder.msg);
        }
        if (mEditBuilder.hint != null)
        {
            mEditText.setHint(mEditBuilder.hint);
        }
        // Puts the cursor at the end of the text, clamped to maxLen because the filter has already
        // truncated the text. For a 25-character message with the default limit, the field holds
        // 20 characters and setSelection(25) would throw IndexOutOfBoundsException, so 20 is used.
        int length = mEditBuilder.msg != null ? mEditBuilder.msg.length() : 0;
        length = Math.min(length, maxLen);
        mEditText.setSelection(length);
        mEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        // A null positive text hides the confirm button.
        if (mEditBuilder.positiveTxt == null)
        {
            mPositiveView.setVisibility(View.GONE);
        }
        else
        {
            mPositiveView.setText(mEditBuilder.positiveTxt);
            // Unlike the cancel handler, this handler does not dismiss the dialog, so closing it
            // after a confirm is left to the listener or the caller.
            mPositiveView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mEditBuilder.positiveListener != null)
                    {
                        // String.valueOf turns the Editable into a String copy of the text as it
                        // is at click time; the result is never null.
                        mEditBuilder.positiveListener.onClick(String.valueOf(mEditText.getText()));
                    }
                }
            });
            // A color of 0, the builder default, keeps the layout's text color, so fully
            // transparent black cannot be chosen here.
            if (mEditBuilder.negativeBtnColor != 0)
            {
                mNegativeView.setTextColor(mEditBuilder.negativeBtnColor);
            }
            if (mEditBuilder.positiveBtnColor != 0)
            {
                mPositiveView.setTextColor(mEditBuilder.positiveBtnColor);
            }
        }
        // A null negative text hides the cancel button.
        if (mEditBuilder.negativeTxt == null)
        {
            mNegativeView.setVisibility(View.GONE);
        }
        else
        {
            mNegativeView.setText(mEditBuilder.negativeTxt);
            mNegativeView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The dialog is dismissed before the listener runs, so the callback sees a
                    // dialog that is already closing.
                    dismiss();
                    if (mEditBuilder.negativeListener != null)
                    {
                        mEditBuilder.negativeListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Returns without doing anything when either argument is null; otherwise asks the input method
     * service to show the keyboard for the given view with no flags.
     */
    public static void showSoftKeyboard(EditText etTitle, Context context)
    {
        if (etTitle == null || context == null)
        {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etTitle, 0);
    }

    /**
     * Receives the input text when the confirm button is tapped.
     */
    public interface OnPositiveClickListener
    {
        void onClick(String msg);
    }

    /**
     * Mutable, chainable holder for the dialog settings. Each setter overwrites the earlier value,
     * so title(String) and title(int) share one field and the last call wins.
     */
    public static class EditBuilder
    {
        private String title;

        private String msg;

        private int inputType;

        private String hint;

        private int maxLen;

        private Context context;

        private int positiveBtnColor;

        private int negativeBtnColor;

        private String positiveTxt;

        private String negativeTxt;

        private boolean cancelable = true;

        private boolean outsideCancelable = true;

        private View.OnClickListener negativeListener;

        private OnPositiveClickListener positiveListener;

        /**
         * The context is stored first so that the int overloads can resolve resource ids with it.
         * It is also the dialog's context and the one used for the keyboard request.
         */
        public EditBuilder(Context context)
        {
            this.context = context;
        }

        public EditBuilder title(String title)
        {
            this.title = title;
            return this;
        }

        public EditBuilder msg(String msg)
        {
            this.msg = msg;
            return this;
        }

        public EditBuilder hint(String hint)
        {
            this.hint = hint;
            return this;
        }

        public EditBuilder maxLen(int maxLen)
        {
            this.maxLen = maxLen;
            return this;
        }

        /**
         * Resolves the id through ViewUtils.getStringFromId when this setter is called, not when
         * the dialog is built.
         */
        public EditBuilder title(int title)
        {
            this.title = ViewUtils.getStringFromId(context, title);
            return this;
        }

        public EditBuilder hint(int hint)
        {
            this.hint = ViewUtils.getStringFromId(context, hint);
            return this;
        }

        public EditBuilder inputType(int type)
        {
            this.inputType = type;
            return this;
        }

        /**
         * Only records the flag; it takes effect when init() runs during build().
         */
        public EditBuilder setCancelable(boolean cancelable)
        {
            this.cancelable = cancelable;
            return this;
        }

        public EditBuilder setCanceledOnTouchOutside(boolean outsideCancelable)
        {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        /**
         * 设置否定按钮文字颜色
         */
        public EditBuilder negativeButtonTextColor(int negativeBtnColor)
        {
            this.negativeBtnColor = negativeBtnColor;
            return this;
        }

        /**
         * 设置肯定按钮文字颜色
         */
        public EditBuilder positiveButtonTextColor(int positiveBtnColor)
        {
            this.positiveBtnColor = positiveBtnColor;
            return this;
        }

        /**
         * 设置否定按钮
         */
        public EditBuilder negativeButton(String buttonText, View.OnClickListener onClickListener)
        {
            this.negativeTxt = buttonText;
            this.negativeListener = onClickListener;
            return this;
        }

        /**
         * 设置肯定按钮
         */
        public EditBuilder positiveButton(String buttonText, OnPositiveClickListener onClickListener)
        {
            this.positiveTxt = buttonText;
            this.positiveListener = onClickListener;
            return this;
        }

        public EditBuilder negativeButton(int buttonText, View.OnClickListener onClickListener)
        {
            this.negativeTxt = ViewUtils.getStringFromId(context, buttonText);
            this.negativeListener = onClickListener;
            return this;
        }

        public EditBuilder positiveButton(int buttonText, OnPositiveClickListener onClickListener)
        {
            this.positiveTxt = ViewUtils.getStringFromId(context, buttonText);
            this.positiveListener = onClickListener;
            return this;
        }

        /**
         * 生成一个CommonEditDialog
         */
        public CommonEditDialog build()
        {
            // Each build() creates a new dialog from the current builder state, and the builder
            // itself is handed over rather than copied.
            CommonEditDialog dialog = new CommonEditDialog(context, this);
            // An owner activity is set only when the context is an Activity; any other context
            // leaves it unset.
            if (context instanceof Activity)
            {
                dialog.setOwnerActivity((Activity) context);
            }
            return dialog;
        }

        /**
         * 显示CommonEditDialog在屏幕上
         */
        public void show()
        {
            // Builds a fresh dialog on every call, so calling show() twice displays two dialogs.
            build().show();
        }
    }
}
