/*
 * Shows a bottom-sheet dialog where the user names a countdown and picks its date, then hands both
 * back. initViews binds the views and initData seeds year, month and day with today, overwrites
 * them and the title from the RemindVoiceInputInfo given to newInstance, and records that state as
 * the baseline. The text watcher, the input filter and the date picker callback all lead to
 * updateConfirmButton, which enables confirm only when the title is non-empty and the title or the
 * parsed timestamp differs from the baseline. submit packs title and timestamp into a new
 * RemindVoiceInputInfo, delivers it to mSelectCallBack or as a fragment result, then dismisses.
 */
package com.hihonor.magichome.scene.createScene.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BaseTtsChoiceFragment;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 设置日期的弹窗
 */
@NBSInstrumented
public class TtsCountdownFragment extends BaseTtsChoiceFragment implements
    View.OnClickListener, HwDatePicker.OnDateChangedListener {

    /**
     * Selected date; month is zero-based like Calendar.MONTH while the dialog is open and is
     * turned one-based only by submit, just before the final timestamp is parsed.
     */
    public int year;
    public int month;
    public int day;
    public HwEditText editText;
    public HwImageView confirmView;
    public HwDatePicker datePicker;
    /**
     * Created in initData before the first getTimestamp call, which depends on it.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Cached millisecond result of the last successful getTimestamp parse; a failed parse leaves
     * the previous value, which starts at 0.
     */
    public long timestamp;

    /**
     * Title and timestamp captured once in initData after the incoming info is loaded;
     * updateConfirmButton compares against them to tell whether anything changed.
     */
    public String originalTitle;
    public long originalTimestamp;
    public Context context;
    private static final String TAG = "TtsCountdownFragment";
    public EditTextUtil editTextUtil;

    /**
     * Limit shared by the input filter and the watcher; it is static and non-final, so changing it
     * affects every instance.
     */
    public static int maxLength = 36;

    /**
     * The info goes under the key loadCountdownInfo reads back; a null info leaves the dialog on
     * today's date with an empty title.
     */
    public static TtsCountdownFragment newInstance(
        RemindVoiceInputInfo mOriginalInfo, boolean fromCapsule) {
        Bundle args = new Bundle();
        args.putSerializable("extra_countdown_info", mOriginalInfo);
        args.putBoolean("from_capsule", fromCapsule);
        TtsCountdownFragment fragment = new TtsCountdownFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Cached for string lookups, the length checks in the watcher and the DateUtils formatting
        // in loadCountdownInfo.
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_tts_countdown, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void initViews(View view) {
        HwTextView title = view.findViewById(R.id.title);
        confirmView = view.findViewById(R.id.confirm);
        editText = view.findViewById(R.id.et_countdown_name);
        datePicker = view.findViewById(R.id.time_set_picker);
        title.setText(context.getString(R.string.set_date));
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.title_image).setOnClickListener(this);
        confirmView.setOnClickListener(this);
        initData();
    }

    private void initData() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 设置日期初始值为今天
        setToToday();
        // Runs after setToToday so today stays the fallback when there are no arguments or the
        // stored date cannot be parsed; it also runs before the watcher is attached, so its
        // setText does not reach updateConfirmButton while originalTitle is still null.
        loadCountdownInfo();
        // The baseline must exist before updateConfirmButton, which calls equals on originalTitle.
        originalTitle = editText.getText().toString();
        originalTimestamp = getTimestamp();
        // true skips recomputing the timestamp, which getTimestamp on the previous line has just
        // stored.
        updateConfirmButton(true);
        datePicker.Z(year, month, day, this);
        editTextUtil = new EditTextUtil();
        editTextUtil.f(editText);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selection is read first so the over-length branch works with the cursor position
                // of this edit.
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                String substring = s.toString().trim();
                updateConfirmButton(false);
                // When editTextUtil.a returns true the watcher stops here and the length handling
                // below is skipped.
                if (editTextUtil.a(context, s, maxLength, R.string.over_longest_length)) {
                    return;
                }
                // Length is measured after trim, so leading and trailing spaces do not count
                // toward maxLength.
                if (substring.length() > maxLength) {
                    // The guard keeps selectionStart - 1 at zero or above and the range given to
                    // editTextUtil.c in order.
                    if (selectionStart < 1 || selectionEnd < 0 || selectionEnd < selectionStart
                        - 1) {
                        LogUtil.P(TAG,
                            "start < 1 or end < 0 or end < start - 1");
                        return;
                    }
                    editTextUtil.c(s, selectionStart - 1, selectionEnd);
                    editText.requestFocus();
                    editText.setSelection(maxLength);
                    ToastUtil.o(R.string.over_longest_length);
                }
            }
        };

        editText.addTextChangedListener(watcher);
        editTextUtil.k(watcher);
        InputFilter[] filters = new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart,
                    int dend) {
                    // An empty source, as in a deletion, always passes through unchanged.
                    if (!TextUtils.isEmpty(source)) {
                        // Each inserted chunk may hold only CJK ideographs from U+4E00 to U+9FA5,
                        // underscores, ASCII letters and digits; anything else, spaces and
                        // punctuation included, is dropped by returning an empty string.
                        if (!source.toString()
                            .matches("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$")) {
                            ToastUtil.o(R.string.scene_add_msg_character);
                            return "";
                        }
                        String text = editText.getText().toString();
                        int length = text.length();
                        // The check adds the whole current text and uses >=, so with maxLength 36
                        // a 35-character title rejects one more character because 1 + 35 = 36;
                        // typing therefore stops at 35 characters.
                        if (source.length() + length >= maxLength) {
                            ToastUtil.o(R.string.over_longest_length);
                            return "";
                        }
                    }

                    // null tells the framework to keep the source as typed.
                    return null;
                }
            }
        };
        editText.setFilters(filters);
        editTextUtil.g(filters);
    }

    /**
     * Date picker callback: stores year, monthOfYear and dayOfMonth as given and re-evaluates the
     * confirm button, which reparses the timestamp.
     */
    @Override
    public void V(HwDatePicker hwDatePicker, int year, int monthOfYear,
        int dayOfMonth, GregorianCalendar calendar) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        updateConfirmButton(false);
    }

    /**
     * With firstLoad false the timestamp is first recomputed from the current fields; the button
     * is enabled and fully opaque only for a non-empty title with a changed title or timestamp,
     * otherwise disabled at 0.38 alpha, so clearing the title disables it even when the date
     * changed.
     */
    private void updateConfirmButton(boolean firstLoad) {
        if (!firstLoad) {
            getTimestamp();
        }
        String text = editText.getText().toString();
        boolean isChanged = !TextUtils.isEmpty(text) && (!originalTitle.equals(text)
            || originalTimestamp != timestamp);
        if (isChanged) {
            confirmView.setAlpha(1f);
        } else {
            confirmView.setAlpha(0.38f);
        }
        confirmView.setEnabled(isChanged);
    }

    /**
     * Builds an unpadded year-month-day string and parses it with dateFormat, giving midnight of
     * that day in the default time zone; on ParseException the previous timestamp is kept and
     * returned.
     */
    public final long getTimestamp() {
        try {
            String sd = year + "-" + month + "-" + day;
            Date date = dateFormat.parse(sd);
            if (date != null) {
                timestamp = date.getTime();
            }
        } catch (ParseException e) {
            LogUtil.u(TAG, "getTimestamp fail");
        }
        return timestamp;
    }

    /**
     * Defaults come from the device clock; Calendar.MONTH is zero-based.
     */
    public final void setToToday() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Cancel and the title image both close without returning anything; only confirm submits.
        if (v.getId() == R.id.cancel || v.getId() == R.id.title_image) {
            dismiss();
        } else if (v.getId() == R.id.confirm) {
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Any failure, such as a non-numeric timestamp string, is caught and logged, leaving today's
     * date in place though the title may already be set.
     */
    private void loadCountdownInfo() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.u(TAG, "bundle is null");
            return;
        }
        RemindVoiceInputInfo mOriginalInfo = (RemindVoiceInputInfo) arguments.getSerializable(
            "extra_countdown_info");
        if (mOriginalInfo != null) {
            try {
                editText.setText(mOriginalInfo.getTitle());
                // formatDateTime renders the stored epoch milliseconds in the device locale; the
                // split yields three parts only for a year 年 month 月 day 日 layout, e.g. Y年M月D日
                // becomes Y-M-D- and split discards the trailing empty piece, so any other layout
                // leaves the date at today.
                String date = DateUtils.formatDateTime(context,
                    Long.parseLong(mOriginalInfo.getTimestamp()),
                    DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_MONTH);
                if (StringUtil.isNotEmpty(date)) {
                    String[] splits = date.replace("年", "-").replace("月", "-")
                        .replace("日", "-").split("-");
                    if (splits.length == 3) {
                        year = Integer.parseInt(splits[0]);
                        // Made zero-based to match setToToday and the fields the picker updates.
                        month = Integer.parseInt(splits[1]) - 1;
                        day = Integer.parseInt(splits[2]);
                    }
                }
            } catch (Exception e) {
                LogUtil.u(TAG, "simpleDateFormat fail", e.getMessage());
            }
        }
    }

    private void submit() {
        RemindVoiceInputInfo remindVoiceInputInfo = new RemindVoiceInputInfo();
        remindVoiceInputInfo.setTitle(editText.getText().toString());
        // Turns the zero-based month into the one-based form the yyyy-MM-dd pattern reads; the
        // field stays incremented afterwards.
        month++;
        remindVoiceInputInfo.setTimestamp(String.valueOf(getTimestamp()));

        // With mSelectCallBack set the object is passed directly; otherwise it reaches the parent
        // fragment manager as JSON under bottom_panel_output_info with request key
        // result_callback.
        if (mSelectCallBack != null) {
            mSelectCallBack.selectSuccess(remindVoiceInputInfo);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("bottom_panel_output_info",
                GsonUtil.toJson5(remindVoiceInputInfo));
            getParentFragmentManager().setFragmentResult("result_callback", bundle);
        }

        dismiss();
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
        // Runs after super.onStart so the dialog window exists; the design_bottom_sheet container
        // is made transparent, sized to the full real screen height, and forced expanded with an
        // equal peek height so it opens fully.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow()
            .findViewById(R.id.design_bottom_sheet)
            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.MarginLayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * getRealMetrics includes the system bar areas; without an activity the fresh DisplayMetrics
     * keeps heightPixels at 0.
     */
    private int getPeekHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        }
        return metrics.heightPixels;
    }
}
