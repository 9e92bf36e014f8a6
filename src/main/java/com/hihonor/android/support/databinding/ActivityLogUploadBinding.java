/*
 * Binds the activity_log_upload layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child by id in a fixed
 * order and builds the binding only when every lookup succeeds. The first missing id stops bind
 * with a NullPointerException naming that id's resource. The root itself is cast to RelativeLayout
 * and kept twice: as the private rootView returned by getRoot and as the public logUpload field.
 * Instances come only from bind, directly or through either inflate overload, because the
 * constructor is private.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Every field is final and non-null once bind returns, so callers can read views without null
 * checks. A root that is not a RelativeLayout, or a child whose type differs from its field, fails
 * in bind with a ClassCastException rather than the missing-id message.
 */
public final class ActivityLogUploadBinding implements ViewBinding {
    /**
     * Same object as logUpload; kept separately so getRoot can return it with the narrowed
     * RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HwButton btnLogSubmit;

    @NonNull
    public final ConstraintLayout clDeviceInfo;

    @NonNull
    public final LinearLayout deviceMore;

    @NonNull
    public final HwEditText evQuestionDes;

    @NonNull
    public final HwEditText evTime;

    @NonNull
    public final HwCheckBox hwcheckboxDefaultStyle;

    @NonNull
    public final LinearLayout llDeviceTitle;

    @NonNull
    public final LinearLayout llSubmit;

    @NonNull
    public final LinearLayout llUploadingProgress;

    @NonNull
    public final HwProgressBar logProgressbar;

    /**
     * Not found by id: bind fills it with the root view itself, so it and getRoot always refer to
     * the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout logUpload;

    @NonNull
    public final NestedScrollView mainContentView;

    @NonNull
    public final RelativeLayout rlAttached;

    @NonNull
    public final HwRecyclerView rvDevices;

    @NonNull
    public final RecyclerView rvPics;

    @NonNull
    public final HwTextView tvCounter;

    @NonNull
    public final HwTextView tvDeviceName;

    @NonNull
    public final HwTextView tvMore;

    @NonNull
    public final HwTextView tvQuestionTitle;

    @NonNull
    public final HwTextView tvRequiredId;

    @NonNull
    public final TextView tvSubTitleLog;

    @NonNull
    public final TextView tvSubTitlePic;

    @NonNull
    public final TextView tvSubTitlePicTips;

    @NonNull
    public final HwTextView tvTime;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final LinearLayout uploadPicLl;

    /**
     * Performs no checks of its own; it relies on bind having resolved and null-checked every
     * child before calling it.
     */
    private ActivityLogUploadBinding(@NonNull RelativeLayout rootView, @NonNull HwButton btnLogSubmit,
                                    @NonNull ConstraintLayout clDeviceInfo, @NonNull LinearLayout deviceMore,
                                    @NonNull HwEditText evQuestionDes, @NonNull HwEditText evTime,
                                    @NonNull HwCheckBox hwcheckboxDefaultStyle, @NonNull LinearLayout llDeviceTitle,
                                    @NonNull LinearLayout llSubmit, @NonNull LinearLayout llUploadingProgress,
                                    @NonNull HwProgressBar logProgressbar, @NonNull RelativeLayout logUpload,
                                    @NonNull NestedScrollView mainContentView, @NonNull RelativeLayout rlAttached,
                                    @NonNull HwRecyclerView rvDevices, @NonNull RecyclerView rvPics,
                                    @NonNull HwTextView tvCounter, @NonNull HwTextView tvDeviceName,
                                    @NonNull HwTextView tvMore, @NonNull HwTextView tvQuestionTitle,
                                    @NonNull HwTextView tvRequiredId, @NonNull TextView tvSubTitleLog,
                                    @NonNull TextView tvSubTitlePic, @NonNull TextView tvSubTitlePicTips,
                                    @NonNull HwTextView tvTime, @NonNull TextView tvTips,
                                    @NonNull LinearLayout uploadPicLl) {
        this.rootView = rootView;
        this.btnLogSubmit = btnLogSubmit;
        this.clDeviceInfo = clDeviceInfo;
        this.deviceMore = deviceMore;
        this.evQuestionDes = evQuestionDes;
        this.evTime = evTime;
        this.hwcheckboxDefaultStyle = hwcheckboxDefaultStyle;
        this.llDeviceTitle = llDeviceTitle;
        this.llSubmit = llSubmit;
        this.llUploadingProgress = llUploadingProgress;
        this.logProgressbar = logProgressbar;
        this.logUpload = logUpload;
        this.mainContentView = mainContentView;
        this.rlAttached = rlAttached;
        this.rvDevices = rvDevices;
        this.rvPics = rvPics;
        this.tvCounter = tvCounter;
        this.tvDeviceName = tvDeviceName;
        this.tvMore = tvMore;
        this.tvQuestionTitle = tvQuestionTitle;
        this.tvRequiredId = tvRequiredId;
        this.tvSubTitleLog = tvSubTitleLog;
        this.tvSubTitlePic = tvSubTitlePic;
        this.tvSubTitlePicTips = tvSubTitlePicTips;
        this.tvTime = tvTime;
        this.tvTips = tvTips;
        this.uploadPicLl = uploadPicLl;
    }

    /**
     * Creates the view tree without a parent, so the root is neither attached nor given layout
     * params derived from a parent.
     */
    @NonNull
    public static ActivityLogUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLogUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing false even when attaching matters: with attachToRoot true, LayoutInflater
        // returns the parent rather than the inflated root, and bind would then search the wrong
        // view. The parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.activity_log_upload, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true. The view is added only
            // after inflation so that the inflated root, not the parent, reaches bind.
            parent.addView(root);
        }
        // bind runs on both paths, so an inflated layout lacking a required id fails here before
        // the caller ever holds a binding.
        return bind(root);
    }

    /**
     * Every lookup sets id before searching, so when one comes back null the break leaves the
     * labelled block with id naming exactly that view. Reaching the code after the block therefore
     * always means a view is missing, while success returns from inside the block.
     */
    @NonNull
    public static ActivityLogUploadBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = R.id.btn_log_submit;
            // findChildViewById yields null when no matching view is found, which is the only
            // trigger for the break. The generic result is cast to HwButton on assignment, so a
            // view of another type throws here.
            HwButton btnLogSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnLogSubmit == null) {
                break missingId;
            }

            id = R.id.cl_device_info;
            ConstraintLayout clDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (clDeviceInfo == null) {
                break missingId;
            }

            id = R.id.device_more;
            LinearLayout deviceMore = ViewBindings.findChildViewById(rootView, id);
            if (deviceMore == null) {
                break missingId;
            }

            id = R.id.ev_question_des;
            HwEditText evQuestionDes = ViewBindings.findChildViewById(rootView, id);
            if (evQuestionDes == null) {
                break missingId;
            }

            id = R.id.ev_time;
            HwEditText evTime = ViewBindings.findChildViewById(rootView, id);
            if (evTime == null) {
                break missingId;
            }

            id = R.id.hwcheckbox_default_style;
            HwCheckBox hwCheckboxDefaultStyle = ViewBindings.findChildViewById(rootView, id);
            if (hwCheckboxDefaultStyle == null) {
                break missingId;
            }

            id = R.id.ll_device_title;
            LinearLayout llDeviceTitle = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceTitle == null) {
                break missingId;
            }

            id = R.id.ll_submit;
            LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
            if (llSubmit == null) {
                break missingId;
            }

            id = R.id.ll_uploading_progress;
            LinearLayout llUploadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (llUploadingProgress == null) {
                break missingId;
            }

            id = R.id.log_progressbar;
            HwProgressBar logProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (logProgressbar == null) {
                break missingId;
            }

            // The root is taken by cast rather than by id lookup. This happens after the first ten
            // lookups, so a missing earlier child is reported before a wrong root type would
            // throw.
            RelativeLayout logUpload = (RelativeLayout) rootView;

            id = R.id.main_content_view;
            NestedScrollView mainContentView = ViewBindings.findChildViewById(rootView, id);
            if (mainContentView == null) {
                break missingId;
            }

            id = R.id.rl_attached;
            RelativeLayout rlAttached = ViewBindings.findChildViewById(rootView, id);
            if (rlAttached == null) {
                break missingId;
            }

            id = R.id.rv_devices;
            HwRecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
            if (rvDevices == null) {
                break missingId;
            }

            id = R.id.rv_pics;
            RecyclerView rvPics = ViewBindings.findChildViewById(rootView, id);
            if (rvPics == null) {
                break missingId;
            }

            id = R.id.tv_counter;
            HwTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
            if (tvCounter == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            HwTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_more;
            HwTextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_question_title;
            HwTextView tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionTitle == null) {
                break missingId;
            }

            id = R.id.tv_required_id;
            HwTextView tvRequiredId = ViewBindings.findChildViewById(rootView, id);
            if (tvRequiredId == null) {
                break missingId;
            }

            id = R.id.tv_sub_title_log;
            TextView tvSubTitleLog = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitleLog == null) {
                break missingId;
            }

            id = R.id.tv_sub_title_pic;
            TextView tvSubTitlePic = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitlePic == null) {
                break missingId;
            }

            id = R.id.tv_sub_title_pic_tips;
            TextView tvSubTitlePicTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitlePicTips == null) {
                break missingId;
            }

            id = R.id.tv_time;
            HwTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.upload_pic_ll;
            LinearLayout uploadPicLl = ViewBindings.findChildViewById(rootView, id);
            if (uploadPicLl == null) {
                break missingId;
            }

            // rootView is cast again here and is the same object as logUpload, so both fields
            // share one view.
            return new ActivityLogUploadBinding((RelativeLayout) rootView, btnLogSubmit, clDeviceInfo, deviceMore,
                evQuestionDes, evTime, hwCheckboxDefaultStyle, llDeviceTitle, llSubmit, llUploadingProgress,
                logProgressbar, logUpload, mainContentView, rlAttached, rvDevices, rvPics, tvCounter, tvDeviceName,
                tvMore, tvQuestionTitle, tvRequiredId, tvSubTitleLog, tvSubTitlePic, tvSubTitlePicTips, tvTime, tvTips,
                uploadPicLl);
        }
        // Only reached through a break. For example, if both ev_time and tv_tips are absent, bind
        // stops at ev_time, so the message names ev_time's resource and tv_tips is never checked.
        String msg = "Missing required view with ID: ";
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException instead if the id is unknown to rootView's
        // resources.
        throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout root, a covariant narrowing of ViewBinding's View-typed
        // getRoot, so callers get the narrower type without casting.
        return rootView;
    }
}
