/*
 * Shows the signed-in user's coin card: a title with the coin balance, a line with the consecutive
 * sign-in day count, and a seven-column grid of daily prizes. The host calls loadCoinCard, which
 * checks a feature switch. If the switch is on and the user is logged in, the card becomes
 * visible, fills empty grid cells with placeholders, and chains two background requests: sign-in
 * data first, then the coin count. Both are handled on the main thread. Tapping the card or a grid
 * item reports a click and then opens the coin entrance, or asks the user to update the app first.
 * coinLoadedListener is told once the card has finished loading or has been hidden.
 */
package com.hihonor.magichome.coin.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.coin.bean.SignGiftPackModel;
import com.hihonor.magichome.coin.bean.SignInInfo;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.extrance.CoinEntranceInfo;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

@NBSInstrumented
public class MineCoinCardView extends LinearLayout implements MineCoinAdapter.OnItemClickListener {
    private static final String TAG = "MineCoinCardView";

    public HwTextView titleView;
    public HwTextView signInDayView;
    public HwImageView moreArrow;
    public LinearLayout moreLayout;
    public RecyclerView coinListView;
    public MineCoinAdapter adapter;

    /**
     * Last width passed to the adapter, kept so onSizeChanged only pushes a new width when it
     * actually differs.
     */
    public int adapterWidth;

    /**
     * Optional; notifyLoaded does nothing while it is null.
     */
    public Consumer<Boolean> coinLoadedListener;

    public MineCoinCardView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MineCoinCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MineCoinCardView(
        @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The layout is attached to this view (attachToRoot true), so the returned view is this
        // card and the lookups below find its children.
        View card = LayoutInflater.from(context).inflate(R.layout.layout_mine_coin_card, this, true);
        titleView = card.findViewById(R.id.tv_coin_title);
        moreLayout = card.findViewById(R.id.ll_more);
        signInDayView = card.findViewById(R.id.tv_signin_day);
        moreArrow = card.findViewById(R.id.iv_more_arrow);
        coinListView = card.findViewById(R.id.rv_coin_list);
        if (SysUtil.isRtl()) {
            // In right-to-left layouts the arrow is turned half a circle so it points toward the
            // reading direction's end.
            moreArrow.setRotation(180f);
        }
        // Seven columns, one per day, matching the seven prize entries built by bindSignInData and
        // showPlaceholders.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        coinListView.setLayoutManager(layoutManager);
        // The starting width is the screen width minus 48dp; onSizeChanged later replaces it with
        // the measured view width.
        adapterWidth = ScreenUtils.getScreenWidth(getContext()) - UxUtils
            .dpToPx(getContext().getResources(), 48);
        adapter = new MineCoinAdapter(getContext(), adapterWidth);
        coinListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The whole card, not just the more row, opens the coin entrance as a non-sign action.
        this.setOnClickListener(this::onMoreClick);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: with w = 1080 px at density 3, 48dp is 144 px, so newWidth is 936. A zero or
        // negative result, as on an unmeasured view, is ignored.
        int newWidth = w - UxUtils.dpToPx(getContext().getResources(), 48);
        if (newWidth > 0 && adapterWidth != newWidth) {
            adapterWidth = newWidth;
            adapter.setContainerWidth(newWidth);
        }
    }

    @Override
    public void onItemClick(View view, int pos, boolean directAction) {
        // Grid items forward their directAction flag, so a direct item tap counts as a sign action
        // and anything else as a more action.
        this.onCardAction(directAction);
    }

    public final void onMoreClick(View view) {
        // The enter and exit instrumentation calls bracket the handler and must stay paired around
        // it.
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "more click");
        onCardAction(false);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onCardAction(boolean isClickTaskCenter) {
        // Each branch reports a different click event name, then both follow the same entrance
        // path.
        if (isClickTaskCenter) {
            HAUtil.reportViewClickWithName(
                "030003137",
                "click_mine_coin_card_sign",
                "mine_coin_card");
        } else {
            HAUtil.reportViewClickWithName(
                "030003138",
                "click_mine_coin_card_more",
                "mine_coin_card");
        }
        // The entrance URL is fetched on the io scheduler, and the dialog or navigation runs on
        // the main thread because it touches the UI.
        CoinTaskManager
            .getInstance()
            .observeEntranceUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(url -> handleCoinEntrance(isClickTaskCenter, url));
    }

    public final void handleCoinEntrance(boolean flag, String result) throws Throwable {
        CoinEntranceInfo coinInfo = CoinEntranceManager.getCoinEntranceInfo();
        // If the coin feature needs a newer app version, an update dialog is shown with update and
        // later actions instead of navigating. Otherwise navigation happens only when the
        // error-code check passes, and the flag is forwarded as the auto-sign choice.
        if (CoinEntranceManager.checkVersionUpdate(getContext(), coinInfo)) {
            CoinEntranceManager.reportSmartCoinsUpdateExpose("mine");
            BusinessDialogUtil.showAppUpdateOneMsgDialog(
                getContext(), getContext().getString(R.string.smart_coins_update),
                    this::checkAppUpdate, MineCoinCardView::openCoinEntrance);
        } else {
            if (CoinEntranceManager.checkNotCoinErrorCode(getContext(), coinInfo)) {
                CoinEntranceManager.goSmartCoinsHomeWithAutoSign(getContext(), coinInfo, flag);
            }
        }
    }

    public static void openCoinEntrance() {
        // The later action of the update dialog only records the choice; it does not navigate.
        CoinEntranceManager.reportSmartCoinsUpdateLater("mine");
    }

    public final void checkAppUpdate() {
        CoinEntranceManager.reportSmartCoinsUpdateUpdate("mine");
        // A newer market version that is not a forced update goes to the app market from the top
        // activity. Every other case, including a forced update, uses the in-app update screen.
        if (AppDownloadManager.getInstance(getContext()).hasNewerMarketVersion() &&
            !AppDownloadManager.getInstance(getContext()).isForceUpdate()) {
            AppCheckUpdateManager.getInstance()
                .gotoMarketApp(ActivityStackManager.getInstance().getTopActivity());
        } else {
            BusinessDialogUtil.navigateToAppUpdate(getContext());
        }
    }

    public final void showCoinCount(int count) {
        String titleStr =
            String.format(
                Locale.getDefault(),
                "%1$s %2$d",
                getContext().getString(R.string.mine_item_smart_coins),
                count);
        // The count is formatted on its own, with the same locale, so its first occurrence in the
        // title can be found. Example: count 120 gives "<label> 120", and the span covers the
        // three characters of "120".
        String countStr = String.format(Locale.getDefault(), "%d", count);
        int endIndex = titleStr.indexOf(countStr) + countStr.length();
        SpannableString spannableString = new SpannableString(titleStr);
        spannableString.setSpan(
            new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.magic_color_9_500_dark)),
            titleStr.indexOf(countStr),
                endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spannableString);
    }

    public final void showSignInDays(int continuousDays) {
        // The plural form is chosen by continuousDays, which is also the format argument.
        String signInInfo =
            getResources()
                    .getQuantityString(
                            R.plurals.coin_has_sign_in_day_num,
                        continuousDays,
                        continuousDays);
        String dayStr = String.format(Locale.getDefault(), "%d", continuousDays);
        int endIndex = signInInfo.indexOf(dayStr) + dayStr.length();
        SpannableString spannableString = new SpannableString(signInInfo);
        spannableString.setSpan(
            new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.magic_color_9_500_light)),
                signInInfo.indexOf(dayStr),
                endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        signInDayView.setText(spannableString);
        // The listener is notified here, so a successful sign-in bind counts as the card being
        // loaded.
        notifyLoaded(true);
        signInDayView.setVisibility(VISIBLE);
    }

    public final void bindSignInData(String signInInfo) {
        // The expected JSON is a list: element 0 holds the sign-in state and element 1 maps dayNo1
        // to dayNo7 to prize packs. A null or empty list leaves the card unchanged.
        List<Map> data = JacksonUtil.fromJson(signInInfo, List.class);
        if (data == null || data.isEmpty()) {
            return;
        }
        Map<String, Object> signInMap = data.get(0);
        SignInInfo signInData = JacksonUtil.convertFromMap(signInMap, SignInInfo.class);
        // signed in with zero continuous days is shown as a full week
        if (signInData.isHasSignIn() && signInData.getContinuousSignInDays() == 0) {
            signInData.setContinuousSignInDays("7");
        }
        showSignInDays(signInData.getContinuousSignInDays());
        Map<String, Object> prizeInfoMap = data.get(1);
        List<SignGiftPackModel.GiftPackPrizeInfo> prizes = new ArrayList<>();
        // Exactly seven entries are always added, one per day. A day with no prize passing
        // isPrizeAvailable adds null, so grid positions stay aligned with days.
        for (int i = 1; i <= 7; i++) {
            Map<String, Object> prize = (Map<String, Object>) prizeInfoMap.get("dayNo" + i);
            prizes.add(
                JacksonUtil.convertFromMap(prize, SignGiftPackModel.class)
                                .getGiftPackPrizeInfoShows()
                    .stream()
                    .filter(MineCoinCardView::isPrizeAvailable)
                    .findFirst()
                    .orElse(null));
        }
        adapter.setData(prizes, signInData);
    }

    public static boolean isPrizeAvailable(SignGiftPackModel.GiftPackPrizeInfo prize) {
        // A prize is shown if its type is "23" or it has a non-empty custom name.
        return prize.getPrizeType().equals("23") || !TextUtils.isEmpty(prize.getCustomizePrizeName());
    }

    public final void showPlaceholders() {
        List<SignGiftPackModel.GiftPackPrizeInfo> placeholders = new ArrayList<>();
        // Seven blank prizes and a zero sign-in state fill the grid while real data loads.
        for (int i = 0; i < 7; i++) {
            placeholders.add(new SignGiftPackModel.GiftPackPrizeInfo());
        }
        adapter.setData(placeholders, new SignInInfo("0", "0"));
    }

    public void loadCoinCard() {
        // Only the result of onSwitchStatus, with a switch value of 1 and a logged-in user, goes
        // on to load data; every other outcome hides the card.
        HomeDataRepository.getInstance()
            .querySwitchStatus(
                10,
                this::onSwitchStatus,
                this::onSwitchError);
    }

    public final void loadSignInInit() {
        CoinTaskManager.getInstance()
            .getTasksForProcess("signin4init")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleSignInInit);
    }

    public final void handleSignInInit(String signIn) throws Throwable {
        // The count request starts before the sign-in data is bound. Its result is delivered on
        // the main thread, where applyInitCount sets the title.
        CoinTaskManager.getInstance()
            .getTasksForProcess("count4init")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(count -> applyInitCount(signIn, count));
        LogUtil.logInfo(TAG, "signin4init: " + signIn.toString());
        bindSignInData(signIn);
    }

    public final void applyInitCount(String signIn, String countJson) throws Throwable {
        LogUtil.logInfo(TAG, "count4init: " + countJson);
        if (signIn != null) {
            showCoinCount(parseSignInCount(countJson));
        }
    }

    public final int parseSignInCount(String countJson) {
        // The expected shape is a list whose first element has a count map with key "0"; a null or
        // empty list gives 0.
        List<Map> countData = JacksonUtil.fromJson(countJson, List.class);
        if (countData != null && !countData.isEmpty()) {
            Map<String, Double> count = (Map<String, Double>) countData.get(0).get("count");
            Double value = count.get("0");
            // Rounds to the nearest integer; for example, 12.6 becomes 13.
            return (int) Math.round(value);
        }
        return 0;
    }

    public void setCoinLoadedListener(Consumer<Boolean> listener) {
        // Replaces any earlier listener; only one is held.
        this.coinLoadedListener = listener;
    }

    public void onLogout() {
        LogUtil.logInfo(TAG, "onLogout");
        setVisibility(GONE);
    }

    public final void onSwitchStatus(ResponseEntity entity) throws Throwable {
        LogUtil.logInfo(TAG, "queryCoinSwitchStatus: " + entity);
        DiscoverSwitchBean coinSwitch = (DiscoverSwitchBean) entity.getData();
        if (coinSwitch.getSwitchStatus() == 1) {
            if (LoginManager.getInstance().isLogin2()) {
                setVisibility(VISIBLE);
                // Placeholders are shown only for an empty grid, so reloading does not wipe data
                // that is already bound.
                if (adapter.getItemCount() == 0) {
                    showPlaceholders();
                }
                loadSignInInit();
            } else {
                setVisibility(GONE);
                // A hidden card still reports loaded, so the host does not wait for it.
                notifyLoaded(true);
            }
        } else {
            setVisibility(GONE);
            notifyLoaded(true);
        }
    }

    public final void onSwitchError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "queryCoinSwitchStatus: " + throwable.getMessage());
        setVisibility(GONE);
    }

    public final void notifyLoaded(boolean loaded) {
        if (coinLoadedListener != null) {
            coinLoadedListener.accept(loaded);
        }
    }
}
