/*
 * A base card for one task stage. The constructor inflates a shared layout made of a header
 * (title, help icon, progress bar with count text) and a content container, then looks up those
 * views. Subclasses place their own widgets with addContentLayout. They also implement the edit
 * check, validation and result conversion. bind ties a TaskContentEntity to the view in both
 * directions, so the entity can reach its view and getStageType can read the stage type from it.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.beta.common.util.ObjectUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.util.Utils;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 阶段View
 */
public abstract class BaseStageView extends RelativeLayout {

    public Context mContext;

    public LinearLayout headerLayout;

    public LinearLayout contentLayout;

    public TextView titleTv;

    public ImageView helpIv;

    public LinearLayout progressLayout;

    public HorizontalProgressBar progressBar;

    public TextView progressTv;

    public TaskContentEntity stageData;

    public BaseStageView(Context context) {
        this(context, null);
    }

    public BaseStageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init always runs once from the base class, before
     * any subclass constructor body.
     */
    public BaseStageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        // Subclass fields are not yet set during this call, because super constructors finish
        // first.
        init();
    }

    private void init() {
        // 从布局文件中加载布局
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so the findViewById calls in initView can locate them.
        inflater.inflate(R.layout.layout_stage_base_view_ry, this);
        initView();
    }

    private void initView() {
        headerLayout = findViewById(R.id.header_layout);
        contentLayout = findViewById(R.id.content_layout);

        titleTv = findViewById(R.id.title_tv);
        helpIv = findViewById(R.id.help_iv);

        progressLayout = findViewById(R.id.progress_layout);
        progressBar = findViewById(R.id.progress);
        progressTv = findViewById(R.id.progress_tv);
    }

    /**
     * Views go into the inner content container, not into this view, so setContentVisibility hides
     * them as one group.
     */
    public void addContentLayout(View contentLayout) {
        this.contentLayout.addView(contentLayout);
    }

    public void bind(TaskContentEntity stageData) {
        this.stageData = stageData;
        // The entity receives a back-reference to this view. A null argument fails here with a
        // NullPointerException.
        this.stageData.setView(this);
    }

    public TaskContentEntity getStageData() {
        return stageData;
    }

    public String getStageType() {
        // Before bind is called, this returns null rather than failing.
        return stageData == null ? null : stageData.getStageTaskType();
    }

    /**
     * 判断阶段有无被编辑
     */
    public abstract boolean isEdited();

    /**
     * 阶段检查通过才能提交
     */
    public abstract CheckEntity check(List<TaskContentEntity> allTaskContent);

    /**
     * 阶段数据转为提交数据
     */
    public abstract StageResultEntity getResult();

    public void setHeaderVisibility(int visibility) {
        headerLayout.setVisibility(visibility);
    }

    public void setContentVisibility(int visibility) {
        contentLayout.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setHelp(String helpTip) {
        // An empty tip uses INVISIBLE rather than GONE, so the icon still takes up its space in
        // the header. Any listener set by an earlier call is left in place.
        if (ObjectUtil.isEmpty(helpTip)) {
            helpIv.setVisibility(INVISIBLE);
        } else {
            helpIv.setVisibility(VISIBLE);
            helpIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter call needs a matching onClickEventExit on every return path,
                    // including the early return below.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A rapid second tap is dropped so the help dialog is not opened twice.
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Utils.showHelpDialog(mContext, helpTip);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void setProgress(int progress, int total) {
        // When total is zero or negative, the whole progress row is hidden. For example, progress
        // 3 with total 10 sets the bar maximum to 10 and shows "3/10". Progress is not clamped, so
        // 12 with total 10 shows "12/10".
        if (total > 0) {
            progressLayout.setVisibility(VISIBLE);
            progressBar.setMax(total);
            progressBar.setProgress(progress);
            progressTv.setText(progress + "/" + total);
        } else {
            progressLayout.setVisibility(GONE);
        }
    }
}
