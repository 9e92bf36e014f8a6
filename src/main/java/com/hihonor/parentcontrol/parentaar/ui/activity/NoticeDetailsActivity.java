/*
 * Shows one child request notice, lets the parent approve or reject it, and redraws the screen to
 * match the outcome. initView reads the request id and type from the intent, binds views, shows a
 * placeholder layout for that type and asks the presenter to load the notice; the presenter
 * answers through onNoticeDataUpdated, which fills the fields via initData. Approve and reject
 * build a DynamicProcessRequestPdu, send it through StatisticsRequestClient, and one of two
 * response listeners redraws the state from the shared requestType and processStatus fields. A
 * per-child preference flag written by showDefaultView and initData tells refreshButtons whether
 * the buttons may be enabled.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LockConfigDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.BlackUrlsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.DynamicProcessInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.NoticeDetailsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BlackUrlsPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DynamicProcessRequestPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppUsageNoticeEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.CodeResultEvent;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseErrorListener;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StatisticsRequestClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.NoticeDetailsPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ImageUtils;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.BlackUrlUtils;
import com.hihonor.parentcontrol.parentaar.utils.BrowserUrlUtils;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.view.NoticeDetailsView;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shows a request notice from a child and lets the parent approve or reject it.
 */
@NBSInstrumented
public class NoticeDetailsActivity extends BaseActivity2 implements NoticeDetailsView, View.OnClickListener {
    private static final String TAG = "NoticeDetailsActivity";

    /**
     * First argument of the picker's t0 call at the end of initData, passed together with
     * DEFAULT_IS_MINUTE_INTERVAL.
     */
    private static final int DEFAULT_MINUTE = 0;

    private static final int DEFAULT_IS_MINUTE_INTERVAL = 15;

    /**
     * Converts picker minutes to milliseconds for the time formatters; for example 30 minutes
     * becomes 30 * 60,000 = 1,800,000 ms.
     */
    private static final long MINUTE_TO_MILLISECOND = 60 * 1000L;

    /**
     * Converts picker hours to milliseconds; a picker showing 1:30 gives 1 * 3,600,000 + 30 *
     * 60,000 = 5,400,000 ms.
     */
    private static final long HOUR_TO_MILLISECOND = 60 * 60 * 1000L;

    /**
     * Left and right padding of the nickname and device rows in initView; only their top and
     * bottom padding comes from a dimension resource.
     */
    private static final int DEFAULT_PADDING = 0;

    /**
     * Upper limit, in characters, for the reject message typed into the dialog; MaxLengthWatcher
     * enforces it and restoreSelection compares against it.
     */
    private static final int MAX_LENGTH = 30;

    private View appView;

    private HwImageView deviceIconView;

    private View deviceView;

    private HwTextView remoteLockTitleText;

    private View remoteLockView;

    private HwTextView remoteLockContentText;

    private View defaultView;

    private HwTextView defaultTitleText;

    private HwTextView defaultContentText;

    private HwImageView appIconView;

    private HwTextView bestowNameText;

    private HwTextView deviceNameTextView;

    private HwTextView deviceTimeText;

    private HwTextView nickNameText;

    private HwTextView deviceNameText;

    private HwCardView detailsCard;

    private HwTextView timeStatusText;

    private View lineView;

    private View lineDeviceView;

    private HwTextView addTimeText;

    private LinearLayout buttonLayout;

    private HwTimePicker timePicker;

    private HwButton rejectButton;

    private HwButton agreeButton;

    /**
     * Null until initData or onNoticeProcessed receives an event; the response listeners,
     * submitApproval and rejectRequest all return early while it is null.
     */
    private NoticeDetailsInfo noticeDetailsInfo;

    /**
     * Gives the app icon for the app and download layouts; when the event carries none, initData
     * uses the system default app icon instead.
     */
    private AppUsageInfo appUsageInfo;

    private View progressView;

    private Bitmap appIconBitmap;

    /**
     * Outcome being sent or shown: computeProcessStatus sets 0 when approving, 1 when rejecting
     * and 2 when the request has expired, and initData forces 2 for a remote lock request recorded
     * as invalid. The response listeners read it to pick the final layout.
     */
    private int processStatus;

    /**
     * Taken from the intent in initView; used for the presenter load, the retry on the data error
     * layout and the tracking parameters.
     */
    private String requestId;

    /**
     * Boxed usage time from the notice, shown through formatElapsedTime in the pending (-1) states
     * of the 1101 and 1102 layouts.
     */
    private Long useTime;

    /**
     * False while the picker reads 0:00, which makes refreshButtons keep the agree button disabled
     * so that a zero duration cannot be approved.
     */
    private boolean timeValid = true;

    private String userId;

    private String kidId;

    private String imId;

    private String deviceId;

    private RelativeLayout dataErrorLayout;

    /**
     * Requester nickname from the intent; it becomes the screen title and the nickname row, and
     * the reject texts later read it back from nickNameText.
     */
    private String fromNickName;

    private HwImageView wifiIcon;

    private HwTextView dataErrorText;

    private HwTextView websiteTipText;

    private View websiteView;

    private HwCardView loadBackCard;

    private LinearLayout updateVersionLayout;

    /**
     * Starts as the intent extra (0 when absent, which leads to the default view) and is
     * overwritten from the loaded notice in initData and onNoticeProcessed, so the loaded notice
     * decides the final layout.
     */
    private int requestType;

    /**
     * Last text written back by limitInputLength; restoreSelection uses its length to decide where
     * the cursor goes.
     */
    private String lastText = "";

    /**
     * Title and description from the intent, shown only by showDefaultView for request types this
     * screen has no layout for.
     */
    private String title;

    private String desc;

    private NoticeDetailsPresenter presenter;

    /**
     * Listener for approval requests sent by submitApproval. On success it redraws the final
     * state; for types 1101 and 1102 the shown duration is read from the picker at response time,
     * and for 1104 it also submits an updated URL strategy.
     */
    private final ResponseErrorListener timedDynamicListener = new ResponseErrorListener() {
        @Override
        public void onError(final int code) {
            Logger2.error(TAG, "mOnGetDynamicStatics onError -> code:" + code);
            runOnUi(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // For error code 200014 the notice is reloaded (with true as the second
                    // argument, unlike the initial load) and the progress indicator is left to the
                    // reload instead of showing a failure toast.
                    if (code == 200014) {
                        presenter.loadData(requestId, true);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    setProgressVisible(false);
                    Toast.makeText(NoticeDetailsActivity.this,
                        NoticeDetailsActivity.this.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }

        @Override
        public void onResponse(int code) {
            // Nothing to redraw when no notice has been loaded, so the UI work below is skipped.
            if (noticeDetailsInfo == null) {
                return;
            }
            runOnUi(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    setProgressVisible(false);
                    if (requestType == 1101) {
                        // Rebuilds the approved duration from the picker; for example 2 hours 15
                        // minutes gives 7,200,000 + 900,000 = 8,100,000 ms for the approved text.
                        showTimedState(processStatus, timePicker.getHour() * HOUR_TO_MILLISECOND
                            + timePicker.getMinute() * MINUTE_TO_MILLISECOND);
                    } else if (requestType == 1102) {
                        showContinuedState(processStatus, timePicker.getHour() * HOUR_TO_MILLISECOND
                            + timePicker.getMinute() * MINUTE_TO_MILLISECOND);
                    } else if (requestType == 1104) {
                        showBrowserAccessState(processStatus);
                        // Once browser access is approved, the URL is removed from the local block
                        // lists and the resulting strategy is submitted.
                        generateBrowserStrategy();
                    } else if (requestType == 1106) {
                        showDownloadState(processStatus);
                    } else if (requestType == 1107) {
                        showRemoteLockState(processStatus);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    };

    /**
     * Listener for reject requests sent by rejectRequest. It shares the error handling of
     * timedDynamicListener but redraws with a time of 0, because the rejected and expired texts do
     * not show a duration.
     */
    private final ResponseErrorListener dynamicListener = new ResponseErrorListener() {
        @Override
        public void onError(final int code) {
            Logger2.error(TAG, "mOnGetDynamicStatics onError -> code:" + code);
            runOnUi(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (code == 200014) {
                        presenter.loadData(requestId, true);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    setProgressVisible(false);
                    Toast.makeText(NoticeDetailsActivity.this,
                        NoticeDetailsActivity.this.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }

        @Override
        public void onResponse(int code) {
            if (noticeDetailsInfo == null) {
                return;
            }
            runOnUi(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    setProgressVisible(false);
                    if (requestType == 1101) {
                        showTimedState(processStatus, 0);
                    } else if (requestType == 1102) {
                        showContinuedState(processStatus, 0);
                    } else if (requestType == 1104) {
                        showBrowserAccessState(processStatus);
                    } else if (requestType == 1106) {
                        showDownloadState(processStatus);
                    } else if (requestType == 1107) {
                        showRemoteLockState(processStatus);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    };

    /**
     * Attached to the reject dialog's text field; onTextChanged trims any insertion that would
     * push the text past MAX_LENGTH characters.
     */
    public class MaxLengthWatcher implements TextWatcher {
        private HwEditText editText;

        public MaxLengthWatcher(HwEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            int length = s.length();
            // Only inputs longer than MAX_LENGTH are trimmed; text at or below the limit passes
            // unchanged.
            if (length > MAX_LENGTH) {
                limitInputLength(s, start, editText, count, length);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Rejects inserted text that contains a line break.
     *
     */
    public class NewlineFilter implements InputFilter {
        @Nullable
        @Override
        public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {

            // Returning null keeps the change as typed, so deletions and empty inserts always
            // pass.
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            // A single line break anywhere in the inserted range drops the whole insertion, so
            // pasted multi-line text is rejected entirely rather than stripped.
            for (int i = start; i < end; i++) {
                if (source.charAt(i) == '\n') {
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * Makes the loading placeholder card the same size as the details card once the first layout
     * pass has measured it.
     */
    private void matchDetailsCardSize() {
        ViewTreeObserver vto = detailsCard.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = loadBackCard.getLayoutParams();
                layoutParams.width = detailsCard.getWidth();
                layoutParams.height = detailsCard.getHeight();
                loadBackCard.setLayoutParams(layoutParams);
                // Removing the listener makes the resize run once; without it every later layout
                // pass would set the placeholder's size again.
                detailsCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    // Cuts the inserted part so that the whole input stays within MAX_LENGTH characters
    private void limitInputLength(CharSequence source, int start, HwEditText editText, int count, int length) {
        // Skips input whose inserted range does not fit inside the current text, which would make
        // the subSequence calls below throw.
        if (TextUtils.isEmpty(source) || start < 0 || start + count > length) {
            return;
        }
        // Inserted part only; for example, pasting 5 characters at position 10 into 28 characters
        // gives length 33 and a 5-character slice here.
        CharSequence stringSequence = source.subSequence(start, start + count);
        String dealString = stringSequence.toString();
        int selectEndIndex = dealString.length();
        // Characters to remove; with length 33 this is 3, so the 5 inserted characters are cut to
        // 2 and the result has exactly 30.
        int overCount = length - MAX_LENGTH;
        // When the overflow exceeds the inserted part, the text was already over the limit before
        // this insertion and nothing is trimmed.
        if (overCount <= selectEndIndex && editText != null) {
            // The cursor is read before setText replaces the content so its position can be
            // restored afterwards.
            int selEndIndex = editText.getSelectionStart();

            dealString = dealString.substring(0, selectEndIndex - overCount);
            StringBuilder sb = new StringBuilder();
            sb.append(source.subSequence(0, start)).append(dealString)
                .append(source.subSequence(start + count, length));
            lastText = sb.toString();
            // setText triggers onTextChanged again, but the text now has exactly MAX_LENGTH
            // characters, so no further trimming happens.
            editText.setText(lastText);
            restoreSelection(selEndIndex, selectEndIndex, dealString, lastText, editText);
        }
    }

    /**
     * Places the cursor after a trimmed insertion: at the end for short text, otherwise moved back
     * by the number of cut characters.
     */
    private void restoreSelection(int selEndIndex, int selectEndIndex, String dealString, String string,
            HwEditText editText) {
        if (lastText != null && lastText.length() < MAX_LENGTH) {
            // Text is short enough: put the cursor at the end
            editText.setSelection(string.length());
        } else {
            // Move the cursor back by the number of characters that were cut off
            int newIndex = selEndIndex
                - (TextUtils.isEmpty(dealString) ? selectEndIndex : selectEndIndex - dealString.length());
            // In the 33-character example the cursor read at 15 minus 3 cut characters lands at
            // 12, right after the kept characters; a cursor past the new end is clamped to the
            // text length.
            editText.setSelection(selEndIndex > string.length() ? string.length() : newIndex);
        }
    }

    /**
     * Fills the screen from a loaded notice and picks the state layout by request type; a null
     * event shows the data error layout instead.
     */
    private void initData(AppUsageNoticeEvent event) {
        if (event != null) {
            dataErrorLayout.setVisibility(View.GONE);
            noticeDetailsInfo = event.getNoticeDetails();
            // A null notice returns before the picker setup and the hiding of the placeholder and
            // progress at the end of this method.
            if (noticeDetailsInfo == null) {
                Logger2.info(TAG, "initData -> mNoticeDetailsInfo is null");
                return;
            }
            kidId = noticeDetailsInfo.getKidId();
            imId = noticeDetailsInfo.getImId();
            // Clears the default-view flag for this child so refreshButtons may enable the
            // buttons; showDefaultView sets it back to true for unsupported types.
            SharedPreferencesUtils.setBooleanValueByUserId(mContext, kidId, imId,
                "notice_detail_is_default_view_key", false);
            // The child ids are cached when either one is present; the log masks all but the last
            // four characters of the id.
            if ((!TextUtils.isEmpty(kidId) || !TextUtils.isEmpty(imId))) {
                Logger2.info(TAG,
                    "initData -> studentId: " + StringUtils2.maskExceptLast4(kidId));
                AccountLoginClient.getInstance().saveChildCacheId(kidId, imId);
            }
            appUsageInfo = event.getAppUsageInfo();
            useTime = noticeDetailsInfo.getUseTime();
            if (appUsageInfo != null) {
                appIconBitmap = ImageUtils.drawableToBitmap(appUsageInfo.getIcon());
            } else {
                appIconBitmap = ImageUtils.drawableToBitmap(
                    AppContextHolder.getContext().getDrawable(android.R.drawable.sym_def_app_icon));
            }
            deviceNameText.setText(noticeDetailsInfo.getDeviceName());
            // The notice's own type replaces the intent extra from here on, so the final layout
            // can differ from the placeholder chosen in initDefaultView.
            requestType = noticeDetailsInfo.getRequestType();
            if (requestType == 1101) {
                appIconView.setImageBitmap(appIconBitmap);
                addTimeText.setText(getString(R.string.add_today_time));
                bestowNameText.setText(getString(R.string.request_employ, noticeDetailsInfo.getAppName()));
                // Notice durations are in minutes; 45 minutes becomes 2,700,000 ms for the
                // approved text.
                showTimedState(noticeDetailsInfo.getProcessStatus(),
                    noticeDetailsInfo.getDuration() * MINUTE_TO_MILLISECOND);
            } else if (requestType == 1102) {
                addTimeText.setText(getString(R.string.add_this_time));
                deviceNameTextView.setText(getString(R.string.request_keep_employ, noticeDetailsInfo.getDeviceName()));
                showContinuedState(noticeDetailsInfo.getProcessStatus(),
                    noticeDetailsInfo.getDuration() * MINUTE_TO_MILLISECOND);
                // Device model id 1 gets the phone icon; any other id gets the generic notice
                // icon.
                if (noticeDetailsInfo.getDeviceModelId() == 1) {
                    deviceIconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_public_phone_filled));
                } else {
                    deviceIconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icsvg_public_notice_detail));
                }
            } else if (requestType == 1106) {
                appIconView.setImageBitmap(appIconBitmap);
                showDownloadState(noticeDetailsInfo.getProcessStatus());
            } else if (requestType == 1104) {
                appIconView.setImageDrawable(getDrawable(R.drawable.icsvg_browser));
                setWebsiteText();
                showBrowserAccessState(noticeDetailsInfo.getProcessStatus());
            } else if (requestType == 1107) {
                Logger2.error(TAG, "initData mNoticeDetailsInfo = " + noticeDetailsInfo);
                // showRemoteLockState stores the request id under this key when the lock had
                // already ended; a match marks this notice as timed out (status 2) in both the
                // notice and the field before drawing.
                String remoteLockNoticeId = SharedPreferencesUtils.getStringValueByUserId(AppContextHolder.getContext(),
                    kidId, imId, "remote_lock_invalid_notice_id");
                if (noticeDetailsInfo.getRequestId().equals(remoteLockNoticeId)) {
                    noticeDetailsInfo.setProcessStatus(2);
                    processStatus = 2;
                }
                showRemoteLockState(noticeDetailsInfo.getProcessStatus());
                // Fetches the lockConfig strategy; onRefreshUI redraws the remote lock state when
                // refreshed with that mode.
                queryStrategy();
            } else {
                showDefaultView();
            }
        } else {
            Logger2.error(TAG, "NoticeMessageEvent event == null");
            wifiIcon.setVisibility(View.VISIBLE);
            dataErrorText.setVisibility(View.VISIBLE);
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
        // 24-hour mode with five-minute steps, so the picker offers durations like 0:05, 0:10 and
        // so on.
        timePicker.setIs24HoursSystem(true);
        timePicker.setIsMinuteIntervalFiveMinute(true);
        timePicker.t0(DEFAULT_MINUTE, DEFAULT_IS_MINUTE_INTERVAL);
        loadBackCard.setVisibility(View.GONE);
        setProgressVisible(false);
    }

    @Override
    public void initView() {
        // Binds every view first; the methods below that set visibility assume these fields are
        // set.
        setContentView(R.layout.activity_notice_details);
        bindNormalViewHnBlurBasePattern();
        // Extras may be absent; requestType then stays 0 and initDefaultView falls back to the
        // default view.
        Intent intent = getIntent();
        if (intent != null) {
            requestId = intent.getStringExtra("requestId");
            requestType = intent.getIntExtra("requestType", 0);
            fromNickName = intent.getStringExtra("fromNickName");
            title = intent.getStringExtra("title");
            desc = intent.getStringExtra("desc");
        }
        View nicknameLayout = findViewById(R.id.layout_name);
        View deviceLayout = findViewById(R.id.layout_device);
        int padding = (int) getResources().getDimension(R.dimen.magic_dimens_element_horizontal_middle_2);
        nicknameLayout.setPadding(DEFAULT_PADDING, padding, DEFAULT_PADDING, padding);
        deviceLayout.setPadding(DEFAULT_PADDING, padding, DEFAULT_PADDING, padding);
        HwTextView nicknameText = nicknameLayout.findViewById(R.id.hwlistpattern_title);
        nicknameText.setText(R.string.request_people);
        nickNameText = nicknameLayout.findViewById(R.id.hwlistpattern_detail);
        HwTextView deviceText = deviceLayout.findViewById(R.id.hwlistpattern_title);
        deviceText.setText(R.string.request_device);
        deviceNameText = deviceLayout.findViewById(R.id.hwlistpattern_detail);
        appView = findViewById(R.id.app_view);
        deviceView = findViewById(R.id.device_view);
        bestowNameText = findViewById(R.id.tv_bestow_name);
        deviceNameTextView = findViewById(R.id.tv_device_name);
        remoteLockView = findViewById(R.id.remote_lock_view);
        defaultView = findViewById(R.id.default_view);
        updateVersionLayout = findViewById(R.id.ll_update_version);
        remoteLockTitleText = findViewById(R.id.tv_remote_lock_title);
        remoteLockContentText = findViewById(R.id.tv_remote_lock_content);
        defaultTitleText = findViewById(R.id.tv_default_title);
        defaultContentText = findViewById(R.id.tv_default_content);
        deviceTimeText = findViewById(R.id.tv_device_time);
        deviceIconView = findViewById(R.id.iv_device_icon);
        timeStatusText = findViewById(R.id.tv_time);
        lineView = findViewById(R.id.line);
        lineDeviceView = findViewById(R.id.line_device);
        appIconView = findViewById(R.id.iv_app_icon);
        addTimeText = findViewById(R.id.tv_add_time);
        buttonLayout = findViewById(R.id.ll_button);
        timePicker = findViewById(R.id.timePicker);
        rejectButton = findViewById(R.id.btn_reject);
        agreeButton = findViewById(R.id.btn_agree);
        progressView = findViewById(R.id.progress_view);
        loadBackCard = findViewById(R.id.cv_load_back);
        detailsCard = findViewById(R.id.cv_details);
        dataErrorLayout = findViewById(R.id.data_error);
        wifiIcon = findViewById(R.id.wifi_icon);
        dataErrorText = findViewById(R.id.tv_data_error);
        websiteTipText = findViewById(R.id.tv_website_tip);
        websiteView = findViewById(R.id.website_view);
        // Without account info the screen finishes before any data is loaded, since userId and
        // deviceId are needed for the strategy calls.
        if (AccountLoginClient.getInstance().getAccountInfo() == null) {
            Logger2.error(TAG, "AccountInfo maybe == null");
            finishActivity();
            return;
        }
        userId = AccountLoginClient.getInstance().getAccountInfo().getUserId();
        deviceId = AccountLoginClient.getInstance().getAccountInfo().getDeviceId();
        // Calls refreshButtons through onNetworkChange so the buttons start enabled or disabled
        // according to connectivity.
        onNetworkChange();
        initDefaultView();
        // The presenter must already exist here, since this call uses it; onCreatePresenter is
        // where it is assigned.
        showDownloadStateForRequest(requestId);
        bindListeners();
        matchDetailsCardSize();
    }

    /**
     * Shows the layout for the intent's request type with placeholder values while the notice is
     * still loading.
     */
    private void initDefaultView() {
        setTitle(fromNickName);
        nickNameText.setText(fromNickName);
        // Placeholder device name until initData sets the real one.
        deviceNameText.setText("--");
        loadBackCard.setVisibility(View.VISIBLE);
        SharedPreferencesUtils
            .setBooleanValueByUserId(mContext, kidId, imId, "notice_detail_is_default_view_key", false);
        if (requestType == 1101) {
            showAppEmphasisView();
        } else if (requestType == 1102) {
            showDeviceEmphasisView();
        } else if (requestType == 1106) {
            showDownloadPrompt();
        } else if (requestType == 1104) {
            showWebsiteView();
        } else if (requestType == 1107) {
            showRemoteLockActive();
        } else {
            showDefaultView();
        }
    }

    /**
     * Pending layout for type 1101: app row visible, the other layouts hidden and the agree button
     * drawn in the emphasized style.
     */
    private void showAppEmphasisView() {
        appView.setVisibility(View.VISIBLE);
        deviceView.setVisibility(View.GONE);
        remoteLockView.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
        updateVersionLayout.setVisibility(View.GONE);
        agreeButton.setBackground(getDrawable(R.drawable.hwbutton_emphasize_magic));
        agreeButton.setTextColor(getColorStateList(R.color.hwbutton_selector_text_emphasize_magic));
    }

    /**
     * Pending layout for type 1102: same as showAppEmphasisView but with the device row instead of
     * the app row.
     */
    private void showDeviceEmphasisView() {
        appView.setVisibility(View.GONE);
        deviceView.setVisibility(View.VISIBLE);
        remoteLockView.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
        updateVersionLayout.setVisibility(View.GONE);
        agreeButton.setBackground(getDrawable(R.drawable.hwbutton_emphasize_magic));
        agreeButton.setTextColor(getColorStateList(R.color.hwbutton_selector_text_emphasize_magic));
    }

    /**
     * Fallback for request types this screen has no layout for: shows the intent's title and
     * description and an update entry, and hides and disables both buttons.
     */
    private void showDefaultView() {
        Logger2.info(TAG, "defaultShow");
        appView.setVisibility(View.GONE);
        deviceView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        if (timePicker != null) {
            timePicker.setVisibility(View.GONE);
        }

        addTimeText.setVisibility(View.GONE);
        remoteLockView.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
        updateVersionLayout.setVisibility(View.VISIBLE);
        defaultTitleText.setText(title);
        defaultContentText.setText(desc);
        buttonLayout.setVisibility(View.GONE);
        rejectButton.setText(getString(R.string.btn_reject));
        agreeButton.setText(getString(R.string.btn_agree));
        agreeButton.setEnabled(false);
        rejectButton.setEnabled(false);
        // Setting the flag to true keeps refreshButtons from enabling the buttons again on a later
        // network change.
        SharedPreferencesUtils
            .setBooleanValueByUserId(mContext, kidId, imId, "notice_detail_is_default_view_key", true);
    }

    /**
     * Pending remote lock layout; the agree button becomes the remote unlock action.
     */
    private void showRemoteLockActive() {
        appView.setVisibility(View.GONE);
        deviceView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        if (timePicker != null) {
            timePicker.setVisibility(View.GONE);
        }

        addTimeText.setVisibility(View.GONE);
        remoteLockView.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        updateVersionLayout.setVisibility(View.GONE);
        rejectButton.setText(getString(R.string.btn_reject));
        agreeButton.setText(getString(R.string.parentcontrolaar_remote_unlock));
    }

    /**
     * Final remote lock layout for processed, rejected or expired locks; the button row is hidden
     * so no further response can be sent.
     */
    private void showRemoteLockExpired() {
        remoteLockView.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        updateVersionLayout.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        lineDeviceView.setVisibility(View.GONE);
        addTimeText.setVisibility(View.GONE);
        if (timePicker != null) {
            timePicker.setVisibility(View.GONE);
        }
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Final layout for type 1102 after a response: device row only, no picker and no buttons.
     */
    private void showDeviceView() {
        deviceView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.GONE);
        lineDeviceView.setVisibility(View.GONE);
        addTimeText.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Final layout for type 1101 after a response: app row with the status text, no picker and no
     * buttons.
     */
    private void showTextOnlyView() {
        lineView.setVisibility(View.GONE);
        appView.setVisibility(View.VISIBLE);
        lineDeviceView.setVisibility(View.GONE);
        addTimeText.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Pending layout for type 1106: app row with allow and prohibit download labels, no time
     * picker.
     */
    private void showDownloadPrompt() {
        appView.setVisibility(View.VISIBLE);
        timeStatusText.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
        addTimeText.setVisibility(View.GONE);
        rejectButton.setText(getString(R.string.prohibit_download));
        agreeButton.setText(getString(R.string.allow_download));
    }

    /**
     * Opens another app's update screen by explicit component; startActivity throws
     * ActivityNotFoundException when that component is not installed.
     */
    private void openAppUpdate() {
        Intent intent = new Intent();
        intent.setClassName("com.hihonor.magichome", "com.hihonor.magichome.appupdate.AppCheckUpdateActivity");
        startActivity(intent);
    }

    /**
     * Status 0 shows access allowed, 1 access prohibited and -1 the pending layout; any other
     * value leaves the screen as it is.
     */
    private void showBrowserAccessState(int processStatus) {
        switch (processStatus) {
            case 0:
                showBrowserAccessSet();
                timeStatusText.setText(getString(R.string.allowed_to_access));
                break;
            case 1:
                showBrowserAccessSet();
                timeStatusText.setText(getString(R.string.prohibit_to_access));
                break;
            case -1:
                showWebsiteView();
                break;
            default:
                break;
        }
    }

    /**
     * Final browser layout: hides the buttons and shows the settings row, whose click onClick
     * routes to browser control or the web blacklist.
     */
    private void showBrowserAccessSet() {
        appView.setVisibility(View.VISIBLE);
        timeStatusText.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.GONE);
        websiteTipText.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        websiteView.setVisibility(View.VISIBLE);
        HwTextView textView = websiteView.findViewById(R.id.title);
        textView.setText(R.string.browser_access_set);
    }

    private void showWebsiteView() {
        appView.setVisibility(View.VISIBLE);
        timeStatusText.setVisibility(View.GONE);
        lineView.setVisibility(View.VISIBLE);
        websiteTipText.setVisibility(View.VISIBLE);
        timePicker.setVisibility(View.GONE);
        addTimeText.setVisibility(View.GONE);
        rejectButton.setText(getString(R.string.website_reject));
        agreeButton.setText(getString(R.string.website_agree));
    }

    /**
     * Shows the access request text with the URL as a blue, non-underlined tappable link; an empty
     * URL leaves the text unchanged.
     */
    private void setWebsiteText() {
        String url = noticeDetailsInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "setWebsiteText urlS is empty");
            return;
        }
        String content = getString(R.string.request_access, url);
        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                try {
                    Uri uri = Uri.parse("http://" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger2.error(TAG, "setWebsiteText exception = " + e);
                }
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Both branches start the span at the first occurrence of the URL; in RTL or Tibetan
        // locales the span ends right after the URL, otherwise it runs to the end of the string.
        int urlSpanStart = CommonUtils2.isRtlLanguage() || CommonUtils2.isTibetanLanguage() ? content.indexOf(url) : content.indexOf(url);
        int urlSpanEnd = CommonUtils2.isRtlLanguage() || CommonUtils2.isTibetanLanguage() ? (content.indexOf(url) + url.length()) : content.length();
        spannableString.setSpan(clickSpan, urlSpanStart, urlSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.magic_functional_blue)),
            urlSpanStart, urlSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bestowNameText.setClickable(true);
        // Transparent highlight so tapping the link does not flash the text background.
        bestowNameText.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        // LinkMovementMethod is what routes touches to the ClickableSpan; without it the link
        // would not respond.
        bestowNameText.setMovementMethod(LinkMovementMethod.getInstance());
        bestowNameText.setText(spannableString);
    }

    /**
     * Draws type 1101 by status: 0 approved with the given duration, 1 rejected with the nickname,
     * 2 timed out, -1 pending with today's usage; other values get the pending layout without
     * status text.
     */
    private void showTimedState(final int processStatus, final long time) {
        switch (processStatus) {
            case 0:
                showTextOnlyView();
                timeStatusText.setText(getString(R.string.allow_continued_use, TimeUtils2.formatElapsedTime(this, time)));
                break;
            case 1:
                showTextOnlyView();
                timeStatusText.setText(getString(R.string.reject_request, nickNameText.getText().toString().trim()));
                break;
            case 2:
                showTextOnlyView();
                timeStatusText.setText(getString(R.string.request_timed_out));
                break;
            case -1:
                showAppEmphasisView();
                timeStatusText
                    .setText(getString(R.string.used_today, TimeUtils2.formatElapsedTime(this, useTime)));
                break;
            default:
                showAppEmphasisView();
                break;
        }
    }

    /**
     * Same status mapping as showTimedState but for type 1102, writing into the device row and
     * showing continuous usage for the pending case.
     */
    private void showContinuedState(int processStatus, final long time) {
        switch (processStatus) {
            case 0:
                showDeviceView();
                deviceTimeText.setText(getString(R.string.allow_continued_use, TimeUtils2.formatElapsedTime(this, time)));
                break;
            case 1:
                showDeviceView();
                deviceTimeText.setText(getString(R.string.reject_request, nickNameText.getText().toString().trim()));
                break;
            case 2:
                showDeviceView();
                deviceTimeText.setText(getString(R.string.request_timed_out));
                break;
            case -1:
                showDeviceEmphasisView();
                deviceTimeText
                    .setText(getString(R.string.used_continuously, TimeUtils2.formatElapsedTime(this, useTime)));
                break;
            default:
                showDeviceEmphasisView();
                break;
        }
    }

    /**
     * Status 0 and 1 show the final download layout with allowed or prohibited text; -1 shows the
     * pending prompt; other values change nothing.
     */
    private void showDownloadState(int processStatus) {
        switch (processStatus) {
            case 0:
                bestowNameText.setText(getString(R.string.request_install, noticeDetailsInfo.getAppName()));
                showDownloadPromptView();
                timeStatusText.setText(getString(R.string.allow_download_app));
                break;
            case 1:
                bestowNameText.setText(getString(R.string.request_install, noticeDetailsInfo.getAppName()));
                showDownloadPromptView();
                timeStatusText.setText(getString(R.string.prohibit_download_tip));
                break;
            case -1:
                bestowNameText.setText(getString(R.string.request_install_app, noticeDetailsInfo.getAppName()));
                showDownloadPrompt();
                break;
            default:
                break;
        }
    }

    /**
     * Statuses 0, 1 and 2 show a final remote lock layout; -1 decides between active and expired
     * from the remaining lock time.
     */
    private void showRemoteLockState(int processStatus) {
        switch (processStatus) {
            case 0:
                showRemoteLockExpired();
                remoteLockContentText.setText(getString(R.string.parentcontrolaar_remote_unlock_message_content3));
                break;
            case 1:
                showRemoteLockExpired();
                remoteLockContentText.setText(getString(R.string.reject_request, nickNameText.getText().toString().trim()));
                break;
            case 2:
                showRemoteLockExpired();
                remoteLockContentText.setText(getString(R.string.request_timed_out));
                break;
            case -1:
                long currentRemoteLockTime = SharedPreferencesUtils.getLongValueByUserId(AppContextHolder.getContext(),
                    kidId, imId, "remote_lock_current_time");
                int during = SharedPreferencesUtils.getIntValueByUserId(AppContextHolder.getContext(), kidId, imId,
                        "remote_lock_during", 0);
                // Remaining time is the stored lock end time minus the stored
                // remote_lock_current_time value; for example an end 1,800,000 ms after that value
                // leaves 30 minutes of unlock time.
                long endTime = LockConfigDbHelper.getInstance().getEndTime(kidId, imId);
                Logger2.error(TAG, "bestowRemoteUnlock endTime: " + endTime + ", currentTime: " + currentRemoteLockTime);
                long diffTime = endTime - currentRemoteLockTime;
                // An ended lock is shown as timed out and its request id is stored, so the next
                // initData forces status 2 for this notice.
                if (diffTime <= 0) {
                    showRemoteLockExpired();
                    remoteLockContentText.setText(getString(R.string.request_timed_out));
                    if (noticeDetailsInfo != null) {
                        SharedPreferencesUtils.setStringValueByUserId(AppContextHolder.getContext(), kidId, imId,
                            "remote_lock_invalid_notice_id", noticeDetailsInfo.getRequestId());
                    }
                } else {
                    showRemoteLockActive();
                    remoteLockContentText.setText(getString(R.string.parentcontrolaar_remote_unlock_message_content2,
                        TimeUtils2.formatLeftTime(this, during), TimeUtils2.formatDurationMinutes(this, diffTime)));
                }
                break;
            default:
                showRemoteLockActive();
                break;
        }
    }

    /**
     * Presenter callback for loaded data; initData touches views, so it is posted to the UI
     * thread.
     */
    @Override
    public void onNoticeDataUpdated(final AppUsageNoticeEvent event) {
        runOnUi(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                initData(event);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Presenter callback for a notice that was already handled; only types 1101 and 1102 get their
     * final state redrawn before the processed toast.
     */
    @Override
    public void onNoticeProcessed(final AppUsageNoticeEvent event) {
        runOnUi(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (event != null) {
                    noticeDetailsInfo = event.getNoticeDetails();
                    requestType = noticeDetailsInfo.getRequestType();
                    if (requestType == 1101) {
                        showTimedState(noticeDetailsInfo.getProcessStatus(), noticeDetailsInfo.getDuration() * MINUTE_TO_MILLISECOND);
                    } else if (requestType == 1102) {
                        showContinuedState(noticeDetailsInfo.getProcessStatus(), noticeDetailsInfo.getDuration() * MINUTE_TO_MILLISECOND);
                    }
                    Toast.makeText(NoticeDetailsActivity.this,
                        NoticeDetailsActivity.this.getString(R.string.message_processed), Toast.LENGTH_SHORT).show();
                } else {
                    Logger2.error(TAG, "NoticeMessageEvent event == null");
                    wifiIcon.setVisibility(View.VISIBLE);
                    dataErrorText.setVisibility(View.VISIBLE);
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
                setProgressVisible(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void bindListeners() {
        updateVersionLayout.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        dataErrorLayout.setOnClickListener(this);
        websiteView.setOnClickListener(this);
        // Re-checks the buttons on every picker change; a 0:00 pick disables the agree button
        // through timeValid.
        timePicker.setOnTimeChangedListener(new HwTimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(HwTimePicker timePicker, GregorianCalendar time, String currentTime) {
                int hour = timePicker.getHour();
                int minute = timePicker.getMinute();
                if (hour == 0 && minute == 0) {
                    timeValid = false;
                } else {
                    timeValid = true;
                }
                refreshButtons();
            }
        });
    }

    /**
     * Sends the parent's approval for the loaded notice; an expired request is shown as timed out
     * locally and nothing is sent.
     */
    private void submitApproval() {
        if (timePicker == null || noticeDetailsInfo == null) {
            Logger2.error(TAG, "btn_agree onError -> mNoticeDetailsInfo = null " + " || mTimePicker = null");
            return;
        }
        setProgressVisible(true);
        DynamicProcessRequestPdu pdu = new DynamicProcessRequestPdu();
        pdu.setKidId(noticeDetailsInfo.getKidId());
        pdu.setDstImId(noticeDetailsInfo.getImId());
        pdu.setRequestId(noticeDetailsInfo.getRequestId());
        pdu.setRequestType(requestType);
        // Each type has its own approval response code; rejectRequest uses the same codes with a
        // trailing 0 instead of 1.
        if (requestType == 1101) {
            pdu.setResponseType(21011);
        } else if (requestType == 1102) {
            pdu.setResponseType(21021);
        } else if (requestType == 1104) {
            pdu.setResponseType(21041);
        } else if (requestType == 1106) {
            pdu.setResponseType(21061);
        } else if (requestType == 1107) {
            pdu.setResponseType(21071);
        }
        String traceId = TraceIdUtils.generateTraceId();
        pdu.setTraceId(traceId);
        DynamicProcessInfo info = new DynamicProcessInfo();
        computeProcessStatus(true);
        // Only types 1101 and 1102 can reach status 2, and only they get redrawn here before
        // returning.
        if (processStatus == 2) {
            setProgressVisible(false);
            if (requestType == 1101) {
                showTimedState(processStatus, 0);
            } else if (requestType == 1102) {
                showContinuedState(processStatus, 0);
            }
            return;
        }
        if (requestType == 1106) {
            info.setProcessStatus(processStatus);
            info.setPackageName(noticeDetailsInfo.getPackageName());
            info.setAppName(noticeDetailsInfo.getAppName());
        } else if (requestType == 1104) {
            info.setProcessStatus(processStatus);
            info.setUrl(noticeDetailsInfo.getUrl());
        } else if (requestType == 1107) {
            info.setProcessStatus(processStatus);
        } else {
            info.setProcessStatus(processStatus);
            // Duration in minutes from the picker; 1 hour 45 minutes gives 1 * 60 + 45 = 105.
            info.setDuration(timePicker.getHour() * 60 + timePicker.getMinute());
            info.setPackageName(noticeDetailsInfo.getPackageName());
            info.setAppName(noticeDetailsInfo.getAppName());
            info.setDeviceName(noticeDetailsInfo.getDeviceName());
        }
        pdu.setResponseContent(info);
        // The response comes back through timedDynamicListener, which reads the picker again to
        // show the approved duration.
        StatisticsRequestClient.getInstance().requestDynamicProcess(pdu, timedDynamicListener);
        ReporterUtils.reportWithParams(
            800001370,
            buildTrackingParams(true, String.valueOf(requestType), requestId)
        );
    }

    @Override
    public void onClick(View view) {
        // Every non-null click posts the sticky approval event below, including retries and
        // navigation clicks.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        EventBusUtil.postStickyEvent(
            new CodeResultEvent(null, null, "APPROVAL_REQUEST", null, true));

        if (view.getId() == R.id.btn_reject) {
            // Download and browser requests are rejected at once with an empty message; other
            // types open the reject dialog first.
            if (requestType == 1106) {
                rejectRequest("");
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else if (requestType == 1104) {
                rejectRequest("");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showRejectDialog();
        } else if (view.getId() == R.id.btn_agree) {
            submitApproval();
        } else if (view.getId() == R.id.data_error) {
            wifiIcon.setVisibility(View.GONE);
            dataErrorText.setVisibility(View.GONE);
            showDownloadStateForRequest(requestId);
        } else if (view.getId() == R.id.website_view) {
            if (BrowserUrlUtils.isBrowserControlEnabled(kidId, imId)) {
                openBrowserControl();
            } else {
                openWebBlacklist();
            }
        } else if (view.getId() == R.id.ll_update_version) {
            openAppUpdate();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openBrowserControl() {
        Intent intent = new Intent(this, BrowserControlActivity.class);
        startActivity(intent);
    }

    private void openWebBlacklist() {
        Intent intent = new Intent(this, WebBlacklistActivity.class);
        startActivity(intent);
    }

    private void showDownloadPromptView() {
        appView.setVisibility(View.VISIBLE);
        timeStatusText.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the reject dialog: single-line input limited to MAX_LENGTH characters, a per-type
     * title, and a send button that calls rejectRequest.
     */
    private void showRejectDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.fragment_reject_dialog, null);
        HwEditText editText = dialogView.findViewById(R.id.bubble_text);
        InputFilter filter = new NewlineFilter();
        InputFilter[] filters = {filter};
        editText.setFilters(filters);
        editText.addTextChangedListener(new MaxLengthWatcher(editText));
        // Caps the input height at 40 percent of the screen; a 2400 px tall screen gives 960 px.
        int dialogHeight = (int) (DisplayUtils.getScreenHeight(this) * 0.4);

        editText.setMaxHeight(dialogHeight);
        CustomDialog2.Builder builder = new CustomDialog2.Builder(this);
        if (requestType == 1101) {
            builder.setTitle(getResources().getString(R.string.reject_delay));
        } else if (requestType == 1102) {
            builder.setTitle(getResources().getString(R.string.reject_device_delay));
        } else if (requestType == 1107) {
            builder.setTitle(getResources().getString(R.string.parentcontrolaar_remote_unlock_dialog_title));
        }

        builder.setCustomView(dialogView).setUseStartEndPadding(false).setDialogType(CustomDialog2.DialogType.TEXT_BUTTON);
        builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String message = editText.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    // An empty message falls back to the field's hint, so a message is always
                    // sent.
                    message = editText.getHint().toString().trim();
                }
                rejectRequest(message);
            }
        });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog2 dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the parent's rejection; an expired request is shown as timed out locally and nothing
     * is sent.
     */
    private void rejectRequest(String message) {
        if (noticeDetailsInfo == null) {
            Logger2.error(TAG, "rejectRequest onError -> mNoticeDetailsInfo = null");
            return;
        }
        setProgressVisible(true);
        DynamicProcessRequestPdu pdu = new DynamicProcessRequestPdu();
        pdu.setKidId(noticeDetailsInfo.getKidId());
        pdu.setDstImId(noticeDetailsInfo.getImId());
        pdu.setRequestId(noticeDetailsInfo.getRequestId());
        pdu.setRequestType(requestType);
        if (requestType == 1101) {
            pdu.setResponseType(21010);
        } else if (requestType == 1102) {
            pdu.setResponseType(21020);
        } else if (requestType == 1104) {
            pdu.setResponseType(21040);
        } else if (requestType == 1106) {
            pdu.setResponseType(21060);
        } else if (requestType == 1107) {
            pdu.setResponseType(21070);
        }
        String traceId = TraceIdUtils.generateTraceId();
        pdu.setTraceId(traceId);
        DynamicProcessInfo info = new DynamicProcessInfo();
        computeProcessStatus(false);
        if (processStatus == 2) {
            setProgressVisible(false);
            if (requestType == 1101) {
                showTimedState(processStatus, noticeDetailsInfo.getDuration() * MINUTE_TO_MILLISECOND);
            } else if (requestType == 1102) {
                showContinuedState(processStatus, noticeDetailsInfo.getDuration() * MINUTE_TO_MILLISECOND);
            }
            return;
        }
        if (requestType == 1106) {
            info.setProcessStatus(processStatus);
            info.setPackageName(noticeDetailsInfo.getPackageName());
            info.setAppName(noticeDetailsInfo.getAppName());
        } else if (requestType == 1104) {
            info.setProcessStatus(processStatus);
            info.setUrl(noticeDetailsInfo.getUrl());
        } else if (requestType == 1107) {
            info.setProcessStatus(processStatus);
            // Remote lock and time requests carry the reject message; download and browser
            // rejections send none.
            info.setMessage(message);
        } else {
            info.setProcessStatus(processStatus);
            info.setPackageName(noticeDetailsInfo.getPackageName());
            info.setAppName(noticeDetailsInfo.getAppName());
            info.setDeviceName(noticeDetailsInfo.getDeviceName());
            info.setMessage(message);
        }
        pdu.setResponseContent(info);
        // Rejections report back through dynamicListener, which redraws with a zero duration.
        StatisticsRequestClient.getInstance().requestDynamicProcess(pdu, dynamicListener);
        ReporterUtils.reportWithParams(
            800001370,
            buildTrackingParams(false, String.valueOf(requestType), requestId)
        );
    }

    /**
     * Status 0 for approve and 1 for reject, replaced by 2 when the request has expired; only
     * types 1101 and 1102 have an expiry check.
     */
    private void computeProcessStatus(boolean allow) {
        if (allow) {
            processStatus = 0;
        } else {
            processStatus = 1;
        }
        long currentTime = System.currentTimeMillis();
        if (requestType == 1102) {
            // Type 1102 expires once the current time reaches the notice's invalid time.
            if (currentTime >= noticeDetailsInfo.getInvalidTime()) {
                processStatus = 2;
            }
        } else if (requestType == 1101
                && (Long.parseLong(noticeDetailsInfo.getRequestTime())
                < TimeUtils2.getTodayStartMillis())) {
            processStatus = 2;
        }
    }

    /**
     * Passes the touch to the instrumentation hook before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Shows progress and loads the notice; the result arrives in onNoticeDataUpdated.
     */
    private void showDownloadStateForRequest(String requestId) {
        setProgressVisible(true);
        presenter.loadData(requestId, false);
    }

    /**
     * The null check lets this run before initView has bound progressView.
     */
    private void setProgressVisible(boolean isVisible) {
        if (progressView != null) {
            progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Offline disables both buttons; online the default-view flag disables both, otherwise reject
     * is enabled and agree follows timeValid.
     */
    private void refreshButtons() {
        Logger2.info(TAG, "isButtonEnable");
        if (NetworkUtil2.isNetworkConnected(this)) {
            boolean isDefaultView =SharedPreferencesUtils.getBooleanValueByUserId(mContext, kidId, imId,
                "notice_detail_is_default_view_key", false);
            if (isDefaultView) {
                agreeButton.setEnabled(false);
                rejectButton.setEnabled(false);
            } else {
                rejectButton.setEnabled(true);
                if (timeValid) {
                    agreeButton.setEnabled(true);
                } else {
                    agreeButton.setEnabled(false);
                }
            }
        } else {
            setProgressVisible(false);
            rejectButton.setEnabled(false);
            agreeButton.setEnabled(false);
        }
    }

    /**
     * A lockConfig refresh redraws the remote lock state from the notice's stored status.
     */
    @Override
    public void onRefreshUI(String mode) {
        Logger2.info(TAG, "onRefreshUI");
        super.onRefreshUI(mode);
        if ("lockConfig".equals(mode)
                && noticeDetailsInfo != null) {
            showRemoteLockState(noticeDetailsInfo.getProcessStatus());
        }
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Requests the lockConfig strategy for the current child; results go to strategyQueryListener.
     */
    private void queryStrategy() {
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "queryStrategy -> requestQueryStrategy traceId:" + traceId);
        StrategyClient.getInstance().queryStrategy(kidId, imId, "lockConfig",
            traceId, strategyQueryListener);
    }

    /**
     * Applies the first lockConfig strategy in the response using the activity's child ids, not
     * the ids passed to the callback.
     */
    private StrategyListener strategyQueryListener = new StrategyListener() {
        @Override
        public void onResponse(List<StrategyInfo> strategies, String kidId, String imId) {
            if (strategies == null) {
                Logger2.error(TAG, "mOnQueryStrategy onResponse -> strategyInfos null");
                return;
            }
            AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
            if (accountInfo == null) {
                Logger2.error(TAG, "mOnQueryStrategy onResponse -> accountInfo null");
                return;
            }
            StrategyLoadHelper loadHelper = new StrategyLoadHelper(accountInfo.getUserId(),
                NoticeDetailsActivity.this.kidId, NoticeDetailsActivity.this.imId, NoticeDetailsActivity.this);
            for (StrategyInfo strategy : strategies) {
                if ("lockConfig".equals(strategy.getStrategyType())) {
                    loadHelper.applyStrategy(strategy);
                    Logger2.info(TAG, "mOnQueryStrategy onResponse -> success.");
                    break;
                }
            }
        }

        @Override
        public void onError(int code, String kidId, String imId) {
            Logger2.warn(TAG, "requestStrategy -> error:" + code);
        }
    };

    /**
     * LinkedHashMap keeps the parameters in insertion order; processStatus is true for an approval
     * and false for a rejection.
     */
    private LinkedHashMap<String, String> buildTrackingParams(boolean processStatus, String requestType, String requestId) {
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("processStatus", String.valueOf(processStatus));
        params.put("requestType", requestType);
        params.put("requestId", requestId);
        return params;
    }

    /**
     * Records the blackUrls strategy state for this child as 0 when the submit succeeded (error
     * code 0) and 1 otherwise; the return value mirrors that result.
     */
    private ResponseCodeHandler strategyGenerateListener = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int errorCode) {
            if (errorCode == 0) {
                Logger2.debug(TAG, "generate strategy success");
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(userId, kidId, imId, deviceId,
                    "blackUrls", 0));
                return true;
            } else {
                Logger2.debug(TAG, "generate strategy success");
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(userId, kidId, imId, deviceId,
                    "blackUrls", 1));
                return false;
            }
        }
    };

    /**
     * Removes the approved URL from the stored block set and list, refills the URL and extra info,
     * and submits the strategy; an empty URL stops before any change.
     */
    public void generateBrowserStrategy() {
        String url = noticeDetailsInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "generateBrowserStrategy -> url is null");
            return;
        }
        // Lowercasing with Locale.ENGLISH avoids locale-specific case rules, so the same URL
        // always yields the same digest.
        String urlMD5 = BlackUrlUtils.getUrlDigest(url.toLowerCase(Locale.ENGLISH));
        BlackUrlsInfo blackUrlsInfo = new BlackUrlsInfo();
        blackUrlsInfo.setmBrowserRestrictType(BrowserUrlUtils.getBrowserRestrictType(kidId, imId));
        blackUrlsInfo.initStrategyHead(kidId, userId, deviceId);
        if (BlackUrlUtils.isUrlInSet(url, userId, kidId, imId)) {
            HashSet<String> set = new HashSet<>(0);
            set.add(urlMD5);
            BlackUrlUtils.removeUrlsFromSet(userId, kidId, imId, set);
        }
        if (BlackUrlUtils.isUrlInList(url, userId, kidId, imId)) {
            List<String> currentBlackUrls = new ArrayList<>(0);
            currentBlackUrls.add(urlMD5);
            BlackUrlUtils.removeUrlsFromList(userId, kidId, imId, currentBlackUrls);
        }
        BrowserUrlUtils.fillUrlInfo(blackUrlsInfo, userId, kidId, imId);
        BrowserUrlUtils.fillExtraInfo(blackUrlsInfo, userId, kidId, imId);
        BlackUrlsPdu pdu = new BlackUrlsPdu();
        pdu.setBlackUrlsInfo(blackUrlsInfo);
        Logger2.debug(TAG, "generateStrategy -> " + blackUrlsInfo.toString());
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        StrategyClient.getInstance().submitStrategy(kidId, imId, pdu, strategyGenerateListener, true, traceId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isNeedRefreshUi() {
        return true;
    }

    /**
     * Re-evaluates the buttons whenever connectivity changes.
     */
    @Override
    public void onNetworkChange() {
        super.onNetworkChange();
        Logger2.info(TAG, "onNetworkChange");
        refreshButtons();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        presenter = new NoticeDetailsPresenter(this);
        return presenter;
    }

}
