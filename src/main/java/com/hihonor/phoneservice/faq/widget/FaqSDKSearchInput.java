/*
 * Builds a search bar from an inflated layout holding a search icon, a text field, a clear icon
 * and a cancel text, and routes their click, focus, text and keyboard events to itself. Those
 * events become calls on two caller-set callbacks: onclick receives search start, cancel and
 * focus, while onClick receives the text length and the field after each edit. The type of the
 * hosting context decides the hint text, what cancel does and how the field is treated after a
 * search is started. Search start and cancel outside the search screen call onclick directly, so
 * it must be set first.
 */
package com.hihonor.phoneservice.faq.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.phoneservice.faq.R;
import com.hihonor.phoneservice.faq.base.util.FaqStringUtil;
import com.hihonor.phoneservice.faq.base.util.FaqTahitiUtils;
import com.hihonor.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.hihonor.phoneservice.faq.ui.FaqCategoryActivity;
import com.hihonor.phoneservice.faq.ui.FaqSearchActivity;
import com.hihonor.phoneservice.faq.ui.FaqSecondaryListActivity;
import com.hihonor.phoneservice.faq.ui.FaqTirdListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FaqSDKSearchInput extends LinearLayout
        implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    public static final String TAG = "FaqSDKSearchInput";
    public Context ctx;
    /**
     * 搜索输入图标
     */
    public ImageView imageView_search;
    /**
     * 搜索删除图标
     */
    public ImageView imageView_cancel;
    /**
     * 搜索输入内容
     */
    public EditText editText_content;
    /**
     * 搜索取消
     */
    public TextView textView_cancel;
    /**
     * Inflating with this view as root attaches the layout and returns this view itself.
     */
    public View searchView;

    /**
     * Differs from onClick below only in letter case.
     */
    public SearchOnclick onclick;
    public SearchAssociativeOnClick onClick;

    public FaqSDKSearchInput(Context context) {
        super(context);
        initView(context);
    }

    public FaqSDKSearchInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FaqSDKSearchInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ctx = context;
        searchView = LayoutInflater.from(context).inflate(R.layout.faq_sdk_search_input, this);
        imageView_search = searchView.findViewById(R.id.faq_sdk_iv_search);
        editText_content = searchView.findViewById(R.id.faq_sdk_sv_search_input);
        imageView_cancel = searchView.findViewById(R.id.faq_sdk_iv_search_del);
        textView_cancel = searchView.findViewById(R.id.faq_sdk_search_cancel);
        // Category screens get the main-key hint and other hosts the general one, though clearing
        // the text later switches any host to the main-key hint.
        if (context instanceof FaqCategoryActivity) {
            editText_content.setHint(getResources().getString(R.string.faq_sdk_hint_search_main_key));
        } else {
            editText_content.setHint(getResources().getString(R.string.faq_sdk_hint_search_key));
        }
        // One onClick dispatch tells the three clickable children apart by identity.
        imageView_search.setOnClickListener(this);
        imageView_cancel.setOnClickListener(this);
        textView_cancel.setOnClickListener(this);
        editText_content.addTextChangedListener(this);
        editText_content.setOnFocusChangeListener(this);
        editText_content.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Repeated taps are dropped; the instrumentation exit is still called so every enter has a
        // matching exit.
        if (NoDoubleClickUtil.isDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v == imageView_search) {
            onStartSearch();
        } else if (v == imageView_cancel) {
            // 清除EditText中内容
            editText_content.setText("");
            editText_content.requestFocus();
        } else if (v == textView_cancel) {
            // On the search screen cancel closes the activity; elsewhere it resets the bar in
            // place.
            if (ctx instanceof FaqSearchActivity) {
                ((FaqSearchActivity) ctx).finish();
            } else {
                // setText fires onTextChanged, which shows the cancel text, so hiding it has to
                // come after clearing.
                editText_content.setText("");
                editText_content.clearFocus();
                textView_cancel.setVisibility(GONE);
                onclick.Click_Search_TV_Cancel();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the bar's start margin after rotation or resize; the context is cast to
        // Activity, so this view must live in an Activity.
        FaqTahitiUtils.setDefaultMargin((Activity) this.ctx, new int[]{R.id.faq_search_input},
                R.dimen.magic_dimens_max_start);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Three cases by length. Empty: search disabled, clear icon hidden, cancel shown, hint
        // reset. Two or more characters: search enabled and both icons shown. Exactly one
        // character: only the callback runs, so icon state stays as it was, e.g. deleting from
        // "ab" to "a" leaves search enabled, while typing "a" into an empty field leaves it
        // disabled.
        if (editText_content.getText().toString().length() == 0) {
            imageView_search.setEnabled(false);
            imageView_cancel.setVisibility(GONE);
            textView_cancel.setVisibility(VISIBLE);
            editText_content.setHint(getResources().getString(R.string.faq_sdk_hint_search_main_key));
            if (onClick != null) {
                onClick.clickSearchChanged(editText_content.getText().toString().length());
            }
        } else if (editText_content.getText().toString().length() >= 2) {
            imageView_search.setEnabled(true);
            imageView_cancel.setVisibility(VISIBLE);
            textView_cancel.setVisibility(VISIBLE);
            if (onClick != null) {
                onClick.clickSearchChanged(editText_content.getText().toString().length());
            }
        } else {
            if (onClick == null || editText_content.getText().toString() == null) {
                return;
            }
            onClick.clickSearchChanged(editText_content.getText().toString().length());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the field reports a search click and reveals cancel; losing focus
        // changes nothing.
        if (v == editText_content && hasFocus && onclick != null) {
            onclick.Click_Search_Click();
            textView_cancel.setVisibility(VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Hands over the field itself so the caller can read the final text after every edit,
        // including ones made through setSearchInput.
        if (onClick != null) {
            onClick.clickSearchAfter(editText_content);
        }
    }

    public interface SearchOnclick {
        void Click_Search_Start(String Text);

        void Click_Search_TV_Cancel();

        void Click_Search_Click();
    }

    public interface SearchAssociativeOnClick {
        void clickSearchChanged(int length);

        void clickSearchAfter(EditText editTextContent);

        void clickSearchBefore();
    }

    private void onStartSearch() {
        // Reports the untrimmed text first, then treats the field by host type.
        onclick.Click_Search_Start(editText_content.getText().toString());
        if (ctx instanceof FaqCategoryActivity) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 300);
        } else if (ctx instanceof FaqSecondaryListActivity) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 300);

        } else if (ctx instanceof FaqTirdListActivity) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 300);
        } else if (ctx instanceof FaqSearchActivity) {
            // On the search screen the text stays; an empty field regains focus, and the caret
            // goes to the trimmed length, e.g. "ab  " puts it right after "b".
            if (FaqStringUtil.isEmpty(editText_content.getText().toString())) {
                editText_content.requestFocus();
            }
            editText_content.setSelection(editText_content.getText().toString().trim().length());
        } else {
            // 延迟300ms，重置输入框状态
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same order as cancel: clearing the text shows cancel through onTextChanged,
                    // so hiding follows.
                    editText_content.setText("");
                    editText_content.clearFocus();
                    textView_cancel.setVisibility(GONE);
                }
            }, 300);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search; false is returned in every case, so
        // the event is never marked as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onStartSearch();
            return false;
        }
        return false;
    }

    public void setOnclick(SearchOnclick onclick) {
        this.onclick = onclick;
    }

    public SearchOnclick getOnclick() {
        return onclick;
    }

    public void setOnClick(SearchAssociativeOnClick onClick) {
        this.onClick = onClick;
    }

    public SearchAssociativeOnClick getOnClick() {
        return onClick;
    }

    /**
     * Exposes the cancel text so hosts can change its visibility outside the rules in
     * onTextChanged.
     */
    public TextView getTextViewCancel() {
        return textView_cancel;
    }

    public EditText getEditTextContent() {
        return editText_content;
    }

    /**
     * Setting text runs the same listeners as typing, so both callbacks fire and the icon states
     * update.
     */
    public void setSearchInput(String text) {
        editText_content.setText(text);
    }

}
