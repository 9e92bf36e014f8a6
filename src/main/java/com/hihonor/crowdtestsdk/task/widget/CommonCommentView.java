/*
 * Provides a free-text comment box for a task stage, with a live character counter capped at
 * maxLength. A TextWatcher on the EditText enforces the cap and updates the counter. getResult
 * serializes non-empty text as a CommentResultEntity JSON string inside a StageResultEntity built
 * from the inherited stageData.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CommentResultEntity;
import com.hihonor.crowdtestsdk.task.entity.result.StageResultEntity;
import com.hihonor.crowdtestsdk.task.util.StringUtil;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.List;

@NBSInstrumented
public class CommonCommentView extends BaseStageView {
    public EditText commentEt;

    public TextView numTv;

    /**
     * Defaults to 50. setMaxLength resets the counter text to zero but does not trim text already
     * entered.
     */
    public int maxLength = 50;

    public CommonCommentView(Context context) {
        this(context, null);
    }

    public CommonCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_common_comment_ry, this);
        initView();
    }

    private void initView() {
        commentEt = findViewById(R.id.comment_et);
        numTv = findViewById(R.id.num_tv);
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @SuppressLint({"SetTextI18n", "StringFormatMatches"})
            @Override
            public void afterTextChanged(Editable editable) {
                // Text over the cap, for example 53 characters with maxLength 50, shows a toast
                // and is replaced by the shortened string from StringUtil.substringNoEnd. setText
                // runs this watcher again, and that pass updates the counter once the text fits.
                // The cursor is then moved to the end of the new text.
                if (editable.toString().length() > maxLength) {
                    ToastUtils.b(mContext, String.format(mContext.getString(R.string.no_more_than_words), maxLength));
                    String content = StringUtil.substringNoEnd(editable.toString(), maxLength);
                    commentEt.setText(content);
                    commentEt.setSelection(content.length());
                    return;
                }
                // The counter reads length/maxLength, e.g. 12/50, because File.separator is a
                // slash on Android.
                numTv.setText(editable.toString().length() + File.separator + maxLength);
            }
        });
    }

    public void setHint(String hint) {
        commentEt.setHint(hint);
    }

    public void setHint(int hintResId) {
        commentEt.setHint(hintResId);
    }

    /**
     * Only the text field is enabled or disabled; super is not called, so the view's own enabled
     * state stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        commentEt.setEnabled(enabled);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        numTv.setText("0" + File.separator + maxLength);
    }

    public String getComment() {
        return commentEt == null ? null : commentEt.getText().toString();
    }

    public void setComment(String comment) {
        commentEt.setText(comment);
    }

    @Override
    public StageResultEntity getResult() {
        // With no stageData or an empty comment there is nothing to report, so null is returned.
        if (stageData == null) {
            return null;
        }
        if (TextUtils.isEmpty(getComment())) {
            return null;
        }
        StageResultEntity stageResultEntity = new StageResultEntity();
        stageResultEntity.setStageTaskOrder(stageData.getStageTaskOrder());
        stageResultEntity.setStageTaskType(stageData.getStageTaskType());
        CommentResultEntity commentResultEntity = new CommentResultEntity();
        commentResultEntity.setComment(getComment());
        stageResultEntity.setResult(NBSGsonInstrumentation.toJson(new Gson(),commentResultEntity));
        return stageResultEntity;
    }

    @Override
    public CheckEntity check(List<TaskContentEntity> taskContents) {
        CheckEntity checkEntity = new CheckEntity();
        // A null list returns a CheckEntity whose check flag is left unset; any non-null list,
        // even an empty one, passes.
        if (taskContents == null) {
            return checkEntity;
        }
        checkEntity.setCheck(true);
        return checkEntity;
    }

    @Override
    public boolean isEdited() {
        return !TextUtils.isEmpty(getComment());
    }
}
