/*
 * Handles the result of a home-sharing invitation. The Gson-parsed HomeShareMsg decides the title
 * text by result code and by whether the logged-in user is the invited user or the home owner. On
 * tap, result "1" opens the share page. Result "0" first checks off the main thread whether the
 * home is the default one, then opens the home detail page with that flag; other codes do nothing.
 * Load failures are logged and shown as a network-error toast.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.messaging.MQTT.HomeShareMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.domain.FamilyUserCase;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class HomeMemAddProcessor extends AbsMsgProcessor {
    private static final String TAG = "HomeMemAddProcessor";
    public final HomeShareMsg shareMsg;
    public final Lazy<String> msgText;

    public HomeMemAddProcessor(String moduleMsgBody, String moduleMsgDetail) {
        super(moduleMsgBody, moduleMsgDetail);
        this.shareMsg = new Gson().fromJson(moduleMsgBody, HomeShareMsg.class);
        // The detail string is kept as the fallback title for result codes other than "0" and "1".
        msgText = new LazyImpl<>(() -> buildMessage(moduleMsgDetail));
    }

    @Override
    public void execute(Context context) {
        switch (shareMsg.getResultCode()) {
            case "1":
                ARouter.getInstance().build("/my/share").navigation(context);
                break;
            case "0":
                String userId = KExt.mapIfNotNull(Server.accountService.get().getAccountInfo(), HonorAccountInfo::getUserId);
                // 0 when the current user owns the home, 1 otherwise
                int homeType = TextUtils.equals(userId, shareMsg.getOwnerId()) ? 0 : 1;
                // The lookup runs on the io scheduler and its result is delivered on the main
                // thread, where openHomeDetail navigates or showLoadError shows a toast.
                Single.create(this::loadHomeUser)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isDefaultHome -> openHomeDetail(homeType, context, isDefaultHome), throwable -> showLoadError(context, throwable));
                break;
        }

    }

    /**
     * Emits the answer of FamilyUserCase.isDefaultHome for the message's home id. An exception
     * thrown here reaches showLoadError through the Single's error path.
     */
    public final void loadHomeUser(SingleEmitter<Boolean> observerEmitter) throws Throwable {
        FamilyUserCase familyUserCase = new FamilyUserCase();
        observerEmitter.onSuccess(familyUserCase.isDefaultHome(shareMsg.getHomeId()));
    }

    public static void showLoadError(Context context, Throwable it) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "HomeMemAddProcessor clickQuery: throwable ", it);
        ToastUtil.showToast(context, R.string.network_error);
    }

    @Override
    public String getContent() {
        if (this.shareMsg == null) {
            return super.getContent();
        }
        return shareMsg.getAvatar();
    }

    @Override
    public String getTitle() {
        return msgText.get();
    }

    /**
     * Branches are tried in order, so the recipient and owner checks win over the generic "0" and
     * "1" fallbacks, which apply when the login user is neither party.
     */
    private String buildMessage(String text) {
        HomeShareMsg shareMsg = this.shareMsg;
        Context context = Server.appInfo.get().getContext();
        String userId = KExt.mapIfNotNull(Server.accountService.get().getAccountInfo(), HonorAccountInfo::getUserId);

        // Example: resultCode "0", a null nickname and account "b" give the joined text with "b"
        // and the home name. Any result "0" produces this same string, whichever of the three "0"
        // branches matches.
        if (shareMsg.getResultCode().equals("0") && shareMsg.getUserId().equals(userId)) {
            return context.getString(R.string.mine_msg_parse_joined_v2, pickNonEmpty(shareMsg.getUserNickname(), shareMsg.getUserAccount()), shareMsg.getHomeName());
        } else if (shareMsg.getResultCode().equals("0") && shareMsg.getOwnerId().equals(userId)) {
            return context.getString(R.string.mine_msg_parse_joined_v2, pickNonEmpty(shareMsg.getUserNickname(), shareMsg.getUserAccount()), shareMsg.getHomeName());
        } else if ("1".equals(shareMsg.getResultCode()) && shareMsg.getUserId().equals(userId)) {
            // When the recipient refused, the text names only the home.
            return context.getString(R.string.mine_msg_parse_have_refused_joined, shareMsg.getHomeName());
        } else if ("1".equals(shareMsg.getResultCode()) && shareMsg.getOwnerId().equals(userId)) {
            // The owner side and the generic "1" fallback both use the same refused text, with the
            // user's name and the home.
            return context.getString(R.string.mine_msg_parse_joined_refused_your_home, pickNonEmpty(shareMsg.getUserNickname(), shareMsg.getUserAccount()), shareMsg.getHomeName());
        } else if (shareMsg.getResultCode().equals("0")) {
            return context.getString(R.string.mine_msg_parse_joined_v2, pickNonEmpty(shareMsg.getUserNickname(), shareMsg.getUserAccount()), shareMsg.getHomeName());
        } else if ("1".equals(shareMsg.getResultCode())) {
            return context.getString(R.string.mine_msg_parse_joined_refused_your_home, pickNonEmpty(shareMsg.getUserNickname(), shareMsg.getUserAccount()), shareMsg.getHomeName());
        }
        return text;
    }

    public final void openHomeDetail(int homeType, Context context, Boolean isDefaultHome) throws Throwable {
        // Opens home detail with the home id, the ownership type from execute and the flag from
        // loadHomeUser.
        ARouter.getInstance().build("/app/detail")
                .withString("homeId", shareMsg.getHomeId())
                .withInt("homeType", homeType)
                .withBoolean("isDefaultHome", isDefaultHome)
                .navigation(context);
    }

    @Override
    public String getLabel() {
        LogUtil.logDebug(TAG, "getTitle");
        return Server.appInfo.get().getContext().getString(R.string.home_share);
    }

    /**
     * A null or empty primary falls back, so a blank nickname shows the account.
     */
    private static String pickNonEmpty(String primary, String fallback) {
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }
}
