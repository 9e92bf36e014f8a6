/*
 * Shows a scoring stage: a rating bar and, when the score is at or below mMinScore, a panel for
 * binding existing questions or creating one. Rating changes toggle that panel and ask
 * mOnChangeViewListener to hide or show stage types 104 and 109. The buttons register an IssueUtil
 * callback and then launch an activity; results return through bind or create into setIssueList.
 * issueList is shared with the adapter. check requires at least one question for a low score, and
 * getResult turns the score, plus the question ids and quesType for low scores, into JSON.
 */
package com.hihonor.crowdtestsdk.task.state.stage108;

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

import androidx.annotation.NonNull;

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
import com.hihonor.crowdtestsdk.task.state.stage108.entity.ExperienceScoreResultEntity;
import com.hihonor.crowdtestsdk.task.ui.activity.BindQuestionActivity;
import com.hihonor.crowdtestsdk.task.ui.activity.ChoiceFeedBackActivity;
import com.hihonor.crowdtestsdk.task.ui.adapter.BindSelectedQuestionListAdapter;
import com.hihonor.crowdtestsdk.task.util.IssueUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.hihonor.crowdtestsdk.widgets.ratingBar.RatingBar_ry;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ExperienceScoringView extends BaseStageView {
    //最低的分数，小于等于此分数弹出可绑定问题列表或者新建问题按钮
    public int mMinScore;

    //最大绑定数量
    public int mMaxNum = 9;

    //获取问题列表时，用到的错误码
    public int mFaultCode;

    //分数输入框
    public RatingBar_ry mRatingBarRy;

    //绑定问题列表
    public ExpandListView_ry mIssueLv;

    //显示提示文本
    public TextView mTipTv;

    /**
     * Container for the question hint; setQuesTip hides it when the hint is empty.
     */
    public LinearLayout mQuesTipLayout;

    public TextView mQuesTipTv;

    /**
     * Shows the integer score followed by the localized score suffix.
     */
    public TextView mNumTv;

    //绑定并关联问题
    public Button mBindIssueBtn;

    //新建问题
    public Button mNewIssueBtn;

    //绑定问题和添加问题都在该布局
    public LinearLayout mIssueLayout;

    //上次的分数
    public int mLastScore = -1;

    /**
     * The same list instance backs selectedAdapter, so in-place changes appear in the list view
     * once the adapter is notified.
     */
    public List<BindQuestionItem> issueList = new ArrayList<>();

    public BindSelectedQuestionListAdapter selectedAdapter;

    public OnChangeViewListener mOnChangeViewListener;

    /**
     * hide view listener
     */
    public interface OnChangeViewListener {
        /**
         * on show
         *
         * @param list list list
         */
        void onShow(List<String> list);

        /**
         * on hide
         *
         * @param list list list
         */
        void onHide(List<String> list);
    }

    /**
     * Holds "ques_type_bind" or "ques_type_new" after the latest bind or create, and "" once the
     * list is emptied by deletion; it is null before either happens.
     */
    public String quesType;

    public ExperienceScoringView(Context context) {
        // Each constructor chains down to the three-argument one, which runs init.
        this(context, null);
    }

    public ExperienceScoringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExperienceScoringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates with a null root; the layout becomes the stage content through
        // addContentLayout.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_experience_score_ry, null);
        initView(view);
        addContentLayout(view);
    }

    private void initView(View view) {
        mTipTv = view.findViewById(R.id.tip_tv);
        mQuesTipLayout = view.findViewById(R.id.ques_tip_layout);
        mQuesTipTv = view.findViewById(R.id.ques_tip_tv);
        mRatingBarRy = view.findViewById(R.id.rating_bar);
        mRatingBarRy.setOnRatingChangeListener(getOnRatingChangeListener());
        mNumTv = view.findViewById(R.id.num_tv);
        // Starts with the same text onRatingChange writes for a score of 0.
        mNumTv.setText("0" + mContext.getString(R.string.score));

        mBindIssueBtn = view.findViewById(R.id.bind_issue_btn);
        mBindIssueBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                bindIssue();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mNewIssueBtn = view.findViewById(R.id.new_issue_btn);
        mNewIssueBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                newIssue();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mIssueLv = view.findViewById(R.id.issue_lv);

        // The adapter receives issueList itself rather than a copy of its items.
        selectedAdapter = new BindSelectedQuestionListAdapter(mContext, issueList);
        selectedAdapter.setOnDeleteListener(getOnDeleteListener());

        mIssueLv.setAdapter(selectedAdapter);

        /**绑定并关联问题和添加问题的布局*/
        mIssueLayout = view.findViewById(R.id.issue_layout);
    }

    @NonNull
    private BindSelectedQuestionListAdapter.OnDeleteListener getOnDeleteListener() {
        return new BindSelectedQuestionListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(BindQuestionItem item) {
                // A delete tap that comes too soon after the previous click is ignored.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                issueList.remove(item);
                if (!issueList.isEmpty()) {
                    return;
                }
                // When the last question is removed, the type is cleared and stage types 104 and
                // 109 are shown again. Deletions that leave items behind change nothing else.
                quesType = "";
                //当删除到空的列表时，要显示操作和意见等按钮
                if (mOnChangeViewListener != null) {
                    List<String> list = new ArrayList<>();
                    list.add("stage_task_type_104");
                    list.add("stage_task_type_109");
                    mOnChangeViewListener.onShow(list);
                }
            }
        };
    }

    @NonNull
    private RatingBar_ry.OnRatingChangeListener getOnRatingChangeListener() {
        return new RatingBar_ry.OnRatingChangeListener() {


            @Override
            public void onRatingChange(RatingBar_ry ratingBar, float rating) {
                // The float rating is truncated, so 3.5 becomes 3.
                int score = (int) rating;
                mNumTv.setText(
                        score + mContext.getString(R.string.score));
                // With mMinScore 2, a score of 2 or less opens the question panel and hides stage
                // types 104 and 109. A score of 3 hides the panel and shows those types again, but
                // keeps issueList.
                if (score <= mMinScore) {
                    mIssueLayout.setVisibility(View.VISIBLE);
                    // The list is cleared only when the score drops from above the threshold to at
                    // or below it. With mMinScore 2, a move from 4 to 2 clears it, and a move from
                    // 1 to 2 keeps it. The initial mLastScore of -1 stops the first low rating
                    // from clearing anything.
                    if (mLastScore > mMinScore) {
                        issueList.clear();
                        selectedAdapter.notifyDataSetChanged();
                    }
                    if (mOnChangeViewListener != null) {
                        List<String> list = new ArrayList<>();
                        list.add("stage_task_type_104");
                        list.add("stage_task_type_109");
                        mOnChangeViewListener.onHide(list);
                    }
                } else {
                    mIssueLayout.setVisibility(View.GONE);
                    if (mOnChangeViewListener != null) {
                        List<String> list = new ArrayList<>();
                        list.add("stage_task_type_104");
                        list.add("stage_task_type_109");
                        mOnChangeViewListener.onShow(list);
                    }
                }
                // Kept so the next change can tell whether it crossed the threshold.
                mLastScore = score;
            }
        };
    }

    @SuppressLint("StringFormatMatches")
    private void bindIssue() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Refuses to open the picker once the bound count has reached mMaxNum, and names the limit
        // in the toast.
        if (issueList.size() >= mMaxNum) {
            ToastUtils.b(mContext,
                    String.format(mContext.getString(R.string.you_can_only_add_some_question_sheets_at_most_please_delete_some_questions_and_add_them_later), mMaxNum));
            return;
        }
        // The callback is registered before the activity starts, so the selected questions come
        // back to bind on this view.
        initIssueListener();
        Intent intent = new Intent(mContext, BindQuestionActivity.class);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("faultCode", mFaultCode);
        // Passes the remaining capacity; with mMaxNum 9 and 3 bound, the picker may return at most
        // 6.
        intent.putExtra("maxNum", mMaxNum - issueList.size());
        mContext.startActivity(intent);
    }

    @SuppressLint("StringFormatMatches")
    private void newIssue() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        /**如果问题列表的数量已经大于或者等于mMaxNum,就不能再添加*/
        if (issueList.size() >= mMaxNum) {
            ToastUtils.b(mContext,
                    String.format(mContext.getString(R.string.you_can_only_add_some_question_sheets_at_most_please_delete_some_questions_and_add_them_later), mMaxNum));
            return;
        }

        // A fault code of 0 means no bug type is preset, so the user picks one in
        // ChoiceFeedBackActivity.
        if (mFaultCode == 0) {//为0的时候需要用户选择bugtype
            initIssueListener();
            Intent intent = new Intent(mContext, ChoiceFeedBackActivity.class);
            mContext.startActivity(intent);
            return;
        }
        // Otherwise the code is resolved to an issue type. If none matches, a toast is shown and
        // the code is logged, and no callback is registered.
        IssueType issueType = IssueTypeParser.getIssueTypeByBugTypeId(mFaultCode);
        if (issueType == null) {
            ToastUtils.b(mContext, R.string.please_add_fault_codes);
            L.d("BetaClub", "[ExperienceScoreView.initView]FaultCode:" + mFaultCode);
        } else {
            initIssueListener();
            turnToEditUI(issueType);
        }
    }

    /**
     * 绑定或者新建问题回调
     */
    private void initIssueListener() {
        // Routes bound lists to bind and a single newly created question to create.
        IssueUtil.setOnIssueListener(new IssueUtil.OnIssueListener() {
            @Override
            public void bindIssues(List<BindQuestionItem> list) {
                bind(list);
            }

            @Override
            public void newIssue(BindQuestionItem item) {
                create(item);
            }
        });
    }

    /**
     * 跳转到编辑页面
     */
    private void turnToEditUI(IssueType issueType) {
        // Opens the editor class given by the issue type, pinned to the SDK package and carrying
        // the bug type id.
        Intent intent = new Intent(mContext, issueType.getClassName());
        intent.setPackage("com.hihonor.crowdtestsdk");
        intent.putExtra("BugTypeId", issueType.getBugTypeId());
        mContext.startActivity(intent);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public CheckEntity check(List<TaskContentEntity> list) {
        // A null list returns the entity without marking it checked.
        CheckEntity checkEntity = new CheckEntity();
        if (list == null) {
            return checkEntity;
        }
        // With mMinScore 2, a rating of 1 and no bound question fails with a tip that names the
        // threshold. A rating of 3, or 1 with a question bound, passes.
        if (getRating() <= mMinScore && TextUtils.isEmpty(getQuesNos())) {
            String tip =
                    String.format(mContext.getString(R.string.when_the_score_is_less_than_num_bind_or_create_a_new_questionnaire),
                            mMinScore);
            checkEntity.setTip(tip);
            return checkEntity;
        }
        checkEntity.setCheck(true);
        return checkEntity;
    }

    public void setMinScore(int minScore) {
        mMinScore = minScore;
    }

    public void setFaultCode(int faultCode) {
        mFaultCode = faultCode;
    }

    public void setOnChangeViewListener(OnChangeViewListener onChangeViewListener) {
        mOnChangeViewListener = onChangeViewListener;
    }

    /**
     * 设置最大绑定数量
     */
    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
    }

    /**
     * Appends items, skipping nulls, empty ids and ids already present. Duplicates are found
     * case-insensitively, and that includes earlier entries of the same list because each item is
     * added before the next is checked. Duplicates trigger one toast for the whole call. The
     * method does not check the count against mMaxNum.
     */
    public void setIssueList(List<BindQuestionItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        boolean hasRepeat = false;
        for (BindQuestionItem item : list) {
            if (item == null || TextUtils.isEmpty(item.getQuesId())) {
                continue;
            }
            if (isHasThisItem(item)) {
                hasRepeat = true;
                continue;
            }
            issueList.add(item);
        }
        if (hasRepeat) {
            ToastUtils.b(mContext, R.string.data_is_repeated_and_has_been_removed);
        }
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * 判断问题是否重复了
     */
    private boolean isHasThisItem(BindQuestionItem item) {
        // Returns true when any stored item with a non-empty id matches ignoring case, so "Q1" and
        // "q1" count as the same question.
        if (item == null || issueList == null || issueList.isEmpty()) {
            return false;
        }
        for (BindQuestionItem quesItem : issueList) {
            String quesId = quesItem.getQuesId();
            if (TextUtils.isEmpty(quesId)) {
                continue;
            }
            if (quesId.equalsIgnoreCase(item.getQuesId())) {
                return true;
            }
        }
        return false;
    }

    public void setTip(String tip) {
        mTipTv.setText(tip);
    }

    private void bind(List<BindQuestionItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // quesType is set before merging and reflects the latest action, even when earlier
        // questions came from the other path.
        quesType = "ques_type_bind";
        setIssueList(list);

        if (mOnChangeViewListener != null) {
            List<String> list1 = new ArrayList<>();
            list1.add("stage_task_type_104");
            list1.add("stage_task_type_109");
            // Once questions are attached, stage types 104 and 109 are hidden.
            mOnChangeViewListener.onHide(list1);
        }
    }

    private void create(BindQuestionItem item) {
        if (item == null) {
            return;
        }
        // Wraps the single new question so it goes through the same dedup and notify path as bound
        // lists.
        List<BindQuestionItem> list = new ArrayList<>();
        list.add(item);
        quesType = "ques_type_new";
        setIssueList(list);

        if (mOnChangeViewListener != null) {
            List<String> list1 = new ArrayList<>();
            list1.add("stage_task_type_104");
            list1.add("stage_task_type_109");
            mOnChangeViewListener.onHide(list1);
        }
    }

    /**
     * Joins the ids with commas, for example "A,B,C", and returns null rather than "" when nothing
     * is bound; check and isEdited rely on this through TextUtils.isEmpty.
     */
    public String getQuesNos() {
        if (issueList == null || issueList.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < issueList.size(); i++) {
            builder.append(issueList.get(i).getQuesId());
            if (i != issueList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    @Override
    public StageResultEntity getResult() {
        // Without bound stage data there is nothing to report, so the result is null.
        if (stageData == null) {
            return null;
        }
        StageResultEntity stageResultEntity = new StageResultEntity();
        stageResultEntity.setStageTaskOrder(stageData.getStageTaskOrder());
        stageResultEntity.setStageTaskType(stageData.getStageTaskType());

        int rating = getRating();
        ExperienceScoreResultEntity experienceScoreResultEntity = new ExperienceScoreResultEntity();
        experienceScoreResultEntity.setScore(rating);
        // The score is always recorded. Question ids and type are added only for low scores, so a
        // list kept while the score is above the threshold is not submitted.
        if (getRating() <= mMinScore) {//低于等于MinScore时记录问题单号
            experienceScoreResultEntity.setQuesNo(getQuesNos());
            experienceScoreResultEntity.setQuesType(quesType);
        }
        // Serialized with Gson through the instrumentation wrapper, and stored as the stage result
        // string.
        String result = NBSGsonInstrumentation.toJson(new Gson(), experienceScoreResultEntity);
        stageResultEntity.setResult(result);
        return stageResultEntity;
    }

    @Override
    public boolean isEdited() {
        // The stage counts as edited once any non-zero score is given or any question is bound.
        return getRating() > 0 || !TextUtils.isEmpty(getQuesNos());
    }

    public int getRating() {
        // Returns 0 before the rating bar is found, and otherwise the truncated rating.
        if (mRatingBarRy == null) {
            return 0;
        }
        float r = mRatingBarRy.getRating();
        return (int) r;
    }

    public void setQuesTip(String quesTip) {
        // An empty hint hides the whole hint layout rather than showing blank text.
        if (TextUtils.isEmpty(quesTip)) {
            mQuesTipLayout.setVisibility(GONE);
        } else {
            mQuesTipLayout.setVisibility(VISIBLE);
            mQuesTipTv.setText(quesTip);
        }
    }
}
