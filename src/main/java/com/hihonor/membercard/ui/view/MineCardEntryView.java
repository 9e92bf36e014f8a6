/*
 * Decides what the membership area of the page shows. It shows nothing when the SDK is off, the
 * medal badge for a mall login, the grade card pager for a normal login, and otherwise an optional
 * login prompt. XML attributes set whether the prompt may show, whether the medal hides when
 * logged out, and the prompt's corner radius. Construction, login results, resume and
 * configuration changes all go through refreshUi, which posts refreshCardState to the main thread.
 */
package com.hihonor.membercard.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.call.McLoginResult;
import com.hihonor.membercard.listener.NoDoubleClickListener;
import com.hihonor.membercard.utils.McLogUtils;
import com.hihonor.membercard.utils.ToastUtils;
import com.hihonor.membercard.utils.ToolsUtil;
import com.hihonor.mh.arch.core.executor.ArchExecutor;
import com.hihonor.mh.multiscreen.ScreenCompat;
import com.hihonor.mh.delegate.unleak.UnLeakLazyKt;

import kotlin.Unit;

public class MineCardEntryView extends LinearLayout implements McLoginResult {
    public MembershipCardView memberCardView;
    public View logoutView;
    public MemberMedalView medalView;
    public final String logTag = MineCardEntryView.class.getSimpleName();
    public final boolean showLogout;
    public final boolean showMedalLevel;
    /**
     * Holds pixels despite its name. It is filled by getDimensionPixelSize, with 8 dp converted as
     * the default, and later by dpToPx in setLogoutRadiusDp.
     */
    public int logoutRadiusDp;

    public MineCardEntryView(@NonNull Context context) {
        this(context, null);
    }

    public MineCardEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineCardEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView because initView uses showMedalLevel and
        // logoutRadiusDp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineCardEntryView);
        showLogout = typedArray.getBoolean(R.styleable.MineCardEntryView_showLogout, true);
        showMedalLevel = typedArray.getBoolean(R.styleable.MineCardEntryView_showMedalLevel, false);
        logoutRadiusDp = typedArray.getDimensionPixelSize(R.styleable.MineCardEntryView_logoutRadiusDp,
                ToolsUtil.dpToPx(8.0F));
        typedArray.recycle();
        initView();

        // Runs onResumeRefresh on every ON_RESUME of the lifecycle obtained for this view.
        UnLeakLazyKt.lifecycle(this).addAction(Lifecycle.Event.ON_RESUME, this::onResumeRefresh);
    }

    public static String getLogTag(MineCardEntryView view) {
        return view.logTag;
    }

    private void setToLoginListener(View logoutView) {
        // jump to login page
        logoutView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                McLogUtils.logFormatted(MineCardEntryView.getLogTag(MineCardEntryView.this), "card clicked");
                // Offline clicks only show a toast and do not start login.
                if (!ToolsUtil.hasNetworkConnection(MineCardEntryView.this.getContext())) {
                    ToastUtils.showToastById(R.string.network_error);
                } else {
                    McSingle.login();
                }
            }
        });
    }

    /**
     * login result
     */
    @Override
    public void onLoginStatus(int resultCode) {
        // Every result code, success or not, triggers a refresh with needRefresh true.
        McLogUtils.logFormatted(logTag, "onLoginResult:" + resultCode);
        refreshUi(true);
    }

    public final void initView() {
        Activity activity = ScreenCompat.findActivity(getContext());
        View view = LayoutInflater.from(activity).inflate(R.layout.mc_layout_mine_card, this, false);
        memberCardView = (MembershipCardView) view.findViewById(R.id.member_card_view);
        logoutView = view.findViewById(R.id.card_loginout);

        // login benefit desc
        TextView descTv = (TextView) view.findViewById(R.id.tv_login_right_desc);
        String socialSite = McSingle.getConfig().getCountry();
        // Country CN gets login_benefit_list as the prompt text; any other country, including
        // none, gets the simple description.
        if (TextUtils.equals("CN", socialSite)) {
            descTv.setText(R.string.login_benefit_list);
        } else {
            descTv.setText(R.string.mc_right_desc_simple);
        }
        medalView = (MemberMedalView) view.findViewById(R.id.mb_medal);
        medalView.setShowMedalLevel(showMedalLevel);

        // The prompt is clipped and given its login click only when isMemberLogin holds at
        // construction. Otherwise this class gives it no click handler, though setLogoutRadiusDp
        // can still clip it.
        if (CacheSingle.isMemberLogin()) {
            // clip logout
            ToolsUtil.clipViewRoundRect(logoutView, logoutRadiusDp);
            // set logout listener
            setToLoginListener(logoutView);
        }
        // add to viewgroup
        addView(view);

        // initial refresh
        refreshUi(false);

        // listen for login results
        McSingle.LoginResult.addListener(this);
    }

    /**
     * Returns Unit to fit the resume action. A network reload happens only when
     * CacheSingle.isReload is true.
     */
    public final Unit onResumeRefresh() {
        McLogUtils.logFormatted(logTag, "onResume...");
        refreshUi(CacheSingle.isReload());
        return Unit.INSTANCE;
    }

    /**
     * The branches are checked in order, so a mall login wins over a normal login. It hides the
     * prompt and refreshes only the medal, leaving the pager's visibility as it was. A normal
     * login shows and refreshes the pager, while a logged-out state hides the pager and shows the
     * prompt only if showLogout is set.
     */
    public final void refreshCardState(boolean needRefresh) {
        if (!McSingle.INSTANCE.isSdkEnabled()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        boolean isLogin = CacheSingle.getCache().isLoggedIn();
        if (CacheSingle.isMallLogin()) {
            logoutView.setVisibility(GONE);
            if (medalView != null) {
                medalView.refresh(needRefresh);
            }
        } else if (isLogin) {
            logoutView.setVisibility(GONE);
            memberCardView.setVisibility(VISIBLE);
            memberCardView.refresh(needRefresh);
        } else {
            memberCardView.setVisibility(GONE);
            if (showLogout) {
                logoutView.setVisibility(VISIBLE);
            } else {
                logoutView.setVisibility(GONE);
            }
        }
    }

    /**
     * Posting defers the update even when already on the main thread, so the views change after
     * this returns.
     */
    public void refreshUi(boolean needRefresh) {
        McLogUtils.logFormatted(logTag, "refreshUi:" + needRefresh);

        // update UI on the main thread
        ArchExecutor.getInstance().postToMainThread(() -> refreshCardState(needRefresh));
    }

    /**
     * onConfigurationChanged
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // No forced reload here. A logged-in card view with cached info redraws it, and its
        // updateCard reapplies the grid-dependent margins and rights trimming.
        super.onConfigurationChanged(newConfig);
        McLogUtils.logFormatted(logTag, "onConfigurationChanged...");
        // update UI on the main thread
        refreshUi(false);
    }

    /**
     * set card radius
     */
    public void setLogoutRadiusDp(int radiusDp) {
        // Negative values are ignored and zero is allowed. The dp value is converted to pixels and
        // the clip is applied at once, whatever the login mode.
        if (radiusDp < 0) {
            return;
        }
        logoutRadiusDp = ToolsUtil.dpToPx(radiusDp);
        ToolsUtil.clipViewRoundRect(logoutView, logoutRadiusDp);
    }

    public void setUnLoginEdge(boolean withEdge) {
        // Acts only when the prompt has margin params. With withEdge true, the sides get the
        // screen gutter, and the top gets the screen margin only on the MyHonor entry. With false,
        // side and top margins are cleared, and the bottom is always 0.
        if (logoutView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) logoutView.getLayoutParams();
            int edge = withEdge ? ScreenCompat.getGutter(getContext()) : 0;
            int top = CacheSingle.isFromMyHonor() && withEdge ? ScreenCompat.getMargin(getContext()) : 0;
            params.setMargins(edge, top, edge, 0);
            logoutView.setLayoutParams(params);
        }
    }
}
