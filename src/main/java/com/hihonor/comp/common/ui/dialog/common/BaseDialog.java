/*
 * Base class for two-button dialogs: a fixed layout supplies the title, the buttons and a content
 * slot, which each subclass fills through onCreateView. All of this is done in the constructor.
 * Each button is visible only while a callback is set for it, and the callback's boolean result
 * decides whether a click dismisses the dialog.
 */
package com.hihonor.comp.common.ui.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;

/**
 * 共性弹窗基类，弹窗内的主内容区域子类自己实现
 *
 */
public abstract class BaseDialog extends Dialog {
    private static final String TAG = "BaseDialog";

    /**
     * 对话框的上下文
     *
     */
    @NonNull
    protected final Context mContext;

    private TextView mTitleView;

    private HwButton mPositiveBtn;

    private HwButton mNegativeBtn;

    private OnDialogBtnClickCallback mPositiveClickCallback;

    private OnDialogBtnClickCallback mNegativeClickCallback;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public BaseDialog(@NonNull Context context) {
        // initView runs inside this constructor, so a subclass's onCreateView executes before that
        // subclass's own field initializers and constructor body have run.
        super(context, R.style.Custom_Dialog_Style);
        mContext = context;
        initView();
        DensityUtils.setPickerDialogAttributes(getWindow(), context);
    }

    /**
     * 内容区域是一个view
     *
     * @param parent 参考布局
     * @return view
     */
    @NonNull
    public abstract View onCreateView(ViewGroup parent);

    /**
     * 设置取消按钮事件回调
     *
     * @param onDialogClickCallback 监听回调
     * @return object
     */
    public BaseDialog setOnCancelBtnCallback(OnDialogBtnClickCallback onDialogClickCallback) {
        // The cancel and confirm shortcuts only supply the localized label before delegating to
        // the general negative and positive setters.
        String cancel = mContext.getString(R.string.IDS_common_cancel);
        setOnNegativeBtnCallback(cancel, onDialogClickCallback);
        return this;
    }

    /**
     * 设置确定按钮事件回调
     *
     * @param onDialogClickCallback 监听回调
     * @return object
     */
    public BaseDialog setOnConfirmBtnCallback(OnDialogBtnClickCallback onDialogClickCallback) {
        String confirm = mContext.getString(R.string.IDS_common_ok);
        setOnPositiveBtnCallback(confirm, onDialogClickCallback);
        return this;
    }

    /**
     * 设置标题,is deprecated
     *
     * @param titleId id
     */
    @Override
    @Deprecated
    public void setTitle(int titleId) {
        // Sets only the Dialog window title; the visible title view is changed only by
        // setTitleText. The CharSequence overload below behaves the same way.
        super.setTitle(titleId);
    }

    /**
     * 设置标题
     *
     * @param stringId id
     * @return 返回对象
     */
    public BaseDialog setTitleText(int stringId) {
        String string = mContext.getString(stringId);
        setTitleText(string);
        return this;
    }

    /**
     * 设置负按钮事件回调
     *
     * @param negativeBtnDescription 标识
     * @param onNegativeClickCallback 监听回调
     * @return 返回对象
     */
    public BaseDialog setOnNegativeBtnCallback(String negativeBtnDescription, OnDialogBtnClickCallback onNegativeClickCallback) {
        // Passing a null callback hides the negative button again, even when a label is given.
        mNegativeClickCallback = onNegativeClickCallback;
        mNegativeBtn.setText(negativeBtnDescription);
        checkUpdateBtnVisible();
        return this;
    }

    /**
     * 设置确定事件回调
     *
     * @param positiveBtnDescription  标识
     * @param onPositiveClickCallback 监听回调
     * @return 返回对象
     */
    public BaseDialog setOnPositiveBtnCallback(String positiveBtnDescription, OnDialogBtnClickCallback onPositiveClickCallback) {
        mPositiveClickCallback = onPositiveClickCallback;
        mPositiveBtn.setText(positiveBtnDescription);
        checkUpdateBtnVisible();
        return this;
    }

    /**
     * 设置标题
     *
     * @param title title info
     */
    @Override
    @Deprecated
    public void setTitle(@Nullable CharSequence title) {
        super.setTitle(title);
    }

    /**
     * 设置标题
     *
     * @param title title info
     * @return 返回对象
     */
    public BaseDialog setTitleText(String title) {
        mTitleView.setText(title);
        // A null or empty title hides the title view, so no blank row is shown.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 设置对话框不可取消，点击外边也不取消
     *
     */
    public BaseDialog setNotCancel() {
        // Both calls are needed: the first blocks Back-key cancelling and the second blocks
        // outside-touch cancelling.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * For example, with only a confirm callback set, the positive button is shown while the
     * negative button and the middle divider are hidden; the divider appears only when both
     * buttons are visible.
     */
    private void checkUpdateBtnVisible() {
        final boolean posBtnVisible = (mPositiveClickCallback != null);
        final boolean negBtnVisible = (mNegativeClickCallback != null);
        mPositiveBtn.setVisibility(posBtnVisible ? View.VISIBLE : View.GONE);
        mNegativeBtn.setVisibility(negBtnVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_middle_line_view).setVisibility(posBtnVisible && negBtnVisible ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        setContentView(R.layout.guide_home_dialog_two_btn_layout);
        mTitleView = findViewById(R.id.dialog_title_view);
        mPositiveBtn = findViewById(R.id.dialog_btn_confirm);
        mNegativeBtn = findViewById(R.id.dialog_btn_cancel);
        ViewGroup contentLayout = findViewById(R.id.content_layout);
        // The returned view must be non-null and must not already have a parent, or addView
        // throws.
        View createView = onCreateView(contentLayout);
        contentLayout.addView(createView);

        mPositiveBtn.setOnClickListener(v -> {
            // With no callback the click dismisses; a callback returning false keeps the dialog
            // open, for example while its input is being checked.
            boolean result = (mPositiveClickCallback != null) ? mPositiveClickCallback.isOnDialogBtnClick() : true;
            if (result) {
                dismiss();
            }
        });

        mNegativeBtn.setOnClickListener(v -> {
            boolean result = (mNegativeClickCallback != null) ? mNegativeClickCallback.isOnDialogBtnClick() : true;
            if (result) {
                dismiss();
            }
        });
    }

    /**
     * 弹窗按钮点击回调
     *
     */
    public interface OnDialogBtnClickCallback {
        /**
         * 按钮被点击
         *
         * @return true 关闭弹窗，false 保持弹窗
         */
        boolean isOnDialogBtnClick();
    }
}
