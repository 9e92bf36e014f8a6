/*
 * Receives callbacks from the WeChat open SDK. onCreate and onNewIntent hand the incoming intent
 * to IWXAPI.handleIntent, which calls back onReq for requests started from WeChat or onResp for
 * the result of a share. onReq turns the message's extension string into a VIEW intent limited to
 * this app's package. It also sets the WxOpenUtil opened flag, which makes
 * ClipBoardOpenTagManager.readClipBoard skip its clipboard check. onResp shows a toast and
 * notifies share observers. Both callbacks end in finish(), and the lifecycle overrides only wrap
 * the base calls with performance instrumentation.
 */
package com.hihonor.magichome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.SceneWxShareSecEvent;
import com.hihonor.magichome.share.R;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.WxOpenUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调入口，处理微信发起的请求以及分享结果的回调。
 */
@NBSInstrumented
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    public IWXAPI wxApi;
    public String className = WXEntryActivity.class.getName();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the gesture instrumentation before normal dispatch, and the result
        // returned is the base class's.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        HAUtil.reportAppLaunch(WXEntryActivity.class.getSimpleName());
        // The third argument false turns off the SDK's signature check for this API object.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        try {
            Intent intent = getIntent();
            // handleIntent returns false when the intent is not an SDK callback, so neither onReq
            // nor onResp will run; the activity therefore closes itself here.
            if (!wxApi.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            LogUtil.logError(className, e.getMessage());
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent; unlike onCreate, a false
        // result from handleIntent does not finish the activity here.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only a show-message request whose object really is a ShowMessageFromWX.Req is handled;
        // any other request falls through to finish() without launching anything.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
            && baseReq instanceof ShowMessageFromWX.Req) {// 微信侧发起 show message
            ShowMessageFromWX.Req showFromWXReq = (ShowMessageFromWX.Req) baseReq;
            // 结合微信定义的showMessageRequest，自定义该Req中message扩展信息的数据结构
            WXMediaMessage wxMsg = showFromWXReq.message;

            // messageExt carries the deeplink string; a null or empty value closes the activity
            // without opening a page.
            String deeplink = wxMsg.messageExt;
            if (TextUtils.isEmpty(deeplink)) {
                finish();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Limiting the intent to this app's package means the deeplink can only resolve to
                // this app's own activities; if setting it throws, the intent is still launched
                // without that limit.
                intent.setPackage(getPackageName());
            } catch (Exception e) {
                LogUtil.logError(className, "onReq setPackage exception: ", e.getMessage());
            }
            intent.putExtra("from", "WXEntryActivity");
            IntentHelper.startActivitySafe(this, intent, getClass().getName());
            // Set even when the launch fails, so ClipBoardOpenTagManager.readClipBoard will not
            // also open a page from the clipboard.
            WxOpenUtil.setOpened(true);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Starts as the unknown-error text, so any errCode outside the four cases below still
        // shows a toast.
        int resultCode = R.string.errcode_unknown;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultCode = R.string.errcode_success;
                // Success and user cancel both post SceneWxShareSecEvent, so observers hear that
                // the share flow ended either way; denial and unsupported send no event.
                SimpleEventBus.notifyObservers(new SceneWxShareSecEvent());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = R.string.errcode_cancel;
                SimpleEventBus.notifyObservers(new SceneWxShareSecEvent());
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                resultCode = R.string.errcode_unsupported;
                break;
            default:
                break;
        }
        Toast.makeText(this, getString(resultCode), Toast.LENGTH_SHORT).show();
        finish();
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

}
