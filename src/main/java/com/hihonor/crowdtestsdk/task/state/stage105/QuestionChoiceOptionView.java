/*
 * Renders one option row of a choice question: a letter-prefixed name, a selection icon and an
 * "other" text field. The row writes typed text into the bound option's `other` value, mirrors its
 * checked state into the option's `choice` flag, and forwards clicks to a listener with that
 * option. `setData` must come before `setClickListener` and `setOptionChecked`, since both do
 * nothing while no option is bound.
 */
package com.hihonor.crowdtestsdk.task.state.stage105;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionOption;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class QuestionChoiceOptionView extends RelativeLayout {

    public Context mContext;

    /**
     * The same QuestionOption object held in the question's option list, so changes made here are
     * what QuestionChoiceView counts and checks.
     */
    public QuestionOption data;

    public LinearLayout optionLayout;

    public ImageView selectIv;

    public TextView optionNameTv;

    public EditText otherEt;

    public QuestionChoiceOptionView(Context context) {
        this(context, null);
    }

    public QuestionChoiceOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionChoiceOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public QuestionOption getData() {
        return data;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_audio_choice_option_ry, this);
        initView();
    }

    private void initView() {
        optionLayout = (LinearLayout) findViewById(R.id.option_layout);
        selectIv = (ImageView) findViewById(R.id.select_iv);
        optionNameTv = (TextView) findViewById(R.id.option_name_tv);
        otherEt = (EditText) findViewById(R.id.other_et);

        otherEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 空实现
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 空实现
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text typed before an option is bound is not recorded anywhere.
                if (data == null) {
                    return;
                }
                data.setOther(editable.toString());
            }
        });
    }

    public void setClickListener(OnChoiceOptionClickListener onChoiceOptionClickListener) {
        // Without bound data no click listener is installed, so the row does not respond to taps.
        if (data == null) {
            return;
        }
        optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener call is bracketed by the instrumentation enter and exit hooks.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onChoiceOptionClickListener.onClick(data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setData(QuestionOption data) {
        if (data == null) {
            return;
        }
        this.data = data;
        // Adding 0x40 maps order 1 to 'A', 2 to 'B' and so on; for example, order 3 with name
        // "Red" shows "C.Red". Order 0 would give '@'.
        char abcAlphabet = (char) (data.getsOrder() + 0x40);
        optionNameTv.setText(String.valueOf(abcAlphabet) + "." + data.getSelectName());
    }

    public void setIcon(int resId) {
        // The icon is a selector background, so `setSelected` on it switches between the checked
        // and unchecked drawables.
        selectIv.setBackgroundResource(resId);
    }

    public void setOptionChecked(boolean status) {
        if (data == null) {
            return;
        }
        // Updates the icon and the model together, so the choice count and the completion check
        // match what is displayed.
        selectIv.setSelected(status);
        data.setChoice(status);
    }

    public void setOtherVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden field takes no space in the row.
        otherEt.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface OnChoiceOptionClickListener {
        void onClick(QuestionOption data);
    }
}
