/*
 * Renders one child-task row inside a task list and runs that row's actions. dataBindView stores
 * the parent task and child entity, then a fixed chain of setters reads the child's integer status
 * to choose the icon, action button state, participant label, arrow, progress or finish time,
 * background selection and click listeners. Button clicks either post a receive or apply request
 * through a one-shot ThreadQueueManager, or open a screen chosen by the parent's special task
 * type. Request callbacks hop to the main thread, update the button and post ChildListRefreshEvent
 * on EventBus so the list can re-bind. Description links go to TaskUtil.handleLink, which reports
 * download progress back to a progress dialog on the hosting BaseActivity.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.widget.htmltextview.HtmlTextView_ry;
import com.hihonor.beta.common.widget.htmltextview.LinkClickHandler;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.utils.UrlUtil;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemApi;
import com.hihonor.crowdtestsdk.task.config.ActivityConfig;
import com.hihonor.crowdtestsdk.task.config.IconConfig;
import com.hihonor.crowdtestsdk.task.entity.ChildItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.event.ChildListRefreshEvent;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.utils.OpenFileUtil;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.huawei.androidcommon.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the last bound task and child; every setter and click handler reads these two fields, so
 * they must be set before any of them runs.
 */
public class ChildTaskItemView extends RelativeLayout {
    public Context mContext;

    public TaskSystemEntity mTaskSystemEntity;

    public ChildItemEntity mChildItemEntity;

    public ImageView mIconiv;

    public TextView mTitleTv;

    public TextView mFinishedTimeTv;

    public HtmlTextView_ry mDescTv;

    public HtmlTextView_ry mLargeDescTv;

    public TextView mMoreTv;

    public ImageView mArrowIv;

    public TextView mIntegralTv;

    public LinearLayout mProgressLayout;

    public HorizontalProgressBar mProgress;

    public TextView mProgressTv;

    public TaskItemMultiButton_ry mMultiButton;

    public LinearLayout mPersonLayout;

    public TextView mPersonTv;

    public LinearLayout mContentLayout;

    public ChildTaskItemView(Context context) {
        this(context, null);
    }

    public ChildTaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and view lookup happen exactly once
     * whichever constructor the framework uses.
     */
    public ChildTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Inflates the row layout with this view as parent, so the layout's children attach directly
     * to this RelativeLayout before initView looks them up.
     */
    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_child_task_item_ry, this);
        initView();
    }

    private void initView() {
        mContentLayout = findViewById(R.id.content_layout);
        mTitleTv = findViewById(R.id.title_tv);
        mDescTv = findViewById(R.id.desc_tv);
        mLargeDescTv = findViewById(R.id.large_desc_tv);
        mFinishedTimeTv = findViewById(R.id.finished_time_tv);
        mIntegralTv = findViewById(R.id.integral_tv);
        mArrowIv = findViewById(R.id.arrow_iv);
        mIconiv = findViewById(R.id.icon_iv);
        mProgressLayout = findViewById(R.id.progress_layout);
        mProgress = findViewById(R.id.progress);
        mProgressTv = findViewById(R.id.progress_tv);
        mMoreTv = findViewById(R.id.more_tv);
        mMultiButton = findViewById(R.id.multi_btn);
        mPersonLayout = findViewById(R.id.person_layout);
        mPersonTv = findViewById(R.id.person_tv);
    }

    /**
     * 刷新当前子任务条目内容
     *
     * @param task 任务体
     * @param child 子任务体
     */
    public void dataBindView(TaskSystemEntity task, ChildItemEntity child) {
        // A null task or child leaves the row showing whatever it last displayed, because no field
        // or view is touched.
        if ((task == null) || (child == null)) {
            return;
        }

        this.mTaskSystemEntity = task;
        this.mChildItemEntity = child;
        // resetStatus must run first because the row may be recycled; later setters only change
        // some views for some statuses and rely on these defaults for the rest.
        resetStatus();
        setIcon();
        setTitle();
        setMultiBtn();
        setDesc();
        setPerson();
        setMoreBtn();
        setIntegral();
        setProgress();
        setBackground();
    }

    /**
     * show(0) puts the multi-button back into its neutral state so a loading state from a previous
     * bind does not carry over to a new child.
     */
    private void resetStatus() {
        mMultiButton.setVisibility(GONE);
        mMultiButton.show(0);
        mProgressLayout.setVisibility(GONE);
        mContentLayout.setSelected(false);
        mPersonLayout.setVisibility(GONE);
    }

    /**
     * Statuses 0, 2, 3, 5, 6, 7 and 8 use the parent's special task type to look up an icon,
     * status 1 gets the finished icon, and any other value falls back to the generic app icon.
     */
    private void setIcon() {
        int status = mChildItemEntity.getStatus();
        String mission = mTaskSystemEntity.getSpecialTaskType();
        switch (status) {
            case 0:
            case 6:
            case 5:
            case 8:
            case 2:
            case 3:
            case 7:
                if (TextUtils.isEmpty(mission)) {
                    mIconiv.setBackgroundResource(R.drawable.icon_task_app);
                } else {
                    // A type with no entry in IconConfig.ICON_MAP yields null, which falls back to
                    // the generic icon rather than passing null to setBackgroundResource.
                    Integer iconRes = IconConfig.ICON_MAP.get(mission);
                    mIconiv.setBackgroundResource(iconRes == null ? R.drawable.icon_task_app : iconRes);
                }
                break;
            case 1:
                mIconiv.setBackgroundResource(R.drawable.icon_task_finished_2);
                break;
            default:
                mIconiv.setBackgroundResource(R.drawable.icon_task_app);
                break;
        }
    }

    private void setTitle() {
        mTitleTv.setText(mChildItemEntity.getChildTaskName());
    }

    /**
     * Maps status to button state: 2 shows state 1, 3 shows 4, 7 shows 8, 8 shows 9, and every
     * other status hides the button.
     */
    private void setMultiBtn() {
        int status = mChildItemEntity.getStatus();
        if ((status == 0) || (status == 1) || (status == 5) || (status == 6)) {
            mMultiButton.setVisibility(GONE);
        } else {
            if (status == 2) {
                mMultiButton.setVisibility(VISIBLE);
                mMultiButton.show(1);
            } else if (status == 3) {
                mMultiButton.setVisibility(VISIBLE);
                mMultiButton.show(4);
            } else if (status == 7) {
                mMultiButton.setVisibility(VISIBLE);
                mMultiButton.show(8);
            } else if (status == 8) {
                mMultiButton.setVisibility(VISIBLE);
                mMultiButton.show(9);
            } else {
                mMultiButton.setVisibility(GONE);
            }
        }

        // The listener captures the status from this bind; re-binding replaces it, so a click
        // always acts on the status that was last displayed.
        mMultiButton.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMultiButtonClick(status);
            }
        });
    }

    /**
     * Status 2 sends the receive request, 8 sends the apply request, and 3 or 7 open the child
     * screen; the click is dropped when checkStatus reports a block.
     */
    private void handleMultiButtonClick(int status) {
        if (checkStatus()) {
            return;
        }

        if (status == 2) {
            receiveChildTask();
        } else if (status == 8) {
            applyChildTask();
        } else if ((status == 3) || (status == 7)) {
            turnToChildActivity();
        } else {
            L.d("BetaClub", "[ChildTaskItemView.setMultiBtn]Not Adaptation Click Action");
        }
    }

    /**
     * Returns true to block the click. A fast double click or a missing network blocks it, and the
     * network case also shows a toast. Otherwise it blocks only while the button is visible and
     * loading, for example after show(5) set a request in flight.
     */
    private boolean checkStatus() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return true;
        }

        if (!NetworkUtils.a(mContext)) {
            ToastUtils.a(mContext, R.string.description_fragment_netErrorFailed);
            return true;
        }

        if ((mMultiButton.getVisibility() != VISIBLE) || (!mMultiButton.isLoading())) {
            return false;
        }

        return true;
    }

    /**
     * The parent task id and the child task id fill the placeholders of postChildApplyUrl in that
     * order.
     */
    private void applyChildTask() {
        // Switches the button to state 5 before the request so that checkStatus rejects repeated
        // clicks while it is pending.
        mMultiButton.show(5);
        String url =
                String.format(HttpTaskSystemApi.postChildApplyUrl, mTaskSystemEntity.getId(),
                        mChildItemEntity.getChildTaskId());
        // Each request uses its own queue, and both callbacks clear it once they finish on the
        // main thread.
        final ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        mThreadQueueManager.next(new CommonRunnable(
                new RunnableParams.Builder().post(url).postBody(new Object()).object(String.class).
                        onResult(new OnResult<String>() {
                            @Override
                            public void handleSuceessResult(final String result) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(result)) {
                                            ToastUtils.a(mContext, result);
                                        }

                                        // On success the button moves to state 4, the same state
                                        // that setMultiBtn shows for status 3, and the refresh
                                        // event lets the list re-bind with the server's new
                                        // status.
                                        mMultiButton.show(4);
                                        EventBus.getDefault().post(new ChildListRefreshEvent());
                                        mThreadQueueManager.clear();
                                    }
                                });
                            }

                            @Override
                            public void handleFailResult(final String result) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the button returns to state 9, the state it
                                        // had for status 8, so the user can retry the apply.
                                        mMultiButton.show(9);
                                        TaskUtil.showFailToast(mContext, R.string.failure_to_apply_for_a_mission,
                                                result);
                                        EventBus.getDefault().post(new ChildListRefreshEvent());
                                        mThreadQueueManager.clear();
                                    }
                                });
                            }
                        }).build()));

        mThreadQueueManager.execute();
    }

    /**
     * Works like applyChildTask but formats postChildReceiveUrl and then adds the device serial as
     * the sn parameter through UrlUtil.
     */
    private void receiveChildTask() {
        mMultiButton.show(5);
        String url =
                String.format(HttpTaskSystemApi.postChildReceiveUrl, mTaskSystemEntity.getId(),
                        mChildItemEntity.getChildTaskId());
        HashMap<String, String> params = new HashMap<>();
        params.put("sn", OtherUtils.getDeviceSn());
        String urlWithParam = UrlUtil.getCompleteGETUrl(url, params);

        // isHasData(false) is set on this request while applyChildTask instead asks for a String
        // result object, so the success callback here does not use the returned text.
        final ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        mThreadQueueManager.next(new CommonRunnable(new RunnableParams.Builder().post(urlWithParam)
                .postBody(new Object())
                .isHasData(false)
                .onResult(new OnResult<String>() {
                    @Override
                    public void handleSuceessResult(final String result) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // Success leaves the button in loading state 5. The refresh event
                                // is what re-binds the row, and resetStatus then clears the
                                // loading state.
                                EventBus.getDefault().post(new ChildListRefreshEvent());
                                mThreadQueueManager.clear();
                            }
                        });
                    }

                    @Override
                    public void handleFailResult(final String result) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the button goes back to state 1, the state shown for
                                // status 2, so the receive can be retried.
                                mMultiButton.show(1);
                                TaskUtil.showFailToast(mContext, R.string.receive_get_task_failure, result);
                                EventBus.getDefault().post(new ChildListRefreshEvent());
                                mThreadQueueManager.clear();
                            }
                        });
                    }
                }).build()));

        mThreadQueueManager.execute();
    }

    /**
     * An empty or null description shows the no_description string in both views. The short and
     * large views always get the same HTML and differ only in which one setMoreBtn makes visible.
     */
    private void setDesc() {
        String describe = mChildItemEntity.getChildTaskDescribe();
        if (TextUtils.isEmpty(describe)) {
            mDescTv.setHtml(mContext.getString(R.string.no_description));
            mLargeDescTv.setHtml(mContext.getString(R.string.no_description));
        } else {
            mDescTv.setHtml(describe);
            mLargeDescTv.setHtml(describe);
        }

        // Both views share one link handler, so a link click in either view starts the same
        // download flow.
        mDescTv.setLinkHandler(mLinkClickHandler);
        mLargeDescTv.setLinkHandler(mLinkClickHandler);
    }

    /**
     * Routes every description link to TaskUtil.handleLink together with downloadProgressListener,
     * which drives the progress dialog on the hosting activity.
     */
    public LinkClickHandler mLinkClickHandler = new LinkClickHandler() {
        @Override
        public void onClick(String link) {
            TaskUtil.handleLink(mContext, link, downloadProgressListener);
        }
    };

    /**
     * With no personal percent, the participant row stays hidden whatever the status is.
     */
    private void setPerson() {
        String percentage = mChildItemEntity.getPersonalPercent();
        if (TextUtils.isEmpty(percentage)) {
            mPersonLayout.setVisibility(GONE);
        } else {
            // Statuses 0, 2 and 3 show the participant count formatted into
            // number_of_participants, 6 and 8 show the robbed label, 5 shows the exited label, and
            // 1, 7 or any other value hide the row.
            int status = mChildItemEntity.getStatus();
            switch (status) {
                case 0:
                case 2:
                case 3:
                    mPersonLayout.setVisibility(VISIBLE);
                    mPersonTv.setText(String.format(mContext.getString(R.string.number_of_participants),
                            percentage));
                    mPersonTv.setTextColor(Color.parseColor("#666666"));
                    break;
                case 6:
                case 8:
                    mPersonLayout.setVisibility(VISIBLE);
                    mPersonTv.setText(mContext.getString(R.string.robbed));
                    mPersonTv.setTextColor(Color.rgb(240, 70, 14));
                    break;
                case 5:
                    mPersonLayout.setVisibility(VISIBLE);
                    mPersonTv.setText(mContext.getString(R.string.exited));
                    mPersonTv.setTextColor(Color.parseColor("#666666"));
                    break;
                case 1:
                case 7:
                default:
                    mPersonLayout.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * Each bind collapses the description back to the short view, so a row that was expanded
     * before recycling does not stay expanded.
     */
    private void setMoreBtn() {
        mDescTv.setVisibility(VISIBLE);
        mLargeDescTv.setVisibility(GONE);
        // The arrow is hidden for statuses 1, 5, 6 and 8, and shown for 0, 2, 3, 7 and any unknown
        // value.
        mMoreTv.setSelected(false);

        int status = mChildItemEntity.getStatus();
        switch (status) {
            case 0:
            case 2:
            case 7:
            case 3:
                mArrowIv.setVisibility(VISIBLE);
                break;
            case 1:
            case 6:
            case 8:
            case 5:
                mArrowIv.setVisibility(GONE);
                break;
            default:
                mArrowIv.setVisibility(VISIBLE);
                break;
        }

        // Toggles between the short and large description by checking the large view's visibility,
        // and mirrors the expanded state in the more view's selected flag.
        mMoreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLargeDescTv.getVisibility() == GONE) {
                    mDescTv.setVisibility(GONE);
                    mLargeDescTv.setVisibility(VISIBLE);
                    mMoreTv.setText(R.string.history_issue_detail_more_down);
                    mMoreTv.setSelected(true);
                } else {
                    mDescTv.setVisibility(VISIBLE);
                    mLargeDescTv.setVisibility(GONE);
                    mMoreTv.setText(R.string.history_issue_detail_more_down);
                    mMoreTv.setSelected(false);
                }
            }
        });
    }

    /**
     * The point value is turned into a string and placed into the task_item_integral_new format.
     */
    private void setIntegral() {
        mIntegralTv.setText(String.format(mContext.getString(R.string.task_item_integral_new),
                String.valueOf(mChildItemEntity.getPoint())));
    }

    @SuppressLint("SetTextI18n")
    private void setProgress() {
        int status = mChildItemEntity.getStatus();
        int maxUploadCount = mChildItemEntity.getMaxUploadCount();

        // The progress bar appears only for statuses 0 or 3 when more than one upload is allowed.
        // For example, uploaded 2 of max 5 gives a bar at 2 of 5 and the text "2/5", because
        // File.separator is "/" on Android.
        if (((status == 0) || (status == 3)) && (maxUploadCount > 1)) {
            mProgressLayout.setVisibility(VISIBLE);
            mFinishedTimeTv.setVisibility(GONE);
            mProgress.setProgress(mChildItemEntity.getUploadedCount());
            mProgress.setMax(mChildItemEntity.getMaxUploadCount());
            mProgressTv.setText(mChildItemEntity.getUploadedCount() + File.separator
                    + mChildItemEntity.getMaxUploadCount());
        } else if ((status == 0) || (status == 3)) {
            mProgressLayout.setVisibility(GONE);
        } else if ((status == 2) || (status == 6) || (status == 8) || (status == 5)) {
            mProgressLayout.setVisibility(GONE);
            mFinishedTimeTv.setVisibility(GONE);
        } else if ((status == 1) || (status == 7)) {
            mProgressLayout.setVisibility(GONE);
            mFinishedTimeTv.setVisibility(VISIBLE);
            mFinishedTimeTv.setText(SdfConstants.getDateTime2(mChildItemEntity.getFinishedTime()));
        } else {
            mProgressLayout.setVisibility(GONE);
            mFinishedTimeTv.setVisibility(GONE);
        }
    }

    /**
     * Statuses 1, 5, 6, 7 and 8 mark the content area as selected, and the state-based background
     * in the layout draws from that flag, while 0, 2, 3 and unknown values clear it.
     */
    private void setBackground() {
        int status = mChildItemEntity.getStatus();
        switch (status) {
            case 0:
            case 2:
            case 3:
                mContentLayout.setSelected(false);
                break;
            case 1:
            case 7:
            case 6:
            case 8:
            case 5:
                mContentLayout.setSelected(true);
                mMoreTv.setSelected(false);
                break;
            default:
                mContentLayout.setSelected(false);
                break;
        }

        // The row click listener is installed here, after the selection state is set, using the
        // same status snapshot.
        initListenner(status);
    }

    /**
     * A row click opens the child screen only for statuses 0 and 3. Statuses 1, 2, 5, 6 and 7 do
     * nothing, and any other value is only logged. The click still has to pass checkStatus, so it
     * needs a network connection.
     */
    private void initListenner(final int status) {
        mContentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    return;
                }

                switch (status) {
                    case 1:
                    case 7:
                    case 6:
                    case 5:
                        break;
                    case 3:
                    case 0:
                        turnToChildActivity();
                        break;
                    case 2:
                        break;
                    default:
                        L.d("BetaClub", "[ChildTaskItemView.setBackground]Not Adaptation Click"
                                + " Action");
                        break;
                }
            }
        });
    }

    /**
     * A special task type with no entry in CHILD_TO_ACTIVITY_MAP shows an error toast and stops,
     * so no Intent is built.
     */
    private void turnToChildActivity() {
        Class aClass = ActivityConfig.CHILD_TO_ACTIVITY_MAP.get(mTaskSystemEntity.getSpecialTaskType());

        if (aClass == null) {
            ToastUtils.b(mContext, R.string.sub_task_matching_interface_error);
            return;
        }

        Intent intent = new Intent(mContext, aClass);
        // setPackage limits the Intent to this SDK's package name.
        intent.setPackage("com.hihonor.crowdtestsdk");
        // The child entity is handed over through DataMapUtil under the key "ChildItemEntity" and
        // not as an Intent extra. It is stored before startActivity so the target screen can read
        // it on creation.
        DataMapUtil.put("ChildItemEntity", mChildItemEntity);
        mContext.startActivity(intent);
    }

    /**
     * All three callbacks post to the main thread and cast mContext to BaseActivity, so this view
     * must be hosted in a BaseActivity for link downloads to work.
     */
    public HttpUtils.ProgressListener downloadProgressListener = new HttpUtils.ProgressListener() {
        @Override
        public void onError(File destFile, final String errorMsg) {
            // Download failure closes the progress dialog, shows a download_failed toast and logs
            // the message.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) mContext).dismissProgressDialog();
                    ToastUtils.b(mContext, mContext.getString(R.string.download_failed));
                    L.e("BetaClub", "[ChildTaskItemView.downloadProgressListener.onError]errorMsg:"
                            + errorMsg);
                }
            });
        }

        @Override
        public void onFinish(final File destFile) {
            // On completion the dialog closes, then the canonical path is broadcast as
            // media-mounted and opened. If resolving the canonical path throws IOException, the
            // error is only logged.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) mContext).dismissProgressDialog();
                    try {
                        OtherUtils.sendMediaMountedBroadcast(destFile.getCanonicalPath());
                        OpenFileUtil.openFileByPath(mContext, destFile.getCanonicalPath());
                    } catch (IOException e) {
                        L.e("BetaClub", "[ChildTaskItemView.downloadProgressListener.onFinish]"
                                + "error:" + e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onProgress(final File destFile, final long totalBytes, final long remainingBytes) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Percent done equals bytes received times 100 divided by total, using long
                    // math before the int cast. For example, total 200 and remaining 50 give 150 *
                    // 100 / 200 = 75, shown as "75%".
                    long temp = (totalBytes - remainingBytes) * 100L / totalBytes;
                    int progress = (int) temp;
                    ((BaseActivity) mContext).
                            showProgressDialog(
                                String.format(mContext.
                                    getString(R.string.file_downloading), destFile.getName(), progress + "%"));
                }
            });
        }
    };
}
