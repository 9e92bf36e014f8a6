/*
 * Matrix survey question view: rows come from the question's item content and columns from its
 * item columns, both split on the literal separator "&$&". The constructor inflates the layout and
 * caches both arrays. Callers then call setQuesTitle and setSelectContent, which builds one row
 * per content entry holding a label and either a RadioGroup (single choice) or a LinearLayout of
 * CheckBoxes, with one button per column. checkCompletion and getChoice read those rows back by
 * position: child 0 of each row is the label and child 1 is the button container.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.questions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.notices.bases.SurveyQuestionItem;
import com.hihonor.crowdtestsdk.notices.bases.SurveyQuestionResultItem;

/**
 * MatrixComponentView
 */
public class MatrixComponentView extends BaseComponentView {

    /**
     * 列标题布局
     */
    public LinearLayout columneLayout;

    /**
     * 矩阵内容布局
     */
    public LinearLayout contentLayout;

    /**
     * 上下文对象
     */
    public Context mContext;

    /**
     * question title view
     */
    public TextView titleTextView;

    /**
     * 是否为单选矩阵
     */
    public boolean isSingleChoice = true;

    /**
     * Column and row labels split from the question in init. Rows of contentLayout line up with
     * itemContentStrArray by index, which getChoice relies on when writing row labels.
     */
    public String[] itemColumnStrArray = null;
    public String[] itemContentStrArray = null;

    /**
     * Source question; its item column and content strings must be non-null when init runs,
     * because split is called on them directly.
     */
    public SurveyQuestionItem surveyQuestionItem;

    /**
     * 构造函数<br>
     *
     * @param context            context
     * @param surveyQuestionItem surveyQuestionItem
     * @param isSingleChoice     isSingleChoice
     */
    public MatrixComponentView(Context context, SurveyQuestionItem surveyQuestionItem, boolean isSingleChoice) {
        // isSingleChoice and surveyQuestionItem are assigned before init, because init splits the
        // question strings and later steps branch on the choice mode.
        super(context);
        this.isSingleChoice = isSingleChoice;
        this.surveyQuestionItem = surveyQuestionItem;
        // This class declares its own mContext, which hides the base class field; both are set to
        // the same context.
        mContext = context;

        init();
    }

    /**
     * 初始化Layout
     */
    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_matrix_view_ry, this);
        // split takes a regex, so each character of "&$&" is escaped. "A&$&B&$&C" yields [A, B,
        // C], and String.split drops trailing empty pieces.
        itemColumnStrArray = surveyQuestionItem.getItemColumns().split("\\&\\$\\&");
        itemContentStrArray = surveyQuestionItem.getItemContent().split("\\&\\$\\&");
        initView();
    }

    /**
     * initView
     */
    private void initView() {
        // 获取界面控件
        columneLayout = (LinearLayout) findViewById(R.id.layout_matrix_column);
        contentLayout = (LinearLayout) findViewById(R.id.layout_matrix_content);
        titleTextView = (TextView) findViewById(R.id.notice_survey_matrix_title);
    }

    @Override
    public boolean checkCompletion() {
        // A view marked GONE reports complete regardless of its buttons.
        if (getVisibility() == GONE) {
            return true;
        }
        LinearLayout ly = getContentLayout();
        // Single choice: every row's RadioGroup must have a checked button, and
        // getCheckedRadioButtonId returns -1 when none is. With no rows built, the loop is skipped
        // and true is returned.
        if (isSingleChoice) {
            RadioGroup radioGroup = null;
            for (int i = 0; i < ly.getChildCount(); i++) {
                radioGroup = (RadioGroup) ((ViewGroup) getContentLayout().getChildAt(i)).getChildAt(1);
                int id = radioGroup.getCheckedRadioButtonId();
                if (id == -1) {
                    // 若是一个也没有选择，则返回未完成
                    return false;
                }
            }
        } else {
            // Multiple choice: count the rows that have at least one checked box, stopping at the
            // first checked box per row. The question is complete only when that count equals the
            // row count, so 3 rows with boxes checked in only 2 gives false.
            int count = 0;
            LinearLayout linearLayout = null;
            CheckBox checkBox = null;
            for (int i = 0; i < ly.getChildCount(); i++) {
                linearLayout = (LinearLayout) ((ViewGroup) ly.getChildAt(i)).getChildAt(1);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    checkBox = (CheckBox) linearLayout.getChildAt(j);
                    if (checkBox.isChecked()) {
                        count++;
                        break;
                    }
                }
            }
            if (count != ly.getChildCount()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public SurveyQuestionResultItem getChoice() {
        SurveyQuestionResultItem resultItem = new SurveyQuestionResultItem();
        // 根据每一个Radiobutton的Checked属性，拼接答案
        StringBuilder res = new StringBuilder();

        // Result format: the column labels joined by commas, then "&$&", then for each row its
        // label, "#" and one 0 or 1 per column separated by commas, with rows separated by ";".
        // With columns A, B, C and rows r1 (A checked) and r2 (B checked), a single-choice view
        // yields "A,B,C&$&r1#1,0,0;r2#0,1,0".
        res.append(surveyQuestionItem.getItemColumns().replace("&$&", ",")
            + "&$&");
        LinearLayout ly = getContentLayout();
        if (isSingleChoice) {
            // The type string depends on the mode, "matrixRadio" here and "matrixCheckbox" below;
            // the row encoding is the same in both.
            resultItem.setQuesType("matrixRadio");
            RadioGroup rg = null;
            for (int i = 0; i < ly.getChildCount(); i++) {
                rg = (RadioGroup) ((ViewGroup) ly.getChildAt(i)).getChildAt(1);
                res.append(itemContentStrArray[i] + "#");

                RadioButton radioButton;
                for (int j = 0; j < rg.getChildCount(); j++) {
                    radioButton = (RadioButton) rg.getChildAt(j);
                    // The last button of a row is written without a trailing comma, so each row
                    // holds exactly one value per column.
                    if (rg.getChildCount() - 1 == j) {
                        if (radioButton.isChecked()) {
                            res.append(1);
                        } else {
                            res.append(0);
                        }
                    } else {
                        if (radioButton.isChecked()) {
                            res.append("1,");
                        } else {
                            res.append("0,");
                        }
                    }
                }
                // The ";" goes only between rows, never after the last one.
                if (ly.getChildCount() - 1 != i) {
                    res.append(";");
                }
            }
        } else {
            resultItem.setQuesType("matrixCheckbox");
            CheckBox checkBox = null;
            LinearLayout ll = null;
            for (int i = 0; i < ly.getChildCount(); i++) {
                ll = (LinearLayout) ((ViewGroup) ly.getChildAt(i)).getChildAt(1);
                res.append(itemContentStrArray[i] + "#");

                for (int j = 0; j < ll.getChildCount(); j++) {
                    checkBox = (CheckBox) ll.getChildAt(j);
                    if (ll.getChildCount() - 1 == j) {
                        if (checkBox.isChecked()) {
                            res.append(1);
                        } else {
                            res.append(0);
                        }
                    } else {
                        if (checkBox.isChecked()) {
                            res.append("1,");
                        } else {
                            res.append("0,");
                        }
                    }
                }
                if (ly.getChildCount() - 1 != i) {
                    res.append(";");
                }
            }
        }

        resultItem.setQuesResult(res.toString());
        return resultItem;
    }

    /**
     * @return LinearLayout
     */
    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * 设置问题标题<br>
     *
     * @param quesIndex quesIndex
     * @param quesTitle quesTitle
     * @param required  required
     */
    private void setQuesTitle(String quesIndex, String quesTitle, boolean required) {
        // The title reads "index. title" with tags stripped from the title, followed by a
        // mode-specific note and, when required, the required marker. The whole string is parsed
        // with Html.fromHtml, and the padding is in pixels.
        StringBuilder title = new StringBuilder(quesIndex).append(". ").append(removeHtmlTag(quesTitle));
        if (isSingleChoice) {
            title.append(getResources().getString(R.string.survey_matrix_single_choice_notes));
        } else {
            title.append(getResources().getString(R.string.survey_matrix_multi_choice_notes));
        }
        if (required) {
            title.append(getResources().getString(R.string.is_required_character));
        }
        titleTextView.setText(Html.fromHtml(title.toString()));
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.text_normal_size));
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setPadding(36, 36, 36, 36);
    }

    /**
     * setQuesTitle
     */
    public void setQuesTitle() {
        if (surveyQuestionItem != null) {
            // A required value of "0", case ignored, is what marks the question required here; any
            // other value, null included, shows no marker.
            setQuesTitle(surveyQuestionItem.getQuesIndex(), surveyQuestionItem.getQuesTitle(),
                "0".equalsIgnoreCase(surveyQuestionItem.getRequired()));
        }
    }

    /**
     * setSelectContent
     */
    public void setSelectContent() {
        if (surveyQuestionItem != null) {
            // Only a hasOtherOption of "1" sets the flag, and a null question builds nothing.
            setSelectContent(surveyQuestionItem.getItemContent(),
                "1".equalsIgnoreCase(surveyQuestionItem.getHasOtherOption()));
        }
    }

    /**
     * 在容器中设置选项内容<br>
     *
     * @param content     选项内容，是字符串形式
     * @param hasOtherOpt 是否有其他选项，默认没有
     */
    private void setSelectContent(String content, boolean hasOtherOpt) {
        // Empty item content builds no rows, so checkCompletion then returns true and getChoice
        // returns only the column header part.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // 为标题赋值
        RadioButton radioButton = null;
        TextView textView = null;
        CheckBox checkBox = null;
        // The header gets a blank 170-pixel spacer before the first column, matching the 170-pixel
        // row label width, so the 200-pixel column labels line up above the 200-pixel buttons. A
        // later column whose text equals the first also gets a spacer.
        for (String s : itemColumnStrArray) {
            if (s.equals(itemColumnStrArray[0])) {
                textView = new TextView(mContext);
                textView.setWidth(170);
                columneLayout.setOrientation(LinearLayout.HORIZONTAL);
                columneLayout.setGravity(Gravity.CENTER_VERTICAL);
                columneLayout.addView(textView);
            }
            textView = new TextView(mContext);
            textView.setGravity(Gravity.LEFT);
            String str = removeHtmlTag(s);
            textView.setText(str);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_little_size));
            textView.setTextColor(Color.BLACK);
            textView.setWidth(200);
            columneLayout.setOrientation(LinearLayout.HORIZONTAL);
            columneLayout.addView(textView);
        }

        // Each row is a horizontal layout whose child 0 is the label and child 1 the button
        // container; checkCompletion and getChoice cast child 1 by that position.
        for (String s : itemContentStrArray) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout mainLayout = new LinearLayout(mContext);
            mainLayout.setLayoutParams(params);
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.setGravity(Gravity.CENTER_VERTICAL);
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            String str = removeHtmlTag(s);
            textView.setText(str);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_little_size));
            textView.setTextColor(Color.BLACK);
            textView.setWidth(170);
            mainLayout.addView(textView);
            if (isSingleChoice) {
                // One RadioButton per column inside a RadioGroup lets only one be checked per row.
                // The buttons carry no text, so the header supplies the column labels.
                RadioGroup radioGroup = new RadioGroup(mContext);
                radioGroup.setLayoutParams(params);
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                for (String ss : itemColumnStrArray) {
                    radioButton = new RadioButton(mContext);
                    radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
                    radioButton.setTextSize(0);
                    radioButton.setWidth(200);
                    radioButton.setButtonDrawable(R.drawable.selector_checkbox_round);
                    radioGroup.addView(radioButton);
                }
                mainLayout.addView(radioGroup);
            } else {
                // Checkboxes sit in a plain LinearLayout, so any number per row may be checked.
                LinearLayout childLayout = new LinearLayout(mContext);
                childLayout.setOrientation(LinearLayout.HORIZONTAL);
                childLayout.setLayoutParams(params);
                for (String ss : itemColumnStrArray) {
                    checkBox = new CheckBox(mContext);
                    checkBox.setGravity(Gravity.CENTER_HORIZONTAL);
                    checkBox.setTextSize(0);
                    checkBox.setWidth(200);
                    checkBox.setButtonDrawable(R.drawable.selector_checkbox_rectangle);
                    childLayout.addView(checkBox);
                }
                mainLayout.addView(childLayout);
            }
            // Rows stack vertically in the order of itemContentStrArray, keeping row index equal
            // to array index.
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.addView(mainLayout);
        }
    }
}
