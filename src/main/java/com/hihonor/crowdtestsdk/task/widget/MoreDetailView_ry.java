/*
 * A collapsible block of task details. Construction inflates the layout and wires two click
 * handlers: the "more" row shows or hides mHideLayout, and the download row opens the displayed
 * URL. initData fills the text fields from a TaskSystemEntity and hides each optional row whose
 * value is empty. setMoreStatus chooses between collapsed-with-toggle mode and always-expanded
 * mode. All views are looked up in the constructor, so initData and setMoreStatus can be called at
 * any time after creation.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 1、任务—>页签:“本地任务”—>任务详情2：点击“>”，展开更多详情2的视图
 * 2、任务-> 页签：“本地任务”->任务详情3：点击“>”，展开更多详情3的视图
 *
 */
public class MoreDetailView_ry extends RelativeLayout {
    public Context mContext;

    public RelativeLayout mMoreLayout;

    public TextView mMoreTv;

    public LinearLayout mHideLayout;

    public TextView mProjectNameTv;

    public TextView mEndDateTv;

    public TextView mTaskDescTv;

    public TextView mDownloadUrlTv;

    public TextView mGPDescTv;

    public TextView mTaskRemarkTv;

    public LinearLayout mDownloadUrlLayout;

    public LinearLayout mGPDescLayout;

    public LinearLayout mTaskRemarkLayout;

    /**
     * 1、构造函数
     * 2、参数：context--上下文环境
     *
     */
    public MoreDetailView_ry(Context context) {
        this(context, null);
    }

    /**
     * 1、构造函数
     * 2、参数：context--上下文环境
     * 2、参数：attrs--属性
     *
     */
    public MoreDetailView_ry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 1、构造函数
     * 2、参数：context--上下文环境
     * 2、参数：attrs--属性
     * 2、参数：defStyleAttr--
     *
     */
    public MoreDetailView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Inflates with this view as the root, so the layout's children attach here; the findViewById
     * calls in initView only succeed after this inflate.
     */
    private void init() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_more_detail_ry, this);
        initView();
    }

    private void initView() {
        mHideLayout = (LinearLayout) findViewById(R.id.hide_layout);
        mMoreLayout = (RelativeLayout) findViewById(R.id.more_layout);
        mMoreTv = (TextView) findViewById(R.id.more_tv);
        mMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The instrumentation enter and exit calls bracket the handler body, so any new
                // early return must still reach the exit call.
                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                // Only GONE counts as collapsed, so a hidden layout that is INVISIBLE is treated
                // as shown and gets hidden. The selected state of mMoreTv tracks the expanded
                // state: true when shown, false when hidden.
                if (mHideLayout.getVisibility() == View.GONE) {
                    //显示隐藏的布局
                    mHideLayout.setVisibility(View.VISIBLE);
                    mMoreTv.setText(R.string.history_issue_detail_more_up);
                    mMoreTv.setSelected(true);
                } else {
                    //隐藏已经显示的布局
                    mHideLayout.setVisibility(View.GONE);
                    mMoreTv.setText(R.string.drop_down_list_footer_default_text);
                    mMoreTv.setSelected(false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mProjectNameTv = (TextView) findViewById(R.id.project_name_tv);
        mEndDateTv = (TextView) findViewById(R.id.end_date_tv);
        mTaskDescTv = (TextView) findViewById(R.id.task_desc_tv);
        mTaskRemarkTv = (TextView) findViewById(R.id.task_remark_tv);
        mDownloadUrlTv = (TextView) findViewById(R.id.downloadurl_tv);
        mGPDescTv = (TextView) findViewById(R.id.gp_desc_tv);
        mTaskRemarkLayout = (LinearLayout) findViewById(R.id.task_remark_layout);
        mDownloadUrlLayout = (LinearLayout) findViewById(R.id.downloadurl_layout);
        mDownloadUrlLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The URI comes from the text that initData put into mDownloadUrlTv, so clicks
                // only act on a non-empty link. Any exception from parsing or from starting the
                // activity, such as no app handling the URI, ends in the catch branch.
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(mDownloadUrlTv.getText().toString()));
                    intent.setAction(Intent.ACTION_VIEW);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.b(mContext, R.string.download_link_format_error);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mGPDescLayout = (LinearLayout) findViewById(R.id.gp_desc_layout);
    }

    /**
     * 1、把查询详情的信息填充到UI上
     * 2、参数：TaskSystemEntity数据对象
     *
     */
    public void initData(TaskSystemEntity systemEntity) {
        if (null == systemEntity) {
            return;
        }
        // A null or empty project name falls back to the hint string.
        mProjectNameTv.setText(TextUtils.isEmpty(systemEntity.getProjectName()) ?
                mContext.getString(R.string.task_history_integral_hint_project_name)
                : systemEntity.getProjectName());
        // Both dates go through SdfConstants.getDateTime3 and are joined with "～" to form a
        // start～end range.
        mEndDateTv.setText(SdfConstants.getDateTime3(systemEntity.getStartDate())
                + "～" + SdfConstants.getDateTime3(systemEntity.getEndDate()));
        // The description is parsed as HTML, and LinkMovementMethod makes the links in it
        // clickable in place.
        Spanned span = Html.fromHtml(systemEntity.getTaskDesc());
        mTaskDescTv.setText(span);
        mTaskDescTv.setMovementMethod(LinkMovementMethod.getInstance());
        String downLoadUrl = systemEntity.getDownLoadUrl();
        // Each optional row is explicitly shown again when it has a value. This lets the same view
        // be refilled with another entity without rows staying hidden from an earlier call.
        if (TextUtils.isEmpty(downLoadUrl)) {
            mDownloadUrlLayout.setVisibility(View.GONE);
        } else {
            mDownloadUrlLayout.setVisibility(View.VISIBLE);
            mDownloadUrlTv.setText(downLoadUrl);
        }
        String gpDescription = systemEntity.getGpDescription();
        if (TextUtils.isEmpty(gpDescription)) {
            mGPDescLayout.setVisibility(View.GONE);
        } else {
            mGPDescLayout.setVisibility(View.VISIBLE);
            mGPDescTv.setText(gpDescription);
        }
        String remarks = systemEntity.getRemarks();
        if (TextUtils.isEmpty(remarks)) {
            mTaskRemarkLayout.setVisibility(View.GONE);
        } else {
            mTaskRemarkLayout.setVisibility(View.VISIBLE);
            mTaskRemarkTv.setText(remarks);
        }
    }

    /**
     * 1、设置“>”的显示状态
     * 2、参数：showMore--是否需要显示
     *
     */
    public void setMoreStatus(boolean showMore) {
        // true collapses the details behind the toggle row; false shows the details permanently
        // and removes the toggle.
        if (showMore) {
            mHideLayout.setVisibility(View.GONE);
            mMoreLayout.setVisibility(View.VISIBLE);
        } else {
            mHideLayout.setVisibility(View.VISIBLE);
            mMoreLayout.setVisibility(View.GONE);
        }
    }
}
