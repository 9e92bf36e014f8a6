/*
 * A task stage view that lets the user attach question sheets, either by binding existing ones or
 * by creating a new one, and reports the attached IDs as the stage result. Both buttons launch
 * activities only after registering an IssueUtil listener, whose callbacks route through bind or
 * create into setIssueList, which drops duplicates and refreshes the adapter. issueList is the
 * shared state: the buttons cap it at mMaxNum, the adapter's delete callback shrinks it, and
 * getQuesNos joins it for check, isEdited and getResult. quesType records whether the last
 * addition came from binding or creating, and it is cleared once the list empties.
 */
package com.hihonor.crowdtestsdk.task.state.stage111;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.common.IssueType;
import com.hihonor.crowdtestsdk.feedback.common.IssueTypeParser;
import com.hihonor.crowdtestsdk.feedback.faulttree.widgets.ExpandListView_ry;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.task.entity.BindQuestionItem;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage111.entity.RelatedQuestionResultEntity;
import com.hihonor.crowdtestsdk.task.ui.activity.BindQuestionActivity;
import com.hihonor.crowdtestsdk.task.ui.activity.ChoiceFeedBackActivity;
import com.hihonor.crowdtestsdk.task.ui.adapter.BindSelectedQuestionListAdapter;
import com.hihonor.crowdtestsdk.task.util.IssueUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.huawei.androidcommon.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定问卷
 *
 */

public class BindingQuestionnaireView extends BaseStageView {

    public LinearLayout mQuesTipLayout;

    public Button mBindIssueBtn;

    public Button  mNewIssueBtn;

    public TextView mQuesTipTv;

    public ExpandListView_ry mIssueLv;

    /**
     * Zero means no fault code was set; the new-sheet button then lets the user pick a feedback
     * type instead of opening an editor directly.
     */
    public int mFaultCode;

    /**
     * Selected sheets in insertion order; the list shown by selectedAdapter and the source for
     * getQuesNos.
     */
    public List<BindQuestionItem> issueList = new ArrayList<>();

    public BindSelectedQuestionListAdapter selectedAdapter;

    /**
     * Cap on attached sheets, checked by both buttons; setMaxNum may replace the default of 9.
     */
    public int mMaxNum = 9;

    /**
     * Set to "ques_type_new" or "ques_type_bind" by the last addition, reset to an empty string
     * when deletion empties the list, and null before any addition.
     */
    public String quesType;

    public BindingQuestionnaireView(Context context) {
        this(context, null);
    }

    public BindingQuestionnaireView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BindingQuestionnaireView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the listeners and adapter are always wired before the
        // view is used.
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentLayout =
                layoutInflater.inflate(R.layout.layout_related_question_ry, null);

        initView(contentLayout);

        addContentLayout(contentLayout);
    }

    @SuppressLint("StringFormatMatches")
    private void initView(View contentLayout) {
        mQuesTipLayout = contentLayout.findViewById(R.id.ques_tip_layout);
        mQuesTipTv = contentLayout.findViewById(R.id.ques_tip_tv);

        // 跳转到绑定问卷
        mBindIssueBtn = contentLayout.findViewById(R.id.bind_issue_btn);
        mBindIssueBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(View v) {
                // Ignoring rapid repeat taps keeps a second picker activity from opening.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                //达到上限，提示
                if (issueList.size() >= mMaxNum) {
                    ToastUtils.b(mContext,
                            String.format(mContext.getString(
                                    R.string.you_can_only_add_some_question_sheets_at_most_please_delete_some_questions_and_add_them_later),
                                    mMaxNum));
                    return;
                }

                // The listener is registered just before launch so that sheets picked there come
                // back through bind into this view's list.
                BindingQuestionnaireView.this.initIssueListener();
                Intent intent = new Intent(mContext, BindQuestionActivity.class);
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("faultCode", mFaultCode);
                // Only the remaining room is offered: 9 allowed minus 3 selected gives maxNum 6.
                intent.putExtra("maxNum", mMaxNum - issueList.size());
                mContext.startActivity(intent);
            }
        });
        //新建问卷
        mNewIssueBtn = contentLayout.findViewById(R.id.new_issue_btn);
        mNewIssueBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                //达到上限，提示
                if (issueList.size() >= mMaxNum) {
                    ToastUtils.b(mContext,
                            String.format(mContext.getString(
                                    R.string.you_can_only_add_some_question_sheets_at_most_please_delete_some_questions_and_add_them_later),
                                    mMaxNum));
                    return;
                }

                // 未指定故障码时由用户选择反馈类型
                if (mFaultCode == 0) {
                    // Registered here too, since a sheet created after choosing a type is
                    // delivered through newIssue to create.
                    BindingQuestionnaireView.this.initIssueListener();
                    Intent intent = new Intent(mContext, ChoiceFeedBackActivity.class);
                    mContext.startActivity(intent);
                    return;
                }

                IssueType issueType = IssueTypeParser.getIssueTypeByBugTypeId(mFaultCode);
                // An unknown fault code stops here before any listener is registered, so no editor
                // opens.
                if (null == issueType) {
                    ToastUtils.b(mContext, R.string.please_add_fault_codes);
                    L.d("BetaClub", "[ExperienceScoreView.initView]FaultCode:" + mFaultCode);
                    return;
                }

                BindingQuestionnaireView.this.initIssueListener();
                turnToEditUI(issueType);
            }
        });
        mIssueLv = contentLayout.findViewById(R.id.issue_lv);

        selectedAdapter = new BindSelectedQuestionListAdapter(mContext, issueList);
        selectedAdapter.setOnDeleteListener(new BindSelectedQuestionListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(BindQuestionItem item) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                issueList.remove(item);
                // Removing the last sheet clears quesType, so the result no longer reports a bind
                // or create type.
                if (issueList.isEmpty()) {
                    quesType = "";
                }
            }
        });
        mIssueLv.setAdapter(selectedAdapter);
    }

    /**
     * Matches on quesId case-insensitively and skips existing entries with an empty ID; returns
     * false for a null item or an empty list.
     */
    private boolean isHasThisItem(BindQuestionItem item){
        boolean isbool = false;
        if(null == item || null == issueList || issueList.isEmpty()){
            return isbool;
        }
        for(BindQuestionItem temp:issueList){
            String tempNo = temp.getQuesId();
            if(TextUtils.isEmpty(tempNo)){
                continue;
            }
            if(tempNo.equalsIgnoreCase(item.getQuesId())){
                isbool = true;
                break;
            }
        }
        return isbool;
    }
    public void setFaultCode(int faultCodeTemp){
        mFaultCode = faultCodeTemp;
    }

    /**
     * Appends each item with a non-empty quesId not already present. Because issueList grows
     * during the loop, duplicates within one batch are also caught: incoming IDs a, A, b add a and
     * b and show the repeated-data toast once.
     */
    public void setIssueList(List<BindQuestionItem> issues) {
        if (null == issues || issues.isEmpty()) {
            return;
        }
        boolean isRepeatData = false;
        for (BindQuestionItem bindIssueItem : issues) {
            if(null == bindIssueItem || TextUtils.isEmpty(bindIssueItem.getQuesId())){
                continue;
            }
            if(!isHasThisItem(bindIssueItem)){
                this.issueList.add(bindIssueItem);
            } else {
                isRepeatData = true;
            }
        }
        if(isRepeatData){
            ToastUtils.b(mContext,R.string.data_is_repeated_and_has_been_removed);
        }
        selectedAdapter.notifyDataSetChanged();
    }

    public void setQuesTip(String quesTip) {
        if (TextUtils.isEmpty(quesTip)) {
            // An empty tip hides the whole tip row rather than showing blank text.
            mQuesTipLayout.setVisibility(GONE);
        } else {
            mQuesTipLayout.setVisibility(VISIBLE);
            mQuesTipTv.setText(quesTip);
        }
    }

    public void setMaxNum(int maxNum) {
        this.mMaxNum = maxNum;
    }

    private void turnToEditUI(IssueType issueType) {
        // The target activity class comes from the resolved IssueType, and its bug type ID is
        // passed along to the editor.
        Intent intent = new Intent(mContext, issueType.getClassName());
        intent.setPackage("com.hihonor.crowdtestsdk");
        intent.putExtra("BugTypeId", issueType.getBugTypeId());
        mContext.startActivity(intent);
    }

    /**
     * Wraps a single newly created sheet in a list and marks quesType as new before merging it.
     */
    private void create(BindQuestionItem bindIssueItem) {
        if (bindIssueItem == null) {
            return;
        }
        List<BindQuestionItem> list = new ArrayList<>();
        list.add(bindIssueItem);
        this.quesType = "ques_type_new";
        setIssueList(list);
    }

    /**
     * Marks quesType as bind only for a non-empty list, then merges it; an empty callback leaves
     * the type unchanged.
     */
    private void bind(List<BindQuestionItem> list){
        if (list == null || list.isEmpty()) {
            return;
        }
        this.quesType = "ques_type_bind";
        setIssueList(list);
    }

    private void initIssueListener() {
        IssueUtil.setOnIssueListener(new IssueUtil.OnIssueListener() {
            @Override
            public void bindIssues(List<BindQuestionItem> bindIssues) {
                bind(bindIssues);
            }

            @Override
            public void newIssue(BindQuestionItem issue) {
                create(issue);
            }
        });
    }

    /**
     * 检查是否符合完成标准
     *
     * @return 检查结果，未关联问题单时带提示
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public CheckEntity check(List<TaskContentEntity> dataList) {
        // A null dataList returns the entity untouched, with neither a tip nor a check set here.
        CheckEntity entity = new CheckEntity();
        if (dataList == null) {
            return entity;
        }
        // Passes once at least one sheet is attached; otherwise the tip asks the user to bind or
        // create one.
        String tempStrNo = getQuesNos();
        if(TextUtils.isEmpty(tempStrNo)){
            entity.setTip(mContext.getString(R.string.bind_or_create_question));
        } else {
            entity.setCheck(true);
        }
        return entity;
    }

    /**
     * 是否已关联问题单
     *
     * @return 有关联问题单时为true
     */
    @Override
    public boolean isEdited() {
        // True exactly when getQuesNos yields a non-empty string.
        String tempStrNo = getQuesNos();
        if(TextUtils.isEmpty(tempStrNo)){
            return false;
        }
        return true;
    }

    /**
     * 获取关联问题单
     *
     * @return 逗号分隔的问题单号，无关联时为null
     */
    public String getQuesNos() {
        // The separator is added after every entry but the last, so IDs 12 and 34 give "12,34"
        // with no trailing comma.
        StringBuilder quesNos = null;
        if (issueList != null && !issueList.isEmpty()) {
            quesNos = new StringBuilder();
            for (int i = 0; i < issueList.size(); i++) {
                quesNos.append(issueList.get(i).getQuesId());
                if (i != issueList.size() - 1) {
                    quesNos.append(",");
                }
            }
            return quesNos.toString();
        }
        return null;
    }

    @Override
    public StageResultEntity getResult() {
        // Without stage data there is no order or type to report, so no result is produced.
        if (stageData == null) {
            return null;
        }
        StageResultEntity stageResultEntity = new StageResultEntity();
        stageResultEntity.setStageTaskOrder(stageData.getStageTaskOrder());
        stageResultEntity.setStageTaskType(stageData.getStageTaskType());

        RelatedQuestionResultEntity resultEntity = new RelatedQuestionResultEntity();
        resultEntity.setQuesNo(getQuesNos());
        resultEntity.setQuesType(quesType);

        // Gson omits null fields by default, so an empty list (null quesNo) or an unset quesType
        // drops that key from the JSON.
        String result = new Gson().toJson(resultEntity);
        stageResultEntity.setResult(result);
        return stageResultEntity;
    }

}
