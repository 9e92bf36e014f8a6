/*
 * Shows an alert dialog that hosts an issue status flow widget for one issue number and closes
 * when its close button is tapped. The constructor runs init and then start, because start uses
 * the flowWidget that init looks up. The dialog is shown from the constructor, so creating an
 * instance displays it at once.
 */
package com.hihonor.crowdtestsdk.history.flow;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hihonor.crowdtestsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class IssueDetailDialog {

    public ImageView closeBtn;
    public IssueStatusFlowWidget_ry flowWidget;
    public AlertDialog dialog;

    public IssueDetailDialog(Context context, String issueNumber) {
        init(context);
        start(issueNumber);
    }

    private void close() {
        dialog.dismiss();
    }

    private void init(Context context) {
        // The layout is inflated with no parent, so its root size comes from the dialog window
        // attributes set below rather than from a container.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.sdk_crowdtest_layout_issue_details_dialog_ry, null);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first so that the content view set on its window next replaces the
        // default alert layout.
        dialog.show();
        dialog.getWindow().setContentView(dialogView);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Only the width is changed: it is the screen width minus 30 pixels, so a 1080-pixel-wide
        // screen gives 1050; the height stays as the window default.
        params.width = windowWidth - 30;
        dialog.getWindow().setAttributes(params);

        flowWidget = dialogView.findViewById(R.id.sdk_crowdtest_issue_item_status_flow);

        closeBtn = dialogView.findViewById(R.id.sdk_crowdtest_personal_issue_flow_status_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the dismissal so the click is
                // recorded around it.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                close();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void start(String issueNumber) {
        // The issue number must be set before start so the widget loads the flow for that issue.
        flowWidget.setIssueNumber(issueNumber);
        flowWidget.start();
    }
}
