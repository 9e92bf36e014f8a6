/*
 * Shows an issue's processing flow as rows of text. start() clears the view, fetches the records
 * on a pool thread and posts them back to the main thread. showFlow adds one row per record and
 * then the reward row. The issue number is captured at start and compared again when the answer
 * arrives, so a reply for an older issue is discarded.
 */
package com.hihonor.crowdtestsdk.history.flow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;

import java.util.List;

/**
 * The processing flow of one issue: after start() it fetches the issue's processing records and
 * shows one row a record (date and step, the current step in bold), with the evaluation reward
 * below when there is one. A widget that is fed a new issue before the answer comes drops the
 * old answer.
 */
public class IssueStatusFlowWidgetNew extends LinearLayout {
    /**
     * Moves the network result back to the UI thread, where views may be changed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String issueNumber;

    public String evaluateReward;

    public IssueStatusFlowWidgetNew(Context context) {
        this(context, null);
    }

    public IssueStatusFlowWidgetNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Only stores the values; start() must be called to show them.
     */
    public void setIssueNumber(String issueNumber, String evaluateReward) {
        this.issueNumber = issueNumber;
        this.evaluateReward = evaluateReward;
    }

    public void start() {
        // Captured before the background task so that a later setIssueNumber can be detected.
        final String requested = issueNumber;
        removeAllViews();
        // With no issue number, no request is made and only the reward, if any, is shown.
        if (TextUtils.isEmpty(requested)) {
            showFlow(null);
            return;
        }
        ThreadPoolManager.getInstance().addExecuteTask(() -> {
            final List<ProcessingRecordsDateBean.ProcessingRecordsBean> records =
                HttpProjectAccess.getIssueHistoryWorkFlowStatus(requested);
            mainHandler.post(() -> {
                // Null-safe comparison; the answer applies only if the issue number is unchanged.
                if (TextUtils.equals(requested, issueNumber)) {
                    showFlow(records);
                }
            });
        });
    }

    private void showFlow(List<ProcessingRecordsDateBean.ProcessingRecordsBean> records) {
        removeAllViews();
        // A failed or empty fetch leaves no record rows, but the reward row is still added.
        if (records != null) {
            for (ProcessingRecordsDateBean.ProcessingRecordsBean record : records) {
                TextView row = new TextView(getContext());
                String date = record.getCreatedDate() == null ? "" : record.getCreatedDate();
                String desc = record.getDesc() == null ? "" : record.getDesc();
                // Date and text are separated by two spaces; with no date, only the text is shown.
                row.setText(date.isEmpty() ? desc : date + "  " + desc);
                // The current step is blue and bold; other steps are black and normal.
                row.setTextColor(record.isCurrentFlow() ? Color.rgb(0x25, 0x6F, 0xFF) : Color.BLACK);
                row.setTypeface(null, record.isCurrentFlow() ? Typeface.BOLD : Typeface.NORMAL);
                addView(row);
            }
        }
        if (!TextUtils.isEmpty(evaluateReward)) {
            TextView reward = new TextView(getContext());
            reward.setText(evaluateReward);
            reward.setTextColor(Color.rgb(0xF0, 0x46, 0x0E));
            addView(reward);
        }
    }
}
