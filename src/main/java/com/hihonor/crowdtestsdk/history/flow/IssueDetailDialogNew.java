/*
 * Shows a themed dialog that hosts an issue status flow widget for one issue number and its
 * evaluation reward, sized to the full display width and 70 percent of its height. The constructor
 * inflates and shows the dialog, looks up the widget and then starts it with both values. Any
 * dismissal, through close or otherwise, is forwarded to an optional listener, which can be set
 * after construction because it is read only when the dismissal happens.
 */
package com.hihonor.crowdtestsdk.history.flow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.crowdtestsdk.R;

public class IssueDetailDialogNew {

    public IssueStatusFlowWidgetNew flowWidget;
    public AlertDialog dialogTyme;

    public IssueDetailDialogNew(Context context, String issueNumber,
                                String evaluateReward) {
        init(context);
        start(issueNumber, evaluateReward);
    }

    private void init(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.layout_issue_details_dialog_ry, null);
        dialogTyme = new AlertDialog.Builder(context,
                R.style.DialogTheme).create();
        dialogTyme.show();
        dialogTyme.getWindow().setContentView(dialogView);

        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogTyme.getWindow().getAttributes();
        Rect rect = new Rect();
        display.getRectSize(rect);
        // The height is truncated to an int, so a 2400-pixel display height gives 1680.
        params.height = (int) (rect.height() * 0.7);
        params.width = rect.width();
        dialogTyme.getWindow().setAttributes(params);

        dialogTyme.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // With no listener registered, dismissal does nothing more.
                if(listener != null){
                    listener.onDismiss();
                }
            }
        });

        flowWidget = dialogView.findViewById(R.id.issue_item_status_flow);
    }

    private void start(String issueNumber, String evaluateReward) {
        // Both values are set before start so the widget has them when it begins.
        flowWidget.setIssueNumber(issueNumber,evaluateReward);
        flowWidget.start();
    }

    public void close() {
        // The guard makes repeated calls harmless: once the dialog is dismissed, later calls skip
        // the dismiss.
        if(dialogTyme != null && dialogTyme.isShowing()){
            dialogTyme.dismiss();
        }
    }

    /**
     * Null until setOnDismissListener is called; the dismiss callback checks for null before using
     * it.
     */
    public OnDismissListener listener;

    public void setOnDismissListener(OnDismissListener listener){
        this.listener = listener;
    }

    public interface OnDismissListener{
        void onDismiss();
    }
}
