/*
 * Builds a vertical stepper bar with a back control on the left and a forward control on the
 * right. Each side has a plain text view and an icon-with-text view, and which one shows depends
 * on the current page. Construction inflates the layout and both view stubs, reads the focus
 * colour and guide text arrays from attributes, then calls updateState to validate the texts and
 * draw page 0. A view pager attached later sets pageCount and reports page changes through
 * onPageSelected, which stores currentPage and refreshes the controls. Clicks on the two layouts
 * go to moveToPrevious or moveToNext, which notify listeners and move the pager.
 */
package com.hihonor.uikit.hwstepper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcommon.utils.HwWidgetUtils;
import com.hihonor.uikit.hwcommon.widget.HwClickEffectEntry;
import com.hihonor.uikit.hwstepper.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.hwwidgetsafeinsets.widget.HwWidgetSafeInsets;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HwStepper extends LinearLayout implements HwViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "HwStepper";

    public Context context;

    /**
     * Click target for the back action; inflateViews may replace its id with the one resolved by
     * name, and onClick compares against leftLayoutId.
     */
    public View clickLayoutLeft;

    public View clickLayoutRight;

    /**
     * Whichever left text view updateViews last made visible; onLayout passes it to
     * onFocusViewsLaid together with clickLayoutLeft.
     */
    public View focusedViewLeft;

    public View focusedViewRight;

    /**
     * button view stub
     */
    public ViewStub viewStubLeft;

    public ViewStub viewStubRight;

    /**
     * left text view
     */
    public HwTextView textViewLeft;

    /**
     * Icon-with-text variant found only after initViewStubs inflates the left stub; shown on every
     * page except the first.
     */
    public HwTextView textViewLeftWithIcon;

    /**
     * right text view
     */
    public HwTextView textViewRight;

    public HwTextView textViewRightWithIcon;

    /**
     * left layout id
     */
    public int leftLayoutId = 0;

    /**
     * Click-effect settings read from the same attributes, used to build the animated background
     * of all four text views.
     */
    public HwClickEffectEntry clickEffectEntry = null;

    /**
     * Stored for subclasses via getFocusPathColor; this class never draws with it.
     */
    public int focusPathColor;

    /**
     * One entry per page, indexed by page position; stays null when the attribute is absent and no
     * texts are set.
     */
    public CharSequence[] leftGuideTexts;

    public CharSequence[] rightGuideTexts;

    /**
     * Cached result of validateTexts; setTextForPage writes nothing while it is false.
     */
    public boolean textsValid;

    public OnStepperChangeListener changeListener;

    public OnStepperFinishListener finishListener;

    /**
     * Stays 0 unless both attribute arrays are non-empty or a pager is attached, in which case the
     * adapter count overrides it.
     */
    public int pageCount;

    /**
     * Written only by onPageSelected, so it changes only when an attached pager reports a
     * selection.
     */
    public int currentPage;

    public HwViewPager viewPager;

    /**
     * Receives window insets and padding from the overrides below so the bar's insets follow both.
     */
    public HwWidgetSafeInsets safeInsets = new HwWidgetSafeInsets(this);

    public HwStepper(@NonNull Context context) {
        // Passes null attributes, so init falls back to the accent colour and leaves both text
        // arrays null.
        this(context, null);
    }

    public HwStepper(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    public HwStepper(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: attributes are read first, views are inflated, and only then does updateState
     * run, because updateViews returns early while any text view is still null.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        // 默认垂直放置
        setOrientation(LinearLayout.VERTICAL);

        // Fallback used when hwFocusedPathColor is not set in the attributes or style.
        int defFocusPathColor = context.getResources().getColor(R.color.magic_accent);

        // 属性初始化
        TypedArray typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HwStepper, defStyleAttr, 0);

        // 主题色初始化
        focusPathColor = typedArray.getColor(R.styleable.HwStepper_hwFocusedPathColor, defFocusPathColor);
        // getTextArray returns null when the attribute is missing; checkTextArrays and
        // validateTexts both guard against that.
        leftGuideTexts = typedArray.getTextArray(R.styleable.HwStepper_hwStepperTextSelectHandleLeft);
        rightGuideTexts = typedArray.getTextArray(R.styleable.HwStepper_hwStepperTextSelectHandleRight);

        // Recycled only after every attribute has been read, since the array cannot be used
        // afterwards.
        typedArray.recycle();

        clickEffectEntry = HwWidgetUtils.getClickEffectEntry(this.context, attrs, defStyleAttr);

        inflateViews();

        if (checkTextArrays(leftGuideTexts, rightGuideTexts)) {
            // Page count is the shorter array's length, e.g. 4 left texts and 3 right texts give 3
            // pages, so every page has a text on both sides.
            pageCount = leftGuideTexts.length < rightGuideTexts.length ? leftGuideTexts.length : rightGuideTexts.length;
        }

        updateState();
    }

    /**
     * Steps back one page, or reports leaving the first page when already at page 0.
     */
    public final void moveToPrevious() {
        // With zero or one page the left control is hidden by updateViews, so this exits with only
        // a warning and no finish callback.
        if (pageCount <= 1) {
            Log.w(TAG, "clickStepperLeftText: while the page count is less than two, the "
                    + "left click view is gone and can not to be click");
            return;
        }

        if (currentPage > 0) {
            // The listener hears of the move before the pager scrolls; currentPage itself is
            // updated later in onPageSelected.
            if (changeListener != null) {
                changeListener.onStepperPrevious(currentPage, currentPage - 1);
            }

            if (viewPager != null) {
                viewPager.setCurrentItem(currentPage - 1, true);
            }
        } else {
            if (finishListener != null) {
                // At page 0 with two or more pages, the back press is handed to the finish
                // listener instead of moving.
                finishListener.onBackFromFirst();
            }
        }
    }

    public final void moveToNext() {
        // E.g. with 3 pages, currentPage 0 or 1 advances; at 2, or with a single page, the finish
        // listener gets onNextFromLast.
        if (pageCount > 1 && currentPage != pageCount - 1) {
            if (changeListener != null) {
                changeListener.onStepperNext(currentPage, currentPage + 1);
            }

            if (viewPager != null) {
                viewPager.setCurrentItem(currentPage + 1, true);
            }
        } else {
            if (finishListener != null) {
                finishListener.onNextFromLast();
            }
        }
    }

    /**
     * Resolves and inflates both button stubs, then styles the icon-with-text views they contain.
     */
    public final void initViewStubs() {
        View viewLeft = findViewById(R.id.hwstepper_viewstub_left);
        if (viewLeft instanceof ViewStub) {
            viewStubLeft = (ViewStub) viewLeft;
        }

        View viewRight = findViewById(R.id.hwstepper_viewstub_right);
        if (viewRight instanceof ViewStub) {
            viewStubRight = (ViewStub) viewRight;
        }

        // Inflation puts the icon text views into the hierarchy; the lookups below find nothing
        // before this.
        viewStubLeft.inflate();
        viewStubRight.inflate();

        View viewLeftWithIcon = findViewById(R.id.hwstepper_viewstub_left_text);
        View viewRightWithIcon = findViewById(R.id.hwstepper_viewstub_right_text);
        if (viewLeftWithIcon instanceof HwTextView) {
            textViewLeftWithIcon = (HwTextView) viewLeftWithIcon;
            textViewLeftWithIcon.setBackground(HwWidgetUtils.getHwAnimatedGradientDrawable(
                    context, clickEffectEntry));

            // Relative drawables come in start, top, end, bottom order, so index 0 is the start
            // icon and index 2 the end icon.
            Drawable[] drawableList = textViewLeftWithIcon.getCompoundDrawablesRelative();
            if (drawableList.length > 0 && drawableList[0] != null) {
                // Auto-mirroring flips the back arrow under right-to-left layout direction.
                drawableList[0].setAutoMirrored(true);
            }
        }

        if (viewRightWithIcon instanceof HwTextView) {
            textViewRightWithIcon = (HwTextView) viewRightWithIcon;
            textViewRightWithIcon.setBackground(HwWidgetUtils.getHwAnimatedGradientDrawable(
                    context, clickEffectEntry));

            Drawable[] drawableList = textViewRightWithIcon.getCompoundDrawablesRelative();
            if (drawableList.length > 2 && drawableList[2] != null) {
                drawableList[2].setAutoMirrored(true);
            }
        }
    }

    /**
     * Inflates the stepper layout into this view and wires both click layouts, stubs and plain
     * text views.
     */
    public final void inflateViews() {
        // 加载布局文件
        Object layoutInflaterObj = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflaterObj instanceof LayoutInflater) {
            LayoutInflater layoutInflater = (LayoutInflater) layoutInflaterObj;
            // Attaching to this makes the layout's children direct children of the stepper, so
            // findViewById below can reach them.
            layoutInflater.inflate(R.layout.hwstepper_layout, this, true);
        }

        clickLayoutLeft = findViewById(R.id.hwstepper_lefttext_linearlayout);
        // 获取左测按钮layout的ID
        int identifier = getContext().getResources().getIdentifier("hwstepper_lefttext_linearlayout", "id",
                context.getPackageName());
        // Id looked up by name in the hosting app's package; 0 means no such resource there.
        leftLayoutId = identifier;
        if (leftLayoutId != 0) {
            // Applying the looked-up id keeps the view id equal to leftLayoutId, which onClick
            // matches against.
            clickLayoutLeft.setId(leftLayoutId);
        }

        clickLayoutLeft.setOnClickListener(this);

        // Subclass hook runs once per click layout, right after it gets its listener.
        setFocusDrawable(clickLayoutLeft);

        clickLayoutRight = findViewById(R.id.hwstepper_righttext_linearlayout);
        clickLayoutRight.setOnClickListener(this);

        setFocusDrawable(clickLayoutRight);

        initViewStubs();

        View viewLeft = findViewById(R.id.hwstepper_textview_left);
        if (viewLeft instanceof HwTextView) {
            textViewLeft = (HwTextView) viewLeft;
            // Two-line limit keeps long guide texts from growing the bar.
            textViewLeft.setMaxLines(2);
            textViewLeft.setBackground(HwWidgetUtils.getHwAnimatedGradientDrawable(
                    context, clickEffectEntry));
        }

        View viewRight = findViewById(R.id.hwstepper_textview_right);
        if (viewRight instanceof HwTextView) {
            textViewRight = (HwTextView) viewRight;
            textViewRight.setMaxLines(2);
            textViewRight.setBackground(HwWidgetUtils.getHwAnimatedGradientDrawable(
                    context, clickEffectEntry));
        }
    }

    /**
     * Texts are valid when both arrays exist, are non-empty and cover every page; e.g. pageCount 3
     * with 3 left and 2 right texts fails. With pageCount 0 any non-empty pair passes.
     */
    public final boolean validateTexts() {
        if (leftGuideTexts == null || rightGuideTexts == null) {
            Log.w(TAG, "invalid texts: mLeftGuideTexts is null or mRightGuideTexts is null");
            return false;
        }

        if (leftGuideTexts.length != 0 && rightGuideTexts.length != 0
                && leftGuideTexts.length >= pageCount && rightGuideTexts.length >= pageCount) {
            return true;
        }

        Log.w(TAG, "invalid texts: mLeftGuideTexts.length = " + leftGuideTexts.length
                + ", mRightGuideTexts.length = " + rightGuideTexts.length
                + ", mPageCount = " + pageCount);
        return false;
    }

    /**
     * Checks only presence and non-zero length, not length against pageCount; setStepperTexts uses
     * it before any pager is known.
     */
    public final boolean checkTextArrays(CharSequence[] mLeftGuideTexts, CharSequence[] mRightGuideTexts) {
        if (mLeftGuideTexts == null || mLeftGuideTexts.length == 0) {
            Log.w(TAG, "invalid texts: left texts is null or length is 0");
            return false;
        }

        if (mRightGuideTexts == null || mRightGuideTexts.length == 0) {
            Log.w(TAG, "invalid texts: right texts is null or length is 0");
            return false;
        }

        return true;
    }

    /**
     * get the click layout of left
     *
     * @return the click view of left
     */
    public View getClickLayoutLeft() {
        return clickLayoutLeft;
    }

    /**
     * get the click layout of right
     *
     * @return the click view of right
     */
    public View getClickLayoutRight() {
        return clickLayoutRight;
    }

    public int getFocusPathColor() {
        return focusPathColor;
    }

    public OnStepperChangeListener getOnStepperChangeListener() {
        return changeListener;
    }

    public OnStepperFinishListener getOnStepperFinishListener() {
        return finishListener;
    }

    public HwTextView getTextViewLeft() {
        return textViewLeft;
    }

    public HwTextView getTextViewLeftWithIcon() {
        return textViewLeftWithIcon;
    }

    public HwTextView getTextViewRight() {
        return textViewRight;
    }

    public HwTextView getTextViewRightWithIcon() {
        return textViewRightWithIcon;
    }

    public ViewStub getViewStubLeft() {
        return viewStubLeft;
    }

    public ViewStub getViewStubRight() {
        return viewStubRight;
    }

    /**
     * Re-validates the texts and always redraws as page 0, whatever currentPage holds.
     */
    public final void updateState() {
        textsValid = validateTexts();

        updateViews(0);
    }

    /**
     * Called from onLayout for each side with its click layout and the text view now visible, so a
     * subclass can place its focus drawing.
     */
    public void onFocusViewsLaid(View clickLayout, View focusedView) {
        // 此方法需要在具体的子Stepper实现
    }

    /**
     * Chooses per page which of the four text views are visible, records them as the focused views
     * and fills their texts.
     */
    public final void updateViews(int position) {
        if (textViewRight == null || textViewLeft == null
                || textViewRightWithIcon == null || textViewLeftWithIcon == null) {
            return;
        }

        // Page 0 is tested first, so a single-page stepper (where 0 is also the last page) takes
        // this branch and shows only the plain right text.
        if (position == 0) {
            if (pageCount <= 1) {
                textViewRight.setVisibility(VISIBLE);
                textViewRightWithIcon.setVisibility(GONE);
                textViewLeft.setVisibility(GONE);
                textViewLeftWithIcon.setVisibility(GONE);

                focusedViewRight = textViewRight;
                setTextForPage(1, textViewRight, position);
            } else {
                // First of several pages: plain left text and right icon text, e.g. page 0 of 3.
                textViewRightWithIcon.setVisibility(VISIBLE);
                textViewLeft.setVisibility(VISIBLE);
                textViewLeftWithIcon.setVisibility(GONE);
                textViewRight.setVisibility(GONE);

                focusedViewRight = textViewRightWithIcon;
                setTextForPage(1, textViewRightWithIcon, position);
            }

            focusedViewLeft = textViewLeft;
            setTextForPage(0, textViewLeft, position);
        } else if (position == pageCount - 1) {
            // Last page: back arrow on the left and plain text on the right, e.g. page 2 of 3.
            textViewLeftWithIcon.setVisibility(VISIBLE);
            textViewRight.setVisibility(VISIBLE);
            textViewRightWithIcon.setVisibility(GONE);
            textViewLeft.setVisibility(GONE);

            focusedViewLeft = textViewLeftWithIcon;
            focusedViewRight = textViewRight;
            setTextForPage(0, textViewLeftWithIcon, position);
            setTextForPage(1, textViewRight, position);
        } else {
            // Middle page: both sides show their icon variants, e.g. page 1 of 3.
            textViewLeftWithIcon.setVisibility(VISIBLE);
            textViewRightWithIcon.setVisibility(VISIBLE);
            textViewLeft.setVisibility(GONE);
            textViewRight.setVisibility(GONE);

            focusedViewLeft = textViewLeftWithIcon;
            focusedViewRight = textViewRightWithIcon;
            setTextForPage(0, textViewLeftWithIcon, position);
            setTextForPage(1, textViewRightWithIcon, position);
        }
    }

    /**
     * Index 0 reads from the left array and any other index from the right array, both at the
     * given page position.
     */
    public final void setTextForPage(int index, HwTextView textView, int position) {
        if (textView == null) {
            Log.w(TAG, "refreshText: textView is null");
            return;
        }

        CharSequence displayText;
        // Bounds are checked against both arrays, so a position past either array leaves the
        // view's previous text in place.
        if (textsValid && position >= 0 && position < leftGuideTexts.length && position < rightGuideTexts.length) {
            displayText = index == 0 ? leftGuideTexts[position] : rightGuideTexts[position];
            textView.setText(displayText);
        }
    }

    /**
     * Replaces the text arrays; returns false when a pager is already set or either array is null
     * or empty.
     */
    public boolean setStepperTexts(CharSequence[] leftGuideTexts, CharSequence[] rightGuideTexts) {
        // setStepperViewPager runs updateState, so texts set after it would not be validated or
        // shown.
        if (viewPager != null) {
            Log.e(TAG, "setStepperText: setStepperText should be called before setStepperViewPager");
            return false;
        }

        if (!checkTextArrays(leftGuideTexts, rightGuideTexts)) {
            return false;
        }

        // pageCount is not changed here; it is taken from the adapter when the pager is attached.
        this.leftGuideTexts = leftGuideTexts;
        this.rightGuideTexts = rightGuideTexts;

        return true;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Insets go to safeInsets before the default handling returns the result.
        safeInsets.G(insets);
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Current padding is handed to safeInsets once the view joins a window.
        safeInsets.E(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onClick(View view) {
        // The enter call is matched by an exit call on both return paths below.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int viewId = view.getId();

        // When no id was found by name, the layout's own resource id is the match for the left
        // control.
        if (leftLayoutId == 0) {
            leftLayoutId = R.id.hwstepper_lefttext_linearlayout;
        }
        if (viewId == leftLayoutId) {
            moveToPrevious();
        } else if (viewId == R.id.hwstepper_righttext_linearlayout) {
            moveToNext();
        } else {
            Log.w(TAG, "onClick: invalid click id");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after children are positioned, so the focus hooks below see final bounds.
        safeInsets.l(true);
        onFocusViewsLaid(clickLayoutLeft, focusedViewLeft);
        onFocusViewsLaid(clickLayoutRight, focusedViewRight);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // 当前无需实现该方法
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before updateViews so moveToPrevious and moveToNext use the newly selected page.
        currentPage = position;
        updateViews(currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // 当前无需实现该方法
    }

    /**
     * Empty here; called from inflateViews for each click layout.
     */
    public void setFocusDrawable(View clickLayout) {
        // 子类实现
    }

    /**
     * Only stores the value; nothing in this class redraws when it changes.
     */
    public void setFocusPathColor(int focusPathColor) {
        this.focusPathColor = focusPathColor;
    }

    public void setOnStepperChangeListener(OnStepperChangeListener listener) {
        changeListener = listener;
    }

    public void setOnStepperFinishListener(OnStepperFinishListener listener) {
        finishListener = listener;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding changes are forwarded so safeInsets keeps the latest values, as in
        // onAttachedToWindow.
        safeInsets.E(left, top, right, bottom);
    }

    /**
     * Attaches a pager whose adapter defines the page count; null pagers, missing adapters and
     * empty adapters are rejected with no state change.
     */
    public void setStepperViewPager(HwViewPager hwViewPager) {
        if (hwViewPager == null) {
            Log.e(TAG, "setStepperViewPager: viewPager is null");
            return;
        } else if (hwViewPager.getAdapter() == null) {
            Log.e(TAG, "setStepperViewPager: adapter of viewPager is null");
            return;
        } else if (hwViewPager.getAdapter().getCount() == 0) {
            Log.e(TAG, "setStepperViewPager: count of viewPager's adapter is 0");
            return;
        }

        // Adapter count replaces any count taken from the attribute arrays, so validateTexts then
        // requires both arrays to have at least this many entries.
        pageCount = hwViewPager.getAdapter().getCount();

        viewPager = hwViewPager;
        // Registers this stepper so page selections reach onPageSelected.
        viewPager.addOnPageChangeListener(this);
        // Re-validates texts against the new count and redraws as page 0.
        updateState();
    }

    /**
     * 左侧或右侧文字或 icon 和文字按钮的翻页监听器
     *
     */
    public interface OnStepperChangeListener {
        /**
         * 向上（左侧）翻页
         *
         * @param prePosition 翻页前 ViewPage 下标值
         * @param newPosition 翻页后 ViewPage 下标值
         */
        void onStepperPrevious(int prePosition, int newPosition);

        /**
         * 向下（右侧）翻页
         *
         * @param prePosition 翻页前 ViewPage 下标值
         * @param newPosition 翻页后 ViewPage 下标值
         */
        void onStepperNext(int prePosition, int newPosition);
    }

    /**
     * 完成当前 Stepper 的监听器
     */
    public interface OnStepperFinishListener {
        /**
         * 当前 Stepper 到达最后一页时，完成 Stepper（向下按钮点击事件的完成）
         */
        void onNextFromLast();

        /**
         * 当前 Stepper 到达第一页时，再点击左侧按钮
         * 表明需要退界面，来完成 Stepper。
         */
        void onBackFromFirst();
    }
}
