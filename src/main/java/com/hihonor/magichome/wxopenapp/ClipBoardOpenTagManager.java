/*
 * Opens an in-app page from a deeplink left on the clipboard as JSON. postReadClipBoard schedules
 * readClipBoard on a thread pool after 300 ms. readClipBoard acts only when firstOpen is set and
 * WxOpenUtil does not report that WXEntryActivity already opened a page; it then takes the first
 * clip item's text and passes it to openTagPage. openTagPage parses that text into ClipBoardData,
 * launches the deeplink within this app's package and then clears the clipboard. After a read that
 * is not cut short, both firstOpen and the shared WxOpenUtil flag are reset.
 */
package com.hihonor.magichome.wxopenapp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WxOpenUtil;

/**
 * 读取剪切板中的深链接，并打开对应的页面。
 */
public class ClipBoardOpenTagManager {

    /**
     * Lazily created singleton; volatile so the double-checked creation in initInstance publishes
     * a fully built object to other threads.
     */
    public static volatile ClipBoardOpenTagManager instance = null;

    /**
     * readClipBoard reads the clipboard only while this is true and then sets it to false, so each
     * setFirstOpen(true) allows at most one completed read.
     */
    public boolean firstOpen;// 首次启动。

    public final String className = ClipBoardOpenTagManager.class.getName();

    public static ClipBoardOpenTagManager getInstance() {
        if (null == instance) {
            initInstance(HonorApplication.getAppContext());
        }
        return instance;
    }

    public static void initInstance(Context context) {
        if (null == instance) {
            // Creation locks on LoginManager.class, so it shares that lock with any other code
            // that synchronizes on the same class.
            synchronized (LoginManager.class) {
                if (null == instance) {
                    instance = new ClipBoardOpenTagManager();
                }
            }
        }
    }

    /**
     * 直接写入一个空的值即可。
     */
    public final void clearClipBoard(ClipboardManager cm) {
        if (cm != null) {
            // An empty plain-text clip replaces the current one, so a later read finds empty text
            // and opens nothing.
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
            LogUtil.logInfo(className, "clearClipBoard: success");
        }
    }

    public boolean getFirstOpen() {
        return firstOpen;
    }

    /**
     * 开始读取剪切板。
     */
    public final void readClipBoard(Context context) {
        LogUtil.logInfo(className,
            "readClipBoard：" + " firstOpen: " + getFirstOpen() + " WxOpenUtil.isIsWxOpen(): " + WxOpenUtil.getOpened());
        // When this check fails, neither flag is touched; for example, firstOpen true with opened
        // true leaves both true for the next call.
        if (getFirstOpen() && !WxOpenUtil.getOpened()) {
            LogUtil.logInfo(className, "readClipBoard: startRead");
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            boolean hasData = cm.hasPrimaryClip();
            LogUtil.logInfo(className, "hasPrimaryClip: " + hasData);
            if (hasData) {
                ClipData clipData = cm.getPrimaryClip();
                if (clipData == null) {
                    LogUtil.logInfo(className, "clipData==null");
                    // Returning here skips the flag resets at the end, so a later call can try
                    // again.
                    return;
                }
                if (clipData.getItemCount() > 0) {
                    CharSequence charSequence = clipData.getItemAt(0).getText();
                    if (charSequence == null) {
                        // Items without plain text, such as a URI or an intent, are converted with
                        // coerceToText before the read gives up.
                        charSequence = clipData.getItemAt(0).coerceToText(context);
                        LogUtil.logInfo(className, "getText(): text == null");
                    }
                    if (charSequence != null) {
                        String jsonData = charSequence.toString();
                        if (!TextUtils.isEmpty(jsonData)) {
                            openTagPage(context, cm, jsonData);
                        }
                    } else {
                        LogUtil.logInfo(className, "coerceToText(): text == null");
                    }
                } else {
                    LogUtil.logInfo(className, "clipData.getItemCount(): 0");
                }
            }
            // Both flags are cleared whether or not a page was opened, which ends this first-open
            // read.
            WxOpenUtil.setOpened(false);
            setFirstOpen(false);
        }
    }

    public final void openTagPage(Context context, ClipboardManager cm, String jsonData) {
        LogUtil.logInfo(className, "openTagPage: start");
        ClipBoardData clipBoardData = JsonUtil.parseObjectOfType(jsonData, ClipBoardData.class);
        // A null parse result is only logged and leaves the clipboard as it is.
        if (clipBoardData != null) {
            String deeplink = clipBoardData.getDeeplink();
            LogUtil.logInfo(className, "deeplink is null ==" + TextUtils.isEmpty(deeplink));
            // An object without a deeplink, for example {"version":1}, returns here and the
            // clipboard is not cleared.
            if (TextUtils.isEmpty(deeplink)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Limits resolution to this app's own activities; if this throws, the intent is
                // launched without the package.
                intent.setPackage(context.getPackageName());
            } catch (Exception e) {
                LogUtil.logError(className, "onReq setPackage exception: ", e.getMessage());
            }
            intent.putExtra("from", "MainActivity");
            IntentHelper.startActivitySafe(context, intent, getClass().getName());
            // Clearing after the launch stops the same clipboard text from opening the page again
            // on a later read.
            clearClipBoard(cm);
        } else {
            LogUtil.logInfo(className, "ClipBoardData: " + clipBoardData);
        }
    }

    /**
     * 延迟 300ms 后在线程池中读取剪切板。
     */
    public void postReadClipBoard(Context context) {
        // The 300 ms delay and the pool thread keep the read off the caller's thread; the lambda
        // holds the context until it runs.
        ThreadPoolManager.getInstance().executeDelayed(() -> readClipBoard(context), 300L);
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }
}
