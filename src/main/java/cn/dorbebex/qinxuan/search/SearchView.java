/*
 * A search screen widget that inflates its layout into itself and switches between a word panel
 * (history chips, hot-word chips and a ranking list) and an association list as the query text
 * changes. Typing calls the registered edit callback, whose owner is expected to push suggestions
 * back through setAssociationWords. Every submission path (keyboard action, search button, history
 * chip, hot-word chip, association item) starts SearchResultActivity with the keyword and the
 * current hint, and reports a click event whose type code names the path. History lives in a
 * RecordSaveOpenHelper; the chip list is rebuilt from it by refreshHistory with its flag set.
 */
package cn.dorbebex.qinxuan.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchRankingBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchRankingResp;
import cn.dorbebex.qinxuan.recommend.OnItemClickListener;
import cn.dorbebex.qinxuan.utils.EmojiFilter;
import cn.dorbebex.qinxuan.widget.PadHomeViewPagerAdapter;

import com.hihonor.honorchoice.basic.entity.AssociationEntity;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.CustomToastUtil;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@NBSInstrumented
public class SearchView extends LinearLayout {

    /**
     * Type code sent by hot-word chip clicks; the report method's doc lists 2 as the hot-word
     * type.
     */
    public final String searchTypeA = "2";
    /**
     * Type code sent by history chip clicks, which is 3 in the same list.
     */
    public final String searchTypeB = "3";
    public Context context;
    public RecordSaveOpenHelper recordHelper;
    public HwImageView backButton;
    public LinearLayout searchBlock;
    public EditText searchEdit;
    public ImageView closeButton;
    public MaxLineFluidLayout historyLayout;
    public LinearLayout historyDeleteLayout;
    public RecyclerView associationList;
    public AssociationAdapter associationAdapter;
    public IOnEditCallBack editCallBack;
    public View wordContainer;
    public View searchBar;
    public RelativeLayout historyContainer;
    public TextView hotTitle;
    public FluidLayoutSearch hotWordsLayout;
    /**
     * Set true just before a programmatic setText so afterTextChanged skips the edit callback for
     * that one change; afterTextChanged resets it to false on every call.
     */
    public boolean suppressCallback;
    /**
     * 文字尺寸.
     */
    public Float textSize;
    /**
     * 文字颜色.
     */
    public int textColor;
    /**
     * 搜索框高度.
     */
    public int blockHeight;
    /**
     * 提示语.
     */
    public String hintText;
    /**
     * 搜索框颜色.
     */
    public int blockColor;
    /**
     * Copy of the last history list that renderHistory drew; it is cleared and refilled on each
     * render.
     */
    public ArrayList<String> historyWords = new ArrayList<>();

    public RecyclerView hotRecommendList;
    public TextView hotRecommendTitle;
    public SearchHotRecommendAdapter hotRecommendAdapter;
    public FrameLayout container;

    /**
     * The one-argument constructor skips readAttributes, so hintText stays null and the field
     * falls back to the default hint string.
     */
    public SearchView(Context context) {
        super(context);
        this.context = context;
        setupListeners();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before setupListeners, because inflateViews reads hintText to choose the
        // field's hint.
        readAttributes(context, attrs);
        setupListeners();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        setupListeners();
    }

    /**
     * Reads the styled attributes, with defaults of 20 for text size, 150 for block height and the
     * red and white color resources. The TypedArray is recycled once all values are copied out.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChoiceHome_Search_View);
        textSize = array.getDimension(R.styleable.ChoiceHome_Search_View_ChoiceHome_textSizeSearch, 20.0f);
        int colorInt = context.getResources().getColor(R.color.choice_basic_text_red);
        textColor = array.getColor(R.styleable.ChoiceHome_Search_View_ChoiceHome_textColorSearch, colorInt);
        hintText = array.getString(R.styleable.ChoiceHome_Search_View_ChoiceHome_textHintSearch);
        blockHeight = array.getInteger(R.styleable.ChoiceHome_Search_View_ChoiceHome_searchBlockHeight, 150);
        int blockColorInt = context.getResources().getColor(R.color.bg_white);
        blockColor = array.getColor(R.styleable.ChoiceHome_Search_View_ChoiceHome_searchBlockColor, blockColorInt);
        array.recycle();
    }

    /**
     * Wiring depends on order. Views are inflated first, then the history helper is created and
     * used, and then listeners are attached to the inflated views; calling any step earlier would
     * meet null fields.
     */
    public final void setupListeners() {
        inflateViews();

        recordHelper = new RecordSaveOpenHelper(context);
        // Empty text and flag true renders the saved history chips and shows the delete control
        // only when history is non-empty.
        refreshHistory("", true);
        historyDeleteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Clears the stored records first, so the refresh that follows reads an empty list
                // and hides the history block.
                clearHistory();
                refreshHistory("", true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是键盘搜索键并执行搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return submitSearch();
                }
                return false;
            }
        });
        associationAdapter = new AssociationAdapter(context);

        // Association items go through searchKeyword, which fills the field, records history and
        // opens results.
        associationAdapter.setOnItemClickListener(keyword -> {
            searchKeyword(keyword);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);// 设置 recyclerview 布局方式为纵向布局
        associationList.setLayoutManager(layoutManager);
        associationList.setAdapter(associationAdapter);
        // The listener is never removed, so focus is requested again on every global layout pass,
        // which keeps the cursor in the field after rotations or panel switches.
        ViewTreeObserver viewTreeObserver = searchEdit.getViewTreeObserver();
        if (null != viewTreeObserver) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    searchEdit.requestFocus();
                }
            });
        }
    }

    /**
     * Inflates with this view as parent, so findViewById here searches the inflated children;
     * container must be found before updateLayoutParams runs.
     */
    public final void inflateViews() {
        LayoutInflater.from(context).inflate(R.layout.choice_home_search_layout, this);

        container = (FrameLayout) findViewById(R.id.fl_container);
        updateLayoutParams();

        historyContainer = (RelativeLayout) findViewById(R.id.ll_history);
        hotTitle = (TextView) findViewById(R.id.tv_hot);
        hotWordsLayout = (FluidLayoutSearch) findViewById(R.id.fluid_layout_two);
        findViewById(R.id.bt_search1).setOnClickListener(v -> onSearchButtonClick(v));

        UIUtils.setMediumFont(getContext(), hotTitle);
        TextView historyTitle = (TextView) findViewById(R.id.tv_history);
        UIUtils.setMediumFont(getContext(), historyTitle);
        TextView searchButton = (TextView) findViewById(R.id.bt_search1);
        UIUtils.setMediumFont(getContext(), searchButton);

        findViewById(R.id.search_view);
        closeButton = (ImageView) findViewById(R.id.search_close_btn);
        closeButton.setContentDescription(getResources().getString(R.string.choice_home_delete));
        closeButton.setOnClickListener(v -> onClearClick(v));

        searchEdit = (EditText) findViewById(R.id.search_src_text);
        // hintText is only set when readAttributes ran and the attribute was present; otherwise
        // the default resource hint is used.
        if (!TextUtils.isEmpty(hintText)) {
            searchEdit.setHint(hintText);
        } else {
            searchEdit.setHint(R.string.hint_search);
        }
        searchEdit.setTypeface(ResourcesCompat.getFont(getContext(), R.font.honor_regular));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text brings back the word panel and hides the clear button; non-empty text
                // shows the clear button and forwards the text unless the change was made in code.
                if (s != null) {
                    String input = s.toString();
                    if (TextUtils.isEmpty(input)) {
                        showWordContainer();
                        closeButton.setVisibility(View.GONE);
                    } else {
                        closeButton.setVisibility(View.VISIBLE);
                        if (editCallBack != null && !suppressCallback) {
                            editCallBack.onTextInput(input);
                        }
                    }
                }
                // Reset on every change, so a suppressed setText only silences the single change
                // that follows it.
                suppressCallback = false;
            }
        });
        backButton = (HwImageView) findViewById(R.id.hwsearchview_back_button);
        backButton.setContentDescription(getResources().getString(R.string.back));
        backButton.setOnClickListener(v -> onBackClick(v));
        searchBlock = (LinearLayout) findViewById(R.id.search_block);

        historyLayout = (MaxLineFluidLayout) findViewById(R.id.fluid_layout);
        historyDeleteLayout = (LinearLayout) findViewById(R.id.ll_history_delete);
        // INVISIBLE rather than GONE keeps its space in the history header; refreshDeleteLayout
        // later decides whether it shows.
        historyDeleteLayout.setVisibility(INVISIBLE);
        associationList = (RecyclerView) findViewById(R.id.rv_association_word);
        wordContainer = findViewById(R.id.search_word_container);
        searchBar = findViewById(R.id.search_bar);

        hotRecommendTitle = (TextView) findViewById(R.id.tv_hot_recommend);
        hotRecommendList = (RecyclerView) findViewById(R.id.rv_hot_recommend);
        closeButton.setVisibility(GONE);
    }

    /**
     * Tablets in landscape that are not folding screens get a centered-width container of eight
     * twelfths of the screen width. For example, 2560 px gives 2560 * 8 / 12 = 1706 after integer
     * division; every other device fills the parent.
     */
    public final void updateLayoutParams() {
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (ViewUtils.isTablet(context) && ViewUtils.isLandscape(context) && !ViewUtils.isFoldScreen(context)) {
            params.width = UIUtils.getScreenWidth(context) * 8 / 12;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        container.setLayoutParams(params);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, using raw screen coordinates; a press outside the
        // search bar hides the soft keyboard, and the event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int eventX = (int) ev.getRawX();
            int eventY = (int) ev.getRawY();
            if (!ViewUtils.isPointInView(searchBar, eventX, eventY)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutParams();
    }

    /**
     * 点击搜索按钮或键盘搜索键时调用此方法.
     *
     * @return 是否已经处理该事件，不继续传播
     */
    public boolean submitSearch() {
        // Text is trimmed first. When it is empty the hint becomes the query, unless the hint is
        // empty or is the default prompt, which shows a toast instead. For example, text "  " with
        // hint "phone" searches "phone".
        String query = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            query = searchEdit.getHint().toString().trim();
            if (TextUtils.isEmpty(query) || getResources().getString(R.string.hint_search).equals(query)) {
                CustomToastUtil.getInstance().showShortToast(context, getResources().getString(R.string.please_input_keywords));
                return true;
            }
        }

        // Emoji queries are rejected with a toast, and true is still returned so the key event
        // counts as handled.
        if (EmojiFilter.containsEmoji(query)) {
            CustomToastUtil.getInstance().showShortToast(context, getResources().getString(R.string.not_support_emoji));
            return true;
        }

        // 完成搜索
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keywords", query);
        // The hint is passed along in full, even when it was not used as the query.
        intent.putExtra("hintWord", searchEdit.getHint().toString());
        context.startActivity(intent);
        // Reported as type 1, the search button, with urlType 1 and no ranking id.
        reportSearchEvent(query, "1", "1", "");
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        // 存储历史记录
        if (!recordHelper.hasRecord(query)) {
            recordHelper.addRecord(query);
            refreshHistory("", false);
        } else {
            recordHelper.saveRecord(query);
        }
        return true;
    }


    /**
     * text is compared with "" to decide the delete control, and flag true also rebuilds the
     * chips. The container is hidden first, and renderHistory shows it again when the list is
     * non-empty.
     */
    public final void refreshHistory(String text, boolean flag) {
        List<String> history = recordHelper.getHistory();
        if (flag) {
            historyContainer.setVisibility(GONE);
            renderHistory(history);
        }
        refreshDeleteLayout(history, text);
    }

    private void refreshDeleteLayout(List<String> history, String text) {
        // Example: text "" with three records shows the delete control; any non-empty text, or
        // zero records, makes it INVISIBLE.
        if (text.equals("") && history.size() != 0) {
            historyDeleteLayout.setVisibility(VISIBLE);
        } else {
            historyDeleteLayout.setVisibility(INVISIBLE);
        }
    }

    public final void clearHistory() {
        recordHelper.clearHistory();
        historyDeleteLayout.setVisibility(INVISIBLE);
    }

    /**
     * The association list and the word panel are shown one at a time; each of these two helpers
     * flips both views.
     */
    public final void showAssociationList() {
        associationList.setVisibility(VISIBLE);
        wordContainer.setVisibility(GONE);
    }

    public final void showWordContainer() {
        associationList.setVisibility(GONE);
        wordContainer.setVisibility(VISIBLE);
    }

    public void showHistory() {
        refreshHistory("", true);
    }

    public final void hideKeyboard() {
        // Assumes the view was created with an Activity context; nothing happens when no view has
        // focus or the focused view has no window token.
        View currentFocusView = ((Activity) context).getCurrentFocus();
        if (null != currentFocusView) {
            IBinder windowToken = currentFocusView.getWindowToken();
            if (null != windowToken) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Rebuilds all chips from scratch, so removeAllViews must come first or old chips would stay
     * beside the new ones. An empty list hides both the container and the chip layout, then
     * returns.
     */
    public final void renderHistory(List<String> history) {
        historyLayout.removeAllViews();
        historyWords.clear();
        historyWords.addAll(history);
        if (CollectionUtilEx.isEmpty(historyWords)) {
            historyContainer.setVisibility(GONE);
            historyLayout.setVisibility(GONE);
            return;
        }
        historyContainer.setVisibility(VISIBLE);
        historyLayout.setVisibility(VISIBLE);

        for (int i = 0; i < historyWords.size(); i++) {
            View view = View.inflate(context, R.layout.choice_home_history_item, null);
            TextView text = (TextView) view.findViewById(R.id.tv_conent);
            text.setText(historyWords.get(i));
            text.setOnClickListener(v -> onHistoryWordClick(v));
            // Each chip wraps its content and has 8 dp of top and right margin, which spaces chips
            // inside the flowing layout.
            ViewGroup.MarginLayoutParams params = new MaxLineFluidLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, UIUtils.dpToPx(context, 8.0f), UIUtils.dpToPx(context, 8.0f), UIUtils.dpToPx(context, 0.0f));
            historyLayout.addView(view, params);
        }
    }

    /**
     * Only a non-empty hint replaces hintText; an empty one resets the displayed hint to the
     * default resource but leaves hintText as it was.
     */
    public void setTextHintSearch(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            hintText = hint;
            searchEdit.setHint(hint);
        } else {
            searchEdit.setHint(R.string.hint_search);
        }
    }

    public void setEditCallBack(IOnEditCallBack callBack) {
        editCallBack = callBack;
    }

    /**
     * Sets the text without calling the edit callback and moves the cursor to the end.
     */
    public void setEditViewContent(String content) {
        suppressCallback = true;
        searchEdit.setText(content);
        searchEdit.setSelection(searchEdit.getText().length());
    }

    /**
     * A non-empty list replaces the adapter's words and shows the list; null or empty falls back
     * to the word panel.
     */
    public void setAssociationWords(List<AssociationEntity.SearchWord> sk) {
        if (CollectionUtilEx.isNotEmpty(sk)) {
            showAssociationList();
            associationAdapter.setWords(sk);
        } else {
            showWordContainer();
        }
    }

    /**
     * 设置热搜词标签列表。
     *
     * @param hotWords hotWords
     */
    public void setHotWords(List<HotSearchBean.ContentBean> hotWords) {
        // Chips are appended to hotWordsLayout without clearing it, so each call adds to whatever
        // chips it already holds.
        if (CollectionUtilEx.isEmpty(hotWords)) {
            hotTitle.setVisibility(GONE);
            hotWordsLayout.setVisibility(GONE);
        } else {
            hotTitle.setVisibility(VISIBLE);
            hotWordsLayout.setVisibility(VISIBLE);
            for (int i = 0; i < hotWords.size(); i++) {
                HotSearchBean.ContentBean bean = hotWords.get(i);
                View view = View.inflate(context, R.layout.choice_home_history_item, null);
                TextView text = (TextView) view.findViewById(R.id.tv_conent);
                text.setText(bean.getName());
                applyHotWordStyle(bean, text);
                text.setOnClickListener(v -> onHotWordClick(v));
                ViewGroup.MarginLayoutParams params = new FluidLayoutSearch.LayoutParams(FluidLayoutSearch.LayoutParams.WRAP_CONTENT,
                        FluidLayoutSearch.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, UIUtils.dpToPx(context, 8.0f), UIUtils.dpToPx(context, 8.0f), UIUtils.dpToPx(context, 0.0f));
                hotWordsLayout.addView(view, params);
            }
        }
    }

    /**
     * Builds a new adapter and layout manager on each call with a non-empty result list; a null
     * response or empty list hides both the title and the list.
     */
    public void setSearchRankingResp(SearchRankingResp resp) {
        if (resp != null && CollectionUtilEx.isNotEmpty(resp.getResultList())) {
            hotRecommendAdapter = new SearchHotRecommendAdapter(context, resp.getResultList());
            hotRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Guards against a stale or out-of-range position and a null entry before
                    // opening its URL.
                    if (!PadHomeViewPagerAdapter.isValidIndex(resp.getResultList(), position) || resp.getResultList().get(position) == null) {
                        return;
                    }
                    SearchRankingBean hotRecommend = resp.getResultList().get(position);
                    JumpUtils.jumpToUrl(context, hotRecommend.getOpenURL());
                    // Reported as type 5, the ranking list, with urlType 2 and the response's sid.
                    reportSearchEvent(hotRecommend.getTitle(), "5", "2", resp.getSid());
                }
            });
            hotRecommendList.setAdapter(hotRecommendAdapter);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setReverseLayout(false);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            hotRecommendList.setLayoutManager(layoutManager);
            hotRecommendList.setVisibility(VISIBLE);
            hotRecommendTitle.setVisibility(VISIBLE);
        } else {
            hotRecommendList.setVisibility(GONE);
            hotRecommendTitle.setVisibility(GONE);
        }
    }

    /**
     * Closes the hosting Activity, which is reached by casting the context; instrumentation enter
     * and exit wrap the call.
     */
    public final void onBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        ((Activity) context).finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onClearClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Emptying the field runs afterTextChanged, which already shows the word panel and hides
        // this button.
        searchEdit.setText("");

        if (associationList.getVisibility() == VISIBLE) {
            showWordContainer();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onSearchButtonClick(View v) {

        NBSActionInstrumentation.onClickEventEnter(v);
        // A fast repeat tap exits the instrumentation scope before returning, so enter and exit
        // calls stay paired.
        if (UIUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        submitSearch();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onHistoryWordClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Suppresses the edit callback so filling the field does not trigger an association
        // request.
        suppressCallback = true;
        String keyword = ((TextView) v).getText().toString();
        searchEdit.setText(keyword);
        searchEdit.setSelection(searchEdit.getText().length());
        // The word came from history, so it is only re-saved, without the hasRecord check used
        // elsewhere.
        recordHelper.saveRecord(keyword);
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keywords", keyword);
        intent.putExtra("hintWord", searchEdit.getHint().toString());
        context.startActivity(intent);
        // Reported twice: once as type 3, history, and once as a separate history-click event with
        // the word under "name". The element id and the empty productId entry depend on the same
        // config flag used in reportSearchEvent.
        reportSearchEvent(keyword, searchTypeB, "1", "");
        Map<String, Object> map = AccessCloudManager.buildCommonParams();
        map.put("name", keyword);
        map.put("click", "1");
        if (!HShopBasicConfig.Companion.isDcTwelve()) {
            map.put("productId", "");
        }
        AccessCloudManager.reportAction(HShopBasicConfig.Companion.isDcTwelve() ? "100090713"
                : "100090006", map);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onHotWordClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Same flow as a history click, except the word is added to history when absent and
        // reported as type 2.
        suppressCallback = true;
        String keyword = ((TextView) v).getText().toString();
        searchEdit.setText(keyword);
        searchEdit.setSelection(searchEdit.getText().length());
        // 已经有就不要重复添加了
        if (!recordHelper.hasRecord(keyword)) {
            recordHelper.addRecord(keyword);
        } else {
            recordHelper.saveRecord(keyword);
        }
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keywords", keyword);
        intent.putExtra("hintWord", searchEdit.getHint().toString());
        context.startActivity(intent);
        reportSearchEvent(keyword, searchTypeA, "1", "");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Tag type 1 puts the hot icon at the end (right) of the chip text with dp_2 of padding; other
     * tag values leave the chip without an icon.
     */
    private void setHotWordTag(HotSearchBean.ContentBean bean, TextView text) {
        if (bean.getTagType() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_hot_word);
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            text.setCompoundDrawablePadding(this.getResources().getDimensionPixelSize(R.dimen.dp_2));
        }
    }

    /**
     * With a font color, the text uses the parsed color, and an unparseable string falls back to
     * the black resource. Night mode gets the shared chip background; day mode gets a rounded fill
     * of the same color at alpha 38 of 255, about 15 percent. Without a font color, both the text
     * and the background use the defaults.
     */
    public final void applyHotWordStyle(HotSearchBean.ContentBean bean, TextView text) {
        if (!TextUtils.isEmpty(bean.getFontColor())) {
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            int color;
            try {
                color = Color.parseColor(bean.getFontColor());
            } catch (IllegalArgumentException ex) {
                color = getResources().getColor(R.color.choice_home_honor_black);
            }
            text.setTextColor(color);
            if (Configuration.UI_MODE_NIGHT_YES == currentNightMode) {
                text.setBackground(getResources().getDrawable(R.drawable.hot_item_shape_new));
            } else {
                //半透明
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setAlpha(38);
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.dp_14));
                text.setBackground(gradientDrawable);
            }
        } else {
            text.setTextColor(getResources().getColor(R.color.choice_home_honor_black));
            text.setBackground(getResources().getDrawable(R.drawable.hot_item_shape_new));
        }
        // Runs after styling because it only adds a compound drawable and leaves the color and
        // background alone.
        setHotWordTag(bean, text);
    }

    /**
     * 上报搜索点击事件.
     * searchWord 搜索词
     * type 搜索按钮1，热词2，历史记录3，联想词4，热搜榜5
     * urlType 跳转类型
     * sId 热搜榜sid，为空时不上报
     */
    public final void reportSearchEvent(String searchWord, String type, String urlType, String sId) {
        Map<String, Object> map = AccessCloudManager.buildCommonParams();
        map.put("click", "1");
        map.put("searchWord", searchWord);
        map.put("type", type);
        map.put("urlType", urlType);
        if (!TextUtils.isEmpty(sId)) {
            map.put("sId".toLowerCase(Locale.ROOT), sId);
        }
        // The element id is chosen by the same config flag that the history-click report checks.
        String elementId = HShopBasicConfig.Companion.isDcTwelve() ? "100090716"
                : "100090101";
        AccessCloudManager.reportAction(elementId, map);
    }

    /**
     * Reports as type 4, association word, before storing history and opening results; unlike the
     * chip clicks, suppressCallback is left as it is before setText.
     */
    public final void searchKeyword(String query) {
        searchEdit.setText(query);
        searchEdit.setSelection(query.length());
        reportSearchEvent(query, "4", "1", "");
        if (!recordHelper.hasRecord(query)) {
            recordHelper.addRecord(query);
        } else {
            recordHelper.saveRecord(query);
        }
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keywords", query);
        intent.putExtra("hintWord", searchEdit.getHint().toString());
        context.startActivity(intent);
    }

    /**
     * Receives each user edit of non-empty text in the search field, and nothing for empty text or
     * for text set through setEditViewContent or the chip clicks.
     */
    public interface IOnEditCallBack {
        /**
         * input text.
         *
         * @param text text
         */
        void onTextInput(String text);

    }
}
