/*
 * Builds and drives the member card carousel, with one page per grade configuration of the user's
 * card, and tracks which page is current. Callers supply the page views and card data through
 * setCardData, which first finds the page of the user's own grade and then asks the pager to
 * rebuild every page. instantiateItem binds each page's name, score text, images and equity grid,
 * with the user's grade page getting the detailed score line. Taps on a card or an equity cell go
 * through handleRightItemClick, which uses loadType to pick a cached URL and passes it to a
 * callback that opens the page. Page selection and data refreshes report grade exposure events,
 * and clicks report click events.
 */
package com.hihonor.membercard.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;
import com.hihonor.membercard.callback.UrlDataSource;
import com.hihonor.membercard.datasource.response.McResponse.CardInfo;
import com.hihonor.membercard.datasource.response.McResponse.GradeCfg;
import com.hihonor.membercard.datasource.response.McResponse.RightItemInfo;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.listener.NoDoubleClickListener;
import com.hihonor.membercard.trace.TraceSingle;
import com.hihonor.membercard.ui.widget.NoscrollGridView;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.StringUtil;
import com.hihonor.membercard.utils.ToastUtils;
import com.hihonor.membercard.utils.ToolsUtil;
import com.hihonor.mh.multiscreen.ScreenCompat;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private static final String TAG = "CardPagerAdapter";

    /**
     * Page views, one per entry of the card's grade configuration list, matched by index; bindPage
     * and onPageSelected both rely on that match.
     */
    private List<View> mPageViews;

    private Activity mActivity;

    /**
     * Index of the page whose grade code equals the card's grade level, set by
     * updateCurrentPosition; 0 when no page matches.
     */
    private int mCurrentPosition = 0;

    /**
     * Holds only the adapter of the most recently bound grid, since setupEquityGrid replaces it on
     * each bind.
     */
    private MemberEquityAdapter memberEquityAdapter;

    private CardInfo mCardInfo;

    /**
     * Grade name last reported by onPageSelected; comparing against it stops a repeat exposure
     * event when the selected grade has not changed.
     */
    private String currentGradeName = "";
    /**
     * 0 默认进入成长旅程 1 点击权益预览后进入权益预览
     */
    private int loadType = 0;

    private static final int DEFAULT_CORNER_RADIUS = 8;

    public CardPagerAdapter(List<View> pageViews, Activity activity) {
        mPageViews = pageViews;
        mActivity = activity;
    }

    /**
     * Sets loadType to 1 before dispatch, so an ordinary right gets the cached rights URL and type
     * 1. An "equity_all" item is switched back to type 0 inside handleRightItemClick and goes to
     * the growth page. The callback runs only when the chosen URL is cached and not empty.
     */
    private AdapterView.OnItemClickListener onEquityItemClick = (parent, view, position, id) -> {
        loadType = 1;
        final Object item = parent.getAdapter().getItem(position);
        handleRightItemClick(item, (jumpUrl, type) -> {
            // The network check runs inside the callback, so with no URL cached nothing happens
            // and no toast appears, even when offline.
            if (!ToolsUtil.hasNetworkConnection(view.getContext())) {
                ToastUtils.showToastById(R.string.network_error);
                return;
            }
            if (!(item instanceof RightItemInfo)) {
                return;
            }
            switch (type) {
                case 0:
                    // The jump goes through JumpSingle rather than the jumpUrl passed in; the URL
                    // only decides whether the callback fires at all.
                    JumpSingle.INSTANCE.jumpGrowthPage(mActivity);
                    traceRightClick((RightItemInfo) item, position);
                    break;
                case 1:
                    final String memberRightId = ((RightItemInfo) item).getMemberRightId();
                    if (!TextUtils.isEmpty(memberRightId) && "equity_all".equals(memberRightId)) {
                        JumpSingle.INSTANCE.jumpGrowthPage(mActivity);
                        traceRightClick((RightItemInfo) item, position);
                    } else {
                        final RightItemInfo rightItemInfo = (RightItemInfo) item;
                        jumpToRight(memberRightId, rightItemInfo.getMemberRightName(), mActivity);
                        traceRightClick(rightItemInfo, position);
                    }
                    break;
                default:
                    break;
            }
        });
    };

    /**
     * Reads the corner radius from resources and falls back to 8dp when the dimension resolves to
     * zero or less.
     */
    private int getCornerRadius() {
        final Resources resources = mActivity.getResources();
        int radius = (int) resources.getDimension(R.dimen.mc_card_corner_radius);
        if (radius <= 0) {
            radius = ToolsUtil.dpToPx(DEFAULT_CORNER_RADIUS);
        }
        return radius;
    }

    /**
     * Opens a right's detail page using the cached rights URL. A non-numeric id such as
     * "equity_all" fails parseLong and is sent as 0. Nothing opens when no rights URL is cached.
     */
    public static void jumpToRight(String memberRightId, String memberRightName, Context context) {
        String equityUrl = CacheSingle.getCache().getRightUrl();
        long rightId = 0L;
        try {
            rightId = Long.parseLong(memberRightId);
        } catch (Exception e) {
            // 非数字ID按0处理
        }
        if (!TextUtils.isEmpty(equityUrl)) {
            JumpSingle.INSTANCE.openRightPage(context, equityUrl, rightId);
        }
    }

    /**
     * Does nothing without an activity. Resolving the URL depends on the current loadType, so
     * callers must set it before calling.
     */
    private void handleRightItemClick(Object item, UrlDataSource urlDataSource) {
        if (mActivity == null) {
            return;
        }
        // 点击全部权益时按成长旅程处理
        if (null != item && item instanceof RightItemInfo) {
            final String memberRightId = ((RightItemInfo) item).getMemberRightId();
            if (!TextUtils.isEmpty(memberRightId) && "equity_all".equals(memberRightId)) {
                loadType = 0;
            }
        }
        // 0 进入成长旅程，1 进入权益预览
        switch (loadType) {
            case 0:
                dispatchFallbackJump(mActivity, urlDataSource, loadType);
                break;
            case 1:
                dispatchCachedJump(mActivity, urlDataSource, loadType);
                break;
            default:
                break;
        }
    }

    /**
     * Type 0 path: passes the cached grade-level URL to the callback, and only when both the URL
     * and the callback are present.
     */
    private void dispatchFallbackJump(Activity activity, UrlDataSource urlDataSource, int loadType) {
        String fallbackUrl = CacheSingle.getCache().getGradeLevelUrl();
        if (!TextUtils.isEmpty(fallbackUrl) && urlDataSource != null) {
            urlDataSource.onUrlResult(fallbackUrl, loadType);
        }
    }

    /**
     * Type 1 path: same as above, but with the cached rights URL.
     */
    private void dispatchCachedJump(Activity activity, UrlDataSource urlDataSource, int loadType) {
        String equityUrl = CacheSingle.getCache().getRightUrl();
        if (!TextUtils.isEmpty(equityUrl) && urlDataSource != null) {
            urlDataSource.onUrlResult(equityUrl, loadType);
        }
    }

    private void traceGradeName(String gradeName) {
        TraceSingle.memberCardExposure(CacheSingle.getCache().getUserId(), gradeName);
    }

    private void reportGradeExposure() {
        TraceSingle.memberCardClick(CacheSingle.getCache().getUserId(), currentGradeName);
    }

    /**
     * Positions are reported counting from 1, so the first grid cell is sent as "1".
     */
    private void traceRightClick(RightItemInfo rightItemInfo, int position) {
        if (rightItemInfo == null) {
            return;
        }
        TraceSingle.memberEquityIconCLick(
            CacheSingle.getCache().getUserId(),
            currentGradeName,
            rightItemInfo.getMemberRightName(),
            String.valueOf(position + 1));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in mPageViews and is rebound when the pager asks for
        // that position again.
        container.removeView((View) object);
    }

    private void setupEquityGrid(
        View pageView,
        GradeCfg gradeCfg,
        boolean isCurrentLevel,
        String folderWidthType,
        int colum) {
        // Hides the grid when the grade has no rights block or an empty list. Otherwise a new
        // MemberEquityAdapter is built on every bind, with the column count worked out by
        // bindCardImages.
        NoscrollGridView gridView = pageView.findViewById(R.id.gridview_equity);
        if (gradeCfg.getRight() == null
            || gradeCfg.getRight() == null
            || ToolsUtil.isEmptyCollection(gradeCfg.getRight().getRightList())) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            memberEquityAdapter = new MemberEquityAdapter(mActivity, gradeCfg.getRight().getRightList(), gradeCfg.getFontColor(), isCurrentLevel, folderWidthType);
            gridView.setNumColumns(colum);
            gridView.setAdapter(memberEquityAdapter);
            gridView.setOnItemClickListener(onEquityItemClick);
        }
    }

    @Override
    public int getCount() {
        // A null page list counts as zero pages, and the count follows the view list, not the
        // grade list.
        return mPageViews == null ? 0 : mPageViews.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Full width (1.0) is the default. Only when opened from MyHonor on a 12-column grid does
        // calcSeizeScale narrow the page.
        float pageWidth = 1f;
        if (!CacheSingle.isFromMyHonor()) {
            McLogUtils.logFormatted(TAG, "card adapter isOverspread");
            return pageWidth;
        }
        if (mActivity == null) {
            return pageWidth;
        }
        int gridSize = ScreenCompat.getGridSize(mActivity);
        if (gridSize == 12) {
            pageWidth = calcSeizeScale(position);
        }
        McLogUtils.logFormatted(TAG, "getPageWidth,position=" + position + ",pageWidth=" + pageWidth);
        return pageWidth;
    }

    private int clampNonNegative(int value) {
        return Math.max(value, 0);
    }

    /**
     * Rebound on every bindPage, replacing any earlier listener. The debounced click checks the
     * network, then forces loadType to 0 so the grade-level URL gates the jump to the growth page.
     * It also reports a card click with the current grade name.
     */
    private void bindClickListener(View pageView) {
        pageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!ToolsUtil.hasNetworkConnection(pageView.getContext())) {
                    ToastUtils.showToastById(R.string.network_error);
                    return;
                }
                loadType = 0;
                reportGradeExposure();
                handleRightItemClick(null, (jumpUrl, type) -> openGrowthPage(jumpUrl, type));
            }

            private void openGrowthPage(String jumpUrl, int type) {
                JumpSingle.INSTANCE.jumpGrowthPage(mActivity);
            }
        });
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page on
        // notifyDataSetChanged, so new card data is bound again everywhere.
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mCardInfo == null) {
            return;
        }
        List<GradeCfg> gradeCfgList = mCardInfo.getGradeCfgList();
        if (ToolsUtil.isEmptyCollection(gradeCfgList)) {
            return;
        }
        // Indexes the grade list by page position, which assumes the two lists are aligned.
        GradeCfg gradeCfg = gradeCfgList.get(position);
        if (gradeCfg == null) {
            return;
        }
        // 如果gradeName 与currentGradeName不相同则appear否则不进行操作
        if (!currentGradeName.equals(gradeCfg.getName())) {
            traceGradeName(gradeCfg.getName());
        }
        currentGradeName = gradeCfg.getName();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Reports exposure for the remembered grade name on each data refresh, including the first
        // setCardData call.
        traceGradeName(currentGradeName);
    }

    /**
     * Swaps the "#" prefix for "#CC", giving about 80% opacity in Android's #AARRGGBB form:
     * "#333333" becomes "#CC333333". An empty input is returned unchanged.
     */
    private String toTranslucentColor(String fontColor) {
        if (StringUtil.isEmpty(fontColor)) {
            return fontColor;
        }
        return "#CC" + fontColor.substring(1);
    }

    /**
     * Chooses icons and grid columns by screen grid size. A 4-column grid takes the narrow icons
     * and CacheSingle.getMemberGrade() columns. Any other size takes the middle-screen icons,
     * falling back to the wide ones, and CacheSingle.getPoints() columns. If the activity is
     * destroyed, the images are skipped but the grid is still set up with the narrow defaults.
     */
    private void bindCardImages(View pageView, GradeCfg gradeCfg, boolean isCurrentPosition) {
        int colum = CacheSingle.getMemberGrade();
        String folderWidthType = "NarrowScreen";
        if (!ToolsUtil.isActivityDestroyed(mActivity)) {
            final int gridSize = ScreenCompat.getGridSize(mActivity);
            String gradeIcon;
            String bgIcon;
            if (gridSize == 4) {
                colum = CacheSingle.getMemberGrade();
                bgIcon = gradeCfg.getNarrowScreenBackgroundIcon();
                gradeIcon = gradeCfg.getNarrowScreenIcon();
                folderWidthType = "NarrowScreen";
            } else {
                colum = CacheSingle.getPoints();
                bgIcon = TextUtils.isEmpty(gradeCfg.getMiddleScreenBackgroundIcon())
                    ? gradeCfg.getWideScreenBackgroundIcon()
                    : gradeCfg.getMiddleScreenBackgroundIcon();
                gradeIcon = TextUtils.isEmpty(gradeCfg.getMiddleScreenIcon())
                    ? gradeCfg.getWideScreenIcon()
                    : gradeCfg.getMiddleScreenIcon();
                folderWidthType = "MiddleScreen";
            }
            final AppCompatImageView cardIcon = pageView.findViewById(R.id.card_icon);
            final HwImageView vipBac = pageView.findViewById(R.id.vip_bac);
            if (cardIcon != null) {
                Glide.with(mActivity).load(gradeIcon).into(cardIcon);
            }
            if (vipBac != null) {
                // Center-crops and rounds the background; a null drawable puts the default rounded
                // image in the background instead.
                Glide.with(mActivity)
                    .load(bgIcon)
                    .transform(new CenterCrop(),
                        new RoundedCorners(getCornerRadius()))
                    .into(new ImageViewTarget<Drawable>(vipBac) {
                        @Override
                        public void setResource(@Nullable Drawable drawable) {
                            if (null == drawable) {
                                final Drawable mainColor = ContextCompat.getDrawable(mActivity, R.drawable.default_img_radius_8_large);
                                vipBac.setBackground(mainColor);
                            } else {
                                // Clears any default background from an earlier failed load so it
                                // doesn't show around the loaded image.
                                vipBac.setBackground(null);
                                vipBac.setImageDrawable(drawable);
                            }
                        }
                    });
            }
        }
        setupEquityGrid(pageView, gradeCfg, isCurrentPosition, folderWidthType, colum);
    }

    /**
     * 根据占位配置计算页面宽度比例
     *
     * @param position
     * @return
     */
    private float calcSeizeScale(int position) {
        // Returns 0.6 when card data, activity, grade list or the position's grade is missing. The
        // same 0.6 applies to a grade that does not occupy a seat, or when the calculation throws.
        if (mCardInfo == null || mActivity == null) {
            return 0.6f;
        }
        List<GradeCfg> gradeCfgList = mCardInfo.getGradeCfgList();
        if (ToolsUtil.isEmptyCollection(gradeCfgList)) {
            return 0.6f;
        }
        GradeCfg gradeCfg = gradeCfgList.get(position);
        if (gradeCfg == null) {
            return 0.6f;
        }
        float pageWidth = 0.6f;
        try {
            boolean isSeizeseat = gradeCfg.isSeizeseat();
            if (isSeizeseat) {
                final int screenW = ToolsUtil.getScreenWidth(mActivity);
                // Worked example: if the screen is 1080px and 40dp is 120px, cardW is 960 and
                // percent is 0.888…. Rounding half-up (mode 4) to 2 places gives 0.89, so
                // pageWidth is 0.4 × 0.89 = 0.356.
                final int cardW = screenW - ToolsUtil.dpToPx(40);
                float percent = (float) cardW / screenW;
                BigDecimal bigDecimal = new BigDecimal(percent);
                double scaledPercent = bigDecimal.setScale(2, 4).doubleValue();
                pageWidth = (float) (0.4f * scaledPercent);
            }
        } catch (Exception e) {
        }

        return pageWidth;
    }

    /**
     * Maps grade codes "-1" to "3" to localized level names; any other code shows the
     * normal-member name.
     */
    private void setMemberLevelName(HwTextView tvMemberName, String gradeCode) {
        if (gradeCode.equals("-1")) {
            // 普通用户
            tvMemberName.setText(mActivity.getString(R.string.member_normal));
        } else if (gradeCode.equals("0")) {
            // 银卡
            tvMemberName.setText(mActivity.getString(R.string.member_silver));
        } else if (gradeCode.equals("1")) {
            // 金卡
            tvMemberName.setText(mActivity.getString(R.string.member_gold));
        } else if (gradeCode.equals("2")) {
            // 白金卡
            tvMemberName.setText(mActivity.getString(R.string.member_platinum));
        } else if (gradeCode.equals("3")) {
            // 钻石卡
            tvMemberName.setText(mActivity.getString(R.string.member_diamond));
        } else {
            tvMemberName.setText(mActivity.getString(R.string.member_normal));
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Binds the page before adding it, and returns the View itself as the page key, which
        // isViewFromObject then matches by identity.
        if (mCardInfo == null || ToolsUtil.isEmptyCollection(mPageViews)) {
            return null;
        }
        McLogUtils.logFormatted(TAG, "position:" + position);

        bindPage(position);
        container.addView(mPageViews.get(position));
        return mPageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Fills one page from its grade configuration. A seat-occupying grade makes fl_layout
     * invisible, which keeps its space but hides the content, and the rest of the binding is
     * skipped. Otherwise the page is bound as either the current or another grade.
     */
    private void bindPage(int position) {
        // position 是从0开始的
        View pageView = null;

        List<GradeCfg> gradeCfgList = mCardInfo.getGradeCfgList();

        if (ToolsUtil.isEmptyCollection(gradeCfgList) || ToolsUtil.isEmptyCollection(mPageViews)) {
            return;
        }

        GradeCfg gradeCfg = gradeCfgList.get(position);
        if (gradeCfg == null) {
            return;
        }

        try {
            pageView = mPageViews.get(position);
        } catch (Exception e) {
        }
        if (pageView == null) {
            return;
        }

        if (gradeCfg.isSeizeseat()) {
            final View flLayout = pageView.findViewById(R.id.fl_layout);
            flLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // parseInt throws on a non-numeric grade level; this is not caught here, so the page is
        // left partly unbound.
        final int level = Integer.parseInt(mCardInfo.getGradeLevel());
        final boolean isCurrentLevel = position == mCurrentPosition;

        bindGradeItem(pageView, isCurrentLevel, gradeCfg);
        if (isCurrentLevel) {
            bindCurrentLevelInfo(pageView, mCardInfo, gradeCfg, level);
        } else {
            bindNonCurrentLevelInfo(pageView, mCardInfo, gradeCfg);
        }
        bindClickListener(pageView);
    }

    private void bindGradeItem(View pageView, boolean isCurrentPosition, GradeCfg gradeCfg) {
        HwTextView tvMemberName = pageView.findViewById(R.id.tv_member_name);
        HwTextView tvExpKey = pageView.findViewById(R.id.tv_exp_info);

        ToolsUtil.setTextColorHex(tvMemberName, gradeCfg.getFontColor());
        // The experience line uses the same font color at about 80% opacity, through
        // toTranslucentColor.
        ToolsUtil.setTextColorHex(tvExpKey, toTranslucentColor(gradeCfg.getFontColor().trim()));

        setMemberLevelName(tvMemberName, gradeCfg.getCode());
        bindCardImages(pageView, gradeCfg, isCurrentPosition);
    }

    /**
     * Shows the "current level" mark, with a diamond background when level is 3, and the user's
     * experience. Example: a max score of "999" becomes 1000, so the line reads "350/1000" plus
     * the growth-value label, with "350" given size 14. When the parsed maximum is -1 or lower,
     * the sum clamps to 0 and only the experience is shown. Any exception is logged and the page
     * stays as bound so far.
     */
    private void bindCurrentLevelInfo(View pageView, CardInfo cardInfo, GradeCfg gradeCfg, int level) {
        final int experience = cardInfo.getExperience();
        try {
            // 设置当前等级标识
            HwTextView tvCurrentLevelMark = pageView.findViewById(R.id.tv_cur_level_mark);
            tvCurrentLevelMark.setVisibility(View.VISIBLE);
            if (level == 3) {
                // 钻石
                tvCurrentLevelMark.setBackgroundResource(R.drawable.current_level_bg_diamond);
            } else {
                tvCurrentLevelMark.setBackgroundResource(R.drawable.current_level_bg);
            }
            ToolsUtil.setTextColorHex(tvCurrentLevelMark, gradeCfg.getFontColor());
            int gradeMaxScore = ToolsUtil.parseIntSafe(gradeCfg.getMaxScores()) + 1;
            gradeMaxScore = clampNonNegative(gradeMaxScore);
            TextView tvExpInfo = pageView.findViewById(R.id.tv_exp_info);
            if (gradeMaxScore == 0) {
                final String scoreWithGrowth = experience + " " + mActivity.getString(R.string.growth_value);
                final String expHighlight = experience + "";
                SpannableStringBuilder spannableStringBuilder =
                    new SpannableStringBuilder(ToolsUtil.createSizedSpan(scoreWithGrowth, expHighlight, 14));
                tvExpInfo.setText(spannableStringBuilder);
                tvExpInfo.setPadding(0, 0, 0, 0);
            } else {
                final String expDenominator = experience + "/" + gradeMaxScore + " " + mActivity.getString(R.string.growth_value);
                final String expNumerator = experience + "";
                SpannableStringBuilder spannableStringBuilder =
                    new SpannableStringBuilder(ToolsUtil.createSizedSpan(expDenominator, expNumerator, 14));
                tvExpInfo.setText(spannableStringBuilder);
                tvExpInfo.setPadding(0, 0, 0, 0);
            }
            return;
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
    }

    /**
     * Hides the current mark and explains how this grade relates to the user's experience. If
     * experience is above a non-negative maximum, or the card's grade code is 3, the "above" text
     * is shown. If it is strictly below the minimum, the minimum is put into the "not reached"
     * text. In the range between, the text is not set.
     */
    private void bindNonCurrentLevelInfo(View pageView, CardInfo cardInfo, GradeCfg gradeCfg) {
        try {
            final int experience = cardInfo.getExperience();
            TextView tvCurrentLevelMark = pageView.findViewById(R.id.tv_cur_level_mark);
            TextView tvExpInfo = pageView.findViewById(R.id.tv_exp_info);
            // 隐藏当前等级标识
            tvCurrentLevelMark.setVisibility(View.GONE);
            int maxExp = ToolsUtil.parseIntSafe(gradeCfg.getMaxScores());
            int minExp = ToolsUtil.parseIntSafe(gradeCfg.getMinScores());
            // 当前等级经验值大于最大值，就表示当前等级经验值已经完成，不能包含
            if ((experience > maxExp && maxExp >= 0) || cardInfo.getGradeConfigVO().getCode() == 3) {
                tvExpInfo.setText(mActivity.getString(R.string.upgrade_exp_info_above));
            } else {
                if (experience < minExp) {
                    // 必须低于才算，相等则不用
                    // 未达到当前等级
                    String noReachedCurrentLevel = mActivity.getString(R.string.no_reached_current_level2);
                    String result = String.format(noReachedCurrentLevel, minExp);
                    tvExpInfo.setText(result);
                }
            }
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
    }

    /**
     * Order matters: the current position must be worked out before notifyDataSetChanged, because
     * the rebuilt pages read mCurrentPosition in bindPage.
     */
    public void setCardData(List<View> pageViews, CardInfo cardInfo) {
        mPageViews = pageViews;
        mCardInfo = cardInfo;
        updateCurrentPosition(cardInfo);
        notifyDataSetChanged();
    }

    /**
     * 根据当前等级计算所在页面位置
     *
     * @param cardInfo
     */
    private void updateCurrentPosition(CardInfo cardInfo) {
        try {
            List<String> gradeCodeList = new ArrayList<>();
            if (!ToolsUtil.isEmptyCollection(cardInfo.getGradeCfgList())) {
                for (GradeCfg gradeCfg : cardInfo.getGradeCfgList()) {
                    gradeCodeList.add(gradeCfg.getCode());
                }
            }
            int currentGradeLevel = Integer.parseInt(cardInfo.getGradeLevel());
            if (gradeCodeList.contains(String.valueOf(currentGradeLevel))) {
                mCurrentPosition = gradeCodeList.indexOf(String.valueOf(currentGradeLevel));
            } else {
                mCurrentPosition = 0;
            }
        } catch (Exception e) {
            mCurrentPosition = 0;
            McLogUtils.logDetail(e);
        }

        McLogUtils.logFormatted(TAG, "curPos:" + mCurrentPosition);
    }

    /**
     * Seeds the name used by click and right-click events and by the exposure check in
     * onPageSelected.
     */
    public void setCurrentGradeName(String gradeName) {
        this.currentGradeName = gradeName;
    }
}
