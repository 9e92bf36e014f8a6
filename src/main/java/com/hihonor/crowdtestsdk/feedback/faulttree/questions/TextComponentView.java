/*
 * A vertical list item for a free-text survey question that shows a bold title above an edit field
 * and reports what the user typed. Callers must call setQuesTitle and then setTextContent, because
 * checkCompletion and getChoice read the edit field back as child 1. The isMultiLines flag, set
 * only by the two-argument constructor, decides in setTextContent whether the field is limited to
 * one line.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.questions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.notices.bases.SurveyQuestionResultItem;

public class TextComponentView extends BaseComponentView {
  /**
   * Read only inside setTextContent, so it must be set before that call to change the field.
   */
  public boolean isMultiLines = false;

  public TextComponentView(Context context) {
    super(context);
    init();
  }

  private void init() {
    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    setPadding(10, 10, 10, 10);
    setOrientation(LinearLayout.VERTICAL);
  }

  @Override
  public boolean checkCompletion() {
    // A hidden question counts as answered, so it never blocks completion of the form.
    if (getVisibility() == View.GONE) {
      return true;
    }
    // Index 1 holds the EditText only if setQuesTitle added the title as child 0 before
    // setTextContent ran.
    EditText editText = (EditText) getChildAt(1);
    if (TextUtils.isEmpty(editText.getText().toString())) {
      return false;
    }
    return true;
  }

  @Override
  public SurveyQuestionResultItem getChoice() {
    SurveyQuestionResultItem re = new SurveyQuestionResultItem();
    // The type is always "textarea", whether the field is single-line or multi-line.
    re.setQuesType("textarea");
    EditText editText = (EditText) getChildAt(1);
    re.setQuesResult(editText.getText().toString());
    return re;
  }

  public void setQuesTitle(String quesIndex, String quesTitle, boolean isRequire) {
    // The stripped title is joined to the index with a dot: index "3" gives "3." plus the title,
    // and the required marker goes after it before the HTML is rendered.
    StringBuilder queTitle = new StringBuilder(quesIndex).append(".").append(
        removeHtmlTag(quesTitle));
    if (isRequire) {
      queTitle.append(getResources().getString(R.string.is_required_character));
    }
    TextView tv = new TextView(mContext);
    tv.setText(Html.fromHtml(queTitle.toString()));
    tv.setTextColor(Color.BLACK);
    // The unit is raw pixels because getDimension already returns a pixel value, so it is not
    // scaled a second time.
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.text_normal_size));
    tv.setTypeface(Typeface.DEFAULT_BOLD);
    tv.setPadding(36, 36, 36, 36);
    addView(tv);
  }

  public void setTextContent() {

    EditText editText = new EditText(mContext);
    ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    editText.setLayoutParams(lp);
    if (!isMultiLines) {
      editText.setSingleLine();
    }
    editText.setPadding(36, 36, 36, 36);
    editText.setBackgroundResource(R.drawable.bg_corner_white_solid);
    editText.setTextColor(Color.BLACK);
    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimension(R.dimen.text_little_size));
    addView(editText);

  }

  public TextComponentView(Context context, boolean isMultiLine) {
    super(context);
    this.isMultiLines = isMultiLine;
    init();
  }
}
