/*
 * Base view for one questionnaire question. It inflates a shared layout with an index label, a
 * title and a content container. `setQuestion` stores the question and clears the container. It
 * then writes "order." as the index, builds the title and asks the subclass to fill the container.
 * Subclasses supply the extra title tips, the content and the completion check.
 */
package com.hihonor.crowdtestsdk.task.state.stage105;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.Question;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionCheck;
import com.hihonor.crowdtestsdk.task.util.StringUtil;

public abstract class QuestionBaseView extends RelativeLayout {

    public Question question;

    public TextView index;

    public TextView title;

    public Context mContext;

    public LinearLayout contentLayout;

    public QuestionBaseView(Context context) {
        this(context, null);
    }

    public QuestionBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // `mContext` is assigned before `init` because inflation reads it.
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing `this` as root attaches the inflated layout directly to this view, so the
        // `findViewById` calls below search it.
        inflater.inflate(R.layout.layout_audio_question_common_ry, this);
        initView();
    }

    private void initView() {
        index = (TextView) findViewById(R.id.index_tv);
        title = (TextView) findViewById(R.id.title_tv);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
    }

    public void addChildView(View childView) {
        if (contentLayout != null) {
            contentLayout.addView(childView);
        }
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * The question name is stripped of HTML tags, then the subclass tips and, if required, the
     * required marker are appended. The result is parsed as HTML, so markup in those string
     * resources renders while markup in the name does not.
     */
    public Spanned getFullTitle(String titleString, int mostSelectNum, boolean isRequire) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtil.removeHtmlTag(titleString));
        getExtraTips(mostSelectNum, builder);
        if (isRequire) {
            builder.append(getResources().getString(R.string.is_required_character));
        }
        String htmlString = builder.toString();
        return Html.fromHtml(htmlString);
    }

    public abstract void getExtraTips(int mostSelectNum, StringBuilder stringBuilder);

    public void setQuestion(Question question) {
        if (question == null) {
            return;
        }

        // Assigned before the title is built because subclass `getExtraTips` implementations may
        // read `this.question`.
        this.question = question;

        // Clears the previous question's rows so a reused view does not accumulate options.
        contentLayout.removeAllViews();

        index.setText(question.getsOrder() + ".");
        // Only an `isRequire` value of 1 counts as required; any other value leaves out the
        // marker.
        title.setText(getFullTitle(question.getQuestionName(), question.getMostSelectNum(),
                question.getIsRequire() == 1));
        initContent(question);
    }

    public abstract void initContent(Question question);

    public abstract QuestionCheck check();
}
