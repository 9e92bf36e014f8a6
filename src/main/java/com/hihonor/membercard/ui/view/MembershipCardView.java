/*
 * Shows one pager card per membership grade config and opens on the user's current grade. refresh
 * either draws the cached CardInfo or passes this view to MemberModel.cacheCardResult as its
 * McCardResult receiver, and both paths reach updateCard. updateCard sets grid-dependent margins,
 * sorts the configs and calls renderCards. renderCards inflates one card view per config, trims
 * each card's rights to a grid-based limit, and calls bindCards to feed CardPagerAdapter and move
 * the pager.
 */
package com.hihonor.membercard.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.membercard.R;
import com.hihonor.membercard.datasource.response.McResponse;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.call.McCardResult;
import com.hihonor.membercard.ui.adapter.CardPagerAdapter;
import com.hihonor.membercard.ui.widget.SafeViewPager;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.ToolsUtil;
import com.hihonor.membercard.viewmodel.MemberModel;
import com.hihonor.mh.multiscreen.ScreenCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MembershipCardView extends LinearLayout implements McCardResult {
    private static final String TAG = "MembershipCardView";
    public SafeViewPager viewPager;
    public CardPagerAdapter adapter;
    /**
     * -10 is the starting value, so the first bindCards moves the pager unless the parsed grade is
     * also -10.
     */
    public int currentGrade = -10;
    public final int defaultIndex = 0;
    /**
     * Starts empty and is given to the adapter at construction. Each renderCards replaces it with
     * a new list, which reaches the adapter through setCardData.
     */
    public List<View> cardViews = new ArrayList<>();

    public MembershipCardView(@NonNull Context context) {
        this(context, null);
    }

    public MembershipCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MembershipCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewPager();
    }

    @Override
    public void onCardResult(@Nullable McResponse.CardInfo response) {
        if (response != null && response.isSuccess()) {
            updateCard(response);
        }
    }

    /**
     * render cards
     */
    @SuppressLint("InflateParams")
    public final void renderCards(McResponse.CardInfo cardInfo) {
        // The grade name is passed on before the empty check below, so it updates even when no
        // cards are drawn.
        if (adapter != null) {
            adapter.setCurrentGradeName(cardInfo.getGradeConfigVO().getName());
        }
        List<McResponse.GradeCfg> gradeCfgList;
        if (ToolsUtil.isEmptyCollection(cardInfo.getGradeCfgList())) {
            setPagerVisibility(GONE);
            return;
        } else {
            // The placeholder config and trimmed rights below apply to the clone returned here,
            // and bindCards receives that clone.
            cardInfo = cardInfo.clone();
            gradeCfgList = cardInfo.getGradeCfgList();
        }
        // A 12-column grid on the MyHonor entry gets one extra config with seizeseat set, appended
        // after the sorted grades, so one more card view is inflated.
        boolean largeGrid = ScreenCompat.getGridSize(getContext()) == 12;
        if (CacheSingle.isFromMyHonor() && largeGrid) {
            // extra card on the 12-column grid
            McResponse.GradeCfg gradeCfg = new McResponse.GradeCfg();
            gradeCfg.setSeizeseat(true);
            gradeCfgList.add(gradeCfg);
        }
        cardViews = new ArrayList<>();
        for (McResponse.GradeCfg gradeCfg : gradeCfgList) {
            // card of adapter
            Activity activity = ScreenCompat.findActivity(getContext());
            if (activity != null) {
                cardViews.add(activity.getLayoutInflater().inflate(R.layout.mc_item_card, null));
            }

            // trim the rights shown on the card
            if (gradeCfg != null && gradeCfg.getRight() != null) {
                trimRightList(gradeCfg.getRight());
            }
        }
        if (ToolsUtil.isEmptyCollection(cardViews)) {
            setPagerVisibility(GONE);
        } else {
            setPagerVisibility(VISIBLE);
            bindCards(cardInfo, cardViews);
        }
    }

    public final void initViewPager() {
        Activity activity = ScreenCompat.findActivity(getContext());
        LayoutInflater inflater = LayoutInflater.from(activity);
        // root
        View cardsView = inflater.inflate(R.layout.mc_layout_card_view, this, false);
        addView(cardsView);
        // vp
        viewPager = (SafeViewPager) cardsView.findViewById(R.id.vp_card);
        adapter = new CardPagerAdapter(cardViews, activity);
        viewPager.addOnPageChangeListener(adapter);

        // horizontal margin
        updatePageMargins();
        viewPager.setAdapter(adapter);
    }

    /**
     * Only the VISIBLE case resizes. The height comes from the dp_164 dimension and falls back to
     * 492 pixels when that resource is missing or not positive; new params use match_parent width
     * and wrap_content height.
     */
    public final void setPagerVisibility(int visibility) {
        if (viewPager != null) {
            if (visibility == View.VISIBLE) {
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(-1, -2);
                }
                int height = 492;
                try {
                    height = (int) getContext().getResources().getDimension(R.dimen.dp_164);
                } catch (Resources.NotFoundException e) {
                    // keep the default height
                }
                params.height = height > 0 ? height : 492;
                viewPager.setLayoutParams(params);
            }
            viewPager.setVisibility(visibility);
        }
    }

    /**
     * The limit depends on the grid: 8 columns use CacheSingle.getPoints, 12 use getCoupons, and
     * any other grid uses getMemberGrade. A list at least as long as the limit keeps its first
     * limit - 1 items plus an 'all rights' item; for example, limit 4 with 6 rights keeps 3 plus
     * the extra. A shorter list gains the extra only when the server count exceeds its size.
     */
    public final void trimRightList(McResponse.RightItemList rightItemList) {
        List<McResponse.RightItemInfo> rightList = rightItemList.getRightList();
        if (!ToolsUtil.isEmptyCollection(rightList)) {
            // For a list that reaches the limit, the limit must be at least 1, because subList(0,
            // limit - 1) needs a non-negative end index.
            int size;
            int gridSize = ScreenCompat.getGridSize(getContext());
            switch (gridSize) {
                case 8:
                    size = CacheSingle.getPoints();
                    break;
                case 12:
                    size = CacheSingle.getCoupons();
                    break;
                default:
                    size = CacheSingle.getMemberGrade();
                    break;
            }

            // only subList
            List<McResponse.RightItemInfo> subList =
                    rightList.size() >= size ? rightList.subList(0, size - 1) : rightList;

            boolean addRightsAll = rightItemList.getCount() > rightList.size()
                    || rightList.size() >= size;
            if (!ToolsUtil.isEmptyCollection(subList)) {
                if (addRightsAll) {
                    // add 'all rights'
                    McResponse.RightItemInfo all = new McResponse.RightItemInfo(rightItemList.getAllRightIconUrl(),
                            getContext().getString(R.string.total_equity), "equity_all", rightItemList.getCount());
                    // subList is a view, so this add also inserts into the backing list. The view
                    // is what setRightList stores.
                    subList.add(all);
                }
                rightItemList.setRightList(subList);
            }
        }
    }

    /**
     * When logged out, only the pager is hidden, not this view. Cached info is used only when it
     * exists and needRefresh is false; otherwise the card loads from the network.
     */
    public void refresh(boolean needRefresh) {
        if (!CacheSingle.getCache().isLoggedIn()) {
            setPagerVisibility(GONE);
        } else if (CacheSingle.getCache().getCardInfo() == null || needRefresh) {
            McLogUtils.logFormatted(TAG, "refresh card from network");
            MemberModel.cacheCardResult(this);
        } else {
            McLogUtils.logFormatted(TAG, "refresh card from cache");
            updateCard(CacheSingle.getCache().getCardInfo());
        }
    }

    /**
     * Page positions follow the config codes in the order left by updateCard's sort, including any
     * placeholder. For example, codes 0, 1, 2, 3 with grade level 2 open page 2, and an unknown
     * level opens page 0. The pager moves only when the parsed grade differs from currentGrade, so
     * rebinding the same grade keeps the page the user swiped to.
     */
    public final void bindCards(McResponse.CardInfo cardInfo, List<View> cardList) {
        // set datas to cards
        adapter.setCardData(cardList, cardInfo);

        String gradeLevel = cardInfo.getGradeLevel();
        int grade = ToolsUtil.parseIntSafe(cardInfo.getGradeLevel());
        if (currentGrade != grade) {
            currentGrade = grade;
            ArrayList<String> grades = new ArrayList<>();
            for (McResponse.GradeCfg gradeCfg : cardInfo.getGradeCfgList()) {
                grades.add(gradeCfg.getCode());
            }
            // jump to current grade card
            int position = defaultIndex;
            if (grades.contains(gradeLevel)) {
                position = grades.indexOf(gradeLevel);
            }
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Grids of 8 or 12 columns use the _2 dimension variants, and other grids use the base ones.
     * Side padding applies only on the MyHonor entry, while the page gap always applies. This runs
     * at setup and in each updateCard, so a grid change takes effect on the next update.
     */
    public void updatePageMargins() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // pager leftRight
        int magicMargin = ScreenCompat.getGridSize(context);
        int leftRight;
        int gap;

        switch (magicMargin) {
            case 8:
            case 12:
                leftRight = context.getResources()
                        .getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large_2);
                gap = context.getResources()
                        .getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2);
                break;
            default:
                leftRight = context.getResources()
                        .getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large);
                gap = context.getResources()
                        .getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle);
                break;
        }
        if (CacheSingle.isFromMyHonor()) {
            viewPager.setPadding(leftRight, 0, leftRight, 0);
        }
        viewPager.setPageMargin(gap);
    }

    /**
     * The sort runs in place on the passed reply's list, before renderCards clones it, and uses
     * GradeCfg's natural ordering. A null or failed reply hides the pager.
     */
    public final void updateCard(McResponse.CardInfo response) {
        if (response != null && response.isSuccess()) {
            // set pager margins
            updatePageMargins();
            // sort by grade
            if (!ToolsUtil.isEmptyCollection(response.getGradeCfgList())) {
                Collections.sort(response.getGradeCfgList());
            }
            // render card ui
            renderCards(response);
        } else {
            setPagerVisibility(GONE);
        }
    }
}
