/*
 * Supplies the activity classes and explicit intents other modules use to open the feedback
 * detail, main and welcome screens. Each intent is new and carries only its target component, with
 * no flags or extras, so callers add whatever they need before starting it.
 */
package com.hihonor.magichome.business;

import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.activity.WelcomeActivity;
import com.hihonor.magichome.app_api.app.IntentService;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DomesticIntentService implements IntentService {

    private static final String TAG = DomesticIntentService.class.getSimpleName();

    /**
     * 获取意见反馈详情页intent
     *
     * @param context 意见反馈详情页context入参
     * @return 意见反馈详情页intent
     */
    @Override
    public Intent getFeedbackDetailIntent(Context context) {
        LogUtil.logInfo(TAG, "DomesticIntentService getFeedbackDetailIntent");
        return new Intent().setClass(context, FeedbackDetailActivity.class);
    }

    /**
     * 获取主界面MainActivity
     *
     * @return 主界面MainActivity class
     */
    @Override
    public Class<?> getMainClass() {
        // Same target as getMainIntent, returned as a class and without logging.
        return MainActivity.class;
    }

    /**
     * 获取主界面MainActivity intent
     *
     * @param context 主页context入参
     * @return 主页intent
     */
    @Override
    public Intent getMainIntent(Context context) {
        LogUtil.logInfo(TAG, "DomesticIntentService getMainIntent");
        return new Intent().setClass(context, MainActivity.class);
    }

    @Override
    public Intent getWelcomeIntent(Context context) {
        LogUtil.logInfo(TAG, "DomesticIntentService getWelcomeIntent");
        return new Intent().setClass(context, WelcomeActivity.class);
    }
}
