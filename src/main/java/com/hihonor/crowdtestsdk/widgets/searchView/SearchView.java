/*
 * Inflates a search bar layout into this LinearLayout and styles its input box from XML
 * attributes. It then passes the box's text to two optional callbacks. On Enter key-down, the
 * ICallBack gets the trimmed text. After each edit, the ITextChangeCallBack gets the trimmed text,
 * unless SqlInjectUtil flags it. In that case the text is replaced with a filtered copy, a toast
 * is shown and the callback is skipped. The attribute fields must be filled before init runs,
 * because initView copies them into the views.
 */
package com.hihonor.crowdtestsdk.widgets.searchView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.history.utils.SqlInjectUtil;

import java.util.regex.PatternSyntaxException;

/**
 * 搜索栏
 */
public class SearchView extends LinearLayout {
    /**
     * Found in the inflated layout. Its height is set from searchBlockHeight.
     */
    public RelativeLayout search_block;
    public EditText et_search;// 搜索输入框

    public Float textSizeSearch;
    public int textColorSearch;
    public String textHintSearch;
    /**
     * Read with getInteger (default 90) and written as-is to the layout height, which is in
     * pixels.
     */
    public int searchBlockHeight;
    public int searchBlockColor;

    /**
     * Set through setOnClickSearch. While it is null, Enter presses are ignored.
     */
    public ICallBack mCallBack;
    public ITextChangeCallBack mTextChangeCallBack;
    public bCallBack bCallBack;
    public Context context;

    public SearchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before init, because initView applies the fields that initAttrs fills.
        initAttrs(context,attrs);
        init();
    }
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context,attrs);

        init();
    }
    /**
     * 获取布局文件自定义属性
     * @param attrs
     */
    private void initAttrs(Context context,AttributeSet attrs){
        // The TypedArray is recycled at the end of this method, so it must not be read afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.Search_View);
        textSizeSearch = typedArray.getDimension(R.styleable.Search_View_textSizeSearch,20);//字体大小
        int color = context.getResources().getColor(R.color.color_text_title_gray);
        textColorSearch = typedArray.getColor(R.styleable.Search_View_textColorSearch,color);//字体颜色
        // getString returns null when the attribute is unset, so no hint is shown.
        textHintSearch = typedArray.getString(R.styleable.Search_View_textHintSearch);
        searchBlockHeight = typedArray.getInteger(R.styleable.Search_View_searchBlockHeight,90);//搜索框高度
        int bgColor = context.getResources().getColor(R.color.color_white);
        searchBlockColor = typedArray.getColor(R.styleable.Search_View_searchBlockColor,bgColor);//搜索bg颜色
        typedArray.recycle();

    }
    /**
     * 初始化界面
     */
    private void init() {
        // Runs first because both listeners attach to et_search, which initView looks up.
        initView();
        /* 开启监听 */
        et_search.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is matched, so one Enter press fires the search once and not
                // again on key-up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {// 回车键
                    if (mCallBack != null) {
                        mCallBack.SearchAciton(et_search.getText().toString()
                                .trim());
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
        /* 输入框监听 */
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String textStr = et_search.getText().toString().trim();
                if (SqlInjectUtil.isHasIllegalChar(textStr)) {
                    // If filtering throws, str stays empty and the box is cleared.
                    String str = "";
                    try {
                        str = SqlInjectUtil.filterIllegalChar(textStr);
                    } catch (PatternSyntaxException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, R.string.search_view_cannot_input_illegal_char, Toast.LENGTH_SHORT).show();
                    // setText fires this watcher again with the filtered text. That nested pass
                    // decides whether mTextChangeCallBack hears it.
                    et_search.setText(str);
                    int index = str.length();
                    if (index < 0) {
                        index = 0;
                    }
                    // Puts the cursor at the end of the replaced text. For example, a filtered
                    // "ab" leaves the cursor at 2.
                    et_search.setSelection(index);
                    // The rejected text is never reported to mTextChangeCallBack.
                    return;
                }
                // Called on every accepted edit, including ones that leave the box empty (an empty
                // string is passed).
                if (mTextChangeCallBack != null) {
                    mTextChangeCallBack.SearchAciton(textStr);
                }
            }
        });
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.search_layout_ry_ry, this);
        /*获得搜索输入框*/
        et_search = findViewById(R.id.et_search);
        et_search.setTextSize(textSizeSearch);
        et_search.setTextColor(textColorSearch);
        et_search.setHint(textHintSearch);

        /*获得搜索布局*/
        search_block = findViewById(R.id.search_block);
        // The cast requires search_block's parent in the layout to be a LinearLayout. Otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_block.getLayoutParams();
        params.height = searchBlockHeight;
        search_block.setLayoutParams(params);

    }

    /**
     * 输入监听回调方法
     *
     * @param mTextChangeCallBack mTextChangeCallBack
     */
    public void addTextChangedListener(ITextChangeCallBack mTextChangeCallBack) {
        // Holds a single listener, and a later call replaces the earlier one. This does not
        // register anything with the EditText; the internal TextWatcher calls it.
        this.mTextChangeCallBack = mTextChangeCallBack;
    }

    /**
     * 确认搜索回调方法
     *
     * @param mCallBack mCallBack
     */
    public void setOnClickSearch(ICallBack mCallBack) {
        // Holds a single callback, and a later call replaces the earlier one.
        this.mCallBack = mCallBack;
    }

    /**
     * 给输入框赋值的方法
     *
     * @param text text
     */
    public void setSearchText(String text) {
        // setText runs the TextWatcher, so this text is filtered and reported just like typed
        // input.
        et_search.setText(text);
    }

 }
