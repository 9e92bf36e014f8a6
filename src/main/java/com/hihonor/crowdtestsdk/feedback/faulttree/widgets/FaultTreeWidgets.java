/*
 * Shows one level of a fault tree as a titled single-choice radio group, with one radio button for
 * each child node of the FaultTreeBase it is given. fillQuestion must run first: it stores the
 * node, sets the title and builds the buttons, and the checked-change listener later reads that
 * stored node's child list by button position. When a button becomes checked, the listener marks
 * the matching child selected and the others unselected, records the index and text, and posts
 * message 100 carrying that child to the caller's Handler. Long-pressing any option opens a small
 * popup whose button copies that option's text to the clipboard.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckInput;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetCheckSend;
import com.hihonor.crowdtestsdk.feedback.description.widgets.IWidgetsFunction;
import com.hihonor.crowdtestsdk.feedback.faulttree.datas.FaultTreeBase;
import com.huawei.androidcommon.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 单选控件（可支持文字不高亮visibility = gone）
 */
public class FaultTreeWidgets extends LinearLayout implements IWidgetCheckInput, IWidgetsFunction, IWidgetCheckSend {
    public TextView tvChoiceTitle;
    public RadioGroup rgChoiceOption;
    /**
     * Node whose children are the options, set by fillQuestion or setFaultTree; the checked-change
     * listener and getTitle read it, so it must be non-null before either runs.
     */
    public FaultTreeBase faultTree;
    /**
     * Zero-based position of the checked option; stays -1 until the listener sees a check or
     * parseString reads a number.
     */
    public int checkedIndex = CHECK_INDEX_INIT;
    /**
     * 初始值
     * */
    public static final int CHECK_INDEX_INIT = -1;
    /**
     * Text of the most recently checked button, written only by the checked-change listener; null
     * until then.
     */
    public String checkOptionString;
    /**
     * Button last long-pressed, shared by onLongClick, the popup's copy button and the popup's
     * placement.
     */
    public RadioButton longClickview;

    /**
     * Caller-assigned number, -1 unless passed to the id constructor or setMyId; it is separate
     * from the View id.
     */
    public int myId = -1;
    public Context mContext;

    public FaultTreeWidgets(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FaultTreeWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FaultTreeWidgets(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public FaultTreeWidgets(Context context, int id) {
        super(context);
        this.myId = id;
        mContext = context;
        init();
    }

    /**
     * Every constructor calls this, so the title and radio group exist before any other method
     * touches them; the layout is inflated straight into this LinearLayout.
     */
    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_description_choice_widget_ry, this);
        initView();
    }

    private void initView() {
        tvChoiceTitle = (TextView) findViewById(R.id.description_choice_widget_title);
        rgChoiceOption = findViewById(R.id.description_choice_widget_option);
    }

    /**
     * 填充题目选项
     *
     * */
    public void addOption(FaultTreeBase faultTree) {
        // Null or empty child lists return before the group is cleared, so buttons from an earlier
        // fill stay on screen.
        List<FaultTreeBase> faultTreeList = faultTree.getChildTreeList();
        if (faultTreeList == null || faultTreeList.isEmpty()) {
            L.w("BETACLUB_SDK_ALL", "[ChoiceWidgets.addOption]faultTreeList null or empty!");
            return;
        }

        // Clearing first keeps a repeated fill from appending a second set of buttons.
        rgChoiceOption.removeAllViews();
        for (int i = 0; i < faultTreeList.size(); i++) {
            FaultTreeBase item = faultTreeList.get(i);
            RadioButton rb =
                    (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.layout_item_option_ry, null);
            // Buttons get no explicit id here; the listener pairs a button with its node by child
            // position, which matches this loop's order.
            rb.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rb.setText(item.getFaultName());
            rb.setOnLongClickListener(onLongClickListener);
            // Restores a selection already stored on the child node, so a refilled level shows the
            // earlier choice.
            if (item.isSelected()) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            rgChoiceOption.addView(rb);
        }
    }

    @Override
    public boolean checkInput() {
        // RadioGroup reports -1 when no button is checked, so any checked option counts as
        // answered.
        if (rgChoiceOption.getCheckedRadioButtonId() != -1) {
            // 通过回答问题的id找到该问题 返回单选框 判断是否已经选中
            return true;
        }
        return false;
    }

    @Override
    public boolean checkSendAvailable() {
        // Uses the same rule as checkInput: sending is allowed once any option is checked.
        if (rgChoiceOption.getCheckedRadioButtonId() != -1) {
            // 通过回答问题的id找到该问题 返回单选框 判断是否已经选中
            return true;
        }
        return false;
    }

    /**
     * Stores the node before building buttons, because the listener attached afterwards by the
     * caller indexes into this node's children.
     */
    public void fillQuestion(FaultTreeBase faultTree) {
        this.faultTree = faultTree;
        setTitle(faultTree.getTitle());
        addOption(faultTree);
    }

    public String getCheckOptionString() {
        return checkOptionString;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public FaultTreeBase getFaultTree() {
        return this.faultTree;
    }

    public int getMyId() {
        return myId;
    }

    @Override
    public String getString() {
        // 获取选中的问题描述
        if (rgChoiceOption.getCheckedRadioButtonId() != -1) {
            // Goes from the checked id to the view, then to its child index, and reads that
            // child's text; with title "Crash" and option "On start" the result is "\nCrash*:On
            // start\n", since the title text carries the appended asterisk. Null is returned when
            // nothing is checked.
            int id = rgChoiceOption.getCheckedRadioButtonId();
            View radioButton = rgChoiceOption.findViewById(id);
            int radioId = rgChoiceOption.indexOfChild(radioButton);
            RadioButton btn = (RadioButton) rgChoiceOption.getChildAt(radioId);
            String selection = (String) btn.getText();

            return "\n" + tvChoiceTitle.getText() + ":" + selection + "\n";
        }

        return null;
    }

    public String getTitle() {
        return faultTree.getTitle();
    }

    @Override
    public void parseString(String description) {
        try {
            // Expects a decimal index: "2" checks the third button and unchecks the rest. An
            // unparsable string leaves checkedIndex at its previous value, and that value is still
            // applied below when it is at least 0.
            checkedIndex = Integer.parseInt(description);
        } catch (NumberFormatException e) {
            L.e("BETACLUB_SDK_ALL", "[SingleChoiceWidgets.parseString]NumberFormatException!", e);
        }

        // Negative indexes leave the buttons untouched; an index at or past the child count
        // unchecks every button.
        if (checkedIndex >= 0) {
            for (int i = 0; i < rgChoiceOption.getChildCount(); i++) {
                RadioButton rb = (RadioButton) rgChoiceOption.getChildAt(i);
                if (i == checkedIndex) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
            }
        }
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    public void setFaultTree(FaultTreeBase faultTree) {
        this.faultTree = faultTree;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    /**
     * 为选项设置OnCheckedChangeListener
     *
     * */
    public void setOnOptionCheckedListener(final Handler mHandler) {
        // Button i is paired with child node i of the stored faultTree, so the group's children
        // must stay in the order addOption built them.
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                L.i("BETACLUB_SDK_ALL", "[FaultTreeWidgets.setOptionCheckedListener]selected!!!!!");
                List<FaultTreeBase> faultTreeList = faultTree.getChildTreeList();
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View radioButton = group.getChildAt(i);
                    if (radioButton instanceof RadioButton) {
                        FaultTreeBase faultTree = faultTreeList.get(i);
                        RadioButton rb = (RadioButton) radioButton;
                        if (rb.getId() == checkedId) {
                            // Index and text are recorded before the message goes out, so a
                            // handler that reads them back sees the new choice.
                            checkedIndex = i;
                            checkOptionString = String.valueOf(rb.getText());
                            faultTree.setSelected(true);
                            // Only the checked child is posted, with what = 100 and the node
                            // itself as obj.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 100;
                            msg.obj = faultTree;
                            mHandler.sendMessage(msg);
                        } else {
                            // Clearing the other children keeps exactly one child of this level
                            // marked selected.
                            faultTree.setSelected(false);
                        }
                    }
                }
            }
        };
        rgChoiceOption.setOnCheckedChangeListener(listener);
    }

    /**
     * 填充题目标题
     *
     * */
    public void setTitle(String title) {
        // The title is hidden when StringUtils.b(title) holds; otherwise it is rendered as HTML
        // with a red asterisk appended.
        if (StringUtils.b(title)) {
            tvChoiceTitle.setVisibility(View.GONE);
        } else {
            tvChoiceTitle.setVisibility(View.VISIBLE);
            String labelString = title + "<font color=red>*</font>";
            tvChoiceTitle.setText(Html.fromHtml(labelString));
        }
    }

    /**
     * Created with the widget and shared by every option button; returns false, so the long press
     * is reported as not consumed.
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

        // Builds a new popup on every long press; nothing keeps a reference to earlier ones.
        private void popupCopy() {
            LayoutInflater mLayoutInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.layout_popup_copy_ry, null);
            final PopupWindow popupmenuCopy = new PopupWindow(mContext);
            popupmenuCopy.setContentView(view);
            popupmenuCopy.setWidth(LayoutParams.WRAP_CONTENT);
            popupmenuCopy.setHeight(LayoutParams.WRAP_CONTENT);
            popupmenuCopy.setBackgroundDrawable(null);
            // 设置PopupWindow是否能响应外部点击事件
            popupmenuCopy.setOutsideTouchable(true);
            // Touches on the popup content that the copy button does not handle reach this
            // listener, which dismisses the popup and consumes them.
            popupmenuCopy.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popupmenuCopy.dismiss();
                    return true;
                }
            });
            // A focusable popup receives key events, which the BACK handling below needs.
            popupmenuCopy.setFocusable(true);

            RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.popLayout);
            // The root must be focusable in touch mode for its key listener to get BACK; BACK
            // dismisses the popup and is consumed, while other keys pass on.
            parent.setFocusableInTouchMode(true);
            parent.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 捕捉返回事件
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (popupmenuCopy != null) {
                            popupmenuCopy.dismiss();
                        }
                        return true;
                    }

                    return false;
                }
            });

            TextView btnCopy = (TextView) view.findViewById(R.id.popbtn);
            btnCopy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ClipboardManager clip =
                            (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text of the button that opened this popup, under the clip label
                    // "simple text".
                    clip.setPrimaryClip(ClipData.newPlainText("simple text", longClickview.getText()));
                    popupmenuCopy.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Places the popup at the button's on-screen top-left, raised 20 pixels: a button at
            // (40, 600) puts it at (40, 580).
            int[] location = new int[2];
            longClickview.getLocationOnScreen(location);

            popupmenuCopy.showAtLocation(longClickview, Gravity.NO_GRAVITY, location[0], location[1] - 20);
        }
    };

}
