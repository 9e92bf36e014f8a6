/*
 * Renders a single-choice question as a title over a RadioGroup of inflated radio buttons, and
 * keeps the question's option data in step with the user's pick. fillQuestion sets the required
 * flag and title, then addOption rebuilds the buttons from the first content item. Once
 * setOnOptionCheckedListener has registered the checked-change listener, each pick updates the
 * OptionItem flags and the shared checkedIndex, answer and checkOptionString. parseString restores
 * a pick from a stored index string. Long-pressing an option opens a small popup that copies its
 * label to the clipboard.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.OptionItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContent;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuesContentItem;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;
import com.hihonor.crowdtestsdk.feeling.utils.DensityUtil;
import com.huawei.androidcommon.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SingleChoiceWidgets extends BaseWidgets {
    public TextView tvChoiceTitle;
    public RadioGroup rgChoiceOption;

    public int maxSelected;
    public List<OptionItem> optionItems;
    /**
     * Set by the long-click listener just before popupCopy runs; the popup's screen position and
     * the copied text both come from this button.
     */
    public RadioButton longClickview;
    /**
     * Read by addOption only when lastPos is true, as the bottom margin for the last option, in
     * units of 10 dp.
     */
    public int position;

    /**
     * Must be set through setLastPos before addOption runs, or the extra bottom margin is not
     * applied.
     */
    public boolean lastPos;

    public SingleChoiceWidgets(Context context) {
        super(context);
        init();
    }

    public SingleChoiceWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleChoiceWidgets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_description_choice_widget_ry, this);

        initView();
    }

    private void initView() {
        tvChoiceTitle = (TextView) findViewById(R.id.description_choice_widget_title);
        rgChoiceOption = (RadioGroup) findViewById(R.id.description_choice_widget_option);
    }

    public void fillQuestion(QuestionBase quesBase) {
        // isRequired is assigned before setTitle because setTitle reads it to add the asterisk,
        // and clears it when the title is empty.
        this.quesBase = quesBase;
        isRequired = quesBase.isRequired();
        setTitle(quesBase.getQuesTitle());

        addOption(quesBase.getQuesContent());
    }

    public void addOption(QuesContent quesContent) {
        if (null == quesContent) {
            L.w("BETACLUB_SDK_ALL", "[ChoiceWidgets.addOption]quesContent null!");
            return;
        }
        List<QuesContentItem> quesContentItemList = quesContent.getContentItemList();
        if (null == quesContentItemList) {
            return;
        }
        // A list with more than one item is only logged; the first item is still used. An empty
        // list makes get(0) throw IndexOutOfBoundsException.
        int size = quesContentItemList.size();
        if (size != 1) {
            Log.w("BETACLUB_SDK_ALL", "[ChoiceWidgets.addOption]list size wrong! : " + size);
        }
        QuesContentItem quesContentItem = quesContentItemList.get(0);
        int mMaxSelect = quesContentItem.getMaxSelected();
        setMaxSelected(mMaxSelect);
        optionItems = quesContentItem.getOptionItems();

        // Clearing first makes a repeated call replace the buttons rather than append a second
        // set.
        rgChoiceOption.removeAllViews();
        for (int i = 0; i < optionItems.size(); i++) {
            OptionItem mOpe = optionItems.get(i);
            RadioButton rbOption = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.layout_item_option_ry, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Example: with lastPos true and position 3, only the final button gets a bottom
            // margin of dp2px(30).
            if (lastPos && i == optionItems.size() - 1) {
                params.bottomMargin = DensityUtil.dp2px(getContext(), position * 10);
            }
            rbOption.setLayoutParams(params);

            rbOption.setText(mOpe.getNameCh());
            // id is derived from the option index
            rbOption.setId(i * 31);
            rbOption.setOnLongClickListener(onLongClickListener);
            // Pre-checks the button from the saved OptionItem state, so a refilled question shows
            // the earlier pick.
            rbOption.setChecked(mOpe.isSelected());
            rgChoiceOption.addView(rbOption);
        }

    }

    /**
     * Returns false, so the long click is not reported as handled.
     */
    public OnLongClickListener onLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            longClickview = (RadioButton) v;
            popupCopy();
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }

        // Builds a new PopupWindow on each long press; nothing keeps a reference to it after it is
        // shown.
        private void popupCopy() {
            LayoutInflater laylFlat = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = laylFlat.inflate(R.layout.layout_popup_copy_ry, null);
            PopupWindow mPopupmenuCopy = new PopupWindow(mContext);
            mPopupmenuCopy.setContentView(view);

            mPopupmenuCopy.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupmenuCopy.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            Drawable bgDrawable = null;
            mPopupmenuCopy.setBackgroundDrawable(bgDrawable);
            // Focusable and outside-touchable, so a touch outside the popup dismisses it and the
            // popup can receive key events.
            mPopupmenuCopy.setFocusable(true);
            mPopupmenuCopy.setOutsideTouchable(true);
            View mMenuView = mPopupmenuCopy.getContentView();
            // Any touch that reaches the content view dismisses the popup and is consumed.
            mMenuView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    mPopupmenuCopy.dismiss();
                    return true;
                }
            });

            RelativeLayout popLayout = (RelativeLayout) view.findViewById(R.id.popLayout);
            // Lets the layout take focus in touch mode so its OnKeyListener receives the back key;
            // the back key then closes only the popup.
            popLayout.setFocusableInTouchMode(true);
            popLayout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (null != mPopupmenuCopy) {
                            mPopupmenuCopy.dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });

            TextView popbtn = (TextView) view.findViewById(R.id.popbtn);
            popbtn.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ClipboardManager cmb = (ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the long-pressed option's label as plain text, then closes the popup.
                    ClipData clipData = ClipData.newPlainText("simple text",
                            longClickview.getText());
                    cmb.setPrimaryClip(clipData);
                    mPopupmenuCopy.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            int[] location = new int[2];
            longClickview.getLocationOnScreen(location);
            int anchorLeftMargin = location[0];
            int anchorTopMargin = location[1];
            // Shows the popup at the button's absolute screen position, shifted 20 px up. Example:
            // a button at (40, 300) puts the popup's top-left corner at (40, 280).
            mPopupmenuCopy.showAtLocation(longClickview, Gravity.NO_GRAVITY, anchorLeftMargin, anchorTopMargin - 20);
        }
    };

    /**
     * @return the maxSelected
     */
    public int getMaxSelected() {
        return this.maxSelected;
    }

    /**
     * @param maxSelected the maxSelected to set
     */
    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    /**
     * Walks the children by index and assumes child i belongs to optionItems.get(i), which holds
     * because addOption adds buttons in list order. Example: picking the third button (id 62) sets
     * checkedIndex 2, answer "2" and checkOptionString to its label, and clears isSelected on
     * every other option.
     */
    public RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View o = group.getChildAt(i);
                if (o instanceof RadioButton) {
                    RadioButton btn = (RadioButton) o;
                    int id = btn.getId();
                    OptionItem ope = optionItems.get(i);
                    if (id == checkedId) {
                        ope.setIsSelected(true);
                        checkedIndex = i;
                        answer = String.valueOf(checkedIndex);
                        checkOptionString = String.valueOf(btn.getText());
                        btn.setChecked(true);
                    } else {
                        ope.setIsSelected(false);
                    }
                }
            }
        }
    };

    @Override
    public void parseString(String string) {
        if (StringUtils.b(string)) {
            return;
        }
        try {
            // If parsing fails, checkedIndex keeps its earlier value, and that value drives the
            // loop below.
            checkedIndex = Integer.parseInt(string);
        } catch (NumberFormatException e) {
            L.e("BETACLUB_SDK_ALL", "[SingleChoiceWidgets.parseString]NumberFormatException!", e);
        }
        // A negative index leaves the buttons as they are. Otherwise only the button at that index
        // is checked and the rest are unchecked; an index beyond the last child unchecks them all.
        if (checkedIndex >= 0) {
            for (int i = 0; i < rgChoiceOption.getChildCount(); i++) {
                ((RadioButton) rgChoiceOption.getChildAt(i)).setChecked(i == checkedIndex);
            }
        }
    }

    public void setOnOptionCheckedListener(Handler handler) {
        String temp = "[SingleChoiceWidgets.setOptionCheckedListener]";
        Log.d("BETACLUB_SDK_ALL", temp + "start...");
        // The listener only runs after this call, so until then picks do not update the option
        // data or answer.
        this.rgChoiceOption.setOnCheckedChangeListener(onCheckedChangeListener);
        Log.d("BETACLUB_SDK_ALL", temp + "end...");

    }

    @Override
    public boolean checkInput() {
        // getCheckedRadioButtonId returns -1 when nothing is checked; any assigned id, including
        // 0, passes.
        return rgChoiceOption.getCheckedRadioButtonId() >= 0;
    }

    public boolean checkSendAvailable() {
        return rgChoiceOption.getCheckedRadioButtonId() >= 0;
    }

    @Override
    public void clearPreviousOptions() {
        super.clearPreviousOptions();
        // Resetting checkedIndex to -1 makes isAnswerred report false until a new pick or
        // parseString.
        checkedIndex = -1;
    }

    @Override
    public String getString() {
        if (rgChoiceOption.getCheckedRadioButtonId() == -1) {
            return null;
        }
        // Resolves the checked id to its child button and formats it as title, colon and label
        // between newlines, e.g. "\nColor:Red\n".
        int checkId = rgChoiceOption.getCheckedRadioButtonId();
        View view = rgChoiceOption.findViewById(checkId);
        int checkIndex = rgChoiceOption.indexOfChild(view);
        RadioButton rb = (RadioButton) rgChoiceOption.getChildAt(checkIndex);
        String temp = (String) rb.getText();
        return "\n" + tvChoiceTitle.getText() + ":" + temp + "\n";
    }

    @Override
    public String getCheckOptionString() {
        return checkOptionString;
    }

    /**
     * return the question Title;
     */
    public String getTitle() {
        return quesBase.getQuesTitle();
    }

    @Override
    public boolean isAnswerred() {
        // Depends on checkedIndex, which only the checked-change listener and parseString set;
        // without the listener, a tap alone leaves this false.
        return (this.checkedIndex != -1);
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public QuestionBase getQuesBase() {
        return quesBase;
    }

    public void setQuesBase(QuestionBase quesBase) {
        this.quesBase = quesBase;
    }

    /**
     * Sets the title, marking required questions with a red asterisk.
     */
    public void setTitle(String title) {
        // An empty title hides the title view and also makes the question optional.
        if (StringUtils.b(title)) {
            isRequired = false;
            tvChoiceTitle.setVisibility(View.GONE);
        } else {
            // Example: a required "Color" becomes "Color<font color=red>*</font>", which
            // Html.fromHtml shows as Color followed by a red asterisk.
            String temp = isRequired ? title + "<font color=red>*</font>" : title;
            tvChoiceTitle.setText(Html.fromHtml(temp));
        }
    }

    public void setLastPos(boolean lastPos, int position) {
        this.lastPos = lastPos;
        this.position = position;
    }
}
