/*
 * Binds a list of issue records to recycled card rows, each showing the issue number, a colored
 * status, a title, a creation date and action buttons whose visibility depends on the issue
 * status. getView inflates or reuses a row, caches its child views in an IssueListViewCache stored
 * as the row tag, fills the text, then calls initStatus for button visibility and initListener to
 * bind clicks to the current position. Clicks lead to the confirm dialog, the detail dialog, the
 * attachment screen or sharing. The detail dialog, its open flag and the last clicked position are
 * kept in fields that callers read or act on through the public getters and
 * closeIssueDetailDialog.
 */
package com.hihonor.crowdtestsdk.history.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.common.QuesStatus;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.history.ModifyIssueActivity;
import com.hihonor.crowdtestsdk.history.confirm.IssueConfirmDialogNew;
import com.hihonor.crowdtestsdk.history.flow.IssueDetailDialogNew;
import com.hihonor.crowdtestsdk.history.flow.IssueStatusFlowWidgetNew;
import com.hihonor.crowdtestsdk.history.ui.AdditionalAnnexesActivity;
import com.hihonor.crowdtestsdk.history.vo.IssueEntity;
import com.hihonor.crowdtestsdk.utils.ShareUtil;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * issue List Adapter
 *
 */
public class BetaIssueListAdapterNew extends BaseAdapter {

    public Context context;

    /**
     * Backing data, replaced by setData; getCount reports zero rows while it is null, so the list
     * does not ask getView for rows then.
     */
    public List<IssueEntity> issueList;

    /**
     * Set only by the three-argument constructor.
     */
    public String logPath;

    public boolean isAddLogAttach;

    /**
     * Most recently created detail dialog; each showIssueDetailDialog call that passes its checks
     * replaces it, and closeIssueDetailDialog acts only on this one.
     */
    public IssueDetailDialogNew issueDetailDialog;

    /**
     * True from the moment showIssueDetailDialog creates a dialog until that dialog's dismiss
     * listener runs.
     */
    public boolean isShowIssueDetailDialog;

    /**
     * Position of the last history-button tap, recorded even when showIssueDetailDialog then
     * returns without creating a dialog.
     */
    public int lastPosition;

    /**
     * BetaIssueListAdapterNew
     */
    public BetaIssueListAdapterNew(Context context, List<IssueEntity> issueList) {
        this.context = context;
        this.issueList = issueList;
    }

    // 处理按钮
    private void btnHandleClick(final int position) {
        // Rapid repeat taps are dropped before any list access.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (issueList == null || issueList.isEmpty()) {
            return;
        }

        IssueEntity issue = issueList.get(position);
        if (issue == null) {
            return;
        }

        // The confirm dialog is created only when both the project id and the issue number are
        // non-empty; otherwise the tap has no effect.
        if (!TextUtils.isEmpty(issue.getProjectId()) && !TextUtils.isEmpty(issue.getTbdtsQuesNo())) {
            new IssueConfirmDialogNew(context, issue);
        }
    }

    private void btnHistoryClick(final int position) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Stored before the dialog checks run, so getLastPosition reflects the tap itself.
        lastPosition = position;
        showIssueDetailDialog(position);
    }

    private void btnShareClick(final int position) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Passes the issue number and brief of the tapped row to the share helper.
        ShareUtil.welinkShare(
                context, issueList.get(position).getTbdtsQuesNo(), issueList.get(position).getBrief());
    }

    /**
     * Looks up each child once per inflated row so later binds of a recycled row reuse the cached
     * references instead of searching the view tree again.
     */
    private void initView(final View view, IssueListViewCache viewCache) {
        viewCache.issueNumberView = (TextView) view.findViewById(R.id.issue_item_issue_number);
        viewCache.issueStatusView = (TextView) view.findViewById(R.id.issue_item_issue_status);
        viewCache.titleView = (TextView) view.findViewById(R.id.log_title);
        viewCache.timeView = (TextView) view.findViewById(R.id.log_date);
        viewCache.flowWidget = (IssueStatusFlowWidgetNew) view.findViewById(R.id.issue_item_status_flow);
        viewCache.btnHistory = (LinearLayout) view.findViewById(R.id.issue_item_button_history);
        viewCache.btnHandle = (LinearLayout) view.findViewById(R.id.issue_item_button_handle);
        viewCache.btnLogAttach = (LinearLayout) view.findViewById(R.id.issue_item_button_log_attach);
        viewCache.btnShare = (LinearLayout) view.findViewById(R.id.issue_item_button_share);
        viewCache.pbSyc = (ProgressBar) view.findViewById(R.id.load_pb);
    }

    /**
     * Called on every bind because a recycled row's buttons would otherwise keep the listeners,
     * and with them the position, of the issue the row showed before. Each listener wraps its work
     * in the instrumentation enter and exit calls.
     */
    private void initListener(final int position, IssueListViewCache viewCache) {
        viewCache.btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                btnHandleClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewCache.btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                btnHistoryClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewCache.btnLogAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The attachment screen is started even for an empty list; the IssueEntity extra
                // is added only when there is an item to pass.
                Intent intent = new Intent(context, AdditionalAnnexesActivity.class);
                if (issueList != null && !issueList.isEmpty()) {
                    intent.putExtra("IssueEntity", issueList.get(position));
                }
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        viewCache.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                btnShareClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //首页问题显示状态
    private void initStatus(IssueListViewCache viewCache, String quesStatus) {
        // 问题点击卡片按钮显示状态
        if (QuesStatus.isHandleStatus(quesStatus)) {
            // Issues awaiting handling get history, handle and share, but no log attachment.
            viewCache.btnHistory.setVisibility(View.VISIBLE);
            viewCache.btnHandle.setVisibility(View.VISIBLE);
            viewCache.btnLogAttach.setVisibility(View.GONE);
            viewCache.btnShare.setVisibility(View.VISIBLE);
            // 卡片同步图标处理
        } else if (QuesStatus.isSyncStatus(quesStatus)) {
            // Syncing issues show no action buttons, and the progress bar is hidden as well; the
            // other branches leave the progress bar's visibility untouched, so a recycled row
            // keeps whatever this branch last set.
            viewCache.btnHistory.setVisibility(View.GONE);
            viewCache.btnHandle.setVisibility(View.GONE);
            viewCache.btnLogAttach.setVisibility(View.GONE);
            viewCache.btnShare.setVisibility(View.GONE);
            viewCache.pbSyc.setVisibility(View.GONE);
            // 卡片关闭问题处理
        } else if (QuesStatus.isCloseStatus(quesStatus)) {
            // Closed issues keep only history and share.
            viewCache.btnHistory.setVisibility(View.VISIBLE);
            viewCache.btnHandle.setVisibility(View.GONE);
            viewCache.btnLogAttach.setVisibility(View.GONE);
            viewCache.btnShare.setVisibility(View.VISIBLE);
            // 卡片显示附件按钮
        } else {
            // Any other status shows history, log attachment and share, with the handle button
            // hidden.
            viewCache.btnHistory.setVisibility(View.VISIBLE);
            viewCache.btnHandle.setVisibility(View.GONE);
            viewCache.btnLogAttach.setVisibility(View.VISIBLE);
            viewCache.btnShare.setVisibility(View.VISIBLE);
        }
    }

    private void createModifyIntent(int position, Boolean addLog) {
        if (issueList == null || issueList.isEmpty()) {
            return;
        }

        IssueEntity issue = issueList.get(position);
        if (issue == null) {
            return;
        }

        if (TextUtils.isEmpty(issue.getQuesId()) || TextUtils.isEmpty(issue.getProjectId())) {
            return;
        }
        Intent intent = new Intent(context, ModifyIssueActivity.class);
        if (this.logPath != null && addLog) {
            intent.putExtra("attachPath", this.logPath);
        }
        intent.putExtra("isAddLog", addLog);
        intent.setPackage("com.hihonor.crowdtestsdk");
        intent.putExtra("QuesID", issue.getQuesId());
        intent.putExtra("projectId", issue.getProjectId());
        context.startActivity(intent);
    }


    private void createModifyToast() {
        if (NetworkUtils.b(context) < 0) {
            Toast.makeText(context, R.string.sdk_crowdtest_check_net_connection, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (issueList == null) {
            return 0;
        } else {
            return issueList.size();
        }
    }

    @Override
    public IssueEntity getItem(int position) {
        // Returns null for a null list instead of throwing.
        if (issueList != null) {
            return issueList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setData changes the order of
        // items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IssueListViewCache viewCache;
        View view;
        // A new row gets its views cached in the tag; a recycled row reads the same cache back,
        // which works because every row passed back here was created by this branch.
        if (convertView == null) {
            viewCache = new IssueListViewCache();
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_project_issue_list_ry, null);
            initView(view, viewCache);
            view.setTag(viewCache);
        } else {
            view = convertView;
            viewCache = (IssueListViewCache) convertView.getTag();
        }

        IssueEntity issue = issueList.get(position);
        if (issue == null) {
            return view;
        }
        viewCache.issueNumberView.setText(issue.getTbdtsQuesNo());
        viewCache.issueStatusView.setText(QuesStatus.getIssueStatus(context, issue.getQuesStatus()));

        String faultName = issue.getFaultTreeName();
        String desc = issue.getBrief();
        // Fault tree name and brief are joined with no separator and trimmed only at both ends;
        // for example "Crash" and " on launch " give "*Crash on launch". The no-description text
        // is used only when the joined string is empty.
        String title = faultName + desc;
        if (TextUtils.isEmpty(title)) {
            String noDes = context.getString(R.string.no_description);
            viewCache.titleView.setText("*" + noDes);
        } else {
            viewCache.titleView.setText("*" + title.trim());
        }

        viewCache.timeView.setText(" " + issue.getCreatedDate());

        // 设置问题状态的显示颜色
        if (QuesStatus.isHandleStatus(issue.getQuesStatus())) {
            // Handle-status issues get a distinct status color; all other statuses get the second
            // color, which is set explicitly so a recycled row does not keep the first.
            viewCache.issueStatusView.setTextColor(Color.rgb(0xf0, 0x46, 0x0e));
        } else {
            viewCache.issueStatusView.setTextColor(Color.rgb(0x00, 0x00, 0x00));
        }
        // Visibility and listeners are set after the text so every bind fully resets the row for
        // the current issue.
        initStatus(viewCache, issue.getQuesStatus());
        initListener(position, viewCache);
        return view;
    }

    /**
     * setData
     */
    public void setData(List<IssueEntity> issueList) {
        // Replaces the reference only; the caller has to notify the list for rows to redraw.
        this.issueList = issueList;
    }

    /**
     * showIssueDetailDialog
     */
    public void showIssueDetailDialog(int position) {
        // A dialog is built only for an existing issue with a non-empty number and status; any
        // failed check returns without touching the flag or the stored dialog.
        if (issueList == null || issueList.isEmpty()) {
            return;
        }

        IssueEntity issue = issueList.get(position);
        if (issue == null) {
            return;
        }

        if (TextUtils.isEmpty(issue.getTbdtsQuesNo())) {
            return;
        }

        String quesStatus = issue.getQuesStatus();
        if (TextUtils.isEmpty(quesStatus)) {
            return;
        }
        issueDetailDialog = new IssueDetailDialogNew(context,issue.getTbdtsQuesNo(), quesStatus);
        // Because the listener is attached to this dialog, the flag returns to false whenever it
        // is dismissed, however it is closed.
        issueDetailDialog.setOnDismissListener(new IssueDetailDialogNew.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowIssueDetailDialog = false;
            }
        });
        // Set after the dialog is created, so the flag is never true without a stored dialog.
        isShowIssueDetailDialog = true;
    }

    /**
     * Constract about issue listView handler
     */
    public final static class IssueListViewCache {
        public TextView issueNumberView;

        public TextView issueStatusView;

        public TextView titleView;

        public TextView timeView;

        public IssueStatusFlowWidgetNew flowWidget;

        public LinearLayout btnHistory;

        public LinearLayout btnHandle;

        public LinearLayout btnLogAttach;

        public LinearLayout btnShare;

        public ProgressBar pbSyc;
    }

    /**
     * dialogIsShow
     */
    public boolean isShowIssueDetailDialog() {
        return isShowIssueDetailDialog;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Delegates to the two-argument constructor, then keeps the log path.
     */
    public BetaIssueListAdapterNew(Context context, String logPath, List<IssueEntity> issueList) {
        this(context, issueList);
        this.logPath = logPath;
    }

    public void closeIssueDetailDialog() {
        // Closes only the most recent dialog; the open flag is cleared by that dialog's dismiss
        // listener, not here.
        if (issueDetailDialog != null) {
            issueDetailDialog.close();
        }
    }
}
