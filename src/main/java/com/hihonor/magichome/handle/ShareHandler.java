/*
 * Handles the shareWx bridge call for a web page that wants a custom share dialog. handler parses
 * the page's JSON and tags it with the category content. It then posts a MyRunnable that does the
 * UI work. The runnable either opens the share dialog at once, for the active and content sources,
 * or shows a share icon in the app bar that opens it on tap. Dialog show and dismiss events are
 * reported, and closing the dialog can navigate back in or finish the hosting activity. No reply
 * is ever sent through the bridge callback.
 */
package com.hihonor.magichome.handle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShareDialog;
import com.hihonor.magichome.utils.ShareDialogIns;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webview.CommonWebViewActivity;
import com.hihonor.magichome.webview.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 魔法之家活动自定义分享
 *
 */
public class ShareHandler extends BridgeHandler {
    private static final String TAG = ShareHandler.class.getName();
    private final HonorAppBar mAppBar;
    private final Activity activity;
    /**
     * Read once from the launching intent, defaulting to true. When false, every call is ignored
     * for this handler's lifetime.
     */
    private boolean isShowing;
    private final String categoryContent;
    /**
     * Possible from values: content closes the activity when the dialog is dismissed, and active
     * makes the back key navigate the web view back.
     */
    public static final String SCENE = "content";
    public static final String ACTIVE = "active";
    public static final String FROM = "from";
    public static final String copyLink = "copyLink";

    public ShareHandler(Activity activity, HonorAppBar appBar, String categoryContent) {
        this.mAppBar = appBar;
        this.activity = activity;
        this.categoryContent = categoryContent;
        // The constructor needs a non-null activity with an intent, because the extra is read
        // right away.
        isShowing = activity.getIntent().getBooleanExtra("isDialogShowing", true);
    }

    @Override
    public String getApiName() {
        return "shareWx";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction callBackFunction) {
        // Returns silently on empty input or a disabled handler. The bridge callback is never used
        // in any path.
        if (TextUtils.isEmpty(data) || !isShowing) {
            return;
        }
        JSONObject jo = JSON.parseObject(data);
        boolean isShowShareIcon = jo.getInteger("isShare") == 1;

        // The category content is added to the same JSON the dialog receives, only when it is
        // non-empty.
        if (!TextUtils.isEmpty(categoryContent)) {
            jo.put("categoryContent", categoryContent);
        }

        // The UI work is posted to the inherited handler rather than done inline, and it runs
        // later on that handler's thread.
        handler.post(new MyRunnable(isShowShareIcon, context, jo));
    }

    @NBSInstrumented
    public class MyRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private final boolean isShowShareIcon;
        private final Context context;
        private final JSONObject jo;

        public MyRunnable(boolean isShowShareIcon, Context context, JSONObject jo) {
            this.isShowShareIcon = isShowShareIcon;
            this.context = context;
            this.jo = jo;
        }

        /**
         * A missing from value falls back to cpbk only when the whole JSON text contains that
         * substring. The fallback is used for the show event alone and is not written back into
         * jo.
         */
        private void showDialog() {
            String from = jo.getString("from");
            if(TextUtils.isEmpty(from) ){
                if(jo.toJSONString().contains("cpbk")){
                    from = "cpbk";
                }
            }
            LogUtil.logInfo(TAG, "showDialog-from:" + from);
            HAUtil.reportSourceEvent("030000303", "share_dialog_show", from);
            ShareDialog dialog = ShareDialogIns.createInstance(activity, jo);
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Only for the active source, and only on the back key's release with a living
                    // activity. The web view steps back, the dialog closes, and true consumes the
                    // key so the default back handling does not also run.
                    if (ACTIVE.equals(jo.getString(FROM)) && keyCode == KeyEvent.KEYCODE_BACK &&
                            keyEvent.getAction() == KeyEvent.ACTION_UP
                            && activity != null && !(activity.isDestroyed())
                    ) {
                        ((CommonWebViewActivity) activity).goBack();
                        dialogInterface.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The dismiss event uses jo's own from value, so a request that fell back to
                    // cpbk on show reports null here.
                    HAUtil.reportSourceEvent("030000304", "share_dialog_dismiss", jo.getString(FROM));
                    // For the content source the hosting activity is finished once the dialog
                    // closes, provided it is still alive and is a CommonWebViewActivity.
                    if (SCENE.equals(jo.getString(FROM)) && !(activity.isDestroyed()) && activity instanceof CommonWebViewActivity) {
                        ((CommonWebViewActivity) activity).finish();
                    }
                }
            });
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            String from = jo.getString("from");
            // The active and content sources skip the app bar entirely and open the dialog at
            // once.
            if (ACTIVE.equals(from) || SCENE.equals(from)) {
                showDialog();
            } else {
                // Otherwise the page's isShare flag controls the toolbar icon. Only when it is
                // shown does it get a click action that opens the dialog.
                mAppBar.setOkIconVisibility(isShowShareIcon);
                if (isShowShareIcon) {
                    mAppBar.setOkIconDrawable(ContextCompat.getDrawable(context, R.drawable.icsvg_public_toolbar_share_black),
                            v -> {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                showDialog();
                                NBSActionInstrumentation.onClickEventExit();
                            });
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }


}
