/*
 * Shows the member's grade as a medal badge, or a login prompt, and turns clicks into login, the
 * member app or the growth page. refresh either draws the cached CardInfo or passes this view to
 * MemberModel.cacheCardResult as its McCardResult receiver, whose successful replies come back
 * through onCardResult. Both paths go through updateMedal to updateLevel or showNotLoggedIn. Those
 * set the background, icon, text and the gradeLevel that click traces report.
 */
package com.hihonor.membercard.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;
import com.hihonor.membercard.callback.McTraceCall;
import com.hihonor.membercard.datasource.response.McResponse;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.internal.call.McCardResult;
import com.hihonor.membercard.listener.NoDoubleClickListener;
import com.hihonor.membercard.utils.AppUtil;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.ToastUtils;
import com.hihonor.membercard.utils.ToolsUtil;
import com.hihonor.membercard.viewmodel.MemberModel;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class MemberMedalView extends FrameLayout implements McCardResult {
    private static final String TAG = "MemberMedalView";

    public View cardView;

    public HwTextView medalText;

    public ImageView medalIcon;

    /**
     * Last grade shown, reported with each click trace. -10 marks the logged-out state and is set
     * again by showNotLoggedIn, unless showMedalLevel makes that method return first.
     */
    public int gradeLevel = -10;

    /**
     * When true, the logged-out state hides the whole view instead of showing the login prompt. It
     * is read on each showNotLoggedIn call, so set it before refresh.
     */
    public boolean showMedalLevel;

    public MemberMedalView(@NonNull Context context) {
        this(context, null);
    }

    public MemberMedalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberMedalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public static void onMedalClicked(MemberMedalView view, Context context) {
        view.handleClick(context);
    }

    @Override
    public void onCardResult(@Nullable McResponse.CardInfo response) {
        if (response != null && response.isSuccess()) {
            updateMedal(response);
        }
    }

    public final Drawable getMedalDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mc_layout_medal, this, false);

        medalText = (HwTextView) view.findViewById(R.id.card_medal);
        cardView = view.findViewById(R.id.medal_card_view);
        medalIcon = (ImageView) view.findViewById(R.id.ic_card);

        addView(view);
        // medal click leads to login or the member pages
        setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                MemberMedalView.onMedalClicked(MemberMedalView.this, context);
            }
        });
    }

    /**
     * The trace type records the branch taken: 0 means no network (toast only), 1 means login
     * started, 3 means the member app opened, and 2 means the growth page opened because the
     * member app cannot be opened. The trace callback runs after every branch, including the
     * offline one.
     */
    public final void handleClick(Context context) {
        int type;
        McLogUtils.logFormatted(TAG, "medal clicked");
        if (!ToolsUtil.hasNetworkConnection(context)) {
            type = 0;
            ToastUtils.showToastById(R.string.network_error);
        } else if (!CacheSingle.getCache().isLoggedIn()) {
            type = 1;
            McSingle.login();
            McLogUtils.logFormatted(TAG, "pull login!");
        } else {
            if (AppUtil.canOpenMemberSdk(context)) {
                type = 3;
                JumpSingle.INSTANCE.openMemberApp(context);
            } else {
                type = 2;
                JumpSingle.INSTANCE.jumpGrowthPage(context);
            }
        }
        McTraceCall traceCall = McSingle.getConfig().getTraceCall();
        if (traceCall != null) {
            traceCall.onMedalClick(type, gradeLevel);
        }
    }

    /**
     * When logged out, the prompt is shown. Otherwise needRefresh true, or no cached card info,
     * loads from the network; only needRefresh false with a cached card draws from the cache.
     */
    public void refresh(boolean needRefresh) {
        if (!CacheSingle.getCache().isLoggedIn()) {
            showNotLoggedIn();
        } else if (needRefresh || CacheSingle.getCache().getCardInfo() == null) {
            McLogUtils.logFormatted(TAG, "refresh medal from network");
            MemberModel.cacheCardResult(this);
        } else {
            McLogUtils.logFormatted(TAG, "refresh medal from cache");
            updateMedal(CacheSingle.getCache().getCardInfo());
        }
    }

    /**
     * With showMedalLevel true, the view is hidden and nothing else changes, so the text, icon and
     * gradeLevel keep their earlier values.
     */
    public final void showNotLoggedIn() {
        if (showMedalLevel) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        gradeLevel = -10;
        cardView.setBackground(getMedalDrawable(R.drawable.bg_not_login));
        medalIcon.setImageDrawable(getMedalDrawable(R.drawable.ic_login));
        medalText.setText(R.string.member_level);
        medalText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_medal_text));
        McLogUtils.logSafeFormattedArgs(TAG, "medal level: " + "normal");
    }

    public final void setLevelStyle(int bgDrawableId, int iconDrawableId, int textResId) {
        cardView.setBackground(getMedalDrawable(bgDrawableId));
        medalIcon.setImageDrawable(getMedalDrawable(iconDrawableId));
        medalText.setText(textResId);
    }

    /**
     * The view is made visible before the login check, so a logged-out call still ends in
     * showNotLoggedIn, which may hide it again.
     */
    public final void updateLevel(McResponse.CardInfo response) {
        setVisibility(VISIBLE);
        McLogUtils.logInfo("cardMedal visible");

        if (!CacheSingle.getCache().isLoggedIn()) {
            showNotLoggedIn();
            return;
        }
        try {
            // A null or non-numeric grade, or a null grade config, throws here or just below. The
            // catch then shows the logged-out style, and gradeLevel changes only after a
            // successful parse.
            int level = Integer.parseInt(response.getGradeLevel());
            gradeLevel = level;
            // update medal text
            medalText.setText(response.getGradeConfigVO().getName());
            ToolsUtil.setTextColorHex(medalText, response.getGradeConfigVO().getFontColor());
            // set medal style
            if (level == 0) {
                setLevelStyle(R.drawable.bg_silver, R.drawable.ic_silver, R.string.member_silver);
            } else if (level == 1) {
                setLevelStyle(R.drawable.bg_gold, R.drawable.ic_gold, R.string.member_gold);
            } else if (level == 2) {
                setLevelStyle(R.drawable.bg_platinum, R.drawable.ic_platinum, R.string.member_platinum);
            } else if (level == 3) {
                setLevelStyle(R.drawable.bg_diamond, R.drawable.ic_diamond, R.string.member_diamond);
            } else {
                setLevelStyle(R.drawable.bg_normal, R.drawable.ic_normal, R.string.member_normal);
            }
            McLogUtils.logSafeFormattedArgs(TAG, "medal level: " + level);
        } catch (Exception e) {
            McLogUtils.logDetail(e);
            showNotLoggedIn();
        }
    }

    /**
     * A null or failed reply hides the whole view, unlike onCardResult, which skips it. A good
     * reply shows the level only while the cache still reports a login.
     */
    public final void updateMedal(McResponse.CardInfo response) {
        if (response != null && response.isSuccess()) {
            if (CacheSingle.getCache().isLoggedIn()) {
                updateLevel(response);
            } else {
                showNotLoggedIn();
            }
        } else {
            setVisibility(GONE);
            McLogUtils.logSafeFormattedArgs(TAG, "medal gone");
        }
    }

    public void setShowMedalLevel(boolean showMedalLevel) {
        this.showMedalLevel = showMedalLevel;
    }
}
