/*
 * Shows a free-text comment stage with a live character counter. Input longer than `maxLength` is
 * cut back with a toast, and the counter shows the current length against the limit. `getResult`
 * wraps a non-empty comment as JSON in a result tagged with the bound stage's order and type.
 * `check` imposes no validation.
 */
package com.hihonor.crowdtestsdk.task.state.stage104;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.state.stage104.entity.CommentResultEntity;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.task.util.StringUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.huawei.androidcommon.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class CommentView extends BaseStageView {

    public EditText commentEt;

    public TextView numTv;

    /**
     * Defaults to 50 until `setMaxLength` changes it; it is enforced in the text watcher on every
     * edit.
     */
    public int maxLength = 50;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses `mContext` from BaseStageView, which the super constructor has already run, to
        // inflate the layout.
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_common_comment_ry, null);
        initView(view);
        addContentLayout(view);
    }

    private void initView(View view) {
        commentEt = (EditText) view.findViewById(R.id.comment_et);
        numTv = (TextView) view.findViewById(R.id.num_tv);

        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 空实现
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 空实现
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void afterTextChanged(Editable editable) {
                // Over the limit: a toast is shown and the text is cut by `substringNoEnd`.
                // `setText` fires this watcher again with the shorter text, and that pass updates
                // the counter when the text fits. The caret is then moved to the end.
                if (editable.toString().length() > maxLength) {
                    ToastUtils.b(mContext, String.format(mContext.getString(R.string.no_more_than_words),
                            maxLength));
                    String result = StringUtil.substringNoEnd(editable.toString(), maxLength);
                    commentEt.setText(result);
                    commentEt.setSelection(result.length());
                } else {
                    // `File.separator` is "/" on Android, so 12 characters against a limit of 50
                    // shows "12/50".
                    numTv.setText(editable.toString().length() + File.separator + maxLength);
                }
            }
        });
    }

    public String getComment() {
        // Null only when the edit field was not found; callers treat null like empty.
        if (commentEt == null) {
            return null;
        }
        return commentEt.getText().toString();
    }

    @Override
    public CheckEntity check(List<TaskContentEntity> stageList) {
        // Always null, so this stage never blocks submission.
        return null;
    }

    @Override
    public StageResultEntity getResult() {
        // No result without a bound stage or with an empty comment, so a blank comment is not
        // submitted at all.
        if (stageData == null) {
            return null;
        }
        if (TextUtils.isEmpty(getComment())) {
            return null;
        }
        StageResultEntity resultEntity = new StageResultEntity();
        resultEntity.setStageTaskOrder(stageData.getStageTaskOrder());
        resultEntity.setStageTaskType(stageData.getStageTaskType());

        CommentResultEntity comment = new CommentResultEntity();
        comment.setComment(getComment());

        String json = GsonUtil.toJson(comment);
        resultEntity.setResult(json);
        return resultEntity;
    }

    @Override
    public boolean isEdited() {
        return !TextUtils.isEmpty(getComment());
    }

    public void setComment(String comment) {
        commentEt.setText(comment);
    }

    @Override
    public void setEnabled(boolean enabled) {
        commentEt.setEnabled(enabled);
    }

    public void setHint(String hint) {
        commentEt.setHint(hint);
    }

    public void setHint(int resId) {
        commentEt.setHint(resId);
    }

    public void setMaxLength(int maxLength) {
        // Resets the counter to "0/limit" whatever text is present; text already over the new
        // limit is not trimmed until the next edit.
        this.maxLength = maxLength;
        numTv.setText("0" + File.separator + maxLength);
    }
}
