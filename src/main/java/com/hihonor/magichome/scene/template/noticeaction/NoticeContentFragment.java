/*
 * Shows a bottom-sheet dialog where the user edits a custom notice message and returns the text
 * through EditCallBack. The starting text travels in the fragment arguments under the key that
 * newInstance writes. onCreateView stores the context, then initViews wires the widgets, the input
 * filter, the text watcher and the buttons, and only then initData fills the editor, so that text
 * also passes through the filter and the watcher. onStart sizes the sheet to half the real display
 * height and expands it. Confirm only returns text once a callback has been set through
 * setEditCallBack.
 */
package com.hihonor.magichome.scene.template.noticeaction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeContentFragment extends BottomSheetDialogFragment {
    private static final String TAG = "NoticeContentFragment";
    /**
     * Set in onCreateView before initViews runs; initViews, the input filter, the watcher and
     * getPeekHeight all read it.
     */
    public Context context;
    public HwEditText editText;
    public HwTextView titleView;
    public HwImageView confirmButton;
    public HwImageView backButton;
    public HwImageView cancelButton;
    public EditTextUtil editUtil;
    /**
     * May stay null; in that case confirm neither reports the text nor closes the dialog.
     */
    public EditCallBack callBack;

    public NoticeContentFragment() {
    }

    /**
     * 构造方法，自定义语音播报内容弹窗对象
     *
     * @return fragment
     */
    public static NoticeContentFragment newInstance(String messageList) {
        // A null or empty message leaves the fragment without arguments, so initData later returns
        // early and the editor gets neither text nor hint.
        NoticeContentFragment fragment = new NoticeContentFragment();
        if (!TextUtils.isEmpty(messageList)) {
            Bundle args = new Bundle();
            args.putString("extra_message", messageList);
            fragment.setArguments(args);
        } else {
            LogUtil.info(TAG, "newInstance: messageList is null");
        }

        return fragment;
    }

    /**
     * Returns half the real display height in pixels, e.g. a 2400-pixel-tall display gives 1200;
     * it needs the fragment attached to an activity.
     */
    private int getPeekHeight() {
        SysUtil.getScreenDimension(context, true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int height = dm.heightPixels;
        return height / 2;
    }

    private void initAppBar() {
        confirmButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // A tap for which isRapidClick reports true returns here without calling back or
            // dismissing.
            if (UxUtils.isRapidClick(v.getId())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (callBack != null) {
                // The text is sent untrimmed; the watcher disables confirm only while the trimmed
                // text is empty.
                callBack.onContentEdited(editText.getText().toString());
                NoticeContentFragment.this.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        // Back and cancel both close the sheet without calling back, so the edit is dropped.
        backButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            NoticeContentFragment.this.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        cancelButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            NoticeContentFragment.this.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    private void initData() {
        Bundle args = getArguments();
        // A missing Bundle and a missing key both give null here.
        String messageList = args == null ? null : args.getString("extra_message");
        if (TextUtils.isEmpty(messageList)) {
            LogUtil.warn(TAG, "initData: messageList is null");
            return;
        }
        // Runs after initViews, so this text goes through the input filter and fires the watcher,
        // which enables confirm for non-blank text.
        editText.setText(messageList);
        editText.setHint(getContext().getText(R.string.scene_add_custom_content));
    }

    private void initViews(View view) {
        editUtil = new EditTextUtil();
        titleView = view.findViewById(R.id.title);
        titleView.setText(context.getString(R.string.scene_add_custom_content));
        confirmButton = view.findViewById(R.id.confirm);
        backButton = view.findViewById(R.id.title_image);
        cancelButton = view.findViewById(R.id.cancel);
        editText = view.findViewById(R.id.etCustom);
        editUtil.setEditText(editText);
        InputFilter[] filters = new InputFilter[]{
            // 使用InputFilter过滤表情符号，如果包含不让输入
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest,
                                           int dstart, int dend) {
                    // Empty input, as from a deletion, skips every check and returns null, which
                    // keeps the change as made.
                    if (!TextUtils.isEmpty(charSequence)) {
                        String emojiStr = charSequence.toString();
                        // Counts the whole current text plus the insert and ignores the replaced
                        // range dstart..dend; e.g. 95 characters plus a 5-character paste reaches
                        // 100 and is rejected with a toast.
                        if (editText.getText().toString().length() + charSequence.length() >= 100) {
                            ToastUtil.show(R.string.over_longest_length);
                            return "";
                        }
                        // When checkSpecialChar returns true the input is kept unchanged and the
                        // whitelist check below is skipped.
                        if (editUtil.checkSpecialChar(context, emojiStr,
                                "[\\uff5b|{|\u201c|\u300a|<|\u3010|\\[]")) {
                            return null;
                        } else {
                            // Otherwise every inserted character must fall inside this class; one
                            // character outside it rejects the whole insert with a toast.
                            if (!emojiStr.matches(
                                    "^[\"\uff0c\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$")) {
                                ToastUtil.show(R.string.scene_add_msg_character);
                                return "";
                            }
                        }
                    }
                    return null;
                }
            }};
        editText.setFilters(filters);
        editUtil.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cursor positions are read first so that deleteText can later remove the
                // character just before the cursor.
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                String strContent = s.toString().trim();
                // Whitespace-only text counts as empty; confirm is then disabled and dimmed to 30%
                // opacity.
                if (TextUtils.isEmpty(strContent)) {
                    confirmButton.setEnabled(false);
                    confirmButton.setAlpha(0.3f);
                } else {
                    confirmButton.setEnabled(true);
                    confirmButton.setAlpha(1.0f);
                }
                // If checkMaxLength returns true the watcher stops here and skips the manual
                // trimming below.
                if (editUtil.checkMaxLength(context, s, 100, R.string.over_longest_length)) {
                    return;
                }
                // Fallback for more than 100 trimmed characters: it removes the range start - 1 to
                // end, the character before the cursor plus any selection, then puts the cursor at
                // 100.
                if (strContent.length() > 100) {
                    // With start below 1 there is no character before the cursor to remove, so the
                    // watcher only logs.
                    if (start < 1 || end < 0 || end < start - 1) {
                        LogUtil.warn(TAG, "start < 1 or end < 0 or end < start - 1");
                        return;
                    }

                    // Changing s inside afterTextChanged calls this watcher again, which re-runs
                    // these checks on the shorter text.
                    editUtil.deleteText(s, start - 1, end);
                    editText.requestFocus();
                    editText.setSelection(100);
                    ToastUtil.show(R.string.over_longest_length);
                }
            }
        });
        // Buttons are wired last, after confirmButton and editText are assigned, because their
        // listeners use both.
        initAppBar();
    }

    public void setEditCallBack(EditCallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // onStart casts getDialog() back to BottomSheetDialog, so this must stay that type.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Must come before initViews, which reads context.
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_notice_content, container, false);
        initViews(view);
        // Follows initViews because it writes into editText, which initViews assigns.
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // After super.onStart() the dialog's window contains the design_bottom_sheet container
        // used below.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        // Clears the container's default background so the layout's own background shows through.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // Sizing is skipped when the delegate has no bottom-sheet container.
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The sheet height is fixed at half the real display height, the same value is used as
            // the peek height, and the sheet opens fully expanded at that size.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This override and the tracking overrides around it call super first and then pass the
        // event to FragmentTrackHelper.
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 文字编辑弹窗改变的接口
     */
    public interface EditCallBack {
        /**
         * 自定义消息内容成功的回调。
         *
         * @param content 自定义的消息内容。
         */
        void onContentEdited(String content);
    }
}
