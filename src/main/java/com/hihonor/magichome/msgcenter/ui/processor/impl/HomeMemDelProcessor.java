/*
 * Turns a home-sharing exit message, received as JSON, into message-center text and a click
 * action. The constructor parses the JSON into a HomeShareMsg with Gson and defers the title to a
 * lazy value produced by buildMessage. Both the title and the click action compare ids in the
 * message with the signed-in account's user id. For an owner-side exit notice, a click asks on an
 * IO thread whether the home is the default one and then opens the home detail page on the main
 * thread. Every other click opens the share page.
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

public class HomeMemDelProcessor extends AbsMsgProcessor {
    private static final String TAG = "HomeMemDelProcessor";

    public final HomeShareMsg shareMsg;
    public final Lazy<String> content;

    public HomeMemDelProcessor(String messageJson, String deviceType) {
        super(messageJson, deviceType);
        Gson gson = new Gson();
        shareMsg = gson.fromJson(messageJson, HomeShareMsg.class);
        // The title is built on the first get, not here, so the app context and account are read
        // only when the title is first shown.
        content = new LazyImpl<>(this::buildMessage);
    }


    /**
     * Returns the fallback when primary is null or empty, so a member without a nickname is shown
     * by account.
     */
    private static String firstNonEmpty(String primary, String fallback) {
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }

    /**
     * Runs on the IO scheduler for each qualifying click. Single.create routes anything thrown
     * here to the subscriber's error callback, which leads to showQueryError.
     */
    private void queryFamilyUsers(SingleEmitter<Boolean> emitter) throws Throwable {
        FamilyUserCase familyUserCase = new FamilyUserCase();
        emitter.onSuccess(familyUserCase.isDefaultHome(shareMsg.getHomeId()));
    }

    /**
     * Runs on the main thread after the default-home query succeeds, and passes the message's home
     * id, homeType and the query result to the detail route.
     */
    private void navigateToHomeDetail(int homeType, Context context, Boolean isDefaultHome) throws Throwable {
        ARouter.getInstance().build("/app/detail")
                .withString("homeId", shareMsg.getHomeId())
                .withInt("homeType", homeType)
                .withBoolean("isDefaultHome", isDefaultHome)
                .navigation(context);
    }

    /**
     * Logs the failure and shows the network-error toast on the main thread. No navigation happens
     * in this case.
     */
    private static void showQueryError(Context context, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "clickQuery: throwable ", throwable);
        ToastUtil.showToast(context, R.string.network_error);
    }

    private String buildMessage() {
        HomeShareMsg msg = this.shareMsg;
        Context context = Server.appInfo.get().getContext();
        String userId = KExt.mapIfNotNull(Server.accountService.get().getAccountInfo(), HonorAccountInfo::getUserId);
        // A result code other than "0" makes the server's result description the whole title.
        if (!msg.getResultCode().equals("0")) {
            return msg.getResultDesc();
        }
        // Exit type "1" with the current user as owner gives a text naming the member (nickname,
        // else account) and the home.
        if ("1".equals(msg.getExitType()) && msg.getOwnerId().equals(userId)) {
            return context.getString(
                    R.string.homepage_msg_exit,
                    firstNonEmpty(msg.getUserNickname(), msg.getUserAccount()),
                    msg.getHomeName()
            );
        }
        // Exit type "0" where the message's user id is the current user gives a text naming only
        // the home.
        if ("0".equals(msg.getExitType()) && msg.getUserId().equals(userId)) {
            return context.getString(R.string.mine_msg_parse_been_exited_home_v2, msg.getHomeName());
        }
        // Any other combination falls through to the generic text naming the member and the home.
        return context.getString(
                R.string.mine_msg_parse_left_your_home,
                firstNonEmpty(msg.getUserNickname(), msg.getUserAccount()),
                msg.getHomeName()
        );
    }

    @Override
    public void execute(Context context) {
        // This is null when there is no account info, so the owner check below fails and the share
        // page opens.
        String userId = KExt.mapIfNotNull(Server.accountService.get().getAccountInfo(), HonorAccountInfo::getUserId);
        HomeShareMsg msg = shareMsg;
        if ("1".equals(msg.getExitType()) && msg.getOwnerId().equals(userId)) {
            // Inside this branch the owner id already equals userId, so homeType evaluates to 0.
            int homeType = TextUtils.equals(userId, shareMsg.getOwnerId()) ? 0 : 1;
            Single.create(this::queryFamilyUsers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            isDefaultHome -> navigateToHomeDetail(homeType, context, isDefaultHome),
                            throwable -> showQueryError(context,throwable)
                    );
        } else {
            // This covers every case except exit type "1" sent to the owner.
            ARouter.getInstance().build("/my/share").navigation(context);
        }
    }

    @Override
    public String getContent() {
        // Falls back to the base content only when parsing produced no message. Otherwise the
        // avatar fills the content slot.
        if (shareMsg == null) {
            return super.getContent();
        }
        return shareMsg.getAvatar();
    }

    @Override
    public String getTitle() {
        return content.get();
    }

    @Override
    public String getLabel() {
        // The label is always the fixed home-share string, whatever the message holds.
        return Server.appInfo.get().getContext().getString(R.string.home_share);
    }
}
