/*
 * Handles child-account push messages. The parsed ChildNotifyMsg supplies the alarm text shown as
 * the entry title, and the label is a fixed localized string. On click, execute records an
 * analytics event, looks up the family-space service and hands the child message to it. When the
 * message came through the system notification supplier, that hand-off is delayed and goes through
 * whatever activity is on top of the stack instead of the context passed in.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.homepage.homenotice.childnotice.ChildNotifyMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 儿童账号消息推送
 *
 */
public class BizSnapChildProcessor extends AbsMsgProcessor {
    public final ChildNotifyMsg notifyMsg;

    public final Lazy<String> content = new LazyImpl<>(this::getAlarmMsg);

    public BizSnapChildProcessor(String content, String extraInfo) {
        super(content, extraInfo);
        notifyMsg = GsonUtil.fromJson5(content, ChildNotifyMsg.class);
    }

    /**
     * Runs on the main thread after the delay. If no activity is on top at that moment, nothing is
     * opened.
     */
    public static void openFamilySpace(IFamilySpaceService familySpaceService) {
        Activity context = ActivityStackManager.getInstance().getTopActivity();
        if (context == null) {
            return;
        }
        familySpaceService.handleBizSnapChildMessage(context);
    }

    private String getAlarmMsg() {
        if (notifyMsg == null) {
            return null;
        }
        return notifyMsg.getAlarmMsg();
    }

    @Override
    public void execute(Context context) {
        String msgFunction = "010003164";
        String func0Name = "GotoFamilySpace";
        String func1Name = "homeFamilySpaceLoginCard";
        // The click is reported before the service lookup, so it is recorded even when the service
        // is missing.
        HAUtil.reportViewClickWithName(msgFunction, func0Name, func1Name);
        IFamilySpaceService familySpaceService = (IFamilySpaceService) ServiceImplManager.inst()
                .getService("/service/family/space");
        if (familySpaceService == null) {
            return;
        }
        // Any other source, including a null extraInfo, opens the family space right away with the
        // caller's context.
        if (!TextUtils.equals("PushSystemNotificationSupplier", extraInfo)) {
            familySpaceService.handleBizSnapChildMessage(context);
            return;
        }
        //延迟调用open，在主线程中打开栈顶页面
        AndroidSchedulers.mainThread().scheduleDirect(() -> openFamilySpace(familySpaceService),
                400, TimeUnit.MILLISECONDS);
    }

    @Override
    public int getIconResId() {
        return R.mipmap.child_avatar;
    }

    @Override
    public String getTitle() {
        return content.get();
    }

    @Override
    public String getLabel() {
        // The label is resolved through the application context, not the context given to execute.
        return Server.appInfo.get().getContext().getString(R.string.message_child_account);
    }
}
