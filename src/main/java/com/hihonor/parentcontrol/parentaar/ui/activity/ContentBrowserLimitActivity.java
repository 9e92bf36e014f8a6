/*
 * Builds the parental content-restriction settings screen for one child account, where every card
 * is shown or hidden from stored per-child flags looked up with cacheUserId and cacheImId.
 * Toggling a switch first passes a network check, then writes the new "1"/"0" value to local
 * storage and submits a SwitchStatusPdu through StrategyClient, tagged with a content key saying
 * which settings it carries. Turning the app content rating switch off opens a confirmation
 * dialog. Unless simpleRating is set, that dialog shows a grid of supported apps, filled by
 * SupportMinorsPresenter through loadAppEnd and refreshIcon. The cached ids must be read before
 * any card or presenter setup runs, because every lookup is keyed on them.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.SwitchStatusInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.SwitchStatusPdu;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.SupportMinorsPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.MinorsDialogAdapter;
import com.hihonor.parentcontrol.parentaar.utils.AppContentRatingUtils;
import com.hihonor.parentcontrol.parentaar.utils.BrowserUrlUtils;
import com.hihonor.parentcontrol.parentaar.utils.ContentRatingUtils;
import com.hihonor.parentcontrol.parentaar.utils.DeviceSettingUtils;
import com.hihonor.parentcontrol.parentaar.utils.SwitchStateUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.view.AppListView;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.phone.hwcardview.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 浏览器限制
 */
@NBSInstrumented
public class ContentBrowserLimitActivity extends BaseActivity2 implements AppListView {
    private static final String TAG = "ContentBrowserLimitActivity";

    /**
     * Content keys written into SwitchStatusInfo.setContent, marking whether a submitted status
     * carries the music/reader/video trio, the app content relation value or the in-app web access
     * value.
     */
    private static final String KEY_STRATEGY_CONTENT_MUSIC_AND_READER = "musicAndReader";

    private static final String KEY_STRATEGY_CONTENT_APP_CONTENT_RELATION = "appContentRelation";

    private static final String KEY_STRATEGY_CONTENT_WEB_VIEW_SWITCH = "webViewSwitch";

    /**
     * Switch states are stored and sent as strings: checked maps to "1", unchecked to "0" (see
     * convertSwitchValue); elsewhere a stored "-1" hides the video and app-content cards.
     */
    private static final String STRATEGY_SWITCH_OPEN = "1";

    private static final String STRATEGY_SWITCH_CLOSE = "0";

    private int mStrategyState = -1;

    private HwSubHeader mSubHeader;

    private HwRecyclerView mRecyclerView;

    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * Supported-app list shown in the rating dialog; loadAppEnd clears and refills this same
     * instance rather than replacing it, and the dialog adapter is built from it, while
     * refreshIcon patches icons on its entries.
     */
    private final ArrayList<AppInfo2> mList = new ArrayList<>();

    private SupportMinorsPresenter mPresenter;

    /**
     * True while a presenter query for supported apps is in flight; set when onCreatePresenter
     * starts the query and cleared in loadAppEnd, so setupSupportAppsList does not start a second
     * query while one is pending.
     */
    private boolean isAppLoading = false;

    /**
     * When true the rating summary and dialog use plain text with no app grid, and refreshIcon
     * ignores updates; it is computed in onCreatePresenter and recomputed each time the dialog is
     * shown.
     */
    private boolean simpleRating = false;

    /**
     * Current grid column count; 0 means no count applied yet, which forces updateSpanCount to
     * build the layout manager and decoration on its next call.
     */
    private int spanCount = 0;

    private MinorsDialogAdapter mAdapter;

    private String mUserId;

    private String mDeviceId;

    /**
     * The open rating dialog, or null; dismissDialog clears it, so repeated dismiss calls (button,
     * then onDestroy) do nothing.
     */
    private AlertDialog mDialog;

    /**
     * Ids of the child account this screen edits; every flag lookup, database read and strategy
     * submission below passes them.
     */
    private String cacheUserId;

    private String cacheImId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Fetched before super.onCreate because onCreatePresenter and initView read these ids, so
        // they must be set before either can run.
        cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        cacheImId = AccountLoginClient.getInstance().getCacheImId();
        super.onCreate(savedInstanceState);
        initData();
        ReporterUtils.reportEvent(this, 800001238);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * mUserId and mDeviceId come from the logged-in account and stay null when there is no account
     * info; they only feed initStrategyHead when a status is submitted.
     */
    private void initData() {
        Logger2.info(TAG, "initData");
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            mUserId = accountInfo.getUserId();
            mDeviceId = accountInfo.getDeviceId();
        }
        Logger2.debug(TAG, "initData -> mStrategyState:" + mStrategyState);
    }

    @Override
    public void initView() {
        // Each card initializer reads only stored flags, never another card's views, so the calls
        // can run in any order; onResume repeats the music and reader ones.
        setContentView(R.layout.activity_content_browser_limit);
        bindHnBlurBasePattern((HwScrollView) findViewById(R.id.browser_limit_scrollview), 2);
        initMarketView();
        initBrowserView();
        initAppContentRating();
        initMovieView();
        initVideoView();
        initMusicView();
        initReaderView();
        initWebViewView();
    }

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        // When the child lacks support-minors data (simpleRating), no app query is made; otherwise
        // the query starts now and results arrive via the AppListView callbacks loadAppEnd and
        // refreshIcon.
        mPresenter = new SupportMinorsPresenter(this);
        simpleRating = AppContentRatingUtils.hasNoSupportMinors(cacheUserId, cacheImId);
        if (!simpleRating) {
            isAppLoading = true;
            mPresenter.queryAppUsage(this, cacheUserId, cacheImId);
        }
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open rating dialog so it does not outlive the activity.
        dismissDialog();
    }

    private void initBrowserView() {
        View browserView = findViewById(R.id.browser_view);
        View mainView = browserView.findViewById(R.id.main);
        // Browser card appears only when browser rating is enabled for this child; otherwise it is
        // removed from layout with GONE.
        if (ContentRatingUtils.isBrowserRatingEnabled(cacheUserId, cacheImId)) {
            ((HwTextView) browserView.findViewById(android.R.id.title)).setText(R.string.content_restrict_browser_title);
            ((HwTextView) browserView.findViewById(android.R.id.summary)).setText(R.string.content_restrict_browser_summary);
            mainView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v);
                                                // Checked at click time, not at setup, so the
                                                // destination follows the current flag: the browser
                                                // control screen when control is enabled, else the
                                                // web blacklist screen.
                                                if (BrowserUrlUtils.isBrowserControlEnabled(cacheUserId, cacheImId)) {
                                                    launchBrowserControlActivity();
                                                } else {
                                                    launchWebBlacklistActivity();
                                                }
                                                NBSActionInstrumentation.onClickEventExit();
                                            }
                                        });
        } else {
                            browserView.setVisibility(View.GONE);
        }
    }

    private void launchWebBlacklistActivity() {
        Intent intent = new Intent(this, WebBlacklistActivity.class);
        startActivity(intent);
    }

    /**
     * 应用安装
     */
    private void initMarketView() {
        View marketView = findViewById(R.id.market_view);
        View mainView = marketView.findViewById(R.id.main);
        // Install-limit card is shown only when getSupportDevOptPtt returns false for this child;
        // when it returns true the card is hidden.
        if (!BindAccountDbHelper.getInstance().getSupportDevOptPtt(cacheUserId, cacheImId)) {
            ((HwTextView) marketView.findViewById(android.R.id.title)).setText(R.string.content_restrict_install_title);
            ((HwTextView) marketView.findViewById(android.R.id.summary)).setText(R.string.content_restrict_install_summary);
            mainView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v);
                                                launchInstallLimitActivity();
                                                NBSActionInstrumentation.onClickEventExit();
                                            }
                                        });
        } else {
                            marketView.setVisibility(View.GONE);
        }
    }

    /**
     * 电影
     */
    private void initMovieView() {
        HnListCardLayout cardView = (HnListCardLayout) findViewById(R.id.movie_view);
        // Movie card depends on isSecondEnabled; tapping it opens VideoRatingActivity, and its
        // card type is chosen by setMovieCardType.
        if (DeviceSettingUtils.isSecondEnabled(cacheUserId, cacheImId)) {
            setMovieCardType(cardView);
            cardView.setVisibility(View.VISIBLE);
            ((HwTextView) cardView.findViewById(R.id.movie_title)).setText(R.string.content_restrict_movie_title);
            ((HwTextView) cardView.findViewById(R.id.movie_summary)).setText(R.string.content_restrict_movie_summary);
            cardView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v);
                                                launchVideoRatingActivity();
                                                NBSActionInstrumentation.onClickEventExit();
                                            }
                                        });
        } else {
              cardView.setVisibility(View.GONE);
        }
    }

    private void launchInstallLimitActivity() {
        Intent intent = new Intent(this, InstallLimitActivity.class);
        startActivity(intent);
    }

    /**
     * 音乐
     */
    private void initMusicView() {
        HnListCardLayout musicView = (HnListCardLayout) findViewById(R.id.music_view);
        // The music card is gated on isVideoRatingEnabled, while the reader card below is gated on
        // isMusicRatingEnabled; the card-type methods use the same pairing.
        if (ContentRatingUtils.isVideoRatingEnabled(cacheUserId, cacheImId)) {
            setMusicCardType(musicView);
            musicView.setVisibility(View.VISIBLE);
            ((HwTextView) musicView.findViewById(R.id.music_title)).setText(R.string.content_restrict_music_title);
            TextView styleTextView = (HwTextView) musicView.findViewById(R.id.music_summary);
            if (styleTextView != null) {
                styleTextView.setText(R.string.content_restrict_music_summary_new);
            }
            HwSwitch musicSwitchView = (HwSwitch) musicView.findViewById(R.id.music_switch);
            // Initial state is set before the listener is attached, so on the first call the
            // initial setChecked does not trigger a save or submission.
            musicSwitchView.setChecked(ContentRatingUtils.isVersionOne(cacheUserId, cacheImId));
            musicSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // When checkNetworkForSwitch returns false the handler stops, and nothing is
                    // saved or sent.
                    if (!CommonUtils2.checkNetworkForSwitch(mContext,musicSwitchView, isChecked)) {
                        return;
                    }
                    // The new music value is saved first, then sent together with the stored
                    // reader and video values, because sendMusicAndReader always carries all
                    // three.
                    String isLogin = convertSwitchValue(isChecked);
                    saveMusicStatus(isLogin);
                    sendMusicAndReader(isLogin,
                            ContentRatingUtils.getReaderValue(cacheUserId, cacheImId),
                            DeviceSettingUtils.getSecondValue(cacheUserId, cacheImId));
                }
            });
        } else {
            musicView.setVisibility(View.GONE);
        }
    }

    /**
     * 听书
     */
    private void initReaderView() {
        HnListCardLayout readerCardView = (HnListCardLayout) findViewById(R.id.reader_view);
        // Reader card visibility follows isMusicRatingEnabled; its switch starts from
        // isDevOptPttRestricted.
        if (ContentRatingUtils.isMusicRatingEnabled(cacheUserId, cacheImId)) {
            setReaderCardType(readerCardView);
            readerCardView.setVisibility(View.VISIBLE);
            ((HwTextView) readerCardView.findViewById(R.id.reader_title)).setText(R.string.content_restrict_reader_title);
            TextView styleTextView = (HwTextView) readerCardView.findViewById(R.id.reader_summary);
            if (styleTextView != null) {
                styleTextView.setText(R.string.content_restrict_reader_summary_new);
            }
            HwSwitch readerSwitchView = (HwSwitch) readerCardView.findViewById(R.id.reader_switch);
            readerSwitchView.setChecked(ContentRatingUtils.isDevOptPttRestricted(cacheUserId, cacheImId));
            readerSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!CommonUtils2.checkNetworkForSwitch(mContext,readerSwitchView, isChecked)) {
                        return;
                    }
                    String isLogin = convertSwitchValue(isChecked);
                    saveReaderStatus(isLogin);
                    // Argument order is music, reader, video: the stored music value, the new
                    // reader value, then the stored video value.
                    sendMusicAndReader(ContentRatingUtils.getMusicValue(cacheUserId, cacheImId), isLogin,
                            DeviceSettingUtils.getSecondValue(cacheUserId, cacheImId));
                }
            });
        } else {
            readerCardView.setVisibility(View.GONE);
        }
    }

    private void setMovieCardType(HnListCardLayout cardView) {
        // Card type 1 when any of video rating, music rating or isFirstEnabled is on; otherwise
        // type 0 plus the extra bottom margin. setAppContentCardType uses the same rule.
        if (ContentRatingUtils.isVideoRatingEnabled(cacheUserId, cacheImId)
                || ContentRatingUtils.isMusicRatingEnabled(cacheUserId, cacheImId)
                || DeviceSettingUtils.isFirstEnabled(cacheUserId, cacheImId)) {
            cardView.setCardType(1);
        } else {
            cardView.setCardType(0);
            applyCardBottomMargin(cardView);
        }
        cardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.two_line_height));
    }

    private void setMusicCardType(HnListCardLayout cardView) {
        // With A = isEitherEnabled or app rating enabled and M = music rating enabled: A and M
        // gives type 2; A only gives 3 plus margin; M only gives 1; neither gives 0 plus margin.
        if ((DeviceSettingUtils.isEitherEnabled(cacheUserId, cacheImId) || AppContentRatingUtils.isRatingEnabled(cacheUserId, cacheImId))
                && ContentRatingUtils.isMusicRatingEnabled(cacheUserId, cacheImId)) {
            cardView.setCardType(2);
        } else if ((DeviceSettingUtils.isEitherEnabled(cacheUserId, cacheImId) || AppContentRatingUtils.isRatingEnabled(cacheUserId, cacheImId))
                && !ContentRatingUtils.isMusicRatingEnabled(cacheUserId, cacheImId)) {
            cardView.setCardType(3);
            applyCardBottomMargin(cardView);
        } else if (!DeviceSettingUtils.isEitherEnabled(cacheUserId, cacheImId) && !AppContentRatingUtils.isRatingEnabled(cacheUserId, cacheImId)
                && ContentRatingUtils.isMusicRatingEnabled(cacheUserId, cacheImId)) {
            cardView.setCardType(1);
        } else {
            cardView.setCardType(0);
            applyCardBottomMargin(cardView);
        }
        cardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.two_line_height));
    }

    private void setReaderCardType(HnListCardLayout readerCardView) {
        // Type 3 when any of video rating, isEitherEnabled or app rating is on, else type 0;
        // unlike the other card setters this one never adds the bottom margin.
        if (ContentRatingUtils.isVideoRatingEnabled(cacheUserId, cacheImId) || DeviceSettingUtils.isEitherEnabled(cacheUserId, cacheImId)
                || AppContentRatingUtils.isRatingEnabled(cacheUserId, cacheImId)) {
            readerCardView.setCardType(3);
        } else {
            readerCardView.setCardType(0);
        }
        readerCardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.two_line_height));
    }

    /**
     * 视频
     */
    private void initVideoView() {
        HnListCardLayout videoCard = (HnListCardLayout) findViewById(R.id.video_view);
        // Video card appears only when isFirstEnabled; the stored second value then sets the
        // switch state.
        if (DeviceSettingUtils.isFirstEnabled(cacheUserId, cacheImId)) {
            setVideoCardType(videoCard);
            HwSwitch movieView = findViewById(R.id.video_switch);
            String videoSwitchStatus = DeviceSettingUtils.getSecondValue(cacheUserId, cacheImId);
            Logger2.debug(TAG, "supportHnVideo =true, videoSwitchStatus=" + videoSwitchStatus);
            // "1" shows the switch checked, "0" unchecked, "-1" hides the whole card, and any
            // other value leaves the switch as it is.
            switch (videoSwitchStatus) {
                case STRATEGY_SWITCH_OPEN:
                    movieView.setVisibility(View.VISIBLE);
                    movieView.setChecked(true);
                    break;
                case STRATEGY_SWITCH_CLOSE:
                    movieView.setVisibility(View.VISIBLE);
                    movieView.setChecked(false);
                    break;
                case "-1":
                    videoCard.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Attached after the initial setChecked, so setting up the state does not itself save
            // or submit anything.
            movieView.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onVideoSwitchChanged(movieView, buttonView, isChecked));
            // The switch is made visible in every case, but for "-1" the card containing it stays
            // GONE.
            movieView.setVisibility(View.VISIBLE);

            TextView videoTV = videoCard.findViewById(R.id.video_title);
            TextView summarTV = findViewById(R.id.video_summary);
            // When the separate movie card is also shown (isSecondEnabled) this card takes the
            // video title; otherwise it takes the movie title.
            if (DeviceSettingUtils.isSecondEnabled(cacheUserId, cacheImId)) {
                videoTV.setText(R.string.content_restrict_video_title);
            } else {
                videoTV.setText(R.string.content_restrict_movie_title);
            }
            if (summarTV != null) {
                summarTV.setText(R.string.content_restrict_video_summary_new_update);
            }
        } else {
            videoCard.setVisibility(View.GONE);
        }
    }

    /**
     * After the network check the video value is saved, then submitted with the stored music and
     * reader values; for example, checking the switch saves "1" and sends (music, reader, "1").
     */
    private void onVideoSwitchChanged(HwSwitch movieView, CompoundButton buttonView, boolean isChecked) {
        if (!CommonUtils2.checkNetworkForSwitch(mContext, movieView, isChecked)) {
            return;
        }
        Logger2.info(TAG, "onCheckedChanged -> movieView check state changed : " + isChecked);
        String convertValue = convertSwitchValue(isChecked);
        saveVideoStatus(convertValue);
        sendMusicAndReader(ContentRatingUtils.getMusicValue(cacheUserId, cacheImId),
                ContentRatingUtils.getReaderValue(cacheUserId, cacheImId),
                convertValue);
    }

    /**
     * Maps a switch state to the stored and sent string form: true becomes "1", false becomes "0".
     */
    private String convertSwitchValue(boolean isChecked) {
        return isChecked ? STRATEGY_SWITCH_OPEN : STRATEGY_SWITCH_CLOSE;
    }

    private void setVideoCardType(HnListCardLayout cardView) {
        // With R = app rating enabled and VM = video or music rating enabled: R and VM gives type
        // 2; VM without R gives 1; otherwise, when video rating and isDevOptPttRestricted are both
        // off and R is on, type 3 plus margin; else 0 plus margin.
        if (AppContentRatingUtils.isRatingEnabled(cacheUserId, cacheImId)
                && (ContentRatingUtils.isVideoRatingEnabled(cacheUserId, cacheImId)
                || ContentRatingUtils.isMusicRatingEnabled(cacheUserId, cacheImId))) {
            cardView.setCardType(2);
        } else if (!AppContentRatingUtils.isRatingEnabled(cacheUserId, cacheImId)
                && (ContentRatingUtils.isVideoRatingEnabled(cacheUserId, cacheImId)
                || ContentRatingUtils.isMusicRatingEnabled(cacheUserId, cacheImId))) {
            cardView.setCardType(1);
        } else if (!ContentRatingUtils.isVideoRatingEnabled(cacheUserId, cacheImId)
                && !ContentRatingUtils.isDevOptPttRestricted(cacheUserId, cacheImId)
                && AppContentRatingUtils.isRatingEnabled(cacheUserId, cacheImId)) {
            cardView.setCardType(3);
            applyCardBottomMargin(cardView);
        } else {
            cardView.setCardType(0);
            applyCardBottomMargin(cardView);
        }
        cardView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.two_line_height));
    }

    /**
     * Only LinearLayout parameters are changed; any other layout-parameter type leaves the margin
     * untouched. setLayoutParams re-applies the changed params to the card.
     */
    private void applyCardBottomMargin(HnListCardLayout cardView) {
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2);
            cardView.setLayoutParams(lp);
        }
    }

    /**
     * 内容与年龄策略
     */
    private void initAppContentRating() {
        // Each missing view ends setup early; a flag that fails isValidFlag hides the whole card
        // before the switch is touched.
        HnListCardLayout appContentRatingView = (HnListCardLayout) findViewById(R.id.app_content_rating_view);
        if (appContentRatingView == null) {
            return;
        }
        String switchState = AppContentRatingUtils.getRatingValue(cacheUserId, cacheImId);
        if (!AppContentRatingUtils.isValidFlag(switchState)) {
            appContentRatingView.setVisibility(View.GONE);
            return;
        }
        setAppContentCardType(appContentRatingView);
        final HwSwitch switchView = (HwSwitch) findViewById(R.id.app_content_rating_switch);
        if (switchView == null) {
            return;
        }
        // As with the video card, "1" and "0" set the switch and "-1" hides the card; other values
        // leave the switch unchanged.
        switch (switchState) {
            case STRATEGY_SWITCH_OPEN:
                switchView.setVisibility(View.VISIBLE);
                switchView.setChecked(true);
                break;
            case STRATEGY_SWITCH_CLOSE:
                switchView.setVisibility(View.VISIBLE);
                switchView.setChecked(false);
                break;
            case "-1":
                appContentRatingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Turning the switch on applies at once; turning it off goes through showRatingDialog
        // first.
        switchView.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onAppContentRatingChanged(switchView, buttonView, isChecked));
        HwTextView title = (HwTextView) findViewById(R.id.app_content_rating_title);
        HwTextView summary = (HwTextView) findViewById(R.id.app_content_rating_summary);
        if (title == null || summary == null) {
            return;
        }
        title.setText(R.string.content_restrict_app_content_title);
        // In simple mode the summary is plain text; otherwise the formatted summary gets a
        // clickable tail that opens the supported-apps page.
        if (simpleRating) {
            summary.setText(getString(R.string.content_restrict_app_content_summary));
        } else {
            String clickText = getString(R.string.learn_about_support_apps);
            String summaryText = getString(R.string.content_restrict_app_content_summary_new, clickText);
            SpannableString summarySpannedString = new SpannableString(summaryText);
            // The link span covers the last clickText.length() characters, which matches the link
            // text only when the format places it at the end; e.g. a summary of 40 characters with
            // an 8-character link gives the range 32 to 40.
            int clickStart = summaryText.length() - clickText.length();
            int clickEnd = summaryText.length();
            if (isInRange(clickStart, clickEnd, summaryText.length())) {
                summarySpannedString.setSpan(new LearnAboutSupportSpan(), clickStart,
                        clickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan style = new TextAppearanceSpan(this,
                        R.style.AppContentRatingSummaryLinkStyle);
                summarySpannedString.setSpan(style, clickStart, clickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            summary.setText(summarySpannedString);
            summary.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Accepts the range only when start is not -1, start is before end, and end does not pass the
     * text length.
     */
    private boolean isInRange(int clickStart, int clickEnd, int length) {
        return clickStart != -1 && clickStart < clickEnd && clickEnd <= length;
    }

    /**
     * A failed network check stops here; otherwise on calls applyAppContentSwitch(true) and off
     * asks for confirmation.
     */
    private void onAppContentRatingChanged(final HwSwitch switchView, CompoundButton buttonView,
            boolean isChecked) {
        if (!CommonUtils2.checkNetworkForSwitch(mContext, switchView, isChecked)) {
            return;
        }
        if (isChecked) {
            applyAppContentSwitch(true);
        } else {
            showRatingDialog(switchView);
        }
    }

    /**
     * Writes the new value locally through AppContentRatingUtils, then submits it under the
     * appContentRelation key.
     */
    private void applyAppContentSwitch(boolean isChecked) {
        // 回调更新数据库，发送PDU
        String convertValue = convertSwitchValue(isChecked);
        AppContentRatingUtils.setRatingValue(cacheUserId, cacheImId, convertValue);
        sendAppContentRelation(convertValue);
    }

    private void setAppContentCardType(HnListCardLayout appContentRatingView) {
        if (ContentRatingUtils.isVideoRatingEnabled(cacheUserId, cacheImId)
                || ContentRatingUtils.isMusicRatingEnabled(cacheUserId, cacheImId)
                || DeviceSettingUtils.isFirstEnabled(cacheUserId, cacheImId)) {
            appContentRatingView.setCardType(1);
        } else {
            appContentRatingView.setCardType(0);
            applyCardBottomMargin(appContentRatingView);
        }
        appContentRatingView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.two_line_height));
    }

    /**
     * 弹窗
     *
     * @param switchView switch
     */
    private void showRatingDialog(final HwSwitch switchView) {
        // Looks the dialog theme up by name at runtime; getIdentifier returns 0 when no such style
        // exists.
        int dialogTheme = mContext.getResources()
                .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, dialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.support_minors_rating_dialog_view, null);
        // Recomputed on every dialog so it follows the current data, not the value from
        // onCreatePresenter.
        simpleRating = AppContentRatingUtils.hasNoSupportMinors(cacheUserId, cacheImId);
        if (simpleRating) {
            builder.setMessage(R.string.content_restrict_app_content_text_simple);
        } else {
            setupSupportAppsList(view);
            builder.setView(view);
        }
        // Positive confirms turning the rating off; cancel and back both set the switch checked
        // again, which fires the switch listener with true and so saves and submits "1".
        builder.setPositiveButton(R.string.sight_protect_setting_close,
                (dialog, which) -> onDialogPositive(dialog, which));
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> onDialogCancel(switchView, dialog, which));
        builder.setOnKeyListener((dialog, keyCode, event) -> onDialogKey(switchView, dialog, keyCode, event));
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Only this path stores and submits the off value for app content rating.
     */
    private void onDialogPositive(DialogInterface dialog, int which) {
        applyAppContentSwitch(false);
        dismissDialog();
    }

    /**
     * Reverting the switch re-enters onAppContentRatingChanged, which applies the on value again.
     */
    private void onDialogCancel(final HwSwitch switchView, DialogInterface dialog, int which) {
        switchView.setChecked(true);
        dismissDialog();
    }

    /**
     * Only a non-repeated back key is handled; it restores the switch, closes the dialog and
     * consumes the event, while every other key falls through to default handling.
     */
    private boolean onDialogKey(final HwSwitch switchView, DialogInterface dialog, int keyCode, KeyEvent event) {
        // 点击返回键取消对话框
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            switchView.setChecked(true);
            dismissDialog();
            return true;
        }
        return false;
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Starts a fresh app query unless one is already running, then wires the adapter into the
     * dialog's sub-header grid; a missing header or recycler view ends setup after the adapter is
     * created.
     */
    private void setupSupportAppsList(View view) {
        if (!isAppLoading) {
            mPresenter.queryAppUsage(this, cacheUserId, cacheImId);
        }
        mAdapter = new MinorsDialogAdapter(mList, this);
        mSubHeader = (HwSubHeader) view.findViewById(R.id.dialog_support_apps_header);
        if (mSubHeader == null) {
            return;
        }

        mRecyclerView = mSubHeader.findViewById(R.id.hwsubheader_recyclerview);
        if (mRecyclerView == null) {
            return;
        }

        mSubHeader.setAdapter(mAdapter);
        mSubHeader.setIsStick(false);
        // Reset so the next updateSpanCount always rebuilds layout and decoration for this new
        // dialog view, even if the count matches the previous dialog.
        spanCount = 0;
        HwColumnSystem hwColumnSystem = new HwColumnSystem(this);
        hwColumnSystem.v(12);
        // Initial width estimate from the column system, less twice the max start dimension and
        // one icon space; CardWidthListener later corrects it with the real recycler width.
        updateSpanCount(Math.round(hwColumnSystem.q()
                - getResources().getDimension(R.dimen.magic_dimens_max_start) * 2
                - getResources().getDimension(R.dimen.custom_icon_space)));
        // Runs updateSpanCount on every layout pass; the early return there keeps passes cheap
        // when the count is unchanged.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new CardWidthListener());
    }

    @Override
    public void loadAppEnd(@NonNull ArrayList<AppInfo2> list) {
        Logger2.info(TAG, "loadAppEnd");
        isAppLoading = false;
        mList.clear();
        mList.addAll(list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshIcon(String pkgName, Drawable icon) {
        if (simpleRating) {
            Logger2.info(TAG, "no need to refreshIcon");
            return;
        }
        if (TextUtils.isEmpty(pkgName) || icon == null) {
            return;
        }
        int pos = 0;
        for (int i = 0; i < mList.size(); i++) {
            AppInfo2 appInfo = mList.get(i);
            if (appInfo.getPackageName().equals(pkgName)) {
                Logger2.info(TAG, "limit refreshIcon update icon");
                pos = i + 1;
                appInfo.setIcon(icon);
                break;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(pos);
        }
    }

    /**
     * 计算span并设置影响卡片间距的ItemDecoration
     *
     * @param viewWidth 界面宽度
     */
    private void updateSpanCount(int viewWidth) {
        int iconSize = getResources().getDimensionPixelSize(R.dimen.custom_icon_size);
        int iconSpace = getResources().getDimensionPixelSize(R.dimen.custom_icon_space);
        // Columns fit as many icon-plus-gap slots as the width allows, at least 1; e.g. width
        // 1000, icon 100, space 20 gives (1020 / 120) = 8 columns, a remaining width of 200 and a
        // spacing of 200 / 7 = 28.
        int count = Math.max(1, (viewWidth + iconSpace) / (iconSpace + iconSize));
        if (spanCount == count) {
            return;
        }
        spanCount = count;
        // 剩余间隔空间实际宽度
        int remainWidth = viewWidth - (iconSize * count);
        // 间隔个数为spanCount-1 均分剩余宽度
        int finalSpacing = count > 1 ? remainWidth / (count - 1) : 0;
        Logger2.info(TAG, "setRecycleViewSpanAndDecoration spanCount " + count + " viewWidth "
                + viewWidth + " finalSpacing" + finalSpacing);
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(this, spanCount);
            mSubHeader.setLayoutManager(layoutManager);
        } else {
            layoutManager.setSpanCount(spanCount);
        }
        // Items whose adapter view type is 1 take the full row of count spans; all others take one
        // column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemViewType(position) == 1 ? count : 1;
            }
        });
        // The old decoration is removed first so offsets never stack when the count changes.
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                // Position 0 gets no offsets; for later items the column is (position - 1) %
                // count, and items past the first icon row get top spacing.
                int childLayoutPosition = parent.getChildAdapterPosition(view);
                int spaceAroundIcon = getResources().getDimensionPixelOffset(R.dimen.custom_icon_space);
                if (childLayoutPosition > 0) {
                    int column = (childLayoutPosition - 1) % count;
                    if (childLayoutPosition - 1 >= count) {
                        outRect.top = spaceAroundIcon;
                    }
                    // Each item's left and right shares together total about finalSpacing times
                    // (count - 1) / count; with 8 columns and spacing 28, column 0 gets left 0 and
                    // right 25, and column 7 gets left 24 and right 0.
                    outRect.left = (column * finalSpacing) / count;
                    outRect.right = finalSpacing - ((column + 1) * finalSpacing) / count;
                }
            }
        };
        mRecyclerView.addItemDecoration(mItemDecoration);
    }

    /**
     * Recomputes the grid from the recycler's real width after layout; it does nothing once
     * mRecyclerView is null.
     */
    private class CardWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (mRecyclerView == null) {
                return;
            }
            updateSpanCount(mRecyclerView.getWidth());
        }
    }

    @NBSInstrumented
    private class LearnAboutSupportSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget);
            Intent intent = new Intent(mContext, LearnAboutSupportAppsActivity.class);
            startActivity(intent);
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The base class applies link styling first, then the underline is turned off, leaving
            // color to the TextAppearanceSpan.
            ds.setUnderlineText(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after super.onBackPressed, so it only runs for back presses that reach the
        // activity, not those the open dialog consumes.
        ReporterUtils.reportEvent(800001317);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Re-runs the music and reader setup on every resume, so their visibility, card type and
        // switch state are read again from stored values.
        initMusicView();
        initReaderView();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    private void launchBrowserControlActivity() {
        Intent intent = new Intent(this, BrowserControlActivity.class);
        startActivity(intent);
    }

    private void launchVideoRatingActivity() {
        Intent intent = new Intent(this, VideoRatingActivity.class);
        startActivity(intent);
    }

    /**
     * Always carries all three values, so each switch handler supplies the two it did not change
     * from storage.
     */
    private void sendMusicAndReader(String musicControl, String readerControl, String videoSwitchStatus) {
        SwitchStatusInfo statusInfo = new SwitchStatusInfo();
        statusInfo.setContent(KEY_STRATEGY_CONTENT_MUSIC_AND_READER);
        statusInfo.setMusicControl(musicControl);
        statusInfo.setReaderControl(readerControl);
        statusInfo.setVideoSwitchStatus(videoSwitchStatus);
        // Header uses the cached child id plus the account's user and device ids, which stay null
        // when no account info was found in initData.
        statusInfo.initStrategyHead(cacheUserId, mUserId, mDeviceId);
        sendSwitchStatus(statusInfo);
    }

    /**
     * Carries only the app content relation value under its own content key.
     */
    private void sendAppContentRelation(String appContentRelation) {
        SwitchStatusInfo statusInfo = new SwitchStatusInfo();
        statusInfo.setContent(KEY_STRATEGY_CONTENT_APP_CONTENT_RELATION);
        statusInfo.setAppContentRelationStatus(appContentRelation);
        statusInfo.initStrategyHead(cacheUserId, mUserId, mDeviceId);
        sendSwitchStatus(statusInfo);
    }

    /**
     * Every submission gets a new trace id; the response handler only logs the code.
     */
    private void sendSwitchStatus(SwitchStatusInfo statusInfo) {
        SwitchStatusPdu statusPdu = new SwitchStatusPdu();
        statusPdu.setSwitch(statusInfo);
        Logger2.debug(TAG, "generateStrategy -> " + statusPdu.toString());
        String traceId = TraceIdUtils.createTraceId();
        Logger2.info(TAG, "sendMusicOrReaderRating -> requestGenerateStrategy traceId:" + traceId);
        // The result goes to mOnReportSwitchInfo, which only logs it, so no UI state changes on
        // success or failure.
        StrategyClient.getInstance().submitStrategy(cacheUserId, cacheImId, statusPdu, mOnReportSwitchInfo, true, traceId);
    }

    /**
     * Each save method updates one field of the child's RatingInfo row and writes it back; when no
     * row exists the new value is not stored locally, though the caller still submits it.
     */
    private void saveVideoStatus(String isChecked) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(cacheUserId, cacheImId);
        if (ratingInfo != null) {
            ratingInfo.setVideoSwitchStatus(isChecked);
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    private void saveMusicStatus(String isChecked) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(cacheUserId, cacheImId);
        if (ratingInfo != null) {
            ratingInfo.setMusicRating(isChecked);
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    private void saveReaderStatus(String isChecked) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(cacheUserId, cacheImId);
        if (ratingInfo != null) {
            ratingInfo.setReaderRating(isChecked);
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }

    /**
     * Web access card is shown only for values that pass isValidSwitchValue; the switch is checked
     * exactly when the stored value equals "1".
     */
    private void initWebViewView() {
        View webView = findViewById(R.id.webview_view);
        if (webView == null) {
            Logger2.info(TAG, "webView null");
            return;
        }
        String webViewSwitchStatus = SwitchStateUtils.getStateValue(cacheUserId, cacheImId);
        Logger2.info(TAG, "webViewSwitchStatus= " + webViewSwitchStatus);
        if (!SwitchStateUtils.isValidSwitchValue(webViewSwitchStatus)) {
            webView.setVisibility(View.GONE);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        TextView ratingTitle = webView.findViewById(android.R.id.title);
        if (ratingTitle == null) {
            Logger2.info(TAG, "ratingTitle null");
            return;
        }
        ratingTitle.setText(R.string.web_access_in_app);
        TextView summary = webView.findViewById(android.R.id.summary);
        summary.setText(R.string.web_acess_control_detail);

        HwSwitch switchView = webView.findViewById(R.id.two_line_switch);
        switchView.setChecked(webViewSwitchStatus.equals(STRATEGY_SWITCH_OPEN));
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!CommonUtils2.checkNetworkForSwitch(mContext, switchView, isChecked)) {
                    return;
                }
                // Reports the new value, stores it through SwitchStateUtils, then submits it under
                // the webViewSwitch key.
                ReporterUtils.reportEvent(800001392, "status", convertSwitchValue(isChecked));
                String isOpen = convertSwitchValue(isChecked);
                SwitchStateUtils.setStateValue(cacheUserId, cacheImId, isOpen);
                sendWebViewSwitch(isOpen);
            }
        });
    }

    /**
     * Same submission path as the other senders, carrying only the in-app web access value.
     */
    private void sendWebViewSwitch(String isOpen) {
        SwitchStatusInfo statusInfo = new SwitchStatusInfo();
        statusInfo.setContent(KEY_STRATEGY_CONTENT_WEB_VIEW_SWITCH);
        statusInfo.setmWebViewSwitchStatus(isOpen);
        statusInfo.initStrategyHead(cacheUserId, mUserId, mDeviceId);
        sendSwitchStatus(statusInfo);
    }

    /**
     * Logs the response code and returns true for every code, whatever it is.
     */
    private ResponseCodeHandler mOnReportSwitchInfo = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int code) {
            Logger2.debug(TAG, "mOnReportSwitchInfo -> retCode : " + code);
            return true;
        }
    };
}
