/*
 * A compound action control for a task item, built from a button, a finished icon, a progress
 * spinner and a red dot inflated into this RelativeLayout. show(status) records the status code
 * and switches to exactly one visual state. Each state sets the visibility of all four views, so
 * nothing from an earlier state stays on screen. Clicks on the inner button are passed to a
 * listener supplied from outside and wrapped in instrumentation enter and exit calls.
 * currentStatus stores the last code, which isLoading and getCurrentStatus read.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hihonor.crowdtestsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TaskItemMultiButton_ry extends RelativeLayout {
    /**
     * Status codes understood by show; INIT and any value not listed fall through to the initial
     * state, where everything is hidden.
     */
    public static final int INIT = 0;
    public static final int RECEIVE_TASK_STATUS = 1;
    public static final int RECEIVE_REWARD_STATUS = 2;
    public static final int RECEIVE_REWARD_RED_POINT_STATUS = 3;
    public static final int GO_TO_COMPLETE_STATUS = 4;
    public static final int LOADING_STATUS = 5;
    public static final int DOING_STATUS = 6;
    public static final int FINISHED_STATUS = 7;
    public static final int REOPER_TASK_STATUS = 8;
    public static final int APPLY_TASK_STATUS = 9;

    // View.
    public Button mBtn;

    public ImageView mFinishIv;

    public ProgressBar mLoadPb;

    public View mRedPoint;

    // Click listener.
    public OnClickListener clickListener;

    // Context.
    public Context mContext;

    // Task status.
    public int currentStatus;

    /**
     * Both shorter constructors chain to the three-argument one, which is the only place init
     * runs.
     */
    public TaskItemMultiButton_ry(Context context) {
        this(context, null);
    }

    public TaskItemMultiButton_ry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskItemMultiButton_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before init, which uses it to get the LayoutInflater.
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the children directly to this layout, which is
        // why initView can find them with findViewById afterwards.
        layoutInflater.inflate(R.layout.layout_task_multi_btn_ry, this);
        initView();
    }

    private void initView() {
        mBtn = findViewById(R.id.btn);
        mFinishIv = findViewById(R.id.finish_iv);
        mLoadPb = findViewById(R.id.load_pb);
        mRedPoint = findViewById(R.id.red_point);

        // The listener field is read at click time, so setClickListener can be called or replaced
        // after construction; while it is null, a click only triggers the instrumentation calls.
        mBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit bracket the forwarded click, so exit is called whether or not a
                // listener is set.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The code is stored before any branch is taken, so an unknown value is still remembered even
     * though it displays the initial state.
     */
    public void show(int status) {
        this.currentStatus = status;
        if (status == RECEIVE_TASK_STATUS) {
            showReceiveTaskStatus();
        } else if (status == RECEIVE_REWARD_STATUS) {
            showReceiveRewardStatus();
        } else if (status == RECEIVE_REWARD_RED_POINT_STATUS) {
            showReceiveRewardRedPointStatus();
        } else if (status == GO_TO_COMPLETE_STATUS) {
            showGoToCompleteStatus();
        } else if (status == LOADING_STATUS) {
            showLoadingStatus();
        } else if (status == DOING_STATUS) {
            showDoingStatus();
        } else if (status == FINISHED_STATUS) {
            showFinishedStatus();
        } else if (status == REOPER_TASK_STATUS) {
            showReoperStatus();
        } else if (status == APPLY_TASK_STATUS) {
            showApplyTaskStatus();
        } else {
            showInitStatus();
        }
    }

    private void showReceiveTaskStatus() {
        mBtn.setVisibility(VISIBLE);
        mBtn.setText(R.string.task_item_get_task);
        mBtn.setBackgroundResource(R.drawable.bg_task_multi_btn_green);
        mBtn.setSelected(false);
        mFinishIv.setVisibility(GONE);
        mLoadPb.setVisibility(GONE);
        mRedPoint.setVisibility(GONE);
    }

    private void showReceiveRewardStatus() {
        mBtn.setVisibility(VISIBLE);
        mBtn.setText(R.string.task_item_reward);
        mBtn.setBackgroundResource(R.drawable.bg_task_multi_btn_orange);
        mBtn.setSelected(false);
        mFinishIv.setVisibility(GONE);
        mLoadPb.setVisibility(GONE);
        mRedPoint.setVisibility(GONE);
    }

    /**
     * Identical to the reward state except that the red dot is visible.
     */
    private void showReceiveRewardRedPointStatus() {
        mBtn.setVisibility(VISIBLE);
        mBtn.setText(R.string.task_item_reward);
        mBtn.setBackgroundResource(R.drawable.bg_task_multi_btn_orange);
        mBtn.setSelected(false);
        mFinishIv.setVisibility(GONE);
        mLoadPb.setVisibility(GONE);
        mRedPoint.setVisibility(VISIBLE);
    }

    /**
     * Looks the same as DOING_STATUS; the two codes differ only in the value kept in
     * currentStatus.
     */
    private void showGoToCompleteStatus() {
        mBtn.setVisibility(VISIBLE);
        mBtn.setText(R.string.task_go_to_the_answer);
        mBtn.setBackgroundResource(R.drawable.bg_task_multi_btn_gray);
        mBtn.setSelected(true);
        mFinishIv.setVisibility(GONE);
        mLoadPb.setVisibility(GONE);
        mRedPoint.setVisibility(GONE);
    }

    private void showLoadingStatus() {
        // Only the spinner shows; the hidden button keeps the text and background from its
        // previous state.
        mBtn.setVisibility(GONE);
        mFinishIv.setVisibility(GONE);
        mLoadPb.setVisibility(VISIBLE);
        mRedPoint.setVisibility(GONE);
    }

    private void showDoingStatus() {
        mBtn.setVisibility(VISIBLE);
        mBtn.setText(R.string.task_go_to_the_answer);
        mBtn.setBackgroundResource(R.drawable.bg_task_multi_btn_gray);
        mBtn.setSelected(true);
        mFinishIv.setVisibility(GONE);
        mLoadPb.setVisibility(GONE);
        mRedPoint.setVisibility(GONE);
    }

    /**
     * Replaces the button with the finished icon; the button's text and background are left as
     * they were.
     */
    private void showFinishedStatus() {
        mBtn.setVisibility(GONE);
        mFinishIv.setVisibility(VISIBLE);
        mLoadPb.setVisibility(GONE);
        mRedPoint.setVisibility(GONE);
    }

    /**
     * Like the other gray states, the button is marked selected, which the gray background
     * drawable can use for its look.
     */
    private void showReoperStatus() {
        mBtn.setVisibility(VISIBLE);
        mBtn.setText(R.string.reoperation);
        mBtn.setBackgroundResource(R.drawable.bg_task_multi_btn_gray);
        mBtn.setSelected(true);
        mFinishIv.setVisibility(GONE);
        mLoadPb.setVisibility(GONE);
        mRedPoint.setVisibility(GONE);
    }

    private void showApplyTaskStatus() {
        mBtn.setVisibility(VISIBLE);
        mBtn.setText(R.string.apply_task);
        mBtn.setBackgroundResource(R.drawable.bg_task_multi_btn_gray);
        mBtn.setSelected(true);
        mFinishIv.setVisibility(GONE);
        mLoadPb.setVisibility(GONE);
        mRedPoint.setVisibility(GONE);
    }

    /**
     * Everything is hidden, and this is also the fallback for any unrecognised status.
     */
    private void showInitStatus() {
        mBtn.setVisibility(GONE);
        mFinishIv.setVisibility(GONE);
        mLoadPb.setVisibility(GONE);
        mRedPoint.setVisibility(GONE);
    }

    /**
     * Reads only the stored code, so it agrees with the screen only when the status was last set
     * through show.
     */
    public boolean isLoading() {
        return currentStatus == LOADING_STATUS;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Unlike show, this only changes the stored code and does not redraw any view.
     */
    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
}
