/*
 * Edits a text-valued property through a dialog whose input is screened twice: an InputFilter
 * judges each insertion before it lands, and ChangeWatcher enforces the length limit after each
 * edit. createDialog builds that dialog, and handle supplies the title, the hint, a 100-character
 * limit and the allowed-character pattern, then writes the submitted text back to the property.
 * The filters and the watcher share one EditTextUtils instance, which is given both of them.
 * handle returns once the dialog is shown, so the property update and listener.confirm come later,
 * from the positive button.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.databinding.InputTextDlgBinding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.EditTextUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwedittext.widget.HwErrorTipTextLayout;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

@ServiceImpl
public class ActionTextHandler implements IPropertyClickHandler {

    private static final String TAG = ActionTextHandler.class.getSimpleName();

    /**
     * 创建一个编辑框弹窗
     *
     * @param context                   上下文
     * @param title                     标题
     * @param positiveButtonText        positiveButton 按钮文案
     * @param negativeButtonText        negativeButton 按钮文案
     * @param hint                      提示文字
     * @param markValue                 默认展示的值
     * @param listener                  确认事件
     * @param useDefaultClick           是否使用默认的关闭点击事件
     * @param lengthLimits              长度限制值
     * @param overLongId                文案 id for length limit
     * @param filter                    输入限制， 不传为不限制
     * @param singularNotMeetAgreements 文案 id for Special filter
     */
    public static void createDialog(@NonNull Context context, int title, int positiveButtonText, int negativeButtonText,
                                    String hint, String markValue, EditTextCommitListener listener, boolean useDefaultClick,
                                    final int lengthLimits, int overLongId, String filter, int singularNotMeetAgreements) {
        View view = LayoutInflater.from(context).inflate(R.layout.input_text_dlg, null);
        InputTextDlgBinding binding = InputTextDlgBinding.bind(view);
        EditTextUtils editTextUtils = new EditTextUtils();
        editTextUtils.bindEditText(binding.dialogEditText);
        editTextUtils.setRegex(filter);
        if (hint != null) {
            binding.dialogEditText.setHint(hint);
        }
        // The initial value is set before the watcher and the input filters are attached below, so
        // it passes through neither of them; the cursor is then placed at its end.
        if (markValue != null) {
            binding.dialogEditText.setText(markValue);
            binding.dialogEditText.setSelection(markValue.length());
        }

        // Runs 300 ms later on the main thread, after the dialog below has been built and shown,
        // to force the soft keyboard up and focus the field; any failure there is only logged.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            try {
                InputMethodManager imm = (InputMethodManager) binding.dialogEditText
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                binding.dialogEditText.requestFocus();
            } catch (Exception e) {
                LogUtil.logError(TAG, e.toString());
            }
        }, 300);

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
                .setTitle(title)
                .setCustomView(view)
                .setNegativeButton(negativeButtonText, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(positiveButtonText, (dialogInterface, i) -> {
                    // With no listener the button does nothing here, not even dismiss; otherwise
                    // the trimmed text is submitted first and the dialog dismissed after, so
                    // onSubmit can still use dialogInterface.
                    if (listener == null) return;
                    String inputText = binding.dialogEditText.getText().toString().trim();
                    listener.onSubmit(dialogInterface, inputText);
                    dialogInterface.dismiss();
                });
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(useDefaultClick);
        builder.createDialog().show();

        // The watcher is attached only after show() and is also handed to editTextUtils, which
        // likewise receives whichever filter array is set below.
        ChangeWatcher changeWatcher = new ChangeWatcher(context, editTextUtils, binding.dialogErrorTipLayout, binding.dialogEditText,
                lengthLimits, overLongId);
        binding.dialogEditText.addTextChangedListener(changeWatcher);
        editTextUtils.setWatcher(changeWatcher);
        if (filter != null) {
            // Android keeps the inserted source when a filter returns null and drops it when the
            // filter returns an empty string. Deletions arrive with an empty source, skip every
            // check and the loop, and so always pass.
            InputFilter[] inputFilters = new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
                if (!TextUtils.isEmpty(source)) {
                    String input = source.toString().trim();
                    // 屏蔽特殊字符
                    String blockRegex = "[\\uff5b|{|“|《|<|【|\\[]";
                    // A true result from checkPattern keeps the insertion as it is and skips the
                    // pattern checks.
                    if (editTextUtils.checkPattern(context, input, blockRegex)) {
                        return null;
                    }

                    // Space-only insertions trim to empty and skip this whole-text check.
                    // Otherwise a mismatch with the filter pattern shows the
                    // singularNotMeetAgreements toast, clears the error tip and drops the
                    // insertion.
                    if (!TextUtils.isEmpty(input)) {
                        if (!EditTextUtils.matchesRegex(input, filter)) {
                            ToastUtil.showToast(context, singularNotMeetAgreements);
                            binding.dialogErrorTipLayout.setError(null);
                            return "";
                        }
                    }
                }

                // Each untrimmed character, including any that trim removed, must match the
                // pattern or be a space; a single failure drops the whole insertion.
                for (int i = start; i < end; ++i) {
                    if (!EditTextUtils.matchesRegex(Character.toString(source.charAt(i)), filter) && !Character.toString(source.charAt(i)).equals(" ")) {
                        return "";
                    }
                }
                return null;
            }};
            binding.dialogEditText.setFilters(inputFilters);
            editTextUtils.setSavedFilters(inputFilters);
        } else {
            // Without a pattern, checkPattern still runs on non-empty insertions, but its result
            // is ignored and every insertion is kept.
            InputFilter[] present = new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
                if (!TextUtils.isEmpty(source)) {
                    // 屏蔽特殊字符
                    String blockRegex = "[\\uff5b|{|“|《|<|【|\\[]";
                    editTextUtils.checkPattern(context, source.toString(), blockRegex);
                }
                return null;
            }};
            binding.dialogEditText.setFilters(present);
            editTextUtils.setSavedFilters(present);
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 编辑框输入事件监听
     */
    public static class ChangeWatcher implements TextWatcher {

        @NonNull
        private final Context mContext;
        private final HwErrorTipTextLayout mLayout;
        private final HwEditText mHwEditText;
        private final int mMaxLength;
        private final int mLengthResId;
        private final EditTextUtils editTextUtils;

        public ChangeWatcher(@NonNull Context context, EditTextUtils editTextUtils, HwErrorTipTextLayout layout,
                             HwEditText hwEditText, int lengthLimits, int overLongId) {
            this.mContext = context;
            this.mLayout = layout;
            this.mHwEditText = hwEditText;
            this.mMaxLength = lengthLimits;
            this.mLengthResId = overLongId;
            this.editTextUtils = editTextUtils;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Clears any error tip before each edit, so an error only lasts until the next change.
            mLayout.setError(null);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            final int start = mHwEditText.getSelectionStart();
            final int end = mHwEditText.getSelectionEnd();
            // A true result from validateInput ends the check here, skipping both the length rule
            // and the error reset.
            if (this.editTextUtils.validateInput(mContext, editable, mMaxLength, mLengthResId)) {
                return;
            }
            // Over the limit, text from one before the cursor to the selection end is deleted.
            // With a limit of 100 and a 101st character typed at the end, start and end are both
            // 101, so the range 100 to 101 is removed and the length toast shows.
            if (editable.length() > mMaxLength) {
                // 超长时删除光标前刚输入的内容
                if (start >= 1 && end >= 0 && end >= start - 1) {
                    this.editTextUtils.deleteRange(editable, start - 1, end);
                    ToastUtil.showToast(mContext, mLengthResId);
                    mLayout.setError(null);
                    return;
                }
                // With the cursor at 0 or an unusable selection nothing is deleted; the over-long
                // text stays and only a warning is logged.
                LogUtil.logWarn(ActionTextHandler.getTag(), "start < 1 or end < 0 or end < start - 1");
                return;
            }
            mLayout.setError(null);
        }
    }

    /**
     * 弹窗按钮选择事件回调监听
     */
    public interface EditTextCommitListener {
        void onSubmit(DialogInterface dialogInterface, String content);

    }

    @Override
    public String getType() {
        return "ACTION_TEXT";
    }

    @Override
    public boolean handle(final Context context, SceneDeviceInfo sceneDeviceInfo, DevicePropertyBO property,
                          List<DeviceCaPropertyInfo> deviceCaPropertyInfoList, final ClickHandlerListener listener) {

        // A null property or null device info leaves the click unhandled; otherwise the dialog
        // opens and true is returned at once.
        if (property == null || sceneDeviceInfo == null) {
            return false;
        }

        final String markerValue = property.getPropertyValue();
        createDialog(context, R.string.custom_text, R.string.confirm, R.string.cancel,
                context.getString(R.string.custom_text_hint), markerValue,
                (dialogInterface, content) -> {
                    // Unchanged input stops here with no write and no confirm: either both are
                    // empty, such as a null value and a blank submission, or the same text is
                    // resubmitted. content comes from toString().trim(), so it is never null.
                    // Otherwise the text becomes both the value and the display name.
                    if ((TextUtils.isEmpty(content) && TextUtils.isEmpty(markerValue)) || content.equals(markerValue)) {
                        return;
                    }
                    property.setPropertyValue(content);
                    property.setPropertyName(content);
                    listener.confirm();
                }, false, 100, R.string.over_longest_length,
                "^[\"\uff0c\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
        return true;
    }
}
