/*
 * Builds a title bar from XML attributes: a back button at the start, a menu button at the end,
 * optional add and second-menu buttons, a title label and an optional bottom divider line. The
 * constructor reads every attribute into fields, then initCustomTitle sizes the button layout
 * params, attaches each button, works out the title width from the screen width, and attaches the
 * label. Each button carries a method name as its tag. The shared click listener looks up a public
 * method of that name, taking one View, on the hosting Context and calls it. Child ids are small
 * fixed integers that the RelativeLayout rules use as anchors, and the public setters expect
 * initialization to have created the child views.
 */
package com.hihonor.comp.common.ui.title;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.DensityUtils;
import com.hihonor.comp.common.ui.button.TextImageButton;
import com.hihonor.comp.common.ui.view.AutoTextView;
import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 自定义标题类
 * 带返回按钮，标题和其他按钮的。
 */
public class CustomTitle extends RelativeLayout {

    private static final String TAG = "CustomTitle";

    /**
     * Alpha byte 0xD8 is 216 of 255, about 85% opaque white. It is the old-style text colour when
     * resources fail to load or when the resolved colour is 0.
     */
    private static final int COLOR_WHITE = 0xD8FFFFFF;

    /**
     * Same 216 of 255 alpha, in black, used as the new-style fallback text colour.
     */
    private static final int COLOR_BLACK = 0xD8000000;

    /**
     * Multiples of the title height subtracted from the screen width for buttons: two when the
     * second menu is hidden, four when it is shown.
     */
    private static final int BUTTON_WIDTH_TWO_TIMES = 2;

    private static final int BUTTON_WIDTH_FOUR_TIMES = 4;

    /**
     * Share of the screen width available to the title row in pad landscape mode.
     */
    private static final float TABLET_WIDTH_RATE = 0.3333f;

    /**
     * Pixel fallback for the three button spacings when a dimension resource is missing.
     */
    private static final int DEFAULT_SIZE = 10;

    private static final int START_MARGIN_SIZE = 5;

    /**
     * Fixed child ids; rules such as START_OF MENU_ID resolve against them, so each must stay
     * distinct.
     */
    private static final int BACK_ID = 1;

    private static final int TITLE_LABEL_ID = 2;

    private static final int MENU_ID = 3;

    private static final int SEC_MENU_ID = 4;

    private static final int SEC_MENU_DIV_ID = 5;

    private static final int ADD_BUTTON_ID = 7;

    private static final int DELETE_NUMBER_MARGIN = 3;

    /**
     * Title width in pixels used whenever the computed width comes out zero or negative.
     */
    private static final int TEXT_VIEW_WIDTH = 200;

    private static final int TITLE_MIN_SIZE = 14;

    private static final int TEXT_SIZE = 18;

    /**
     * The title wraps to at most two lines and is then cut with an end ellipsis.
     */
    private static final int TITLE_MAX_LINES = 2;

    private static final float PARAMS_TOP_MARGIN_HEIGHT = 0.42f;

    private static final float PARAMS_TOP_MARGIN = 0.4f;

    private static final float PARAMS_LEFT_MARGIN = 0.6f;

    private static final float PARAMS_BOTTOM_MARGIN = 0.25f;

    // 值为0.3
    private static final float MENU_ALPHA = 0.3f;

    private static final float LAYOUT_PARAMS_HALF = 0.5f;

    private static final float DP_VALUE = 24.0f;

    private static final float MAIN_TITLE_NEW_STYLE = 24.0f;

    private static final float IS_MUDDY_MENU_ALPHA = 1.0f;

    private static final float DP_VALUE_PARAMS = 2.0f;

    /**
     * Cast to int in addBottomView, giving an alpha of 25 of 255, roughly 10% opacity.
     */
    private static final float BOTTOM_VIEW_BACKGROUND_ALPHA = 25.5f;

    private static final int SET_TRIP_VIEW_LAYOUT_PARAMS_MARGIN = 15;

    private static final float SET_TRIP_VIEW_PADDING = 8.0f;

    private static final float SET_TRIP_VIEW_TEXT_SIZE = 12.0f;

    private static final float SET_TRIP_VIEW_LAYOUT_PARAMS = 17.0f;

    private static final int SET_TRIP_VIEW_TOP_BOTTOM_PADDING = 0;

    private static final double SET_TRIP_VIEW_MARGIN_RATE = 0.42;

    /**
     * Right margin in dp put on the title when the isAddTitleRightMargin attribute is true.
     */
    private static final float TITLE_MENU_DISTANCE = 60.0f;

    /**
     * 返回按钮资源Drawable
     */
    private Drawable mBackBtnBackground = null;

    /**
     * 返回按钮
     */
    private TextImageButton mBackBtn;

    private Drawable mAddBackground = null;

    private Drawable mAddBtnIcon;

    /**
     * 添加按钮
     */
    private TextImageButton mAddBtn;

    private Drawable mMenuBackground = null;

    /**
     * 更多按钮
     */
    private TextImageButton mMenuBtn;

    private AutoTextView mTitleLabel = null;

    private Drawable mSecMenuBackground = null;

    /**
     * 第二个菜单按钮
     */
    private TextImageButton mSecMenuBtn;

    private TextView mTripView;

    /**
     * 字号
     */
    private float mTextSize;

    /**
     * 文字颜色
     */
    private int mTextColor;

    /**
     * 按钮左右内边距
     */
    private float mBtnTextPadding;

    private Drawable mMenuIcon;

    private Drawable mSecMenuIcon;

    /**
     * Visibility flags are loaded from attributes in initData and applied once while the views are
     * built.
     */
    private boolean mIsBackVisible = true;

    private boolean mIsBottomViewVisible = false;

    private boolean mIsSecMenuVisible = true;

    private boolean mIsMenuVisible = true;

    private String mTitleText;

    private boolean mIsAddTitleRightMargin;

    private boolean mIsEnabledMenu = false;

    /**
     * 底部分割线
     */
    private View mBottomView;

    private boolean mIsDeleteFlag = false;

    private int mDeleteNumber = 0;

    /**
     * Names of public Context methods; they become button tags and are resolved by invoking on
     * click.
     */
    private String mBackBtnMethod = null;

    private String mAddBtnMethod = null;

    private String mMenuMethod = null;

    private String mSecMenuMethod = null;

    private String mBackBtnContent = "";

    private String mMenuBtnContent = "";

    private String mSecMenuBtnContent = "";

    /**
     * When true, the add button is built and the back button is forced hidden. It starts false and
     * nothing in this class changes it.
     */
    private boolean mIsGlobal = false;

    private String mBackBtnText = null;

    private String mAddBtnText = null;

    private String mMenuText = null;

    /**
     * Title width in pixels, computed in initCustomTitle from the screen width minus the button
     * space.
     */
    private int mTextViewWidth = 0;

    private Drawable mBackBtnIcon;

    private float mBackLeftSpace;

    private float mAddRightSpace;

    private float mMenuRightSpace;

    private final Context mContext;

    /**
     * Overwritten from the isNewVersion attribute (default true) before any use. It selects 24dp
     * buttons, start-aligned title and black text, or title-height buttons, a centred title, white
     * text and a background drawable.
     */
    private boolean mIsNewVersion = false;

    /**
     * Back按钮参数
     */
    RelativeLayout.LayoutParams mBackButtonParams;

    /**
     * add按钮参数
     */
    RelativeLayout.LayoutParams mAddButtonParams;

    /**
     * Menu按钮参数
     */
    RelativeLayout.LayoutParams mMenuButtonParams;

    /**
     * 第二个Menu按钮参数
     */
    RelativeLayout.LayoutParams mSecMenuButtonParams;

    /**
     * Passing null attributes makes every attribute fall back to its default.
     */
    public CustomTitle(Context context) {
        this(context, null);
    }

    public CustomTitle(@NonNull Context context, AttributeSet attrs) throws NullPointerException {
        super(context, attrs);
        this.mContext = context;
        // The TypedArray stays open until every read below has finished, then it is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.custom_title);
        // Runs first so that mIsNewVersion is known before the default text colour is chosen
        // below.
        initData(context, typedArray);
        try {
            // The defaults come from dimension resources. A missing resource throws
            // NotFoundException, which the catch below turns into fixed fallbacks.
            mTextSize = typedArray.getDimensionPixelSize(R.styleable.custom_title_customTitleSize,
                    context.getResources().getDimensionPixelSize(R.dimen.inspect_score_margin));
            mBackLeftSpace = typedArray.getDimension(R.styleable.custom_title_backLeftSpace,
                    context.getResources().getDimensionPixelOffset(R.dimen.back_btn_left_space));
            mAddRightSpace = typedArray.getDimension(R.styleable.custom_title_addRightSpace,
                    context.getResources().getDimensionPixelOffset(R.dimen.menu_btn_right_space));
            mMenuRightSpace = typedArray.getDimension(R.styleable.custom_title_menuRightSpace,
                    context.getResources().getDimensionPixelOffset(R.dimen.menu_btn_right_space));

            // 新版本默认黑色字体，旧版本默认白色字体
            if (mIsNewVersion) {
                mTextColor = typedArray.getColor(R.styleable.custom_title_customTitleColor,
                        getResources().getColor(R.color.black_85alpha));
            } else {
                mTextColor = typedArray.getColor(R.styleable.custom_title_customTitleColor,
                        getResources().getColor(R.color.white_85alpha));
            }
        } catch (Resources.NotFoundException exception) {
            LogUtil.warn(TAG, "CustomTitle() Exception");
            // The fallback title size is 24dp converted to pixels, matching the pixel unit used by
            // initTitleLabel.
            mTextSize = CommonLibUtils.dip2px(mContext, MAIN_TITLE_NEW_STYLE);
            mBackLeftSpace = DEFAULT_SIZE;
            mAddRightSpace = DEFAULT_SIZE;
            mMenuRightSpace = DEFAULT_SIZE;

            // 新版本默认黑色字体，旧版本默认白色字体
            if (mIsNewVersion) {
                mTextColor = COLOR_BLACK;
            } else {
                mTextColor = COLOR_WHITE;
            }
        }

        // View construction after this point reads only fields, never the recycled array.
        typedArray.recycle();
        privateInitCustomTitle();
    }

    private void addBottomView() {
        if (mBottomView == null) {
            mBottomView = new View(mContext);
            mBottomView.setBackgroundColor(getResources().getColor(R.color.black));
            mBottomView.getBackground().setAlpha((int) BOTTOM_VIEW_BACKGROUND_ALPHA);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonLibUtils.dip2px(mContext, DP_VALUE_PARAMS));
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(mBottomView, layoutParams);
        }
    }

    /**
     * Width example: screen 1080px and title height 144 gives 1080 - 4*144 = 504. In pad landscape
     * on a 2560px screen it gives (int)(2560*0.3333) = 853, minus 576, which is 277.
     */
    private void addButtonForMenuVisible(int titleHeight, DisplayMetrics displayMetrics, boolean isPadLand) {
        LogUtil.debug(TAG, "----height----", titleHeight);

        if (isPadLand) {
            mTextViewWidth = ((int) (((float) (displayMetrics.widthPixels)) * TABLET_WIDTH_RATE))
                    - (titleHeight * BUTTON_WIDTH_FOUR_TIMES);
        } else {
            mTextViewWidth = displayMetrics.widthPixels - (titleHeight * BUTTON_WIDTH_FOUR_TIMES);
        }

        View titleMenuView = new View(mContext);
        titleMenuView.setBackgroundColor(getResources().getColor(R.color.white_30alpha));
        titleMenuView.setId(SEC_MENU_DIV_ID);
        // The divider is 1px wide and half the button height, placed START_OF the menu button. The
        // second menu is placed START_OF the divider, so the order from the end is menu, divider,
        // second menu.
        LayoutParams layoutDiv = new LayoutParams(1, (int) (getResources().getDimension(R.dimen.title_btn_height) * LAYOUT_PARAMS_HALF));
        layoutDiv.addRule(CENTER_VERTICAL);
        layoutDiv.addRule(START_OF, MENU_ID);
        addView(titleMenuView, layoutDiv);
        LayoutParams beforeMarginLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonLibUtils.dip2px(mContext, DEFAULT_SIZE));
        beforeMarginLayoutParams.addRule(END_OF, SEC_MENU_ID);
        beforeMarginLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        beforeMarginLayoutParams.bottomMargin = (int) (getResources().getDimension(R.dimen.title_btn_height) * PARAMS_BOTTOM_MARGIN);
        beforeMarginLayoutParams.leftMargin = -(int) (getResources().getDimension(R.dimen.title_btn_height) * PARAMS_LEFT_MARGIN);
        beforeMarginLayoutParams.setMarginStart(-(int) (getResources().getDimension(R.dimen.title_btn_height) * PARAMS_LEFT_MARGIN));

    }

    /**
     * Returns early unless mIsGlobal is true. The button is reused across calls and anchored just
     * before the menu button id.
     */
    private void addButtonInfoSet() {
        if (!mIsGlobal) {
            return;
        }
        if (null == mAddBtn) {
            mAddBtn = new TextImageButton(mContext);
        }
        mAddBtn.setId(ADD_BUTTON_ID);
        mAddBtn.setTag(mAddBtnMethod);
        mAddBtn.setBackgroundDra(mAddBackground);
        mAddBtn.setIcon(mAddBtnIcon);
        // Horizontal padding only. The btnpading attribute defaults to 0.
        mAddBtn.setPadding((int) mBtnTextPadding, 0, (int) mBtnTextPadding, 0);

        // A null text attribute hides the text part and leaves only the icon.
        if (null != mAddBtnText) {
            mAddBtn.setTextVisibility(View.VISIBLE);
            mAddBtn.setText(mAddBtnText);
            mAddBtn.setTextColor(mTextColor);
        } else {
            mAddBtn.setTextVisibility(View.GONE);
        }
        mAddBtn.setOnClickListener(mOnClickListener);
        mAddButtonParams.addRule(START_OF, MENU_ID);
        mAddButtonParams.addRule(CENTER_VERTICAL);
        mAddButtonParams.rightMargin = (int) mAddRightSpace;
        mAddButtonParams.setMarginEnd((int) mAddRightSpace);

        // 移除已添加的mAddBtn，以修复重复添加的错误显示
        removeView(mAddBtn);
        addView(mAddBtn, mAddButtonParams);
    }

    /**
     * Creates the back button on the first call and reuses it afterwards. It is placed at the
     * parent start with the backLeftSpace margin.
     */
    private void backButtonInfoSet() {
        if (null == mBackBtn) {
            mBackBtn = new TextImageButton(mContext);
        }

        mBackBtn.setId(BACK_ID);
        mBackBtn.setTag(mBackBtnMethod);
        mBackBtn.setBackgroundDra(mBackBtnBackground);
        mBackBtn.setIcon(mBackBtnIcon);
        mBackBtn.setContentDescription(mBackBtnContent);
        mBackBtn.setPadding((int) mBtnTextPadding, 0, (int) mBtnTextPadding, 0);

        if (null != mBackBtnText) {
            mBackBtn.setTextVisibility(View.VISIBLE);
            mBackBtn.setText(mBackBtnText);
            mBackBtn.setTextColor(mTextColor);
        } else {
            mBackBtn.setTextVisibility(View.GONE);
        }
        mBackBtn.setOnClickListener(mOnClickListener);

        mBackButtonParams.addRule(ALIGN_PARENT_START);
        mBackButtonParams.addRule(CENTER_VERTICAL);
        mBackButtonParams.leftMargin = (int) mBackLeftSpace;
        // Both the left margin and the start margin are set, so the gap holds in either layout
        // direction.
        mBackButtonParams.setMarginStart((int) mBackLeftSpace);

        removeView(mBackBtn);
        addView(mBackBtn, mBackButtonParams);

        // In global mode the back button is always gone and disabled, whatever the
        // customBackVisible attribute says.
        if (mIsGlobal) {
            setBackBtnVisible(false);
        } else {
            setBackBtnVisible(mIsBackVisible);
        }
    }

    /**
     * Sets only the right margin to 60dp converted to pixels, and only if the label already has
     * RelativeLayout params, which it has once initCustomTitle has added it.
     */
    private void addTitleRightMargin() {
        ViewGroup.LayoutParams tempParams = mTitleLabel.getLayoutParams();
        if (tempParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams titleRelativeLayoutParams = (RelativeLayout.LayoutParams) tempParams;
            titleRelativeLayoutParams.rightMargin = DensityUtils.dipToPx(mContext, TITLE_MENU_DISTANCE);
            mTitleLabel.setLayoutParams(titleRelativeLayoutParams);
        }
    }

    /**
     * Missing string attributes stay null. The defaults are isNewVersion true, back and menu
     * visible true, second menu and bottom line false. The back content description ends up as the
     * attribute value, or the common back string when that is empty.
     */
    private void initData(Context context, TypedArray typedArray) {
        mIsNewVersion = typedArray.getBoolean(R.styleable.custom_title_isNewVersion, true);
        mBackBtnBackground = typedArray.getDrawable(R.styleable.custom_title_backBackground);
        mAddBackground = typedArray.getDrawable(R.styleable.custom_title_addBackground);
        mMenuBackground = typedArray.getDrawable(R.styleable.custom_title_menuBackground);
        mSecMenuBackground = typedArray.getDrawable(R.styleable.custom_title_secMenuBackground);
        mBackBtnContent = typedArray.getString(R.styleable.custom_title_back_content_descriptor);
        if (TextUtils.isEmpty(mBackBtnContent)) {
            mBackBtnContent = context.getString(R.string.IDS_common_btn_back);
        }
        mMenuBtnContent = typedArray.getString(R.styleable.custom_title_menu_content_descriptor);
        mBackBtnContent = context.getString(R.string.CS_back);
        mBackBtnContent = typedArray.getString(R.styleable.custom_title_back_content_descriptor);
        if (TextUtils.isEmpty(mBackBtnContent)) {
            mBackBtnContent = context.getString(R.string.IDS_common_btn_back);
        }
        mMenuBtnContent = typedArray.getString(R.styleable.custom_title_menu_content_descriptor);
        mSecMenuBtnContent = typedArray.getString(R.styleable.custom_title_secmenu_content_descriptor);
        mBackBtnMethod = typedArray.getString(R.styleable.custom_title_backMethod);
        mAddBtnMethod = typedArray.getString(R.styleable.custom_title_addMethod);
        mMenuMethod = typedArray.getString(R.styleable.custom_title_menuMethod);
        mSecMenuMethod = typedArray.getString(R.styleable.custom_title_secMenuMethod);
        mBackBtnIcon = typedArray.getDrawable(R.styleable.custom_title_backIcon);
        mAddBtnIcon = typedArray.getDrawable(R.styleable.custom_title_addIcon);
        mMenuIcon = typedArray.getDrawable(R.styleable.custom_title_menuIcon);
        mSecMenuIcon = typedArray.getDrawable(R.styleable.custom_title_secMenuIcon);
        mIsBackVisible = typedArray.getBoolean(R.styleable.custom_title_customBackVisible, true);
        mIsMenuVisible = typedArray.getBoolean(R.styleable.custom_title_menuVisible, true);
        mIsSecMenuVisible = typedArray.getBoolean(R.styleable.custom_title_secMenuVisible, false);
        mIsBottomViewVisible = typedArray.getBoolean(R.styleable.custom_title_bottomLineVisible, false);
        mTitleText = typedArray.getString(R.styleable.custom_title_customTitleText);
        mIsAddTitleRightMargin = typedArray.getBoolean(R.styleable.custom_title_isAddTitleRightMargin, false);
        mBackBtnText = typedArray.getString(R.styleable.custom_title_backText);
        mAddBtnText = typedArray.getString(R.styleable.custom_title_addText);
        mMenuText = typedArray.getString(R.styleable.custom_title_menuText);
        mBtnTextPadding = typedArray.getDimension(R.styleable.custom_title_btnpading, 0f);
    }

    /**
     * Builds a new second-menu button on every call without adding it. initCustomTitle attaches it
     * with its params. Unlike the other buttons it gets no text.
     */
    private void initSecMenuButtonData() {
        mSecMenuBtn = new TextImageButton(mContext);
        mSecMenuBtn.setId(SEC_MENU_ID);
        mSecMenuBtn.setTag(mSecMenuMethod);
        mSecMenuBtn.setBackgroundDra(mSecMenuBackground);
        mSecMenuBtn.setIcon(mSecMenuIcon);
        mSecMenuBtn.setGravity(Gravity.CENTER);
        mSecMenuBtn.setPadding((int) mBtnTextPadding, 0, (int) mBtnTextPadding, 0);
        mSecMenuBtn.setOnClickListener(mOnClickListener);
        mSecMenuBtn.setContentDescription(mSecMenuBtnContent);
    }

    /**
     * mBackButtonParams has just been replaced in initCustomTitle by the title's own params, so
     * the rules added here position the title label, not the back button.
     */
    private void initTitleLabel() {
        if (mTitleLabel == null) {
            mTitleLabel = new AutoTextView(mContext);
        }

        mTitleLabel.setId(TITLE_LABEL_ID);
        mTitleLabel.setTextColor(mTextColor);
        mTitleLabel.setText(mTitleText);
        mTitleLabel.setFocusable(true);
        mTitleLabel.setMaxLines(TITLE_MAX_LINES);
        mTitleLabel.setFocusableInTouchMode(true);
        mTitleLabel.setEllipsize(TextUtils.TruncateAt.END);
        mTitleLabel.setMinSize(TITLE_MIN_SIZE);
        // mTextSize is in pixels, so the unit is px rather than sp.
        mTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTitleLabel.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        mTitleLabel.setTypeface(Typeface.create("HwChinese-medium", Typeface.NORMAL));

        if (mIsNewVersion) {
            mTitleLabel.setGravity(Gravity.START);
            mTitleLabel.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
            // New style: the title starts right after the back button, separated by the
            // back_btn_left_space_magic5 margin.
            mBackButtonParams.addRule(END_OF, BACK_ID);
            mBackButtonParams.leftMargin = (int) getResources().getDimension(R.dimen.back_btn_left_space_magic5);
            mBackButtonParams.setMarginStart((int) getResources().getDimension(R.dimen.back_btn_left_space_magic5));
        } else {
            mTitleLabel.setGravity(Gravity.CENTER);
            mBackButtonParams.addRule(CENTER_HORIZONTAL);
        }
        // With the delete flag set, the anchor to the back button is dropped and the title is
        // centred instead.
        if (mIsDeleteFlag) {
            mBackButtonParams.removeRule(END_OF);
            mBackButtonParams.addRule(CENTER_HORIZONTAL);
        }
        mBackButtonParams.addRule(CENTER_VERTICAL);
    }

    /**
     * Must run before the button setup, which adds rules to these param objects. A text colour of
     * 0, fully transparent, is replaced by the style's default.
     */
    private void initViewInfo(int titleHeight) {
        //自适应
        if (mIsNewVersion) {
            mTextColor = mTextColor == 0 ? COLOR_BLACK : mTextColor;
            // New style: every button is a 24dp square. Old style: every button is a square with
            // the side set to the title height.
            mBackButtonParams = new RelativeLayout.LayoutParams(CommonLibUtils.dip2px(mContext, DP_VALUE),
                    CommonLibUtils.dip2px(mContext, DP_VALUE));
            mAddButtonParams = new RelativeLayout.LayoutParams(CommonLibUtils.dip2px(mContext, DP_VALUE),
                    CommonLibUtils.dip2px(mContext, DP_VALUE));
            mMenuButtonParams = new RelativeLayout.LayoutParams(CommonLibUtils.dip2px(mContext, DP_VALUE),
                    CommonLibUtils.dip2px(mContext, DP_VALUE));
            mSecMenuButtonParams = new RelativeLayout.LayoutParams(CommonLibUtils.dip2px(mContext, DP_VALUE),
                    CommonLibUtils.dip2px(mContext, DP_VALUE));
        } else {
            mTextColor = mTextColor == 0 ? COLOR_WHITE : mTextColor;
            mBackButtonParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
            mAddButtonParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
            mMenuButtonParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
            mSecMenuButtonParams = new RelativeLayout.LayoutParams(titleHeight, titleHeight);
        }
    }

    /**
     * Reused across calls; pinned to the parent end with the menuRightSpace margin.
     */
    private void menuButtonInfoSet() {
        if (null == mMenuBtn) {
            mMenuBtn = new TextImageButton(mContext);
        }

        mMenuBtn.setId(MENU_ID);
        mMenuBtn.setTag(mMenuMethod);
        mMenuBtn.setBackgroundDra(mMenuBackground);
        mMenuBtn.setIcon(mMenuIcon);
        mMenuBtn.setGravity(Gravity.CENTER);
        mMenuBtn.setPadding((int) mBtnTextPadding, 0, (int) mBtnTextPadding, 0);
        mMenuBtn.setContentDescription(mMenuBtnContent);

        if (null != mMenuText) {
            mMenuBtn.setTextVisibility(View.VISIBLE);
            mMenuBtn.setText(mMenuText);
            mMenuBtn.setTextColor(mTextColor);
        } else {
            mMenuBtn.setTextVisibility(View.GONE);
        }
        mMenuBtn.setOnClickListener(mOnClickListener);

        mMenuButtonParams.addRule(ALIGN_PARENT_END);
        mMenuButtonParams.addRule(CENTER_VERTICAL);
        mMenuButtonParams.rightMargin = (int) mMenuRightSpace;
        mMenuButtonParams.setMarginEnd((int) mMenuRightSpace);

        removeView(mMenuBtn);
        addView(mMenuBtn, mMenuButtonParams);
        // Hiding uses INVISIBLE, not GONE, so the button keeps its space and views anchored
        // START_OF it keep their place.
        setMenuBtnVisible(mIsMenuVisible);
    }

    /**
     * Shared by every button, so the behaviour of each button is chosen only by its tag.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The enter and exit instrumentation calls are paired on every path, including the
            // early return.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (null == view) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The tag is null when no method attribute was given, and then the click does nothing.
            if (view.getTag() instanceof String) {
                String tempStrTmp = (String) view.getTag();
                invoking(mContext, tempStrTmp, view);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * The constructor's entry into the full view build.
     */
    private void privateInitCustomTitle() {
        initCustomTitle();
    }

    /**
     * 获取标题内容
     */
    public String getTitleText() {
        // mTitleLabel exists once the constructor has finished, because initCustomTitle always
        // creates it.
        return mTitleLabel.getText().toString();
    }

    /**
     * 初始化自定义标题<br>
     */
    public void initCustomTitle() {
        // 初始状态时，点击区域自适应
        int titleHeight = (int) getResources().getDimension(R.dimen.aar_title_height);
        // Steps run in a fixed order: params first, then the buttons that use them, then the title
        // width, then the label.
        initViewInfo(titleHeight);

        // 初始化Back按钮
        backButtonInfoSet();

        // 初始化Menu按钮
        menuButtonInfoSet();

        // 初始化add按钮
        addButtonInfoSet();
        // 初始化第二个Menu按钮
        initSecMenuButtonData();

        // The divider with this id is created only when the second menu is visible.
        mSecMenuButtonParams.addRule(START_OF, SEC_MENU_DIV_ID);
        mSecMenuButtonParams.addRule(CENTER_VERTICAL);

        // 添加第二个Menu按钮并设置其显示状态
        addView(mSecMenuBtn, mSecMenuButtonParams);
        setSecMenuVisible(mIsSecMenuVisible);

        // If the context is not an Activity, the metrics stay zero. widthPixels of 0 makes the
        // width negative, so the 200px fallback below applies.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (mContext instanceof Activity) {
            // 获取屏幕显示信息
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        boolean isPadLand = DensityUtils.isPadLandscapeMode(mContext);
        // 二级菜单的布局
        if (mIsSecMenuVisible) {
            addButtonForMenuVisible(titleHeight, displayMetrics, isPadLand);
        } else {
            if (isPadLand) {
                // Example with the second menu hidden: 1080px screen, title height 144 and a menu
                // spacing of 30 gives 1080 - 288 - 30 = 762.
                mTextViewWidth = ((int) (((float) (displayMetrics.widthPixels)) * TABLET_WIDTH_RATE))
                        - (titleHeight * BUTTON_WIDTH_TWO_TIMES) - (int) mMenuRightSpace;
            } else {
                mTextViewWidth = displayMetrics.widthPixels - (titleHeight * BUTTON_WIDTH_TWO_TIMES)
                        - (int) mMenuRightSpace;
            }
        }
        LogUtil.debug(TAG, "initCustomTitle ", " isPadLand=", isPadLand, " mTextViewWidth=", mTextViewWidth);
        if (mTextViewWidth <= 0) {
            mTextViewWidth = TEXT_VIEW_WIDTH;
        }

        // From here mBackButtonParams holds a new object for the title. The back button keeps the
        // params it was added with earlier.
        if (mIsDeleteFlag) {
            LogUtil.debug(TAG, "mIsDeleteFlag true");
            mBackButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        } else {
            LogUtil.debug(TAG, "mIsDeleteFlag flase");
            // Fixed computed width with wrap-content height, so long titles wrap and ellipsize
            // rather than overlapping the buttons.
            mBackButtonParams = new RelativeLayout.LayoutParams(mTextViewWidth, LayoutParams.WRAP_CONTENT);
        }

        initTitleLabel();

        // 移除已添加的标题，以修复重复添加的错误
        removeView(mTitleLabel);
        // Removed first so that a repeated initCustomTitle call does not fail on a label that
        // already has a parent.
        addView(mTitleLabel, mBackButtonParams);

        // 添加标题右侧的间距，以防与按钮挤到一起
        if (mIsAddTitleRightMargin) {
            addTitleRightMargin();
        }

        // Old style draws the ic_title background. New style draws only the optional bottom line.
        if (!mIsNewVersion) {
            setBackground(mContext.getResources().getDrawable(R.drawable.ic_title));
        } else {
            // 判断底部的分割线是否显示
            if (mIsBottomViewVisible) {
                addBottomView();
            } else {
                LogUtil.warn(TAG, "initCustomTitle() else case");
            }
        }
    }

    /**
     * 按按钮的Tag执行相应代码
     */
    public void invoking(Context context, String method, View view) {
        // A null context or an empty method name means no action.
        if (null == context || TextUtils.isEmpty(method)) {
            return;
        }

        // getMethod finds only public methods, inherited ones included, whose name matches exactly
        // and that take exactly one View parameter.
        Class<? extends Context> cls = context.getClass();
        Class[] parameterTypes = {View.class};
        Method instance;
        try {
            instance = cls.getMethod(method, parameterTypes);
        } catch (NoSuchMethodException exception) {
            LogUtil.warn(TAG, "getMethod() Exception:");
            return;
        }

        try {
            // Exceptions thrown inside the called method arrive wrapped in
            // InvocationTargetException. They are logged and swallowed, so a failed handler leaves
            // the click with no visible effect.
            instance.invoke(context, view);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException exception) {
            LogUtil.warn(TAG, "invoking() Exception:");
        }
    }

    /**
     * 设置后退按钮的背景图片
     *
     * @param resid
     *            资源id
     */
    public void setBackBtnBackgroundResource(int resid) {
        mBackBtn.setBackgroundResource(resid);
    }

    /**
     * 设置后退按钮是否可见
     *
     * @param visible
     *            如果为真，按钮可见，否则按钮不可见
     */
    public void setBackBtnVisible(boolean visible) {
        // Hiding uses GONE and also disables the button so it cannot receive clicks.
        if (visible) {
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setEnabled(true);
        } else {
            mBackBtn.setVisibility(View.GONE);
            mBackBtn.setEnabled(false);
        }
    }

    /**
     * 设置标题是否动态滚动
     *
     * @param isMarquee
     *            如果为真，动态滚动，否则不滚动
     */
    public void setMarquee(boolean isMarquee) {
        // Turning the marquee off restores the end ellipsis that initTitleLabel set.
        if (isMarquee) {
            mTitleLabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTitleLabel.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        } else {
            mTitleLabel.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setMenuBtnText(int resid) {
        // Changes only the text. The text visibility chosen in menuButtonInfoSet from the menuText
        // attribute stays as it was.
        mMenuBtn.setText(resid);
    }

    public void setMenuBtnVisible(boolean visible) {
        if (visible) {
            mMenuBtn.setVisibility(View.VISIBLE);
            mMenuBtn.setEnabled(true);
        } else {
            mMenuBtn.setVisibility(View.INVISIBLE);
            mMenuBtn.setEnabled(false);
        }
    }

    /**
     * 设置菜单按钮的宽度和高度
     *
     * @param width
     *            宽度
     * @param height
     *            高度
     */
    public void setMenuHeightAndWidth(int width, int height) {
        // Re-adds the button with a new params object, so the end and vertical-centre rules are
        // applied again. Icon, text and visibility stay as they were.
        removeView(mMenuBtn);
        mMenuBtn.setBackgroundDra(mMenuBackground);
        mMenuBtn.setOnClickListener(mOnClickListener);

        mMenuButtonParams = new RelativeLayout.LayoutParams(width, height);
        mMenuBtn.setPadding((int) mBtnTextPadding, 0, (int) mBtnTextPadding, 0);
        mMenuButtonParams.rightMargin = (int) mMenuRightSpace;
        mMenuButtonParams.setMarginEnd((int) mMenuRightSpace);
        mMenuButtonParams.addRule(CENTER_VERTICAL);
        mMenuButtonParams.addRule(ALIGN_PARENT_END);

        addView(mMenuBtn, mMenuButtonParams);
    }

    /**
     * 设置第二个菜单是否可见
     *
     * @param visible
     *            可见与否
     */
    public void setSecMenuVisible(boolean visible) {
        // GONE and disabled, matching the back button's behaviour and unlike the menu button's
        // INVISIBLE.
        if (visible) {
            mSecMenuBtn.setVisibility(View.VISIBLE);
            mSecMenuBtn.setEnabled(true);
        } else {
            mSecMenuBtn.setVisibility(View.GONE);
            mSecMenuBtn.setEnabled(false);
        }
    }

    public void setTitleLabel(String label) {
        // Same effect as setTitleText. Both replace the label text directly.
        mTitleLabel.setText(label);
    }

    public void setTitleText(String titleText) {
        mTitleLabel.setText(titleText);
    }
}
