/*
 * Supplies a list view with one question widget per QuestionBase, choosing the widget class from
 * the question's type string. getView maps the type with getItemViewType, reuses an existing
 * widget whose view id equals the position, otherwise builds one through createWidgets and sets
 * its id to that position, and then always refills it through fillWidgets with the shared Handler.
 * Type codes run from 0 to 7, matching the count of 8 given by getViewTypeCount.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;
import com.hihonor.crowdtestsdk.feeling.utils.DensityUtil;

import java.util.List;

/**
 * 问题控件填充适配器
 */
public class QuestionAdapter extends BaseAdapter {
    public static final int TYPE_SINGLE = 0;

    public static final int TYPE_MULTIPLE = 1;

    public static final int TYPE_TEXT = 2;

    public static final int TYPE_MATRIX_SINGLE = 4;

    public static final int TYPE_MATRIX_MULTIPLE = 5;

    public static final int TYPE_RATING = 6;

    public static final int TYPE_TIPS = 7;

    /**
     * App takes code 3, between Text and MatrixSingle, so the codes fill 0 to 7 without gaps.
     */
    public static final int TYPE_APP = 3;
    public Context context;

    public List<QuestionBase> quesList;
    public Handler mHandler;

    /**
     * Limits the Tips toast to one per adapter until setIsShowedTips(false) resets it.
     */
    public boolean isShowedTips = false;

    public static final int TYPE_COUNT = 8;

    public QuestionAdapter(Context context, List<QuestionBase> quesList, Handler mHandler) {
        super();
        this.context = context;
        this.quesList = quesList;
        this.mHandler = mHandler;
    }

    /**
     * 获取控件
     *
     * */
    public View createWidgets(int type, int position) {
        // Single-choice widgets are told whether they sit at the last position; types with no
        // branch here return null.
        View widgets = null;
        switch (type) {
            case TYPE_SINGLE:
                widgets = new SingleChoiceWidgets(context);
                if (position == quesList.size() - 1) {
                    ((SingleChoiceWidgets) widgets).setLastPos(true, position);
                } else {
                    ((SingleChoiceWidgets) widgets).setLastPos(false, position);
                }
                break;
            case TYPE_MULTIPLE:
                widgets = new MultiChoiceWidgets(context);
                break;
            case TYPE_TIPS:
                widgets = new TipsWidgets(context);
                break;

            case TYPE_APP:
                widgets = new AppSelectWidgets(context);
                break;
            case TYPE_TEXT:
                widgets = new TextWidgets(context);
                // A text question in the last position gets bottom padding of 20 dp per question:
                // with 5 questions that is the pixel value of 100 dp.
                if (position == quesList.size() - 1 && quesList.size() > 0) {
                    int btmMargin = quesList.size() * DensityUtil.dp2px(context, 20);
                    widgets.setPadding(0, 0, 0, btmMargin);
                }

                break;
            default:
                break;
        }

        return widgets;
    }

    /**
     * Each branch fills the widget, then attaches the handler; the cast must match the class
     * createWidgets chose for the same type, and App uses its setOnClickListener(Handler) method.
     */
    public void fillWidgets(int type, View widgets, QuestionBase question) {
        switch (type) {
            case TYPE_SINGLE:
                ((SingleChoiceWidgets) widgets).fillQuestion(question);
                ((SingleChoiceWidgets) widgets).setOnOptionCheckedListener(mHandler);

                break;
            case TYPE_MULTIPLE:
                ((MultiChoiceWidgets) widgets).fillQuestion(question);
                ((MultiChoiceWidgets) widgets).setOnOptionCheckedListener(mHandler);
                break;
            case TYPE_TEXT:
                ((TextWidgets) widgets).fillQuestion(question);
                ((TextWidgets) widgets).setOnOptionCheckedListener(mHandler);
                break;
            case TYPE_APP:
                ((AppSelectWidgets) widgets).fillQuestion(question);
                ((AppSelectWidgets) widgets).setOnClickListener(mHandler);
                break;
            case TYPE_TIPS:
                ((TipsWidgets) widgets).fillQuestion(question);
                ((TipsWidgets) widgets).setOnOptionCheckedListener(mHandler);
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        // A null list is reported as empty, so the list view shows nothing.
        if (quesList == null) {
            return 0;
        }
        return quesList.size();
    }

    @Override
    public Object getItem(int position) {
        if (quesList != null) {
            return quesList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    /**
     * Matching ignores case, and an unknown or null type falls back to TYPE_SINGLE. The Tips
     * branch shows a toast as a side effect, and since getView calls this for every row, it fires
     * for the first Tips row only.
     */
    @Override
    public int getItemViewType(int position) {
        String quesType = quesList.get(position).getQuesType();
        if ("Single".equalsIgnoreCase(quesType)) {
            return TYPE_SINGLE;
        } else if ("Multiple".equalsIgnoreCase(quesType)) {
            return TYPE_MULTIPLE;
        } else if ("Text".equalsIgnoreCase(quesType)) {
            return TYPE_TEXT;
        } else if ("MatrixSingle".equalsIgnoreCase(quesType)) {
            return TYPE_MATRIX_SINGLE;
        } else if ("MatrixMultiple".equalsIgnoreCase(quesType)) {
            return TYPE_MATRIX_MULTIPLE;
        } else if ("Rating".equalsIgnoreCase(quesType)) {
            return TYPE_RATING;
        } else if ("App".equalsIgnoreCase(quesType)) {
            return TYPE_APP;
        } else if ("Tips".equalsIgnoreCase(quesType)) {
            if (!isShowedTips) {
                Toast.makeText(context, R.string.tips_confirm, Toast.LENGTH_SHORT).show();
                isShowedTips = true;
            }

            return TYPE_TIPS;
        } else {
            return TYPE_SINGLE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("BETACLUB_SDK_ALL", "[QuestionAdapter.getView]start...");
        QuestionBase question = quesList.get(position);
        if (question == null) {
            return null;
        }

        int type = getItemViewType(position);
        View widgets = convertView;

        // A child already in the parent at this index takes precedence over convertView.
        if (parent.getChildCount() > position) {
            widgets = parent.getChildAt(position);
        }

        // 更新widgets
        if (widgets != null && widgets.getId() == position) {
            // Reuse applies only when the widget's id equals the position. A widget without a
            // stored question or code is kept, and it is replaced only when both code and type
            // differ: prior "Q1"/Single to "Q2"/Multiple builds a new widget, while "Q2"/Single
            // keeps and refills the old one.
            QuestionBase preQuestion = ((BaseWidgets) widgets).getQuesBase();
            // 初始化的ques内容为空
            if (preQuestion == null || preQuestion.getQuesCode() == null) {
                // 沿用原控件
            } else if (!preQuestion.getQuesCode().equalsIgnoreCase(question.getQuesCode())
                    && !preQuestion.getQuesType().equalsIgnoreCase(question.getQuesType())) {
                widgets = createWidgets(type, position);
                widgets.setId(position);
            }
        } else {
            widgets = createWidgets(type, position);
            widgets.setId(position);
        }

        // Filling runs on reused widgets too, refreshing their content and re-attaching the
        // handler.
        fillWidgets(type, widgets, question);

        Log.d("BETACLUB_SDK_ALL", "[QuestionAdapter.getView]end...");
        return widgets;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    public void setData(List<QuestionBase> quesList) {
        // The list is swapped without notifying the list view; callers must call
        // notifyDataSetChanged to redraw.
        this.quesList = quesList;
    }

    public void setIsShowedTips(boolean isShowedTips) {
        // Passing false lets the Tips toast show again on the next Tips row.
        this.isShowedTips = isShowedTips;
    }

}
